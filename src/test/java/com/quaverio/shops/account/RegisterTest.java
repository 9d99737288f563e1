/*
 * Registers new numbers through Register1, 2 and 3 and through the single RegisterActivity, and
 * checks the users and the session that the store and AccountUtils end up with. Step 1 needs a
 * number and a completed slider drag before it asks the server. Step 2 submits on the sixth code
 * digit. Step 3 sets the password and starts MainActivity. The refusal test builds steps 2 and 3
 * straight from intents, after sending a code through the store, so each step's checks run alone.
 */
package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.Register1Activity;
import com.quaverio.shops.activity.user_info.Register2Activity;
import com.quaverio.shops.activity.user_info.Register3Activity;
import com.quaverio.shops.activity.user_info.RegisterActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J9: registration in three steps (Register1/2/3Activity) and on one screen (RegisterActivity). */
public class RegisterTest extends ShopTest {

    /**
     * Reaches step 1 the way a user would, from the phone-register link on LoginActivity, and
     * builds Register1Activity from the intent that link started.
     */
    private static Register1Activity openStep1() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_phone_register).performClick();
        return Robolectric.buildActivity(Register1Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Drags the slider's thumb from its left end past the right end. */
    private static void slide(View slider) {
        // All three events share the same down time t and are spaced 100 ms apart. y is the
        // slider's vertical middle.
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // The touch goes down 5 px from the left edge and ends 50 px beyond the right edge. For a
        // slider 300 px wide, the thumb is dragged from x=5 to x=350.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() + 50, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, slider.getWidth() + 50, y, 0));
    }

    /**
     * code needs at least six characters. substring(i, i + 1) puts character i into box i, so
     * "482913" puts "4" in et1 and "3" in et6.
     */
    private static void typeCode(Activity screen, String code) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void registerInThreeStepsAndGetLoggedIn() {
        Register1Activity step1 = openStep1();
        ((EditText) step1.findViewById(R.id.user_name)).setText("13500135001");
        // Without this drag, step 1 refuses with the verify-first toast that the refusal test
        // checks.
        slide(step1.findViewById(R.id.slideview));
        step1.findViewById(R.id.tv_register).performClick();
        waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent to2 = nextOf(step1, Register2Activity.class);
        // The number reaches step 2 only as the "phone" extra.
        assertEquals("13500135001", to2.getStringExtra("phone"));

        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class, to2).setup().get();
        // Step 2 shows the number with a +86 prefix.
        assertEquals("请输入+8613500135001收到的验证码", ((TextView) step2.findViewById(R.id.tv_user)).getText().toString());
        typeCode(step2, ShopServer.store().smsCode("13500135001"));
        waitUntil(step2::isFinishing);
        JSONObject user = ShopServer.store().userByAccount("13500135001");
        // After the code step a user already exists for the number, and AccountUtils holds its
        // stored hash even before step 3 sets a new one.
        assertEquals(user.getString("password"), AccountUtils.getUserPass());

        Register3Activity step3 = Robolectric.buildActivity(Register3Activity.class, nextOf(step2, Register3Activity.class)).setup().get();
        ((EditText) step3.findViewById(R.id.user_pass)).setText("new-pass-1");
        step3.findViewById(R.id.tv_finish).performClick();
        waitUntil(step3::isFinishing);
        // Step 3 goes on to MainActivity.
        nextOf(step3, MainActivity.class);
        assertEquals(Store.md5("new-pass-1"), user.getString("password"));
        assertEquals(user.getString("user_id"), AccountUtils.getUserId());
        // The session key AccountUtils keeps leads back to this same record.
        assertEquals(user, ShopServer.store().userBySession(AccountUtils.getKey()));
    }

    @Test
    public void aNumberWithASpaceAfterItGetsItsCode() {
        Register1Activity step1 = openStep1();
        ((EditText) step1.findViewById(R.id.user_name)).setText("13500135004 ");
        slide(step1.findViewById(R.id.slideview));
        step1.findViewById(R.id.tv_register).performClick();
        // Waits for either the next screen or the bad-number toast, so a refusal ends the wait
        // early and then fails the assert below.
        waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null || "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        // The number arrives at step 2 without the trailing space.
        assertEquals("13500135004", nextOf(step1, Register2Activity.class).getStringExtra("phone"));
    }

    @Test
    public void stepsRefuseMissingOrWrongInput() throws Exception {
        Register1Activity step1 = openStep1();
        // An empty number is refused on the screen itself, so idling the main looper shows the
        // toast.
        step1.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.user_name)).setText("13800138000");
        step1.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先进行验证", ShadowToast.getTextOfLatestToast());
        slide(step1.findViewById(R.id.slideview));
        step1.findViewById(R.id.tv_register).performClick();
        // This number is already registered. That refusal comes back after the slider check has
        // passed, and no screen is started.
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step1).getNextStartedActivity());

        // Sends the code through the store directly, so step 2 can be tested without step 1's
        // server check.
        ShopServer.store().sendSms("13500135002", "reg");
        Intent to2 = new Intent(step1, Register2Activity.class).putExtra("phone", "13500135002");
        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class, to2).setup().get();
        String code = ShopServer.store().smsCode("13500135002");
        typeCode(step2, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code creates no user for the number.
        assertNull(ShopServer.store().userByAccount("13500135002"));

        Intent to3 = new Intent(step1, Register3Activity.class).putExtra("phone", "13500135002");
        Register3Activity step3 = Robolectric.buildActivity(Register3Activity.class, to3).setup().get();
        // An empty password is refused first, and a five-character one after that.
        step3.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) step3.findViewById(R.id.user_pass)).setText("12345");
        step3.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerOnOneScreenWithAnEncryptedCodeRequest() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText pass = screen.findViewById(R.id.user_pass);
        EditText repass = screen.findViewById(R.id.user_repass);
        ((EditText) screen.findViewById(R.id.user_name)).setText("13500135003");
        screen.findViewById(R.id.obtain_code).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Right after the code is sent, the code button shows the countdown starting at 60
        // seconds.
        assertEquals("60秒", ((TextView) screen.findViewById(R.id.obtain_code)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_code)).setText(ShopServer.store().smsCode("13500135003"));
        pass.setText("one-pass-1");
        repass.setText("one-pass-2");
        View register = screen.findViewById(R.id.tv_register);
        // The button is enabled with every field filled, even though the passwords differ. The
        // mismatch is only caught when it is tapped.
        assertTrue(register.isEnabled());
        register.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        repass.setText("one-pass-1");
        register.performClick();
        waitUntil(screen::isFinishing);
        nextOf(screen, MainActivity.class);
        // Registering on this screen also logs the new user in, so its record can be found by the
        // kept session key.
        JSONObject user = ShopServer.store().userBySession(AccountUtils.getKey());
        assertEquals("13500135003", user.getString("user_mobile"));
        assertEquals(Store.md5("one-pass-1"), user.getString("password"));
    }
}
