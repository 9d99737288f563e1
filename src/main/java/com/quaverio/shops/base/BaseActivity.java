package com.quaverio.shops.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.StatueLayout;

/**
 * Base screen. Draws its own title bar (back button, title, right text or image) above a content
 * area that holds the layout from getLayoutId(). onCreate binds the views (ButterKnife), takes
 * the status layout from setStatueLayout() (null when the screen has none), then calls
 * initView() and initData().
 */
public abstract class BaseActivity extends FragmentActivity {
    private View llTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView rightText;
    private ImageView rightImg;
    private StatueLayout mStatueLayout;
    private Dialog loadingDialog;
    private TextView tvLoadingMsg;

    public abstract int getLayoutId();

    protected abstract StatueLayout setStatueLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        llTitle = findViewById(R.id.ll_base_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        rightText = (TextView) findViewById(R.id.right_text);
        rightImg = (ImageView) findViewById(R.id.right_img);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_base_content);
        LayoutInflater.from(this).inflate(getLayoutId(), flContent, true);
        ButterKnife.bind(this);
        mStatueLayout = setStatueLayout();
        initView();
        initData();
    }

    /**
     * Whether the screen may be closed by swiping from the edge. Screens with tabs answer false.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Whether opening and closing screens from here is animated (a fade).
     */
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (toggleOverridePendingTransition()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    // ---- title bar ----

    public void setTitle(String title) {
        super.setTitle(title);
        tvTitle.setText(title);
    }

    public void hideTitle() {
        llTitle.setVisibility(View.GONE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public TextView getRight_text() {
        return rightText;
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(View.VISIBLE);
    }

    // ---- loading dialog and toasts ----

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
            tvLoadingMsg = (TextView) loadingDialog.findViewById(R.id.tv_loading_msg);
        }
        tvLoadingMsg.setText(msg);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * May be called from any thread (Dialog.dismiss hands itself to the dialog's thread).
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * May be called from any thread; the toast is shown on the main thread.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(BaseActivity.this, msg);
            }
        });
    }

    public void showToastCenter(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortCenter(BaseActivity.this, msg);
            }
        });
    }

    // ---- status views (no-ops when setStatueLayout() gave null) ----

    protected void showLoading() {
        if (mStatueLayout != null) {
            mStatueLayout.showLoading();
        }
    }

    /**
     * Error view whose retry shows loading again and repeats initData().
     */
    protected void showError() {
        if (mStatueLayout != null) {
            mStatueLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    initData();
                }
            });
        }
    }

    /**
     * Error view with its own image (0 for none) and message, without retry.
     */
    protected void showError(int resId, String msg) {
        if (mStatueLayout != null) {
            mStatueLayout.showError(resId, msg);
        }
    }

    protected void showEmpty() {
        if (mStatueLayout != null) {
            mStatueLayout.showEmpty();
        }
    }

    protected void showEmpty(String msg) {
        if (mStatueLayout != null) {
            mStatueLayout.showEmpty(msg);
        }
    }

    protected void showEmpty(int resId, String msg) {
        if (mStatueLayout != null) {
            mStatueLayout.showEmpty(resId, msg);
        }
    }

    protected void hideStatueView() {
        if (mStatueLayout != null) {
            mStatueLayout.hide();
        }
    }
}
