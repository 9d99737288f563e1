/*
 * Fragment base that gives subclasses a loading dialog and toasts tied to the holding activity.
 * The activity reference is kept from attach on, so both helpers do nothing before then. The
 * dialog is built on first use, reused by later calls with a new message, and dismissed when the
 * view is torn down.
 */
package com.quaverio.shops.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ToastUtils;

/**
 * Base page: its view is getBaseLayoutId(); each time the view is made the views are bound
 * (ButterKnife), then initView() and initProData() run. mContext / mActivity are the holding
 * activity, set when the fragment is attached.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private Dialog loadingDialog;
    private TextView tvLoadingMsg;

    public abstract int getBaseLayoutId();

    protected abstract void initView();

    protected abstract void initProData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast means a host that is not an Activity throws ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself;
        // container only supplies layout params.
        View view = inflater.inflate(getBaseLayoutId(), container, false);
        // Binding runs before initView and initProData, so bound fields are already set inside
        // both.
        ButterKnife.bind(this, view);
        initView();
        initProData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing, so it does not stay on screen once the page's
        // view is gone.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    protected Activity getHoldingActivity() {
        return mActivity;
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        if (mActivity == null) {
            return;
        }
        if (loadingDialog == null) {
            // Built once; later calls skip this block and only reset the message text.
            loadingDialog = new Dialog(mActivity, R.style.dialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
            tvLoadingMsg = (TextView) loadingDialog.findViewById(R.id.tv_loading_msg);
        }
        tvLoadingMsg.setText(msg);
        // Skips showing when the dialog is already up, or when the activity is finishing and a new
        // window would be added to a closing one.
        if (!loadingDialog.isShowing() && !mActivity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        if (mActivity != null) {
            ToastUtils.showShort(mActivity, msg);
        }
    }
}
