/*
 * Drives the shop's sign-in screen: account and password login, QQ login, a hand-off to WeChat
 * authorization, and loading the mall logo. Password login posts the form to the shop backend with
 * a cookie-keeping client. QQ login runs as a callback chain: the Tencent dialog result goes
 * through onActivityResult to BaseUiListener, then to qq_Login, the QQ user-info call and
 * loginToOur. Both successful paths store the same session keys through SPUtils, post two
 * RefreshEvents and finish. The text watchers keep the clear icon and the login button in step
 * with the two input fields, and the screen also closes itself whenever it receives a RefreshEvent
 * of type 1.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.SimpleCookieJar;
import com.quaverio.shops.bean.LoginBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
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

/**
 * The annotated view fields below are filled in by ButterKnife from the R ids in activity_login,
 * so code that touches them relies on that binding having happened.
 */
public class LoginActivity extends BaseActivity {

    //账号 密码
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_pass)
    EditText userPass;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.pass_toggle)
    ToggleButton tbPass;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_user_logo)
    RoundedImageView iv_user_logo;
    //是否隐藏密码
    private boolean isPassHide = true;
    //网络
    private OkHttpClient mOkHttpClient;
    /**
     * 微信登录
     */
    private IWXAPI msgApi;
    /**
     * QQ登录
     */
    private Tencent mTencent;
    /**
     * Kept in a field because the login dialog's result arrives later through onActivityResult,
     * which must pass the same listener to Tencent.onActivityResultData; it stays null until the
     * QQ button is pressed.
     */
    private BaseUiListener mIUiListener;
    /**
     * Held while the asynchronous QQ user-info request is in flight.
     */
    private UserInfo mUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }


    @Override
    protected void initView() {
        // Registered so onRefreshEvent receives RefreshEvents, including the ones this screen
        // posts itself after a successful login.
        EventBus.getDefault().register(this);
        setTitle("账号登录");
        //第三方登录
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext()); //用你的app id
        //账号密码 监听
        userName.addTextChangedListener(new MyTextWatcher(0));
        // Each field gets its own watcher with a type tag. Both tags recompute the login button
        // state from both fields, and only tag 0 also drives the clear icon.
        userPass.addTextChangedListener(new MyTextWatcher(1));
        //密码 判断
        tbPass.setChecked(isPassHide);
        // The branch follows isPassHide rather than isChecked. It starts true, so the first toggle
        // shows the password as plain text, the second hides it again, and so on.
        tbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isPassHide) {
                    userPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = userPass.getText();
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    Selection.setSelection(etable, etable.length());
                } else {
                    userPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = userPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
                // Flipped after the branch so the next toggle takes the other path.
                isPassHide = !isPassHide;
            }
        });
    }

    @Override
    protected void initData() {
        getLogo();
    }

    @OnClick({R.id.iv_clear, R.id.tv_login, R.id.tv_forget_pass, R.id.tv_phone_register, R.id.tv_WX, R.id.tv_QQ, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear://清除账号密码
                userName.setText("");
                userPass.setText("");
                break;
            case R.id.tv_login://登录
                login();
                break;
            case R.id.tv_phone:// 快捷登录
                // Guards against a double tap starting the phone-login screen twice; this screen
                // finishes so only the phone screen remains.
                if (!ClickEventUtils.isFastDoubleClick(view.getId())){
                    startActivity(new Intent(this,LoginPhoneActivity.class));
                    finish();
                }
                break;
            case R.id.tv_forget_pass://忘记密码
                startActivity(new Intent(this, ForgetPassword1Activity.class));
                break;
            case R.id.tv_phone_register://快速注册
                startActivity(new Intent(this, Register1Activity.class));
                break;
            case R.id.tv_WX://微信登录
                wx_Login();
                break;
            case R.id.tv_QQ://QQ登录
                // A fresh listener is created per click and stored, so onActivityResult forwards
                // the dialog result to this same instance.
                mIUiListener = new BaseUiListener();
                //all表示获取所有权限
                mTencent.login(LoginActivity.this, "all", mIUiListener);
                break;
        }
    }


    /**
     * 商城logo
     */
    private void getLogo() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Index&met=getMallLogo&typ=json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getLogo never opens a loading dialog itself; a failed request only shows a toast
                // and dismisses whatever dialog is open.
                showToast("发送失败");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("logo==" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The status is compared as a string, so a numeric 200 read through optString
                    // still matches as "200".
                    if (object.optString("status").equals("200")) {
                        String mall_logo = object.optJSONObject("data").optString("mall_logo");
                        // optString returns an empty string when mall_logo is absent, so the empty
                        // check leaves the default image in place.
                        if (mall_logo instanceof String && mall_logo != null && !mall_logo.toString().isEmpty()) {
                            ImageLoader.getInstance().displayImage(mall_logo.toString(), iv_user_logo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 帐号密码登录
     */
    private void login() {
        String nameStr = userName.getText().toString();
        // Only the password is trimmed. The user name is sent exactly as typed, while the watcher
        // treats a name of only spaces as empty.
        String pass = userPass.getText().toString().trim();

        showLoadingDialog();
        // A new client with its own SimpleCookieJar is built on every login attempt and replaces
        // the field.
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new SimpleCookieJar())
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("user_name", nameStr)
                .add("user_password", pass)
                .add("auto_login", "true")
                .build();
        //创建一个请求对象
        Request request = new Request.Builder()
                .url("https://shop.example/index.php?ctl=Index&met=checkApp&typ=json")
                .post(formBody)
                .build();
        //发送请求获取响应
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the dialog; no message is shown.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is closed before the body is read, so it closes even if reading or
                // parsing throws afterwards.
                dismissLoadingDialog();
                String str = response.body().string();
                LogUtils.i("JZ:登录信息返回===response");
                // parseStatus decides success. On failure, the server's message from parseMsg is
                // shown instead.
                if (ParseJsonUtils.getInstance(str).parseStatus()) {
                    //请求成功
                    LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(str).parseData(), LoginBean.class);
                    // The bean's cookie is stored as user_key, and k, user id, user name and
                    // password are stored beside it; the QQ path writes the same keys.
                    String userId = bean.getUser_id();
                    String userKey = bean.getCookie();
                    //存储数据
                    SPUtils.put("user_key", userKey);
                    SPUtils.put("key", bean.getK());
                    SPUtils.put("user_id", userId);
                    SPUtils.put("user_name", bean.getUser_name());
                    SPUtils.put("user_pass", bean.getPassword());

                    LogUtils.i("JZ:登录信息返回===cookies");
                    //登录成功，通知更新
                    EventBus.getDefault().post(new RefreshEvent(1));
                    // The type-1 event just posted also comes back to this screen's
                    // onRefreshEvent, which calls finish as well.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    finish();
                } else {
                    showToast(ParseJsonUtils.getInstance(str).parseMsg());
                }
            }
        });
    }

    /**
     * Second step of QQ login. Called with the token data from BaseUiListener, it asks the QQ
     * graph endpoint for the unionid, then sets the openid and token on mTencent, fetches the QQ
     * profile and passes everything to loginToOur. The loading dialog opened here is closed on the
     * failure branches or when loginToOur gets an answer.
     */
    private void qq_Login(final String accessToken, final String openID, final String expires) {
        showLoadingDialog();
        OkHttpUtils.get()
                .url("https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        System.out.println("获取用户信息:unionid==" + response);
                        try {
                            if (!response.equals("")) {
                                // For a reply such as callback(
                                // {"client_id":"A","openid":"B","unionid":"C"} ); splitting on the
                                // double quote ends with the pieces "C" and "} );", so s[length-2]
                                // is C.
                                String s[] = response.split("\"");
                                // unionid 取倒数第二段，至少需要两段
                                if (s.length > 1) {
                                    final String unionid = s[s.length - 2];
                                    // The openid and token must be set on mTencent before
                                    // getQQToken, so the UserInfo request is made with them.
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
                                                // getString throws when nickname, figureurl_qq_2 or
                                                // gender is absent. That skips loginToOur, and the
                                                // catch closes the dialog.
                                                String nickname = userObj.getString("nickname");
                                                String headimgurl = userObj.getString("figureurl_qq_2");
                                                String sex = userObj.getString("gender");
                                                //第三步，解析出来的数据，进入服务器登录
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

    /**
     * QQ请求监听
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e("MainActivity", "response received");
            // The login dialog's result is read as a JSONObject holding openid, access_token and
            // expires_in, which start qq_Login.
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
            // Authorization errors and cancels only show a toast; no loading dialog is open yet at
            // this stage, because qq_Login has not run.
            showToast("授权失败");
        }

        @Override
        public void onCancel() {
            showToast("授权取消");
        }
    }

    /**
     * 微信登录
     */
    public void wx_Login() {
        // initView already creates msgApi, so this branch only builds and registers a client when
        // that has not happened.
        if (msgApi == null) {
            //微信认证信息的合法性而设置
            msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
            //将应用的appId注册到微信
            msgApi.registerApp("YOUR_WX_APP_ID");
        }
        //通过判断是否安装微信，来执行后续
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(this, "尊敬的用户你好，您手机上未检测到微信，请去安卓应用市场下载安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            //登录方式
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // sendReq only hands the request to the WeChat app; this method does not wait for or
            // handle a result.
            msgApi.sendReq(req);
        }

    }
    /**
     * 检查账号是否绑定
     */
    private void loginToOur(final String unionid, final String openid, final String access_token, final String headimgurl, final String nickname, String sex) {
        // Third step of QQ login: it posts the QQ identity to the user center. bind_id is qq_ plus
        // the unionid, so unionid C becomes qq_C. A gender of 女 is sent as 2 and any other value
        // as 1.
        OkHttpUtils.post().url("https://ucenter.example/index.php?ctl=Login&met=connect&typ=json")
                .addParams("bind_id", "qq_" + unionid)//第三方联合唯一身份id

                .addParams("access_token", access_token)

                .addParams("openid", openid)
                //第三方头像
                .addParams("bind_avator", headimgurl)
                //第三方昵称
                .addParams("bind_nickname", nickname)

                .addParams("bind_gender", sex.equals("女") ? "2" : "1")

                .addParams("type", "qq")
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(e.toString(), e.toString());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        System.out.println("获取用户信息qq==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only 210 and 200 are acted on. Any other status leaves the screen as
                            // it is, with the dialog already closed.
                            int status = jsonObject.getInt("status");
                            if (status == 210) {//未绑定
                                // An unbound account opens AccountBindActivity with the avatar,
                                // nickname, token and bind_type qq; this screen stays open behind
                                // it.
                                Intent intent = new Intent(LoginActivity.this, AccountBindActivity.class);
                                intent.putExtra("bind_avator", headimgurl);
                                intent.putExtra("bind_nickname", nickname);
                                intent.putExtra("access_token", access_token);
                                //qq登录
                                intent.putExtra("bind_type", "qq");
                                startActivity(intent);
                            } else if (status == 200) {
                                //登录成功
                                String cookie = "";
                                LoginBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), LoginBean.class);

                                // When the server returns no cookie or an empty one, user_key
                                // falls back to k. The password path stores the cookie without
                                // this fallback.
                                if (bean.getCookie() != null && !bean.getCookie().equals("")) {
                                    cookie = bean.getCookie();
                                } else {
                                    cookie = bean.getK();
                                }

                                SPUtils.put("user_key", cookie);
                                SPUtils.put("key", bean.getK());
                                SPUtils.put("user_id", bean.getUser_id());
                                SPUtils.put("user_name", bean.getUser_name());
                                SPUtils.put("user_pass", bean.getPassword());
                                EventBus.getDefault().post(new RefreshEvent(1));
                                EventBus.getDefault().post(new RefreshEvent(true));
                                finish();
                            }
                        } catch (Exception e) {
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
            case 11101://QQ登录请求码
                // Passing mIUiListener lets the SDK call BaseUiListener.onComplete with the token
                // data, which continues the chain in qq_Login.
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 1 is handled; it closes this screen no matter which code posted the event.
        switch (event.getType()) {
            case 1:
                finish();
                break;
        }
    }

    /**
     * 文本输入监听
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * 0 for the user name field and 1 for the password field, as set in initView.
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

            // Both fields are read whichever one changed, so the button state always reflects the
            // pair.
            String name = userName.getText().toString().trim();
            String pass = userPass.getText().toString().trim();

            switch (type) {
                case 0://账号

                    if ("".equals(name)) {
                        ivClear.setVisibility(View.GONE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1://密码

                    // Password edits need no extra view change, but they still fall through to the
                    // button check below.
                    break;
            }

            //判断是否可以登录
            if ("".equals(name) || "".equals(pass)) {
                // The login button is enabled only when both trimmed fields are non-empty; for
                // example, a name of "  " keeps it disabled.
                tvLogin.setEnabled(false);
            } else {
                tvLogin.setEnabled(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
