/*
 * One lazily created instance shares a single OkHttpClient and a main-looper Handler. download
 * enqueues the request, then on okhttp's worker thread writes the body to disk. Every listener
 * call is posted through the Handler, so callbacks run on the main thread.
 */
package com.quaverio.shops.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (the update apk) with okhttp into a folder, named after the last part of the
 * URL. The listener hears progress (0..100) and the result on the main thread.
 */
public class DownloadUtils {
    private static DownloadUtils downloadUtil;
    private final OkHttpClient okHttpClient;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadUtils getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtils();
        }
        return downloadUtil;
    }

    private DownloadUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url     file to download
     * @param saveDir folder it is saved in (made when missing)
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and the listener later gets exactly one of success or failure.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error status is reported as a failure without touching the disk. The
                // response is closed here because the finally block below is not reached.
                if (!response.isSuccessful()) {
                    response.close();
                    failed(listener);
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // An existing file with the same name is overwritten.
                    final File file = new File(dir, getNameFromUrl(url));
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted, only the final result.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Gives the truncated percent of bytes so far: 5000 of 10000 bytes
                            // gives 50.
                            final int progress = (int) (sum * 1.0f / total * 100);
                            // Only a change in the whole percent is posted, so at most 101
                            // progress calls reach the listener however small the reads are.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or write error, including a failure to open the file, ends in
                    // onDownloadFailed.
                    failed(listener);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closing the response releases the connection on every path after the status
                    // check.
                    response.close();
                }
            }
        });
    }

    private void failed(final OnDownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    private String getNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
