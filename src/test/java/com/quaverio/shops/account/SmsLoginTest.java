/*
 * Tests SMS login on LoginPhoneActivity, which is reached from LoginActivity. The screen first
 * refuses a malformed number on its own, and refuses an unregistered number after asking the
 * server. For a known number it sends a code and locks the code button for a 60-second countdown.
 * Logging in with the right code finishes the screen and keeps a session for the seeded user; a
 * wrong code keeps no login. Every tap goes through the local tap helper, so that quick successive
 * taps are not dropped as repeats.
 */
package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.LoginPhoneActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J7: SMS login on LoginPhoneActivity, with the code countdown. */
public class SmsLoginTest extends ShopTest {

    private static LoginPhoneActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_phone).performClick();
        return next(login, LoginPhoneActivity.class);
    }

    /** A tap that the fast-repeat guards of the app and ButterKnife don't take for a repeat. */
    private void tap(LoginPhoneActivity screen, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        forgetLastClick();
        screen.findViewById(id).performClick();
    }

    @Test
    public void codeWithCountdownThenLogIn() throws Exception {
        LoginPhoneActivity screen = open();
        ((EditText) screen.findViewById(R.id.user_name)).setText("13800138000");
        TextView getCode = screen.findViewById(R.id.obtain_code);
        tap(screen, R.id.obtain_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // the clock may have moved a little since the start (59秒 then)
        assertTrue(getCode.getText().toString().matches("(60|59)秒"));
        // The button cannot be tapped during the countdown. Idling the main looper for 60 seconds
        // runs the countdown out, and the button then shows the resend label and can be tapped
        // again.
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        ((EditText) screen.findViewById(R.id.et_code)).setText(ShopServer.store().smsCode("13800138000"));
        tap(screen, R.id.tv_login);
        waitUntil(screen::isFinishing);
        assertEquals("quaverio", ShopServer.store().userBySession(AccountUtils.getKey()).getString("user_name"));
        assertEquals(AccountUtils.getKey(), AccountUtils.getK());
    }

    @Test
    public void badNumberUnknownNumberAndWrongCodeAreRefused() throws Exception {
        LoginPhoneActivity screen = open();
        EditText phone = screen.findViewById(R.id.user_name);
        // Seven digits are refused on the screen itself: the toast is read straight after the tap,
        // with no wait.
        phone.setText("1380013");
        tap(screen, R.id.obtain_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13700137999");
        tap(screen, R.id.obtain_code);
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // No code is stored for a number that is not registered.
        assertEquals(null, ShopServer.store().smsCode("13700137999"));

        phone.setText("13900139000");
        tap(screen, R.id.obtain_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = ShopServer.store().smsCode("13900139000");
        ((EditText) screen.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(screen, R.id.tv_login);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves no login and keeps the screen open. The wait below lets the refused
        // request end before the test does.
        assertTrue(AccountUtils.checkLogin());
        assertFalse(screen.isFinishing());
        waitUntil(() -> !aCallIsRunning());
    }
}
