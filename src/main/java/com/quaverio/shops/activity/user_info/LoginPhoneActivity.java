/*
 * Runs a sign-in screen with three routes: a mobile number plus a one-time SMS code, QQ
 * authorization, or a WeChat authorization request. Phone sign-in chains two requests. loginCode
 * posts the number and code through a cookie-keeping OkHttp client. On success, checkApp posts the
 * number and the stored password value to a second endpoint, and that response supplies the ids
 * and keys written to SPUtils. For QQ, the login result comes back through onActivityResult into
 * BaseUiListener. qq_Login then resolves a union id and fetches the profile, and loginToOur posts
 * it to the connect endpoint. Successful routes post two RefreshEvents and finish; the screen also
 * finishes on any RefreshEvent whose type is 1.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.SimpleCookieJar;
import com.quaverio.shops.bean.LoginBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_user_logo)
    RoundedImageView iv_user_logo;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.obtain_code)
    TextView tvGetCode;

    private String verify_key;
    /**
     * Rebuilt on every loginCode call, each time with a new SimpleCookieJar, so cookies from an
     * earlier attempt are not carried over.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Created once in initView, started only after the server confirms a code was sent, and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Stays null until the first QQ tap; onActivityResult hands this same instance to the Tencent
     * SDK, so it must be set before mTencent.login runs.
     */
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    private Tencent mTencent;

    /**
     * Created in initView; wx_Login only recreates and registers it when it is still null.
     */
    private IWXAPI msgApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // No status layout is supplied for this screen.
        return null;
    }

    @Override
    protected void initView() {
        // Registration lets onRefreshEvent receive events posted by this screen and by other
        // screens.
        EventBus.getDefault().register(this);

        setTitle("一键登录");

        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this.getApplicationContext());


        // Type 0 ties the clear icon and the code button to whether the number field has any
        // non-blank text.
        userName.addTextChangedListener(new MyTextWatcher(0));
        // Counts down 60000 ms in 1000 ms steps; the label shows whole seconds by integer
        // division, so 42500 ms remaining displays as 42.
        timeCount = new TimeCount(1000 * 60, 1000);
    }

    @Override
    protected void initData() {
        getLogo();
    }

    @OnClick({R.id.iv_clear, R.id.obtain_code, R.id.tv_user, R.id.tv_login, R.id.tv_forget_pass, R.id.tv_phone_register,
            R.id.tv_WX, R.id.tv_QQ})
    public void onViewClicked(View view) {
        // Every branch is bound to a view id by the OnClick annotation; an id not listed there
        // never reaches this switch.
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the number triggers the watcher, which hides the clear icon and
                // disables the code button again.
                userName.setText("");
                etCode.setText("");
                break;
            case R.id.obtain_code://获取验证码
                // The double-click guard is keyed by view id, so a second tap on the same button
                // within its window is ignored.
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    String phone = userName.getText().toString().trim();
                    //若账号不为空和符合手机号码规范，则获取验证码，否则提示
                    if (!StringUtils.isEmpty(phone) && CommonTools.isMobile(phone)) {
                        showToast("正在发送验证码...");
                        getVerify();
                    } else {
                        showToast("请输入正确的手机号码");
                    }
                }
                break;
            case R.id.tv_user:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    // Replaces this screen with the password login screen and finishes this one,
                    // so the two login screens do not stack.
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.tv_login:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    loginCode();//登录
                }
                break;
            case R.id.tv_forget_pass:
                // Unlike the routes above, this and the register route have no double-click guard
                // and leave this screen open underneath.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_phone_register:
                startActivity(new Intent(this, Register1Activity.class));
                break;
            case R.id.tv_WX:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    wx_Login();
                }
                break;
            case R.id.tv_QQ:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    // A fresh listener is made on each tap and kept in the field for
                    // onActivityResult.
                    mIUiListener = new BaseUiListener();
                    // The "all" scope requests every permission the QQ SDK offers for this login.
                    mTencent.login(this, "all", mIUiListener);
                }
                break;
        }
    }

    //账号显示框的监听
    class MyTextWatcher implements TextWatcher {
        /**
         * Selects the watcher's behaviour; only type 0 is handled, and any other value makes the
         * watcher do nothing.
         */
        int type;

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断账号是否为空，若为空则没有清除按钮，且获取验证码不可点击
            String name = userName.getText().toString().trim();
            switch (type) {
                case 0:
                    // The text is trimmed first, so a field holding only spaces counts as empty
                    // and keeps the code button disabled.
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
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Blocks taps through setClickable on each tick; this is separate from the setEnabled
            // flag the watcher toggles, and onFinish restores it.
            tvGetCode.setClickable(false);
            tvGetCode.setText((millisUntilFinished) / 1000 + "秒");
        }

        public void onFinish() {
            // After 60 seconds the label changes to a resend prompt and the button accepts taps
            // again.
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }

    }

    ///////////////////////////////获取网站的Logo
    private void getLogo() {
        // Fetches the shop logo once at startup; a failure only shows a toast and closes any
        // loading dialog.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Index&met=getMallLogo&typ=json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("logo==" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.optString("status");
                            // The status is compared as a string, so a numeric 200 and a text
                            // "200" both match after optString.
                            if (status.equals("200")) {
                                JSONObject object = obj.optJSONObject("data");
                                String mall_logo = object.optString("mall_logo");//网站的Logo

                                if (mall_logo instanceof String) {
                                    // optString returns an empty string when mall_logo is missing,
                                    // and this check then skips loading, keeping the layout's
                                    // default image.
                                    if (mall_logo != null && !mall_logo.toString().isEmpty()) {
                                        ImageLoader.getInstance().displayImage(mall_logo.toString(), iv_user_logo);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //////////////////////////////////////////////////获取验证码
    private void getVerify() {
        // Sends an empty area_code together with the trimmed number; the button only reaches here
        // after the mobile-format check passes.
        OkHttpUtils
                .post()
                .url("https://ucenter.example/index.php?ctl=Login&met=getMobileCodeNew&typ=json")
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
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {//200
                            // The countdown starts only on a success status, so a rejected request
                            // leaves the button usable at once.
                            timeCount.start();
                            showToast("验证码已发送");
                        } else {
                            // Restores clickability and shows the server's own message, such as a
                            // rate limit or an invalid-number reply.
                            tvGetCode.setClickable(true);
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /*************************************************  手机号码登录  *******************************************************/
    /////////////////////////////////////////////////////////// 登录
    private void loginCode() {
        String nameStr = userName.getText().toString().trim();
        // The code is not trimmed, unlike the phone number, so any spaces around it are sent as
        // typed.
        String passwordStr = etCode.getText().toString();
        // The loading dialog stays open through both loginCode and checkApp and closes only when
        // one of them ends.
        showLoadingDialog();
        mOkHttpClient = new OkHttpClient.Builder().cookieJar(new SimpleCookieJar()).build();
        RequestBody formBody = new FormBody.Builder()
                .add("user_phone", nameStr)
                .add("phone_code", passwordStr)
                .add("auto_login", "true")
                .build();
        final Request request = new Request.Builder()
                .url("https://ucenter.example/index.php?ctl=Login&met=phoneLoginNew&typ=json")
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // This raw OkHttp callback runs off the main thread, unlike the OkHttpUtils callbacks
        // elsewhere in this activity.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is copied into result before each parse.
                String result = response.body().string();
                LogUtils.i("JZ:登录信息返回===response");
                if (ParseJsonUtils.getInstance(result).parseStatus()) {
                    LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(result).parseData(), LoginBean.class);
                    // The password is saved only when it is non-empty, because checkApp reads it
                    // back from SPUtils rather than taking a parameter.
                    if (!StringUtils.isEmpty(bean.getPassword()))
                        SPUtils.put("user_pass", bean.getPassword());
                    // Phone login finishes only after this second request succeeds.
                    checkApp();
                } else {
                    dismissLoadingDialog();
                    showToast(ParseJsonUtils.getInstance(result).parseMsg());
                }
            }
        });
    }

    /////////////////////////////////////////////////////////// checkApp 验证登录
    private void checkApp() {
        String nameStr = userName.getText().toString().trim();
        // Falls back to an empty string when nothing was saved, so checkApp then sends an empty
        // md5_password.
        String pass = (String) SPUtils.get("user_pass", "");
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Index&met=checkApp&typ=json")
                .addParams("user_name", nameStr)
                .addParams("user_mobile", nameStr)
                .addParams("md5_password", pass)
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
                        // The dialog is closed before the status is checked, so it closes on
                        // success and on failure alike.
                        dismissLoadingDialog();
                        LogUtils.i("checkApp===");
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {//200
                            LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), LoginBean.class);
                            String userId = bean.getUser_id();
                            String userKey = bean.getCookie();
                            //保存数据
                            SPUtils.put("user_key", userKey);
                            // Keeps both the cookie value (as user_key) and the separate K value
                            // (as key), plus the id and name, for later requests.
                            SPUtils.put("key", bean.getK());
                            SPUtils.put("user_id", userId);
                            SPUtils.put("user_name", bean.getUser_name());
                            if (!StringUtils.isEmpty(bean.getPassword()))
                                SPUtils.put("user_pass", bean.getPassword());

                            // Two events are posted: one with type 1, which also closes this
                            // screen through onRefreshEvent, and one carrying true.
                            EventBus.getDefault().post(new RefreshEvent(1));
                            EventBus.getDefault().post(new RefreshEvent(true));
                            finish();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }


    /*******************************************  第三方登录  *************************************************/

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e("Activity", "response");
            // A missing openid, access_token or expires_in throws JSONException, which is only
            // printed, so the flow stops with no message.
            JSONObject obj = (JSONObject) response;
            try {
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");

                qq_Login(accessToken, openID, expires);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            showToast("授权失败");
        }

        @Override
        public void onCancel() {
            showToast("授权取消");
        }
    }

    /////////////////////////////////////////////////////////// QQ登录
    private void qq_Login(final String accessToken, final String openID, final String expires) {
        showLoadingDialog();
        // Asks QQ's public OAuth endpoint for the token's identity, with unionid=1 so the reply
        // also carries a union id.
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取用户信息:unionid==" + response);
                        try {
                            if (!response.equals("")) {
                                // Splitting on double quotes: for the text a"b"c"d the array is
                                // [a, b, c, d], and length minus 2 picks c.
                                String[] resultMsg = response.split("\"");
                                // unionid 是返回内容中倒数第二个被引号分隔的片段
                                if (resultMsg.length > 1) {
                                    final String unionid = resultMsg[resultMsg.length - 2];
                                    // Setting the open id and token first means getQQToken returns
                                    // a token carrying both, which UserInfo needs.
                                    mTencent.setOpenId(openID);
                                    mTencent.setAccessToken(accessToken, expires);
                                    QQToken qqToken = mTencent.getQQToken();
                                    mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                                    mUserInfo.getUserInfo(new IUiListener() {
                                        @Override
                                        public void onComplete(Object response) {
                                            Log.e("MainActivity==", "登录成功" + response.toString());
                                            try {
                                                JSONObject userObj = new JSONObject(response.toString());
                                                final String nickname = userObj.getString("nickname");
                                                // figureurl_qq_2 is used as the avatar, and gender
                                                // is passed through as the raw text QQ returns.
                                                final String headimgurl = userObj.getString("figureurl_qq_2");
                                                final String sex = userObj.getString("gender");
                                                // Hands the union id, open id, token and profile to
                                                // the shop server, which decides between a bound and
                                                // an unbound account.
                                                loginToOur(unionid, openID, accessToken, headimgurl, nickname, sex);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dismissLoadingDialog();
                                            }
                                            showToast("登录成功");
                                        }

                                        @Override
                                        public void onError(UiError uiError) {
                                            Log.e("MainActivity", "登录失败" + uiError.toString());
                                            showToast("登录失败");
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onCancel() {
                                            Log.e("MainActivity", "登录取消");
                                            showToast("登录取消");
                                            dismissLoadingDialog();
                                        }
                                    });
                                } else {
                                    showToast("登录失败");
                                    dismissLoadingDialog();
                                }
                            } else {
                                dismissLoadingDialog();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /////////////////////////////////////////////////////////// 微信登录
    public void wx_Login() {
        //判断用户手机上是否有微信客户端
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "WX_APP_ID_PLACEHOLDER", true);
            // 将该app注册到微信
            msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        }
        // When WeChat is not installed, only a toast is shown and no request is sent.
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(this, "尊敬的用户你好，您手机上未检测到微信，请去安卓应用市场下载安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for profile access; the state value is echoed back in the
            // authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            msgApi.sendReq(req);
        }
    }

    ////////////////////////////////////////////////////QQ绑定用户登录
    private void loginToOur(final String unionid, String openid, final String access_token, final
    String headimgurl, final String nickname, String sex) {

        // The bind id is the union id prefixed with qq_, so the same QQ account maps to one bind
        // id.
        OkHttpUtils
                .post()
                .url("https://ucenter.example/index.php?ctl=Login&met=connect&typ=json")
                .addParams("bind_id", "qq_" + unionid)
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .addParams("bind_avator", headimgurl)
                .addParams("bind_nickname", nickname)
                .addParams("bind_gender", sex.equals("女") ? "2" : "1")
                .addParams("type", "qq")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(e.toString(), e.toString());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        System.out.println("获取用户信息qq==");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is read as a number here; any code other than 210 or 200
                            // leaves the screen open with no message.
                            int status = jsonObject.getInt("status");
                            // For an unbound account, the profile and token go to
                            // AccountBindActivity, and this screen stays open underneath.
                            if (status == 210) {//没有绑定过用户
                                Intent bind_intent = new Intent(LoginPhoneActivity.this, AccountBindActivity.class);
                                bind_intent.putExtra("bind_avator", headimgurl);
                                bind_intent.putExtra("bind_nickname", nickname);
                                bind_intent.putExtra("access_token", access_token);
                                bind_intent.putExtra("bind_type", "qq");
                                startActivity(bind_intent);
                            } else if (status == 200) {//已经绑定过用户
                                //登陆成功
                                //保存数据
                                LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), LoginBean.class);

                                // user_key takes the cookie unless it is null or empty, then falls
                                // back to K; for example, a cookie of "" with K of abc stores abc.
                                SPUtils.put("user_key", bean.getCookie() == null ? bean.getK() : (bean.getCookie().equals
                                        ("") ? bean.getK() : bean.getCookie()));
                                SPUtils.put("key", bean.getK());
                                SPUtils.put("user_id", bean.getUser_id());
                                SPUtils.put("user_name", bean.getUser_name());

                                EventBus.getDefault().post(new RefreshEvent(1));
                                EventBus.getDefault().post(new RefreshEvent(true));
                                finish();

                            }
                        } catch (Exception e) {
                            // A malformed body or a missing status lands here; the error is
                            // printed and the dialog is closed.
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is forwarded to the QQ SDK; other results are ignored.
            case 11101: // QQ 登录请求码
                // Forwarding the result lets the SDK call onComplete, onError or onCancel on the
                // listener saved at the QQ tap.
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Any screen posting a type 1 RefreshEvent closes this one, whichever route completed the
        // login.
        if (event.getType() == 1) {
            finish();
        }
    }
}
