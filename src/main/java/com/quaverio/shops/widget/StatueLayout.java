package com.quaverio.shops.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaverio.shops.R;

/**
 * Status view container: loading, error (optionally with retry) or empty, over the screen's
 * content; hide() shows the content again. Placed in a layout either as an empty overlay above
 * the content (then the whole layout is gone while hidden) or around the content views (then
 * only its status view comes and goes). Starts hidden.
 */
public class StatueLayout extends FrameLayout {
    private View statueView;
    private ProgressBar pbLoading;
    private ImageView ivIcon;
    private TextView tvMsg;
    private TextView tvRetry;
    /**
     * True when the layout holds content views of its own.
     */
    private boolean wrapping = false;

    public StatueLayout(Context context) {
        this(context, null);
    }

    public StatueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statueView = LayoutInflater.from(context).inflate(R.layout.view_statue_layout, this, false);
        pbLoading = (ProgressBar) statueView.findViewById(R.id.pb_statue_loading);
        ivIcon = (ImageView) statueView.findViewById(R.id.iv_statue_icon);
        tvMsg = (TextView) statueView.findViewById(R.id.tv_statue_msg);
        tvRetry = (TextView) statueView.findViewById(R.id.tv_statue_retry);
        statueView.setVisibility(GONE);
        addView(statueView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wrapping = getChildCount() > 1;
        if (!wrapping) {
            setVisibility(GONE);
        }
    }

    public void showLoading() {
        show(0, "加载中...", true, null);
    }

    /**
     * Error without retry.
     */
    public void showError() {
        show(0, "加载失败", false, null);
    }

    /**
     * Error whose retry (a tap on the status view) calls the listener.
     */
    public void showError(OnClickListener retryListener) {
        show(0, "加载失败", false, retryListener);
    }

    /**
     * Error with its own image (0 for none) and message, without retry.
     */
    public void showError(int resId, String msg) {
        show(resId, msg, false, null);
    }

    public void showEmpty() {
        show(0, "暂无数据", false, null);
    }

    public void showEmpty(String msg) {
        show(0, msg, false, null);
    }

    public void showEmpty(int resId, String msg) {
        show(resId, msg, false, null);
    }

    public void hide() {
        statueView.setVisibility(GONE);
        if (!wrapping) {
            setVisibility(GONE);
        }
    }

    private void show(int resId, String msg, boolean loading, OnClickListener retryListener) {
        pbLoading.setVisibility(loading ? VISIBLE : GONE);
        if (resId != 0) {
            ivIcon.setImageResource(resId);
            ivIcon.setVisibility(VISIBLE);
        } else {
            ivIcon.setVisibility(GONE);
        }
        tvMsg.setText(msg);
        tvRetry.setVisibility(retryListener != null ? VISIBLE : GONE);
        statueView.setOnClickListener(retryListener);
        statueView.setVisibility(VISIBLE);
        if (wrapping) {
            statueView.bringToFront();
        }
        setVisibility(VISIBLE);
    }
}
