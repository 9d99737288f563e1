/*
 * Shows a share sheet over an activity and reports the chosen option to the caller through
 * DialogCallBack as an int code. Building the dialog dims the activity window at once by setting
 * its alpha to 0.6. dismiss restores it, so the two bracket the dialog's life. Each share button
 * sends its code and then dismisses; the close button only dismisses.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.CommonTools;

public class VideoShareDialog extends Dialog {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Receives a code from 0 to 3, one per share button, before the dialog closes.
     */
    private DialogCallBack dialogCallBack;
    private Activity activity;
    private WindowManager.LayoutParams mLp;

    public VideoShareDialog(Activity context, DialogCallBack dialogCallBack) {
        super(context, R.style.dialog);
        this.activity = context;
        this.dialogCallBack = dialogCallBack;
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.popwindow_video_share);
        // Binding has to come before adapterScreen, which sets layout params on the bound
        // linearLayout.
        ButterKnife.bind(this);
        adapterScreen();
    }


    @OnClick({R.id.ll_weChat, R.id.ll_weChat_circle, R.id.tv_close, R.id.ll_save, R.id.ll_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weChat://微信
                dialogCallBack.addType(0);
                dismiss();
                break;
            case R.id.ll_weChat_circle://朋友圈
                dialogCallBack.addType(1);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.ll_save://保存本地
                dialogCallBack.addType(2);
                dismiss();
                break;
            case R.id.ll_copy://复制口令
                dialogCallBack.addType(3);
                dismiss();
                break;
        }
    }

    private void adapterScreen() {
        // The sheet takes the full screen width and a height of screen height over 3.5, truncated:
        // a 1920-pixel-tall screen gives 548.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity), (int) (CommonTools.getScreenHeight(activity) / 3.5));
        linearLayout.setLayoutParams(layoutParams);
    }

    public void setBackGroundToGrey() {

        // This changes the host activity's window, not the dialog's, so the page behind the sheet
        // turns translucent.
        mLp = activity.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // activity is cleared at the end of the first dismiss, so a repeat call skips the window
        // restore.
        if (activity == null) {
            return;
        }

        mLp.alpha = 1f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity = null;
    }

    public interface DialogCallBack {
        void addType(int type);
    }
}
