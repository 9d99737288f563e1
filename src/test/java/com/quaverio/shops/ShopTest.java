package com.quaverio.shops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Runs the app under Robolectric against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** Each test starts from the seed shop, whatever the tests before it wrote. */
    @Before
    public void resetShop() {
        ShopServer.store().reset();
    }

    /**
     * A tap in one test must not count as a fast repeat of a tap in the last one: the app's guard
     * and ButterKnife's (re-enabled by a runnable that the last test's looper may have dropped).
     */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = ClickEventUtils.class.getDeclaredField("lastViewId");
        last.setAccessible(true);
        last.setInt(null, -1);
        Field lastTime = ClickEventUtils.class.getDeclaredField("lastClickTime");
        lastTime.setAccessible(true);
        lastTime.setLong(null, 0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A test ends once its requests have answered: no callback of its own runs in the next one. */
    @After
    public void settleRequests() {
        settle();
    }

    /** Lets every running request answer and its callback run, also the requests those make. */
    protected static void settle() {
        Dispatcher dispatcher = requests();
        do {
            waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    /** The dispatcher of the app's requests (OkHttpUtils'). */
    protected static Dispatcher requests() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits, without running the main looper, until no request is running: their answers then wait on it. */
    protected static void answersWaiting() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (requests().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Whether some request's thread is still in its call: okhttp names it after the URL meanwhile. */
    protected static boolean aCallIsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Screens of a finished test are never destroyed here: they must not hear the next test's events. */
    @After
    public void forgetSubscribers() throws Exception {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        EventBus bus = EventBus.getDefault();
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
    }

    private static final String PHONE = System.getProperty("standin.phone");

    /**
     * Changes the phone's settings (stubs/phone.properties: its position, its QQ account) for this
     * test, as key, value pairs: the stand-ins read a copy that holds the new values.
     */
    protected static void phone(String... keyValues) throws Exception {
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(new File(System.getProperty("standin.phone")).toPath(), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setProperty(keyValues[i], keyValues[i + 1]);
        }
        File copy = File.createTempFile("phone", ".properties");
        copy.deleteOnExit();
        try (Writer out = Files.newBufferedWriter(copy.toPath(), StandardCharsets.UTF_8)) {
            p.store(out, null);
        }
        System.setProperty("standin.phone", copy.getPath());
    }

    @After
    public void phoneBack() {
        System.setProperty("standin.phone", PHONE);
    }

    /** Logs the seed user in through LoginActivity, as a user does. */
    protected static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("quaverio");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> !AccountUtils.getKey().isEmpty());
    }

    /** Lets requests finish on okhttp's threads and their callbacks run on the main looper. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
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

    /** The text of the TextView with this id on the screen. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id in the dialog. */
    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id under the view. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Whether a user sees the view on the phone: shown, with some of it inside the window. */
    protected static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** Whether the view with this id shows wherever root does: it and its parents up to root are visible. */
    protected static boolean shown(View root, int id) {
        for (View v = root.findViewById(id); v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The row at position, made by the list's adapter. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger pulling the list up from its bottom. */
    protected static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 50, y - 400, y - 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A tap; ButterKnife's guard against a second tap is lifted by the main looper. */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a while after the last one: the click guards are forgotten first. */
    protected void tapAfterPause(View v) throws Exception {
        forgetLastClick();
        tap(v);
    }

    /** Page i of a fragment pager as it shows it, also after the system made the screen again. */
    protected static View shownPage(FragmentManager fm, int pagerId, int i) {
        return fm.findFragmentByTag("android:switcher:" + pagerId + ":" + i).getView();
    }

    /** The Intent of the screen the activity started last, which must be of this class. */
    protected static Intent nextOf(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the activity started last, opened with its Intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, nextOf(from, cls)).setup().get();
    }
}
