package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/**
 * Replacement for com.zhy:okhttputils' RequestCall: one built request, sent by execute.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    // The callbacks hear id 0: no caller gives a request an id.
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(request, 0, callback);
    }
}
