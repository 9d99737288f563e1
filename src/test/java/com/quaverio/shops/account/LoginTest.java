/*
 * Checks password login from LoginActivity and the login gate in SettingActivity. Without a login,
 * the feedback row opens a dialog whose confirm button starts LoginActivity, and the logout row
 * stays hidden. After logging in as a seeded user, the session key, user id and password hash kept
 * by AccountUtils are compared with the store's record, and logout then clears them. The second
 * test checks that the login button is enabled only while both fields hold text, and that a wrong
 * password leaves the screen open.
 */
package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.user_info.FeedbackActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.SettingActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6: password login, a screen that needs a login asking for it, logout. */
public class LoginTest extends ShopTest {

    @Test
    public void settingsAskForLoginThenLogInAndOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout row is hidden while no login is kept.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());

        // feedback needs a login: the app asks, and "login" opens LoginActivity
        setting.findViewById(R.id.rl_feedback).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.yes).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("quaverio");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        // The key AccountUtils keeps is the server's session: the store finds the logged-in user
        // by it.
        JSONObject user = ShopServer.store().userBySession(AccountUtils.getKey());
        assertEquals("quaverio", user.getString("user_name"));
        assertEquals(user.getString("user_id"), AccountUtils.getUserId());
        assertEquals(AccountUtils.getKey(), AccountUtils.getK());
        // The kept password is the stored hash, not the typed "123456".
        assertEquals(user.getString("password"), AccountUtils.getUserPass());

        // logged in now: feedback opens, logout shows and clears the kept login
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Runs the work posted on the main looper before the logout row's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_logout).getVisibility());
        again.findViewById(R.id.tv_logout).performClick();
        waitUntil(again::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // checkLogin() is true here, just as after the refused login below, while the user id now
        // reads back as an empty string.
        assertTrue(AccountUtils.checkLogin());
        assertEquals("", AccountUtils.getUserId());
        assertFalse((Boolean) SPUtils.get("FIRST_OPEN", true));
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordIsShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.user_name);
        EditText pass = login.findViewById(R.id.user_pass);
        View button = login.findViewById(R.id.tv_login);
        name.setText("quaverio");
        // The button follows both fields. With only the name it is off, with both it is on, and
        // with the name cleared it is off again.
        assertFalse(button.isEnabled());
        pass.setText("654321");
        assertTrue(button.isEnabled());
        name.setText("");
        assertFalse(button.isEnabled());

        name.setText("quaverio");
        button.performClick();
        // The refusal arrives after a request, so the test waits for the toast instead of idling.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.checkLogin());
        assertFalse(login.isFinishing());
        // the refused login's request ends: its thread is not kept for the toast
        waitUntil(() -> !aCallIsRunning());
    }
}
