/*
 * Final step of phone registration: it takes the phone number from the launching Intent, lets the
 * user type a password with a show/hide toggle, and offers two actions. Finish validates the
 * password and posts it with the phone to a password-setting endpoint. On success it logs in
 * through the shop's checkApp endpoint with that phone and the typed password. Go skips that step
 * and calls the same endpoint with the stored password, using its own OkHttp client with a cookie
 * jar. Both login paths save the returned session fields to SPUtils, post two RefreshEvents, open
 * MainActivity and finish this screen.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.SimpleCookieJar;
import com.quaverio.shops.bean.LoginBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class Register3Activity extends BaseActivity {
    @BindView(R.id.user_pass)
    EditText userPass;
    @BindView(R.id.pass_toggle)
    ToggleButton tbPass;
    /**
     * Tracks the visibility the toggle is switching away from; it starts true so the field begins
     * hidden, and it is inverted after every change rather than read from isChecked.
     */
    private boolean isPassHide = true;
    /**
     * Phone number from the "phone" Intent extra, used as mobile, user_name and user_mobile in the
     * requests; it is null if the launcher omitted the extra.
     */
    private String phone;
    /**
     * Rebuilt on each checkApp call; only the Go path uses it, while the other two requests go
     * through OkHttpUtils.
     */
    private OkHttpClient mOkHttpClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register3;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("手机号快速注册");
        phone = getIntent().getStringExtra("phone");

        // The toggle is set before the listener is attached, so this call does not trigger the
        // listener.
        tbPass.setChecked(isPassHide);
        tbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Branches on isPassHide, not isChecked: starting hidden (true), the first tap
                // shows the text and flips the flag to false, and the next tap hides it again.
                if (isPassHide) {
                    //当前密码隐藏时，显示密码
                    userPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = userPass.getText();
                    // Puts the cursor back after the last character once the input type has
                    // changed.
                    Selection.setSelection(etable, etable.length());
                } else {
                    //否则隐藏密码
                    userPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = userPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
                isPassHide = !isPassHide;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_finish, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Checks run in order, empty text first and then fewer than 6 characters; for
                // example "abc12" (5) is rejected and "abc123" (6) goes on to setPassword.
                if (TextUtils.isEmpty(userPass.getText().toString())) {
                    showToast("密码不能为空");
                } else if (userPass.getText().toString().length() < 6) {
                    showToast("密码长度至少为6位");
                } else {
                    setPassword();
                }
                break;
            case R.id.tv_go:
                // Go does not read the field; it logs in with the password already saved under
                // "user_pass".
                checkApp();
                break;
        }
    }

    private void setPassword() {
        // The dialog stays open through the follow-up login on success; each failure branch
        // dismisses it.
        showLoadingDialog();
        // reg_checkcode is always sent as "1"; the typed password is sent as it was entered.
        OkHttpUtils
                .post()
                .url("https://ucenter.example/index.php?ctl=Login&met=wxappresetPasswdNew&typ=json")
                .addParams("mobile", phone)
                .addParams("reg_checkcode", "1")
                .addParams("user_password", userPass.getText().toString())
                .build()
                .execute(new RegisterCallBack());
    }

    /**
     * Handles the password-setting reply; a success status chains into login(), which then takes
     * over dismissing the dialog.
     */
    private class RegisterCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            showToast("失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("返回===" + response);
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                showToast("设置成功，正在登录...");
                login();
            } else {
                dismissLoadingDialog();
                showToast(ParseJsonUtils.getInstance(response).parseMsg());
            }
        }
    }

    /**
     * Reuses the field's current text as the password, so it matches what setPassword just sent.
     */
    private void login() {
        // 以输入的手机号为登录账号
        String nameStr = phone;

        // 以输入的密码为登录密码
        String pass = userPass.getText().toString();

        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Index&met=checkApp&typ=json")
                .addParams("user_name", nameStr)
                .addParams("user_password", pass)
                .addParams("auto_login", "true")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        LogUtils.i("JZ:登录信息返回===response");
                        // On success the data part becomes a LoginBean whose cookie, key, id, name
                        // and password are saved, including the "user_pass" value that checkApp
                        // later reads.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), LoginBean.class);
                            SPUtils.put("user_key", bean.getCookie());
                            SPUtils.put("key", bean.getK());
                            SPUtils.put("user_id", bean.getUser_id());
                            SPUtils.put("user_name", bean.getUser_name());
                            SPUtils.put("user_pass", bean.getPassword());

                            // Posts one RefreshEvent built from 1 and one built from true before
                            // switching to MainActivity.
                            EventBus.getDefault().post(new RefreshEvent(1));
                            EventBus.getDefault().post(new RefreshEvent(true));

                            startActivity(new Intent(Register3Activity.this, MainActivity.class));
                            // Finishing removes this screen, so back navigation from MainActivity
                            // does not return to it.
                            finish();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    private void checkApp() {
        // Defaults to an empty string when nothing is stored; the value goes out as md5_password,
        // and the phone is sent as both user_name and user_mobile.
        String pass = (String) SPUtils.get("user_pass", "");
        showLoadingDialog();
        // A new client with a SimpleCookieJar is built for each tap, so any cookies it keeps
        // belong to that client only.
        mOkHttpClient = new OkHttpClient.Builder().cookieJar(new SimpleCookieJar()).build();
        RequestBody formBody = new FormBody.Builder()
                .add("user_name", phone)
                .add("user_mobile", phone)
                .add("md5_password", pass)
                .add("auto_login", "true")
                .build();

        Request request = new Request.Builder()
                .url("https://shop.example/index.php?ctl=Index&met=checkApp&typ=json")
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("发送失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The response body can be read only once, so its text is kept in str and reused
                // for every parse below.
                String str = response.body().string();
                LogUtils.i("JZ:登录信息返回===response");

                if (ParseJsonUtils.getInstance(str).parseStatus()) {

                    LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(str).parseData(), LoginBean.class);
                    String userId = bean.getUser_id();
                    String userKey = bean.getCookie();
                    SPUtils.put("user_key", userKey);
                    SPUtils.put("key", bean.getK());
                    SPUtils.put("user_id", userId);
                    SPUtils.put("user_name", bean.getUser_name());
                    // Unlike login(), user_pass is overwritten only when the response carries a
                    // non-empty password, so an empty value leaves the stored one in place.
                    if (!StringUtils.isEmpty(bean.getPassword())) {
                        SPUtils.put("user_pass", bean.getPassword());
                    }

                    LogUtils.i("JZ:登录信息返回===cookies");

                    EventBus.getDefault().post(new RefreshEvent(1));
                    EventBus.getDefault().post(new RefreshEvent(true));
                    startActivity(new Intent(Register3Activity.this, MainActivity.class));
                    finish();
                } else {
                    showToast(ParseJsonUtils.getInstance(str).parseMsg());
                }
            }
        });
    }

}
