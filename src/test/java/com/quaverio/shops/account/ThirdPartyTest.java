package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.quaverio.shops.activity.user_info.SettingActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: QQ and WeChat sign-in (stand-ins that never authorise), account relation and binding. */
public class ThirdPartyTest extends ShopTest {

    private static final String NO_WECHAT = "尊敬的用户你好，您手机上未检测到微信，请去安卓应用市场下载安装微信！";

    @Test
    public void signInIsNotAuthorisedAndRelationShowsTheState() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_QQ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_WX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        assertTrue(AccountUtils.checkLogin());

        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_relation).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        AccountRelationActivity relation = Robolectric.buildActivity(AccountRelationActivity.class, next).setup().get();
        TextView qq = relation.findViewById(R.id.tv_QQ_status);
        TextView wx = relation.findViewById(R.id.tv_WeChat_status);
        waitUntil(() -> qq.getText().length() > 0 && wx.getText().length() > 0);
        assertEquals("未关联", qq.getText().toString());
        assertEquals("未关联", wx.getText().toString());
        relation.findViewById(R.id.rl_QQ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        forgetLastClick();
        relation.findViewById(R.id.rl_WeChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
    }

    /** The bind screen as LoginActivity opens it when the server knows no user for the QQ account. */
    private static AccountBindActivity openBind(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBindActivity.class);
        intent.putExtra("bind_avator", "https://shop.example/img/qq_head.png");
        intent.putExtra("bind_nickname", "QQ朋友");
        intent.putExtra("access_token", token);
        intent.putExtra("bind_type", "wap_qq");
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, intent).setup().get();
        assertEquals("QQ朋友", ((TextView) bind.findViewById(R.id.tv_name)).getText().toString());
        return bind;
    }

    @Test
    public void bindingANewPhoneNeedsItsCodeThenRegistersAndLogsIn() {
        AccountBindActivity bind = openBind("qq-token-phone");
        bind.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();

        ((EditText) phone.findViewById(R.id.user_name)).setText("13600136001");
        phone.findViewById(R.id.obtain_code).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = ShopServer.store().smsCode("13600136001");
        ((EditText) phone.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.tv_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.checkLogin());

        ((EditText) phone.findViewById(R.id.et_code)).setText(code);
        phone.findViewById(R.id.tv_bind).performClick();
        waitUntil(phone::isFinishing);
        JSONObject user = ShopServer.store().userBySession(AccountUtils.getKey());
        assertEquals("13600136001", user.getString("user_mobile"));
        JSONObject b = user.getJSONArray("binds").getJSONObject(0);
        assertEquals("qq-token-phone", b.getString("bind_id"));
        assertEquals("qq", b.getString("type"));
    }

    @Test
    public void relatingAnAccountNeedsBothFieldsAndTheRightPassword() {
        AccountBindActivity bind = openBind("qq-token-lily");
        bind.findViewById(R.id.tv_relation).performClick();
        AccountBindByRelationActivity relate = Robolectric.buildActivity(AccountBindByRelationActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        EditText name = relate.findViewById(R.id.user_name);
        EditText pass = relate.findViewById(R.id.user_pass);
        name.setText("lily");
        relate.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());

        pass.setText("abc123456");
        relate.findViewById(R.id.tv_register).performClick();
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.checkLogin());

        pass.setText("abc12345");
        relate.findViewById(R.id.tv_register).performClick();
        waitUntil(relate::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(relate).getNextStartedActivity().getComponent().getClassName());
        JSONObject lily = ShopServer.store().userBySession(AccountUtils.getKey());
        assertEquals("lily", lily.getString("user_name"));
        assertEquals("qq-token-lily", lily.getJSONArray("binds").getJSONObject(0).getString("bind_id"));
    }
}
