/*
 * Shows a paged list of vouchers from the Voucher vList endpoint and lets the user claim one from
 * its row. initData posts the current page and orderby. Its callback either replaces the shared
 * date list (page 1) or appends to it, then notifies voucherAdapter, which reads that same list.
 * refreshData and loadMoreData only set page before calling initData. A claim starts in the
 * adapter's exchange callback, may pass through a points confirmation dialog, and ends in
 * getVoucher, which on success bumps the row's giveout count locally instead of reloading the
 * list.
 */
package com.quaverio.shops.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.VoucherCenterAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.bean.point.HotVoucherBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VoucherReceiveFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView lvVoucher;
    /**
     * Created in initView with date as its backing list, so every change to date must be followed
     * by notifyDataSetChanged.
     */
    VoucherCenterAdapter voucherAdapter;
    /**
     * Page index sent as the "page" parameter; the value 1 makes the response replace the list
     * instead of appending to it.
     */
    int page = 1;
    List<OrderSureVoucherBean> date = new ArrayList<>();
    /**
     * Last parsed list response, used only to reach its voucher items.
     */
    private HotVoucherBean bean;
    /**
     * Sent as the orderby parameter; it stays empty because nothing in this class assigns it.
     */
    private String orderby = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // Dismissed by whichever initData or getVoucher callback runs next.
        showLoadingDialog();
        voucherAdapter = new VoucherCenterAdapter(getHoldingActivity(), date, true);
        lvVoucher.setAdapter(voucherAdapter);
        voucherAdapter.setOnExchangeListener(new VoucherCenterAdapter.OnExchangeListener() {

            @Override
            public void exchange(final int position) {
                //领取代金券
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(getHoldingActivity());
                } else {
                    // A non-null points value above zero needs confirmation first, e.g. "50" opens
                    // the dialog asking about 50 points, while null or "0" claims straight away.
                    if (date.get(position).getVoucher_t_points() != null && Integer.valueOf(date.get(position).getVoucher_t_points()) > 0) {

                        final InquiryDialog builder = new InquiryDialog(VoucherReceiveFragment.this.getHoldingActivity());
                        builder.setTitle("是否花费" + date.get(position).getVoucher_t_points() + "积分兑换此代金券？")
                                .setYesOnclickListener("确认",
                                        new InquiryDialog.onYesOnclickListener() {
                                            public void onYesClick() {
                                                // The loading dialog is shown before the request so
                                                // getVoucher's callbacks can dismiss it; the confirm
                                                // dialog closes as soon as the request is sent.
                                                showLoadingDialog();
                                                getVoucher(position);
                                                builder.dismiss();
                                            }
                                        })
                                .setNoOnclickListener("取消",
                                        new InquiryDialog.onNoOnclickListener() {
                                            public void onNoClick() {
                                                builder.dismiss();
                                            }
                                        })
                                .show();
                    } else {
                        showLoadingDialog();
                        getVoucher(position);
                    }

                }


            }
        });
    }

    @Override
    protected void initData() {
        // Asks for 10 rows per page; the filter parameters are sent as empty strings.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Voucher&met=vList&typ=json")
                .addParams("rows", "10")
                .addParams("page", String.valueOf(page))
                .addParams("firstRow", "")
                .addParams("orderby", orderby)
                .addParams("level", "")
                .addParams("price", "")
                .addParams("points_min", "")
                .addParams("points_max", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // After a failed request, page is reassigned from pageFailed's result, and
                        // the next initData call sends that value.
                        page = pageFailed(page, 1, 1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("热门代金券==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            bean = JSON.parseObject(data, HotVoucherBean.class);
                            List<OrderSureVoucherBean> items = bean.getVoucher().getItems();
                            // Page 1 (the first load or a refresh) clears old rows and turns
                            // load-more back on, since an earlier empty page may have turned it
                            // off; later pages only end the load-more spinner.
                            if (page == 1) {
                                date.clear();
                                finishRefresh();
                                isOpenLoadMore(true);
                            } else
                                finishLoadMore();
                            // Three outcomes: new items are appended and the status view is
                            // hidden; no items on an empty list shows the empty state; an empty
                            // later page turns load-more off, e.g. page 3 returning no items after
                            // 20 rows are shown.
                            if (items != null && items.size() > 0) {
                                date.addAll(items);
                                voucherAdapter.notifyDataSetChanged();
                                hideStatueView();
                            } else if (date.size() == 0) {
                                showEmpty("暂无优惠券");
                            } else {
                                isOpenLoadMore(false);
                            }
                        } else {
                            // A failed status shows the error view on any page.
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {
        // Resetting to 1 makes the callback clear the list before adding the fresh rows.
        page = 1;
        initData();
    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before the request, so the callback sees page > 1 and appends.
        page++;
        initData();
    }

    /**
     * position indexes date both for the vid sent to the server and for the row updated on
     * success.
     */
    private void getVoucher(final int position) {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Voucher&met=receiveVoucher&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("vid", date.get(position).getVoucher_t_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("领取失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("领取代金券==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // On success the row's giveout string is parsed and incremented, e.g.
                            // "7" becomes "8", and the adapter redraws that count without
                            // refetching the list.
                            int getout = Integer.valueOf(date.get(position).getVoucher_t_giveout());
                            date.get(position).setVoucher_t_giveout(String.valueOf(getout + 1));
                            voucherAdapter.notifyDataSetChanged();
                            showToast("领取成功");
                        } else {
                            // On a failed status, the server's own message is shown as the toast.
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

}
