/*
 * Drives the password-reset and mobile-change screens and checks the user records that
 * ShopServer's store holds afterwards. The three-step reset goes from LoginActivity through
 * ForgetPassword1, 2 and 3. Each screen is built from the intent the screen before it started, and
 * the test ends by logging in with the new password. The one-screen reset on
 * ForgetPasswordActivity and the mobile change on CheckPhoneActivity both follow one pattern: send
 * a code to a number, get refused with a wrong code, then succeed with the right one. Every code
 * is read back from the store by number, so no test guesses it.
 */
package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.user_info.CheckPhoneActivity;
import com.quaverio.shops.activity.user_info.ForgetPassword1Activity;
import com.quaverio.shops.activity.user_info.ForgetPassword2Activity;
import com.quaverio.shops.activity.user_info.ForgetPassword3Activity;
import com.quaverio.shops.activity.user_info.ForgetPasswordActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.LoginPhoneActivity;
import com.quaverio.shops.activity.user_info.SettingActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J10: a forgotten password reset in three steps or on one screen; the mobile checked and changed. */
public class ForgetPasswordTest extends ShopTest {

    /**
     * Casts without a check, so the id must name an EditText on that screen. setText fires the
     * screen's text watchers, just as the other input paths here rely on.
     */
    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Returns a six-digit code that is sure to differ from code. "000000" maps to "111111", and
     * any other code, such as "482913", maps to "000000". A null code throws, so a code must have
     * been sent to the number first.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void resetInThreeStepsThenLogInWithTheNewPassword() {
        // The asserts later in the test read the record that addUser returns, without fetching it
        // again, so they see what the reset wrote into the store.
        JSONObject user = ShopServer.store().addUser("forget1", "13700137001", Store.md5("old-pass-1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pass).performClick();
        ForgetPassword1Activity step1 = Robolectric.buildActivity(ForgetPassword1Activity.class,
                nextOf(login, ForgetPassword1Activity.class)).setup().get();
        // With an empty number the refusal is shown on the screen, so idling the main looper is
        // enough to read it. The unknown number below needs waitUntil because its refusal arrives
        // later.
        step1.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        text(step1, R.id.user_name, "13700137999");
        step1.findViewById(R.id.tv_register).performClick();
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        text(step1, R.id.user_name, "13700137001");
        step1.findViewById(R.id.tv_register).performClick();
        // Step 1 starts the next screen only after the registered number has been accepted. That
        // is why the test waits for a started activity here instead of idling.
        waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        ForgetPassword2Activity step2 = Robolectric.buildActivity(ForgetPassword2Activity.class,
                nextOf(step1, ForgetPassword2Activity.class)).setup().get();
        String code = ShopServer.store().smsCode("13700137001");
        // split("") cuts the code into one-character strings. For example, "482913" becomes
        // "4","8","2","9","1","3", one per box in order.
        String[] digits = code.split("");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        for (int i = 0; i < 6; i++) {
            text(step2, boxes[i], digits[i]);
        }
        // No button is tapped; filling the sixth box is enough to submit, and step 2 finishes once
        // the code is accepted.
        waitUntil(step2::isFinishing);

        ForgetPassword3Activity step3 = Robolectric.buildActivity(ForgetPassword3Activity.class,
                nextOf(step2, ForgetPassword3Activity.class)).setup().get();
        // Five characters are refused for length. "new-pass-1" is long enough to pass.
        text(step3, R.id.user_pass, "12345");
        step3.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
        text(step3, R.id.user_pass, "new-pass-1");
        step3.findViewById(R.id.tv_finish).performClick();
        waitUntil(step3::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // Finishing step 3 also closes step 1, so no screen of the reset chain is left open.
        assertTrue(step1.isFinishing());
        assertEquals(Store.md5("new-pass-1"), user.getString("password"));

        // A fresh login screen proves that the new password works with the mobile number, and that
        // the login stores the user's id in AccountUtils.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(again, R.id.user_name, "13700137001");
        text(again, R.id.user_pass, "new-pass-1");
        again.findViewById(R.id.tv_login).performClick();
        waitUntil(again::isFinishing);
        assertEquals(user.getString("user_id"), AccountUtils.getUserId());
    }

    @Test
    public void resetOnOneScreenNeedsMatchingPasswordsAndTheRightCode() throws Exception {
        JSONObject user = ShopServer.store().addUser("forget2", "13700137002", Store.md5("old-pass-2"));
        LoginPhoneActivity phoneLogin = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        phoneLogin.findViewById(R.id.tv_forget_pass).performClick();
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                nextOf(phoneLogin, ForgetPasswordActivity.class)).setup().get();
        text(screen, R.id.user_name, "13700137002");
        screen.findViewById(R.id.obtain_code).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = ShopServer.store().smsCode("13700137002");

        // Two faults are entered at once. The password mismatch is reported first, so the wrong
        // code is only caught after the repeat field is fixed.
        text(screen, R.id.et_code, wrong(code));
        text(screen, R.id.user_pass, "new-pass-2");
        text(screen, R.id.user_repass, "new-pass-3");
        screen.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        text(screen, R.id.user_repass, "new-pass-2");
        screen.findViewById(R.id.tv_register).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the stored hash as it was.
        assertEquals(Store.md5("old-pass-2"), user.getString("password"));

        text(screen, R.id.et_code, code);
        screen.findViewById(R.id.tv_register).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("密码已重置,请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("new-pass-2"), user.getString("password"));
    }

    @Test
    public void changingTheMobileNeedsItsCode() {
        // Logs in by user name. The new mobile used below must be a number no user has yet.
        JSONObject user = ShopServer.store().addUser("check1", "13700137003", Store.md5("check-pass"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.user_name, "check1");
        text(login, R.id.user_pass, "check-pass");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_phone).performClick();
        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class,
                nextOf(setting, CheckPhoneActivity.class)).setup().get();
        // This number already belongs to a seeded user, so no code is sent for it, and smsCode
        // returns null.
        text(check, R.id.user_name, "13800138000");
        check.findViewById(R.id.obtain_code).performClick();
        waitUntil(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShopServer.store().smsCode("13800138000"));

        text(check, R.id.user_name, "13700137004");
        check.findViewById(R.id.obtain_code).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = ShopServer.store().smsCode("13700137004");
        text(check, R.id.et_code, wrong(code));
        check.findViewById(R.id.tv_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves the old mobile on the record.
        assertEquals("13700137003", user.getString("user_mobile"));

        text(check, R.id.et_code, code);
        check.findViewById(R.id.tv_bind).performClick();
        waitUntil(check::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700137004", user.getString("user_mobile"));
    }
}
