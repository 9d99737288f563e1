package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Tencent QQ SDK's UserInfo (the SDK is not served by any registry): getUserInfo
 * asks graph.qq.com's user/get_user_info for the token's profile (the shop stand-in answers it, see
 * stubs/hosts) and hands the answer to the listener on the main thread; a failed call or an answer
 * whose ret is not 0 goes to onError.
 */
public class UserInfo {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        HttpUrl url = HttpUrl.parse("https://graph.qq.com/user/get_user_info").newBuilder()
                .addQueryParameter("access_token", mToken.getAccessToken())
                .addQueryParameter("oauth_consumer_key", mToken.getAppId())
                .addQueryParameter("openid", mToken.getOpenId())
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new UiError(-1, e.toString(), null));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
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
        });
    }
}
