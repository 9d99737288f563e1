/*
 * Shows whether the signed-in user's account is linked to WeChat and QQ, and starts linking for a
 * platform that is not linked. initData posts the user id and key to the account service and sets
 * each status label from qq_bind_status and wx_bind_status; onResume calls initData, so the labels
 * reload whenever the screen comes back. Tapping QQ runs a chain of callbacks: Tencent login, a
 * union id lookup, a user info fetch, and finally bind, which posts the collected values and marks
 * the label as linked on success. Tapping WeChat only sends an authorization request through the
 * WeChat SDK, and no reply to it is handled in this class.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号关联
 */

public class AccountRelationActivity extends BaseActivity {
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_WeChat_status)
    TextView tvWeChatStatus;
    @BindView(R.id.tv_QQ_status)
    TextView tvQQStatus;
    @BindView(R.id.rl_WeChat)
    RelativeLayout rlWeChat;
    @BindView(R.id.rl_QQ)
    RelativeLayout rlQQ;
    /**
     * Created in initView and recreated in wx_Login if it is still null.
     */
    private IWXAPI msgApi;
    private Tencent mTencent;
    /**
     * Kept in a field because onActivityResult must hand this same listener to
     * Tencent.onActivityResultData.
     */
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    /**
     * Set from the latest status reply; while true, tapping the matching row starts no new
     * authorization.
     */
    private boolean wx_bind;
    private boolean qq_bind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation_account;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("账号关联");
        //QQ  和 微信
        msgApi = WXAPIFactory.createWXAPI(AccountRelationActivity.this, "YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void initData() {
        showLoading();
        OkHttpUtils.post().url("https://ucenter.example/index.php?ctl=User&met=bindAccount&typ=json")
                .addParams("u", AccountUtils.getUserId())
                .addParams("k", AccountUtils.getKey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("JZ:绑定状态信息返回===", response);
                        // The status view is hidden before the status check, so a failed status
                        // switches from hidden back to the error view.
                        hideStatueView();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                JSONObject jsonObject = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                                // optBoolean gives false when the key is missing or not a boolean,
                                // so an absent field shows the row as not linked.
                                qq_bind = jsonObject.optBoolean("qq_bind_status");
                                wx_bind = jsonObject.optBoolean("wx_bind_status");
                                //QQ
                                if (qq_bind) {
                                    // A linked label is disabled and red, and an unlinked one is
                                    // enabled and gray; the WeChat label below follows the same
                                    // pattern.
                                    tvQQStatus.setEnabled(false);
                                    tvQQStatus.setText("已关联");
                                    tvQQStatus.setTextColor(getResources().getColor(R.color.red_button));
                                } else {
                                    tvQQStatus.setEnabled(true);
                                    tvQQStatus.setText("未关联");
                                    tvQQStatus.setTextColor(getResources().getColor(R.color.gray_content));
                                }
                                //微信
                                if (wx_bind) {
                                    tvWeChatStatus.setEnabled(false);
                                    tvWeChatStatus.setText("已关联");
                                    tvWeChatStatus.setTextColor(getResources().getColor(R.color.red_button));
                                } else {
                                    tvWeChatStatus.setEnabled(true);
                                    tvWeChatStatus.setText("未关联");
                                    tvWeChatStatus.setTextColor(getResources().getColor(R.color.gray_content));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_WeChat, R.id.rl_QQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_WeChat:
                // Skips the request when WeChat is already linked or when ClickEventUtils reports
                // a quick repeat tap.
                if (!wx_bind && !ClickEventUtils.isFastDoubleClick()) {
                    wx_Login();
                }
                break;
            case R.id.rl_QQ:
                if (!qq_bind && !ClickEventUtils.isFastDoubleClick()) {
                    // Each tap creates a new listener and replaces the field, so onActivityResult
                    // forwards to the listener of the latest login.
                    mIUiListener = new BaseUiListener();
                    mTencent.login(AccountRelationActivity.this, "all", mIUiListener);
                }
                break;
        }
    }

    /**
     * 微信登录
     */
    public void wx_Login() {
        if (msgApi == null) {
            // This fallback uses the application context and registers the app id before use,
            // unlike the instance created in initView.
            msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(AccountRelationActivity.this, "尊敬的用户你好，您手机上未检测到微信，请去安卓应用市场下载安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // scope asks for user info; state is a fixed string sent along with the request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            msgApi.sendReq(req);
        }
    }

    /**
     * QQ授权回调
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.e("MainActivity", "response received");
            JSONObject obj = (JSONObject) response;
            try {
                // getString throws when a field is missing, so a reply without openid,
                // access_token or expires_in stops here and is only printed.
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

    /**
     * qq登录获取用户信息
     *
     * @param accessToken access_token
     * @param openID      openid
     */
    private void qq_Login(final String accessToken, final String openID, String expires) {
        showLoadingDialog();
        // The text of this reply is parsed below for the union id, which bind later prefixes with
        // qq_.
        OkHttpUtils.get().url("https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取用户信息:unionid==" + response);
                try {
                    if (!response.equals("")) {
                        // The reply is split on double quotes and the second-to-last piece is
                        // kept, which is the last quoted value: a "x" b "y" c splits into a, x, b,
                        // y, c, so y is kept.
                        String[] arry = response.split("\"");
                        if (arry.length > 0) {
                            final String unionid = arry[arry.length - 2];
                            // The openid and token are set on the Tencent instance before
                            // getQQToken, so the UserInfo request uses this login's credentials.
                            mTencent.setOpenId(openID);
                            mTencent.setAccessToken(accessToken, expires);
                            QQToken qqToken = mTencent.getQQToken();
                            mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                            mUserInfo.getUserInfo(new IUiListener() {
                                @Override
                                public void onComplete(Object response) {
                                    Log.e("MainActivity==", "登录成功" + response.toString());
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        String nickname = jsonObject.getString("nickname");
                                        // nickname, figureurl_qq_2 and gender are read with
                                        // getString; if any is missing the catch closes the
                                        // loading dialog without binding.
                                        String headimgurl = jsonObject.getString("figureurl_qq_2");
                                        String sex = jsonObject.getString("gender");
                                        bind(unionid, openID, accessToken, headimgurl, nickname, sex);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dismissLoadingDialog();
                                    }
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
                        // An empty reply closes the dialog without any message.
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将QQ账号关联到当前用户
     */
    private void bind(String unionid, String openid, String access_token, String headimgurl, String nickname, String sex) {
        OkHttpUtils
                .post()
                .url("https://ucenter.example/index.php?ctl=User&met=connectBind&typ=json")
                .addParams("u", AccountUtils.getUserId())
                .addParams("k", AccountUtils.getKey())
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
                    public void onError(Call call, Exception e, int i) {
                        Log.e(e.toString(), e.toString());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Only the label is updated here; qq_bind itself changes on the next
                            // initData reload, for example in onResume.
                            tvQQStatus.setEnabled(false);
                            tvQQStatus.setText("已关联");
                            tvQQStatus.setTextColor(getResources().getColor(R.color.red_button));
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 11101 go to the Tencent SDK together with the stored listener;
        // all others stop at the superclass.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
    }

    @Override
    protected void onResume() {
        // Reloads the bind status on every resume, including when the user comes back from another
        // app.
        initData();
        super.onResume();
    }
}
