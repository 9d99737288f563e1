package com.quaverio.shops.base;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application (named in the manifest). Keeps the application context for the static helpers
 * (SPUtils) and sets up the shared OkHttpUtils client, ImageLoader and Glide's view tag that the
 * screens use.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initOkHttp();
        initImageLoader();
        // Glide keeps its request under its own tag id, so the adapters' setTag(url) on the
        // image views it loads into stays theirs. Glide takes it once a process (a test run makes
        // the application again).
        try {
            ViewTarget.setTagId(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        } catch (IllegalArgumentException e) {
            // set already
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * One client for every OkHttpUtils call; its cookie jar keeps the server's session cookies
     * between calls.
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new SimpleCookieJar())
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
