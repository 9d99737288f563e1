/*
 * Binds a mobile number to an account using the token, type and profile extras passed in the
 * launching intent. initView reads those extras, attaches a watcher to the number field and
 * prepares a 60-second countdown. The code button checks the number and calls getVerify, which
 * starts the countdown once the server accepts the request. The bind button calls bind. On
 * success, bind stores any returned password and calls checkApp, which logs into the store with
 * the number and that password. checkApp then saves the returned session values in SPUtils, posts
 * refresh events and closes the screen.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.SimpleCookieJar;
import com.quaverio.shops.bean.LoginBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.tencent.connect.UserInfo;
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

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.obtain_code)
    TextView tvGetCode;
    /**
     * This client is rebuilt on each checkApp call with a new SimpleCookieJar instance, so no
     * cookie jar is shared between calls.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * The timer is created in initView, started only after a successful code request, and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount;
    private String headimgurl;
    private String nickname;
    /**
     * Sent as the type parameter of the bind request.
     */
    private String type;

    private  String access_token;
    private String verify_key;
    private  UserInfo mUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("绑定手机号");
        headimgurl = getIntent().getStringExtra("bind_avator");
        nickname = getIntent().getStringExtra("bind_nickname");
        type = getIntent().getStringExtra("bind_type");
        // Sent as the token parameter of the bind request.
        access_token = getIntent().getStringExtra("access_token");
        // Watcher type 0 is the only case it handles. It toggles the clear icon and the code
        // button based on the trimmed number.
        userName.addTextChangedListener(new MyTextWatcher(0));
        // The timer runs for 60000 ms in total and ticks every 1000 ms. For example, a tick with
        // 45000 ms left shows 45 seconds on the button.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_clear, R.id.obtain_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the number fires the watcher, which hides the clear icon and disables
                // the code button.
                userName.setText("");
                etCode.setText("");
                break;
            case R.id.obtain_code:
                String phone = userName.getText().toString().trim();
                // A number that is empty or fails CommonTools.isMobile only produces a toast, and
                // no request is sent.
                if (StringUtils.isEmpty(phone) || !CommonTools.isMobile(phone)) {
                    showToast("请输入正确的手机号码");
                } else {
                    showToast("正在发送验证码...");
                    getVerify();
                }
                break;
            case R.id.tv_bind:
                // The server decides whether the number and code are acceptable, and its message
                // is shown when it rejects them.
                bind();
                break;
        }
    }

    private void getVerify() {
        // The number is read from the field again at send time, so it is whatever the field holds
        // when the request is built.
        OkHttpUtils.post()
                .url("https://account.example/index.php?ctl=Login&met=getMobileCodeNew&typ=json")
                .addParams("area_code", "")
                .addParams("mobile", userName.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("验证码==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Starting the countdown locks the button through onTick until
                            // onFinish unlocks it, which limits repeat requests to one per 60
                            // seconds.
                            timeCount.start();
                            showToast("验证码已发送");
                        } else{
                            // On a rejected request the button is made clickable again so the user
                            // can retry right away.
                            tvGetCode.setClickable(true);
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    private void bind() {
        String nameStr = userName.getText().toString().trim();
        // The dialog stays up on success because checkApp shows it again and dismisses it when its
        // own request ends. Only the failure paths dismiss it here.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://account.example/index.php?ctl=Login&met=bindRegistNew&typ=json&type=wap_wx")
                .addParams("mobile", nameStr)
                .addParams("code", etCode.getText().toString())
                .addParams("token", access_token)
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("绑定手机号===" + ParseJsonUtils.getInstance(response).parseStatus());
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The data part of the response is parsed into a LoginBean. The
                            // password is stored only if it is non-empty; otherwise the value
                            // already saved under user_pass is kept.
                            LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), LoginBean.class);
                            if (!StringUtils.isEmpty(bean.getPassword())) {
                                SPUtils.put("user_pass", bean.getPassword());
                            }
                            // checkApp reads user_pass back from SPUtils, so the put above must
                            // happen before this call.
                            checkApp();
                        } else {
                            dismissLoadingDialog();
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    private void loginCode() {
        String nameStr = userName.getText().toString().trim();
        String code = etCode.getText().toString();
        showLoadingDialog();
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new SimpleCookieJar())
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("user_phone", nameStr)
                .add("phone_code", code)
                .add("auto_login", "true")
                .build();
        Request request = new Request.Builder()
                .url("https://account.example/index.php?ctl=Login&met=phoneLoginNew&typ=json")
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
                String str = response.body().string();
                LogUtils.i("JZ:登录信息返回===status" + ParseJsonUtils.getInstance(str).parseStatus());
                if (ParseJsonUtils.getInstance(str).parseStatus()) {
                    LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(str).parseData(), LoginBean.class);
                    if (!StringUtils.isEmpty(bean.getPassword())) {
                        SPUtils.put("user_pass", bean.getPassword());
                    }
                    checkApp();
                } else {
                    dismissLoadingDialog();
                    showToast(ParseJsonUtils.getInstance(str).parseMsg());
                }
            }
        });
    }

    /**
     * 用手机号和保存的密码登录商城，并保存返回的登录信息
     */
    private void checkApp() {
        String nameStr = userName.getText().toString().trim();
        // The password comes from SPUtils, where bind's successful response may have just stored
        // it.
        String pass = (String) SPUtils.get("user_pass", "");
        showLoadingDialog();
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new SimpleCookieJar())
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("user_name", nameStr)
                .add("user_mobile", nameStr)
                .add("md5_password", pass)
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
                // The dialog is dismissed before parsing, so both the success and the failure
                // branch leave it closed.
                dismissLoadingDialog();
                String str = response.body().string();
                LogUtils.i("JZ:登录信息返回===status" + ParseJsonUtils.getInstance(str).parseStatus());
                if (ParseJsonUtils.getInstance(str).parseStatus()) {
                    LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(str).parseData(), LoginBean.class);
                    String userId = bean.getUser_id();
                    String userKey = bean.getCookie();
                    // The cookie, key, user id and user name from the response are saved as the
                    // stored session.
                    SPUtils.put("user_key", userKey);//存储cookie
                    SPUtils.put("key",bean.getK());
                    SPUtils.put("user_id", userId);//存储user_id
                    SPUtils.put("user_name", bean.getUser_name());//存储user_name
                    if (!StringUtils.isEmpty(bean.getPassword())) {
                        SPUtils.put("user_pass", bean.getPassword());
                    }
                    LogUtils.i("JZ:登录信息返回===cookies");
                    // The events are posted only after the session values are saved, so a handler
                    // that reads SPUtils sees the new login.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    EventBus.getDefault().post(new RefreshEvent(true));//刷新UI
                    // The screen closes only on a successful login. On failure it stays open,
                    // showing the server's message.
                    finish();
                } else {
                    showToast(ParseJsonUtils.getInstance(str).parseMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from updating tvGetCode after the activity is
        // gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown shown on the code button. Each tick keeps the button locked and shows the
     * remaining seconds, and the finish restores it for a new request.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on every tick, so it stays locked for the whole
            // countdown even if something re-enabled it in between.
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets a resend label and can be clicked again.
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }
    }

    /**
     * Text watcher whose type chooses the reaction to edits; a type other than 0 makes it do
     * nothing.
     */
    class MyTextWatcher implements TextWatcher {
        int type;

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The value is read from userName rather than the callback's text, so this only
            // matches the edited text while the watcher is attached to userName, as it is in
            // initView.
            String name = userName.getText().toString().trim();
            switch (type) {
                case 0:
                    // The check runs on the trimmed text, so a field holding only spaces counts as
                    // empty and disables the code button.
                    if ("".equals(name)) {
                        ivClear.setVisibility(View.GONE);
                        tvGetCode.setEnabled(false);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                        tvGetCode.setEnabled(true);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
