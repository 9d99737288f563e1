/*
 * Shows the user's vouchers for one state string as a paged list, fetched by POST and parsed
 * through ParseJsonUtils into VoucherBean. initView reads the state back from the arguments, shows
 * the loading view and attaches the adapter. initData sends the key, user id, state, a page size
 * of 10 and the 1-based curpage. The callback replaces the rows on page 1 and appends on later
 * pages. refreshData and loadMoreData set curpage before each fetch. For state "2" a clear button
 * appears once rows exist, and it posts a request to delete them all.
 */
package com.quaverio.shops.fragment.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.VoucherChildAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.VoucherBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The constructor takes arguments, so the lint check for fragments with such a constructor is
 * suppressed. The state is kept in the arguments too, so a fragment that the system restores
 * through the empty constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class VoucherChildFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView lvMyVoucher;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    /**
     * The adapter is built over date, so each change to date is followed by notifyDataSetChanged.
     */
    VoucherChildAdapter adapterMyVoucher;
    List<OrderSureVoucherBean> date = new ArrayList<>();
    private VoucherBean bean;
    /**
     * 1-based page number: reset to 1 on refresh and raised by one on each load-more, so two
     * load-more calls request page 3.
     */
    private int curpage = 1;
    /**
     * Voucher state string sent to the server; VoucherFragment uses "", "1" and "2", and only "2"
     * makes the clear button appear.
     */
    private String state;

    @SuppressLint("ValidFragment")
    public VoucherChildFragment(String state) {
        this.state = state;
        Bundle args = new Bundle();
        args.putString("state", state);
        setArguments(args);
    }

    public VoucherChildFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_listview;
    }

    @Override
    protected void initView() {
        // Restores the state after the system rebuilds the fragment through the empty constructor.
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
        // The loading view is shown before the first fetch, and hideStatueView or showEmpty
        // replaces it once a response arrives.
        showLoading();
        lvMyVoucher.addFooterView(new ViewStub(getActivity()));
        lvMyVoucher.addHeaderView(new ViewStub(getActivity()));
        adapterMyVoucher = new VoucherChildAdapter(VoucherChildFragment.this.getActivity(),date);
        lvMyVoucher.setAdapter(adapterMyVoucher);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Voucher&met=voucher&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("state", state)
                .addParams("pagesize", "10")
                .addParams("curpage", String.valueOf(curpage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the page number is replaced by what pageFailed returns for
                        // it, and the next request uses that value.
                        curpage = pageFailed(curpage, 1, 1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The response is parsed twice, once for the status and once to pull
                            // out the data part, which fastjson maps onto VoucherBean.
                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), VoucherBean.class);
                            List<OrderSureVoucherBean> items = bean.getItems();
                            // On page 1 the rows are cleared and the adapter is told at once, so
                            // old rows are gone even if the new page turns out empty.
                            if (curpage == 1) {
                                date.clear();
                                adapterMyVoucher.notifyDataSetChanged();
                                finishRefresh();
                                isOpenLoadMore(true);
                            } else {
                                finishLoadMore();
                            }
                            // A null or empty page keeps the rows already shown: with rows present
                            // it closes load-more and shows a no-more-data toast, otherwise it
                            // shows the empty view.
                            if (items != null && items.size() > 0) {
                                date.addAll(items);
                                adapterMyVoucher.notifyDataSetChanged();
                                hideStatueView();
                            } else {
                                if (date.size() > 0) {
                                    isOpenLoadMore(false);
                                    showToast("没有更多数据了...");
                                } else {
                                    isOpenLoadMore(false);
                                    showEmpty("您还没有优惠券哦");
                                }
                            }
                            if (state.equals("2") && date.size() > 0) {
                                rlClear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a failed status both refresh and load-more are finished, because
                            // either of them may have started this request.
                            showError();
                            finishLoadMore();
                            finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {
        this.curpage = 1;
        initData();
    }

    @Override
    protected void loadMoreData() {
        // Raises the page number before fetching, for example from 1 to 2.
        curpage++;
        initData();
    }

    @OnClick(R.id.rl_clear)
    public void onViewClicked() {
        showLoadingDialog();
        delAllVoucher();
    }

    /**
     * Posts only the key and user id, so the request covers all of this user's vouchers; success
     * shows a toast and the empty view, and an error or a failed status shows a failure toast.
     */
    private void delAllVoucher() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Voucher&met=delVouchers&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除所有代金券==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("删除成功");
                            if (state.equals("2") && date.size() > 0) {
                                rlClear.setVisibility(View.VISIBLE);
                            }
                            showEmpty("您还没有优惠券哦");
                        } else {
                            showToast("删除失败");
                        }
                    }
                });
    }
}
