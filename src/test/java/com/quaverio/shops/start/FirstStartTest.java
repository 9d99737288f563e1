/*
 * Checks WelcomeActivity's agreement dialog on a first start. Agreeing with the box ticked starts
 * MainActivity with tag "start", finishes the welcome screen and stores FIRST_OPEN as false. A
 * second start therefore skips the dialog and opens MainActivity after one second. Without the
 * tick, yes only shows a toast, and no closes the screen without starting anything.
 */
package com.quaverio.shops.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.WelcomeActivity;
import com.quaverio.shops.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1: the first-start agreement on WelcomeActivity. */
public class FirstStartTest extends ShopTest {

    @Test
    public void agreeingOpensMainAndIsKept() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The protocol box must be ticked before yes; the second test shows that yes without the
        // tick is refused.
        dialog.findViewById(R.id.iv_select_protocol).performClick();
        dialog.findViewById(R.id.yes).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("start", next.getStringExtra("tag"));
        assertTrue(welcome.isFinishing());

        // a later start skips the dialog and opens MainActivity after a second
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // FIRST_OPEN reads as true when unset, so false here shows the first agreement was saved.
        assertFalse((Boolean) SPUtils.get("FIRST_OPEN", true));
        // Advancing the main looper by one second runs the delayed start that the second launch
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeingNeedsTheBoxTickedAndDecliningCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Declining is still possible after this refusal, since the same dialog stays in use.
        assertEquals("请先勾选同意《服务协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.no).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
