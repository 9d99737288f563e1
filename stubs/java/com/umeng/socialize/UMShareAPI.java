package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for umeng share's UMShareAPI (the umeng SDK is not served by any registry; it starts
 * nothing outside, so no share screen ever answers).
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
