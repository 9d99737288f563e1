package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's IUiListener (the SDK is not served by any registry; it starts
 * nothing outside).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
