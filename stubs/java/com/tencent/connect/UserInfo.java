package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Stand-in for the Tencent QQ SDK's UserInfo (the SDK is not served by any registry): getUserInfo
 * asks graph.qq.com's user/get_user_info for the token's profile (the shop stand-in answers it, see
 * stubs/hosts) and hands the answer to the listener on the main thread; a failed call or an answer
 * whose ret is not 0 goes to onError.
 */
public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        OkHttpUtils.get()
                .url("https://graph.qq.com/user/get_user_info")
                .addParams("access_token", mToken.getAccessToken())
                .addParams("oauth_consumer_key", mToken.getAppId())
                .addParams("openid", mToken.getOpenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(new UiError(-1, e.toString(), null));
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        try {
                            JSONObject answer = new JSONObject(body);
                            if (answer.optInt("ret", -1) == 0) {
                                listener.onComplete(answer);
                            } else {
                                listener.onError(new UiError(answer.optInt("ret", -1), answer.optString("msg"), body));
                            }
                        } catch (Exception e) {
                            listener.onError(new UiError(-1, e.toString(), body));
                        }
                    }
                });
    }
}
