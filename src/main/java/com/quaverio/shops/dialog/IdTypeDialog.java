/*
 * Bottom dialog for picking an identity document type; it passes the chosen label to a
 * DialogCallBack. ButterKnife binds the layout container and the four tap targets once the content
 * view is set. The host window is faded when the dialog is built and restored on dismiss.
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
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;

public class IdTypeDialog extends Dialog {
    /**
     * Bound by ButterKnife in onCreate, so it is null before then.
     */
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    private WindowManager.LayoutParams mLp;
    private Activity activity;
    private SweetAlertDialog dialog;
    private DialogCallBack dialogCallBack;

    public IdTypeDialog(Activity activity, DialogCallBack dialogCallBack) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.dialogCallBack = dialogCallBack;
        dialog = new SweetAlertDialog(activity);
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_id_type);
        // bind must follow setContentView so that the ids resolve.
        ButterKnife.bind(this);
        adapterScreen();
    }

    /**
     * Each of the three options dismisses first and then reports a fixed label, so the host window
     * is already restored when the callback runs. tv_close dismisses without calling back.
     */
    @OnClick({R.id.tv_close, R.id.tv1, R.id.tv2, R.id.tv3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                dismiss();
                dialogCallBack.addType("身份证");
                break;
            case R.id.tv2:
                dismiss();
                dialogCallBack.addType("护照");
                break;
            case R.id.tv3:
                dismiss();
                dialogCallBack.addType("军官证");
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    private void adapterScreen() {
        // Full width and one third of the height, using integer division: 1920 pixels gives 640.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity), CommonTools.getScreenHeight(activity) / 3);
        linearLayout.setLayoutParams(lp);
    }

    /**
     * Called from the constructor; lowers the host window alpha to 0.6.
     */
    public void setBackGroundToGrey() {
        mLp = activity.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because the first dismiss clears activity, this check makes any later dismiss only close
        // the dialog.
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
        void addType(String type);
    }

}
