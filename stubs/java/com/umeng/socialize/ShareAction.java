package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for umeng share's ShareAction (the umeng SDK is not served by any registry). It starts
 * nothing outside: share() and open() make the listener hear onError, sharing being not available.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shares to the platform set. */
    public void share() {
        fail(platform);
    }

    /** Would show the share board of displayList; the first of them hears the error. */
    public void open() {
        fail(displayList != null && displayList.length > 0 ? displayList[0] : platform);
    }

    private void fail(SHARE_MEDIA to) {
        if (listener != null) {
            listener.onError(to, new UnsupportedOperationException("sharing is not available in this build (umeng share stand-in)"));
        }
    }
}
