/*
 * Drives phone-number sign-up: four input fields, a consent toggle, a two-step verification-code
 * request, registration, then automatic login. Text watchers keep the get-code and register
 * buttons in step with the fields and record in checkPass whether the two passwords match, which
 * checkInput reads at submit. Getting a code first posts an encrypted random verify_key, then
 * posts a second encrypted payload carrying the phone, the code returned by the first call and the
 * same key; only success of the second call starts the 60-second TimeCount. Registration either
 * binds to an access_token passed in the Intent or creates a plain account, and its success calls
 * login(), which stores the session in SPUtils and opens MainActivity.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.SimpleCookieJar;
import com.quaverio.shops.bean.LoginBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AESUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.obtain_code)
    TextView tvGetCode;
    @BindView(R.id.user_name)
    EditText etName;
    @BindView(R.id.user_pass)
    EditText etPass;
    @BindView(R.id.user_repass)
    EditText etRePass;
    @BindView(R.id.iv_select_protocol)
    ImageView iv_select_protocol;
    /**
     * Consent state for the user agreement; starts true, so consent counts as given until the
     * toggle is tapped. lookInput and checkInput both read it.
     */
    private boolean isSelect = true;

    private TimeCount timeCount;
    /**
     * Random 32-character key made on each get-code tap; getVerify sends the same value again, so
     * both code requests carry one key. A new tap replaces it.
     */
    private String verify_key;
    private OkHttpClient mOkHttpClient;
    /**
     * Set only by the watchers on the two password fields, so it stays false until one of them
     * changes.
     */
    private boolean checkPass;//两次密码判断
    /**
     * Read from the launching Intent; a null or empty value makes register() use plain
     * registration instead of the bind request.
     */
    private String access_token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("手机号快速注册");
        access_token = getIntent().getStringExtra("access_token");
        // 60000 ms in total with a 1000 ms interval, so the button shows a falling seconds count
        // for about one minute.
        timeCount = new TimeCount(60000, 1000);
        // The int selects the branch in onTextChanged: 0 for the phone, 1 for the code, 2 and 3
        // for the two passwords.
        etName.addTextChangedListener(new MyTextWatcher(0));
        etCode.addTextChangedListener(new MyTextWatcher(1));
        etPass.addTextChangedListener(new MyTextWatcher(2));
        etRePass.addTextChangedListener(new MyTextWatcher(3));
    }


    @Override
    protected void initData() {

    }

    /**
     * Dispatches taps by view id; each case below matches an R.id constant.
     */
    @OnClick({2131755305, 2131755225, 2131755548, 2131755221, 2131755845, 2131755846, 2131755847})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                // checkInput shows a toast for the first rule that fails and returns false; on
                // success the loading dialog stays up until RegisterCallBack or login() dismisses
                // it.
                if (checkInput()) {
                    //提交注册
                    showLoadingDialog();
                    register();
                }
                break;
            case R.id.iv_clear:
                // Each setText fires that field's watcher, so the get-code and register buttons
                // fall back to disabled and the clear icon hides.
                etName.setText("");
                etCode.setText("");
                etPass.setText("");
                etRePass.setText("");
                break;
            case R.id.obtain_code:
                String phone = etName.getText().toString().trim();
                // The phone format is checked here rather than in the watcher, which enables the
                // button for any non-empty text.
                if (CommonTools.isMobile(phone)) {
                    showToast("正在发送验证码..");
                    try {
                        verify_key = CommonTools.getRandomString(32);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("verify_key", verify_key);
                        // The payload is a JSON object holding only verify_key, encrypted by
                        // AESUtils and sent as the app_token form field.
                        String token = AESUtils.encrypt(jsonObject.toString());
                        OkHttpUtils.post().url("https://account.example/index.php?ctl=Login&met=getAppVerifyCode&typ=json").addParams("app_token", token).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("发送失败");
                                dismissLoadingDialog();
                                // Makes the button tappable again so the user can retry after a
                                // network error.
                                tvGetCode.setClickable(true);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.LogMy("验证码", response);
                                // On a true status the button is locked and the raw response goes
                                // to getVerify, which expects data.verify_code inside it.
                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                    tvGetCode.setClickable(false);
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
            case R.id.iv_select_protocol:
                isSelect = !isSelect;
                if (isSelect) {
                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select);
                } else {
                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select_no);
                }
                // Re-evaluates the register button at once, so turning consent off disables it
                // even when all fields are filled.
                lookInput();
                break;
            // Opens the agreement in a dialog; choosing "同意并继续" sets consent to true and shows the
            // selected icon.
            case R.id.tv_register_protocol:
                //用户协议
                final View viewProtocol = LayoutInflater.from(this).inflate(R.layout.view_register_protocol, null);
                InquiryDialog builder1 = new InquiryDialog(this);
                //设置自定义view
                builder1.setTitle("用户协议").setCustomView(viewProtocol).setDialogHeight(false).setYesOnclickListener("同意并继续", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        builder1.dismiss();
                        isSelect = true;
                        iv_select_protocol.setImageResource(R.mipmap.icon_register_select);
                    }
                }).show();
                break;
            // Same flow as the agreement dialog, using the privacy layout; accepting also sets
            // consent to true.
            case R.id.tv_register_private:
                //隐私政策
                final View viewPrivate = LayoutInflater.from(this).inflate(R.layout.view_register_private, null);
                InquiryDialog builder = new InquiryDialog(this);
                //设置自定义view
                builder.setTitle("隐私政策").setCustomView(viewPrivate).setDialogHeight(false).setYesOnclickListener("同意并继续", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        builder.dismiss();
                        isSelect = true;
                        iv_select_protocol.setImageResource(R.mipmap.icon_register_select);
                    }
                }).show();
                break;
        }
    }


    /**
     * Re-reads all four fields on every change whatever its type; the type only picks the extra
     * side effect, and lookInput runs after each keystroke in any field.
     */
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
            String name = etName.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            String pass = etPass.getText().toString().trim();
            String rePass = etRePass.getText().toString().trim();
            switch (type) {
                case 0:
                    // Any non-empty phone text enables get-code and shows the clear icon; emptying
                    // it greys the button, disables it and hides the icon.
                    if (!"".equals(name)) {
                        tvGetCode.setBackgroundResource(R.drawable.selector_btn_red);
                        tvGetCode.setTextColor(getResources().getColor(R.color.white));
                        tvGetCode.setEnabled(true);
                        iv_clear.setVisibility(View.VISIBLE);
                    } else {
                        tvGetCode.setBackgroundResource(R.drawable.selector_btn_black);
                        tvGetCode.setTextColor(Color.parseColor("#666666"));
                        tvGetCode.setEnabled(false);
                        iv_clear.setVisibility(View.GONE);
                    }
                    break;
                case 1:

                    break;
                case 2:
                case 3:
                    // Compares trimmed values, so "abc123" and "abc123 " count as matching.
                    if (pass.equals(rePass)) {
                        checkPass = true;
                    } else {
                        checkPass = false;
                    }
                    break;
            }
            lookInput();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Rules are checked in order: mobile format, no empty field, passwords match, trimmed
        // password of at least 6 characters, consent. For example, a valid phone with filled
        // fields and matching "12345" stops at the length rule, since its length is 5.
        boolean checked = false;
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String rePass = etRePass.getText().toString().trim();
        // The format check runs first, so an empty phone field gets the phone-format toast rather
        // than "请补全信息".
        if (!CommonTools.isMobile(name)) {
            showToast("请输入正确的手机号码");
        } else {
            if (TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(code)
                    || TextUtils.isEmpty(pass)
                    || TextUtils.isEmpty(rePass)) {
                showToast("请补全信息");
            } else if (!checkPass){
                showToast("两次输入密码不一致");
            }else if (pass.length()<6) {
                showToast("密码长度至少为6位");
            } else if (!isSelect ) {
                showToast("请确认是否同意用户协议");
            }else {
                checked = true;
            }
        }
        return checked;
    }

    /**
     * 刷新输入
     */
    private void lookInput() {
        // Checks only for empty fields and consent; phone format, password match and length wait
        // for checkInput at submit.
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String rePass = etRePass.getText().toString().trim();
        if ("".equals(name)
                || "".equals(code)
                || "".equals(pass)
                || "".equals(rePass)
                ||!isSelect) {
            tvRegister.setBackgroundResource(R.drawable.selector_btn_black);
            tvRegister.setEnabled(false);
            tvRegister.setTextColor(getResources().getColor(R.color.black_content));
        } else {
            tvRegister.setBackgroundResource(R.drawable.selector_btn_red);
            tvRegister.setEnabled(true);
            tvRegister.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Reads data.verify_code from the first response; a missing key throws a JSONException, which
     * the catch prints, and no second request is sent.
     */
    private void getVerify(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject object2 = object.getJSONObject("data");
            String code = object2.getString("verify_code");

            JSONObject object3 = new JSONObject();
            object3.put("mobile", etName.getText().toString().trim());
            // Email goes as an empty string because sign-up here uses the phone only.
            object3.put("email", "");
            object3.put("verify_code", code);
            object3.put("verify_key", verify_key);
            String token = AESUtils.encrypt(object3.toString());
            OkHttpUtils.post().url("https://account.example/index.php?ctl=Login&met=appRegCode&typ=json").addParams("app_token", token).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("发送失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("注册验证码==" + response);
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        // The countdown starts only once the server confirms the code was sent.
                        timeCount.start();
                        showToast("验证码已发送");
                    } else {
                        // A rejected request makes the button tappable again and shows the server
                        // message.
                        tvGetCode.setClickable(true);
                        showToast(ParseJsonUtils.getInstance(response).parseMsg());
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册
     */
    private void register() {
        // A non-empty access_token sends mobile, code, password and token to the bind endpoint;
        // otherwise the register endpoint gets the phone as both mobile and user_account. Both
        // paths share RegisterCallBack.
        if(access_token!=null&&!access_token.equals("")){
            OkHttpUtils.post()
                    .url("https://account.example/index.php?ctl=Login&met=bindRegist&typ=json")
                    .addParams("mobile",etName.getText().toString().trim())//手机号码
                    .addParams("code",etCode.getText().toString().trim())//验证码
                    .addParams("password",etPass.getText().toString().trim())//密码
                    .addParams("token",access_token)
                    .build()
                    .execute(new RegisterCallBack());
        }else{
            OkHttpUtils.post()
                    .url("https://account.example/index.php/index.php?ctl=Login&met=register&typ=json")
                    .addParams("mobile", etName.getText().toString().trim())//手机号码
                    .addParams("user_account",  etName.getText().toString().trim())//手机号码
                    .addParams("user_code", etCode.getText().toString().trim())//验证码
                    .addParams("user_password", etPass.getText().toString().trim())//密码
                    .build()
                    .execute(new RegisterCallBack());
        }


    }

    /**
     * On success the loading dialog stays open and login() takes over; on a request error or a
     * false status it is dismissed and a toast explains why.
     */
    private class RegisterCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            showToast("注册失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("注册信息返回===" + response);
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                showToast("注册成功，正在登录...");
                login();
            } else {
                dismissLoadingDialog();
                showToast(ParseJsonUtils.getInstance(response).parseMsg());
            }
        }
    }


    /**
     * 登录
     */
    private void login() {
        String username = etName.getText().toString().trim();
        String password = etPass.getText().toString().trim();
        showLoadingDialog();
        // Builds a new client on each call with SimpleCookieJar as its cookie jar, keeps it in
        // mOkHttpClient, and sends the same phone and password just used to register.
        mOkHttpClient = new OkHttpClient.Builder().cookieJar(new SimpleCookieJar()).build();
        RequestBody formBody = new FormBody.Builder()
                .add("user_name", username)
                .add("user_password", password)
                .add("auto_login", "true")
                .build();

        Request request = new Request.Builder()
                .url("https://store.example/index.php?ctl=Index&met=checkApp&typ=json")
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The body can be read only once, so the string is kept in result and parsed again
                // from there for status, data and message.
                String result = response.body().string();
                LogUtils.i("JZ:登录信息返回===" + "response");
                if (ParseJsonUtils.getInstance(result).parseStatus()) {
                    // The data part is mapped to LoginBean with fastjson and copied into SPUtils
                    // under user_key, key, user_id, user_name and user_pass.
                    LoginBean loginBean = JSON.parseObject(ParseJsonUtils.getInstance(result).parseData(), LoginBean.class);
                    String userid = loginBean.getUser_id();
                    String cookies = loginBean.getCookie();
                    SPUtils.put("user_key", cookies);
                    SPUtils.put("key", loginBean.getK());
                    SPUtils.put("user_id", userid);
                    SPUtils.put("user_name", loginBean.getUser_name());
                    SPUtils.put("user_pass", loginBean.getPassword());

                    LogUtils.i("JZ:登录信息返回===" + "cookies");
                    // Two RefreshEvents go out, one built from 1 and one from true, before
                    // MainActivity starts.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    EventBus.getDefault().post(new RefreshEvent(true));
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // Finishing removes the registration screen, so Back does not return to it.
                    RegisterActivity.this.finish();
                } else {
                    showToast(ParseJsonUtils.getInstance(result).parseMsg());
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls that would touch tvGetCode after the screen is
        // gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    //重写方法 获取验证码后倒计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            // When time runs out the button becomes tappable again with the label "重新发送".
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }
    }
}
