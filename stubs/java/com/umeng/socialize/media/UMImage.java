package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for umeng share's UMImage (the umeng SDK is not served by any registry; it starts
 * nothing outside): an image to share, by its address.
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
