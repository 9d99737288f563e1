package com.quaverio.shops;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaverio.shops.standin.ShopServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** A tap in one test must not count as a fast repeat of the same tap in the last one. */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field last = com.quaverio.shops.utils.ClickEventUtils.class.getDeclaredField("lastViewId");
        last.setAccessible(true);
        last.setInt(null, -1);
    }

    /** Lets requests finish on okhttp's threads and their callbacks run on the main looper. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
