/*
 * Tests QQ sign-in from both login screens, using the QQ account and token that the phone
 * properties provide. An account no user has opens AccountBindActivity. From there it is tied
 * either to an existing shop account by name and password, or to a newly registered user by mobile
 * and SMS code. Either way the user record gains a "qq" bind. The settings' relation screen then
 * shows QQ as related and WeChat as not. Changing the phone's token or openid covers an expired
 * token and an account that is already bound.
 */
package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.user_info.AccountBindActivity;
import com.quaverio.shops.activity.user_info.AccountBindByRelationActivity;
import com.quaverio.shops.activity.user_info.AccountRelationActivity;
import com.quaverio.shops.activity.user_info.BindPhoneActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.LoginPhoneActivity;
import com.quaverio.shops.activity.user_info.SettingActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J8: QQ sign-in (the phone's QQ account, stubs/phone.properties), binding it to a shop account by
 * relation or by phone, account relation in the settings; WeChat is not installed.
 */
public class ThirdPartyTest extends ShopTest {

    /**
     * The toast shown when the WeChat button is tapped on a phone without WeChat.
     */
    private static final String NO_WECHAT = "尊敬的用户你好，您手机上未检测到微信，请去安卓应用市场下载安装微信！";
    /** The bind of the phone's QQ account (seed.json's qq_accounts), which no user has yet. */
    private static final String QQ_BIND = "qq_UID7215EE9C7D9DC229D2921A40E899EC5F";

    /** Taps QQ sign-in on the screen; a QQ account no user has opens the bind screen, greeting a QQ user. */
    private static AccountBindActivity signInUnbound(Activity login) {
        login.findViewById(R.id.tv_QQ).performClick();
        // The bind screen starts only after the QQ profile has been fetched, so the test waits for
        // a started activity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        AccountBindActivity bind = next(login, AccountBindActivity.class);
        assertEquals("亲爱的QQ用户:", text(bind, R.id.tv_type));
        assertEquals("小鱼儿", text(bind, R.id.tv_name));
        return bind;
    }

    @Test
    public void qqSignInRelatedToAnAccountShowsBoundInTheSettings() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_WX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        AccountBindActivity bind = signInUnbound(login);
        bind.findViewById(R.id.tv_relation).performClick();
        AccountBindByRelationActivity relate = next(bind, AccountBindByRelationActivity.class);
        // The relation screen explains that both accounts can log in once related.
        assertEquals("关联后，您的QQ账号和商城注册账号都可以登陆", text(relate, R.id.tv_type));
        EditText name = relate.findViewById(R.id.user_name);
        EditText pass = relate.findViewById(R.id.user_pass);
        name.setText("quaverio");
        // With the password empty, the relation is refused on the screen, before any request.
        relate.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        pass.setText("654321");
        relate.findViewById(R.id.tv_register).performClick();
        // A wrong password is refused after the request, and no login is kept.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.checkLogin());

        pass.setText("123456");
        relate.findViewById(R.id.tv_register).performClick();
        waitUntil(relate::isFinishing);
        // Relating logs in and goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(relate).getNextStartedActivity().getComponent().getClassName());
        // The user's first bind is the QQ account just related.
        JSONObject b = ShopServer.store().userBySession(AccountUtils.getKey()).getJSONArray("binds").getJSONObject(0);
        assertEquals(QQ_BIND, b.getString("bind_id"));
        assertEquals("qq", b.getString("type"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_relation).performClick();
        AccountRelationActivity relation = next(setting, AccountRelationActivity.class);
        TextView qq = relation.findViewById(R.id.tv_QQ_status);
        // The statuses are filled after a request, so the test waits for the QQ label to have
        // text.
        waitUntil(() -> qq.getText().length() > 0);
        assertEquals("已关联", qq.getText().toString());
        assertEquals("未关联", text(relation, R.id.tv_WeChat_status));
    }

    @Test
    public void qqSignInBoundByPhoneRegistersAUserWithTheBind() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        AccountBindActivity bind = signInUnbound(login);
        // This button leads to binding by phone, which registers a new user rather than relating
        // an existing one.
        bind.findViewById(R.id.tv_register).performClick();
        BindPhoneActivity phone = next(bind, BindPhoneActivity.class);

        ((EditText) phone.findViewById(R.id.user_name)).setText("13600136001");
        phone.findViewById(R.id.obtain_code).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = ShopServer.store().smsCode("13600136001");
        ((EditText) phone.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.tv_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code binds nothing and keeps no login.
        assertTrue(AccountUtils.checkLogin());

        ((EditText) phone.findViewById(R.id.et_code)).setText(code);
        phone.findViewById(R.id.tv_bind).performClick();
        waitUntil(phone::isFinishing);
        // The new user is logged in with the typed mobile and carries the QQ bind.
        JSONObject user = ShopServer.store().userBySession(AccountUtils.getKey());
        assertEquals("13600136001", user.getString("user_mobile"));
        JSONObject b = user.getJSONArray("binds").getJSONObject(0);
        assertEquals(QQ_BIND, b.getString("bind_id"));
        assertEquals("qq", b.getString("type"));
    }

    @Test
    public void aBoundQQAccountLogsStraightInAndAnExpiredTokenDoesNot() throws Exception {
        // a token QQ no longer knows: the profile is refused
        phone("qq.access_token", "QQTOKENEXPIRED");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_QQ).performClick();
        // An expired token ends the QQ sign-in with a failure toast and no login.
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.checkLogin());

        // the seed's wangfang has bound this QQ account
        phone("qq.openid", "A90C29629D735C7CCC1E5954D45B32C6", "qq.access_token", "QQMFFGV3G5R7G4J0U9G3Q8R3M6O2U1S9J5W7P0E");
        login.findViewById(R.id.tv_QQ).performClick();
        waitUntil(login::isFinishing);
        assertEquals("wangfang", AccountUtils.getUserName());
        // A bound account logs straight in: the screen finishes without starting the bind screen
        // or any other activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
