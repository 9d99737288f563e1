/*
 * Forgot-password form with four fields: phone, verification code, new password and confirmation.
 * Getting a code takes two requests. First, an AES-encrypted token holding a fresh random
 * verify_key is posted. Then getVerify sends the returned verify_code together with the same key
 * and phone, and a success starts a 60-second countdown on the get-code button. Text watchers keep
 * checkPass and the button styles current on every edit. The reset button runs checkInput, then
 * posts phone, code and password and closes the screen on success.
 */
package com.quaverio.shops.activity.user_info;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AESUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @title 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity {
    //忘记密码
    @BindView(R.id.user_name)
    EditText etName;
    @BindView(R.id.user_pass)
    EditText etPass;
    @BindView(R.id.user_repass)
    EditText etRePass;
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.obtain_code)
    TextView tvGetCode;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.tv_register)
    TextView tvRegister;


    private boolean isSelect = true;
    private TimeCount timeCount;
    /**
     * Written by the watchers of the two password fields and read by checkInput. It holds whether
     * the trimmed password and confirmation were equal after the last edit of either one.
     */
    private boolean checkPass;
    /**
     * Set on each code request and read by getVerify, which must send the same key back with the
     * returned code, so it lives in a field between the two requests.
     */
    private String verify_key;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("忘记密码");
        // Counts down 60 seconds, ticking once per second. It is started only after the second
        // code request succeeds.
        timeCount = new TimeCount(60000, 1000);
        // The index tells onTextChanged which field a watcher belongs to: 0 phone, 1 code, 2
        // password, 3 confirmation.
        etName.addTextChangedListener(new MyTextWatcher(0));
        etCode.addTextChangedListener(new MyTextWatcher(1));
        etPass.addTextChangedListener(new MyTextWatcher(2));
        etRePass.addTextChangedListener(new MyTextWatcher(3));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating tvGetCode after the
        // screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }


    @OnClick({2131755305, 2131755225, 2131755548, 2131755221})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                //重置密码
                if (checkInput()){
                    showLoadingDialog();
                    OkHttpUtils.post().url("https://ucenter.shop.example/index.php?ctl=Login&met=resetPasswd&typ=json")
                            .addParams("mobile", etName.getText().toString().trim())
                            .addParams("user_code", etCode.getText().toString().trim())
                            .addParams("user_password", etPass.getText().toString().trim())
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            showToast("密码重置失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("密码重置===" + response);
                            dismissLoadingDialog();
                            // On success the screen closes so the user can log in with the new
                            // password. Otherwise the server's message is shown and the form stays
                            // filled.
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                showToast("密码已重置,请登陆");
                                finish();
                            } else {
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        }
                    });
                }
                break;
            case R.id.iv_clear:
                //删除
                etName.setText("");
                etCode.setText("");
                etPass.setText("");
                etRePass.setText("");
                break;
            case R.id.obtain_code:
                String phone = etName.getText().toString().trim();
                // The phone must pass the mobile-format check before any request is made. The
                // first request carries only the encrypted verify_key, and its reply goes to
                // getVerify.
                if (CommonTools.isMobile(phone)) {
                    showToast("正在发送验证码..");
                    try {
                        verify_key = CommonTools.getRandomString(32);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("verify_key", verify_key);
                        String token = AESUtils.encrypt(jsonObject.toString());
                        // The button is made unclickable before the request so repeated taps
                        // cannot start parallel sends. The error and failure-status callbacks in
                        // both steps make it clickable again. On success it stays locked until the
                        // countdown finishes.
                        tvGetCode.setClickable(false);
                        OkHttpUtils.post().url("https://ucenter.shop.example/index.php?ctl=Login&met=getAppVerifyCode&typ=json").addParams("app_token", token).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                tvGetCode.setClickable(true);
                                showToast("发送失败");
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                    getVerify(response);
                                } else {
                                    tvGetCode.setClickable(true);
                                    showToast(ParseJsonUtils.getInstance(response).parseMsg());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            default:
                break;


        }
    }


    /**
     * Second step of sending a code. It reads data.verify_code from the first reply and encrypts
     * it with the trimmed phone, an empty email and the same verify_key. It posts the result to
     * appPhoneCode, and only a success status there starts the countdown.
     */
    private void getVerify(String response) {
        try {
            String verify_code = new JSONObject(response).getJSONObject("data").getString("verify_code");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", etName.getText().toString().trim());
            jsonObject.put("email", "");
            jsonObject.put("verify_code", verify_code);
            jsonObject.put("verify_key", verify_key);
            String token = AESUtils.encrypt(jsonObject.toString());
            OkHttpUtils.post().url("https://ucenter.shop.example/index.php?ctl=Login&met=appPhoneCode&typ=json").addParams("app_token", token).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    tvGetCode.setClickable(true);
                    showToast("发送失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("注册验证码==" + response);
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        timeCount.start();
                        showToast("验证码已发送");
                    } else {
                        tvGetCode.setClickable(true);
                        showToast(ParseJsonUtils.getInstance(response).parseMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测输入是否正确
    private boolean checkInput() {
        // Checks run in a fixed order and only the first failing one shows a toast: phone format,
        // all four fields filled, passwords matching via checkPass, then a length of at least 6.
        // For example, "12345" typed in both password fields passes the match check and is then
        // rejected for length.
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String rePass = etRePass.getText().toString().trim();

        if (!CommonTools.isMobile(name)) {
            showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(rePass)) {
            showToast("请补全信息");
        } else if (!checkPass) {
            showToast("两次输入密码不一致");
        } else if (pass.length() < 6){
            showToast("密码长度至少为6位");
        }else if (!isSelect) {
            showToast("请确认是否同意用户协议");
        } else {
            return true;
        }
        return false;
    }



    //输入发生改变按钮颜色改变
    private void lookInput() {
        // Enables the reset button, styled red with white text, only when all four trimmed fields
        // are non-empty and isSelect is true. Otherwise it is disabled with the black selector and
        // content-colored text.
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String rePass = etRePass.getText().toString().trim();


        if ("".equals(name) || "".equals(code) || "".equals(pass) || "".equals(rePass) || !isSelect) {
            tvRegister.setBackgroundResource(R.drawable.selector_btn_black);
            tvRegister.setEnabled(false);
            tvRegister.setTextColor(getResources().getColor(R.color.black_content));
        } else {
            tvRegister.setBackgroundResource(R.drawable.selector_btn_red);
            tvRegister.setEnabled(true);
            tvRegister.setTextColor(getResources().getColor(R.color.white));

        }

    }


    //倒计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tvGetCode.setClickable(false);
            // Integer division truncates, so 59400 ms remaining shows as "59秒".
            tvGetCode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again and shows a resend
            // label.
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }
    }

    //文字监听
    class MyTextWatcher implements TextWatcher {

        int type;

        public MyTextWatcher(int type) {
            this.type = type;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On any change of a watched field, all fields are read, the state for this watcher's
            // own field is updated, and lookInput is called so the reset button reflects the whole
            // form.
            String name = etName.getText().toString().trim();
            etCode.getText().toString().trim();
            String pass = etPass.getText().toString().trim();
            String rePass = etRePass.getText().toString().trim();
            switch (type) {
                case 0:
                    // An empty phone disables and greys the get-code button and hides the clear
                    // icon. Any text enables it, even before the number is a valid mobile number,
                    // because the format is checked only on click.
                    if ("".equals(name)) {
                        tvGetCode.setBackgroundResource(R.drawable.selector_btn_black);
                        tvGetCode.setTextColor(Color.parseColor("#666666"));
                        tvGetCode.setEnabled(false);
                        iv_clear.setVisibility(View.GONE);
                    } else {
                        tvGetCode.setBackgroundResource(R.drawable.selector_btn_red);
                        tvGetCode.setTextColor(getResources().getColor(R.color.white));
                        tvGetCode.setEnabled(true);
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                case 3:
                    // Both password watchers recompute checkPass, so editing either field keeps it
                    // current. The comparison uses trimmed text, so "abc123 " matches "abc123".
                    if (!pass.equals(rePass)) {
                        checkPass = false;
                    } else {
                        checkPass = true;
                    }
                    break;
            }
            lookInput();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
