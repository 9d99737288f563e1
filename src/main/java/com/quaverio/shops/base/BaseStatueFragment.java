package com.quaverio.shops.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Base list page: the layout from getLayoutId() sits in a pull-to-refresh layout (pull down calls
 * refreshData(), pull up loadMoreData()) under a status view (loading / error / empty). Each time
 * the view is made the views are bound (ButterKnife), then initView() and initData() run.
 */
public abstract class BaseStatueFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private SmartRefreshLayout refreshLayout;
    private StatueLayout statueLayout;
    private Dialog loadingDialog;
    private TextView tvLoadingMsg;

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_statue, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.base_refresh_layout);
        statueLayout = (StatueLayout) view.findViewById(R.id.base_statue_layout);
        FrameLayout flContent = (FrameLayout) view.findViewById(R.id.base_content);
        inflater.inflate(getLayoutId(), flContent, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }

    protected Activity getHoldingActivity() {
        return mActivity;
    }

    /**
     * A back press handed to the page; by default it goes on to the holding activity.
     */
    public void onBackPressed() {
        mActivity.onBackPressed();
    }

    // ---- pull to refresh / load more ----

    /**
     * Turns off both pull to refresh and load more (pages that load once).
     */
    protected void closeRefreshLayout() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    protected void isOpenLoadMore(boolean isOpen) {
        refreshLayout.setEnableLoadmore(isOpen);
    }

    protected void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    protected void finishLoadMore() {
        refreshLayout.finishLoadmore();
    }

    /**
     * A failed load. A later page keeps the list, ends the load-more spinner and steps the offset
     * back by step, so the next load-more asks for that page again; the first page (offset
     * firstOffset) shows the error view, whose retry asks for it again. Returns the offset to keep.
     */
    protected int pageFailed(int offset, int firstOffset, int step) {
        if (offset > firstOffset) {
            finishLoadMore();
            showToast("加载失败");
            return offset - step;
        }
        showError();
        finishRefresh();
        return offset;
    }

    // ---- status views ----

    protected void showLoading() {
        statueLayout.showLoading();
    }

    /**
     * Error view whose retry shows loading again and repeats initData().
     */
    protected void showError() {
        statueLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData();
            }
        });
    }

    protected void showEmpty() {
        statueLayout.showEmpty();
    }

    protected void showEmpty(String msg) {
        statueLayout.showEmpty(msg);
    }

    /**
     * Also called by pages whose view was never made (a pager's list refreshed before it was
     * shown): then there is nothing to hide.
     */
    protected void hideStatueView() {
        if (statueLayout != null) {
            statueLayout.hide();
        }
    }

    // ---- loading dialog and toasts ----

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        if (mActivity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mActivity, R.style.dialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
            tvLoadingMsg = (TextView) loadingDialog.findViewById(R.id.tv_loading_msg);
        }
        tvLoadingMsg.setText(msg);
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
