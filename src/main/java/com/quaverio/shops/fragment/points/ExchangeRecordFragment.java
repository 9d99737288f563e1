/*
 * Shows a paged list of points exchange records for one state filter, with an empty state meaning
 * all records. initData posts the key, user id, state and offset, and addData either replaces the
 * list (offset 0) or appends to it. refreshData and loadMoreData only move firstRow before calling
 * initData. Each row can confirm receipt through a dialog and a second request, after which the
 * row is updated or removed. A type-6 RefreshEvent reloads from the first page when its state
 * matches this tab, or always for the all-records tab.
 */
package com.quaverio.shops.fragment.points;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.point.ExchangeRecordAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.point.ExchangeRecordBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分兑换记录界面
 */
@SuppressLint("ValidFragment")
public class ExchangeRecordFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView lvAll;

    /**
     * The same list is held by the adapter. It is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<ExchangeRecordBean.ItemsBean> list = new ArrayList<>();

    ExchangeRecordAdapter adapter;
    /**
     * Offset of the first record to request. It moves in steps of 10.
     */
    int firstRow = 0;
    /**
     * An empty string selects all records. Both the confirm handler and the event handler branch
     * on that.
     */
    String state;
    /**
     * Never reassigned here, so every request sends an empty totalRows.
     */
    String totalRows = "";

    /**
     * The state is also put into the arguments so that a fragment recreated through the
     * no-argument constructor gets it back in initView.
     */
    public ExchangeRecordFragment(String state) {
        this.state = state;
        Bundle args = new Bundle();
        args.putString("state", state);
        setArguments(args);
    }

    public ExchangeRecordFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // Arguments win over the field, which covers the no-argument constructor path where the
        // field is null.
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
        showLoading();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A ViewStub has zero size and draws nothing, so these add empty header and footer rows.
        lvAll.addFooterView(new ViewStub(getActivity()));
        lvAll.addHeaderView(new ViewStub(getActivity()));
        adapter = new ExchangeRecordAdapter(getActivity(), list);
        lvAll.setAdapter(adapter);
        adapter.setOnReceiveClickListener(new ExchangeRecordAdapter.OnReceiveClickListener() {
            @Override
            public void receive(final int position) {
                final InquiryDialog builder1 = new InquiryDialog(getContext());
                builder1.setTitle("是否确认收货?")
                        .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                builder1.dismiss();
                                // The loading dialog stays until either callback closes it.
                                showLoadingDialog();
                                //确认收货接口
                                OkHttpUtils
                                        .post()
                                        .url("https://shop.example/index.php?ctl=Buyer_Points&met=confirmOrder&typ=json")
                                        .addParams("k", AccountUtils.getKey())
                                        .addParams("u", AccountUtils.getUserId())
                                        .addParams("order_id", list.get(position).getPoints_order_id())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                dismissLoadingDialog();
                                                showToast("确认收货失败");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                LogUtils.i("确认收货==" + response);
                                                dismissLoadingDialog();
                                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                                    // In the all-records tab the row stays and gets
                                                    // state "3". In a filtered tab it no longer matches,
                                                    // so it is removed, and removing the last row shows
                                                    // the empty state instead of refreshing the adapter.
                                                    if (state.equals("")) {
                                                        list.get(position).setPoints_orderstate("3");
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        list.remove(position);
                                                        if (list.size() == 0) {
                                                            showEmpty("您还没有相关兑换");
                                                        } else {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                    showToast("确认收货成功");
                                                } else {
                                                    showToast("确认收货失败");
                                                }
                                            }
                                        });
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        builder1.dismiss();
                    }
                }).show();
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_Points&met=points&op=getPointsOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("state", state)
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("totalRows", totalRows)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // firstRow is replaced by what pageFailed returns for the current offset,
                        // a start of 0 and a step of 10.
                        firstRow = pageFailed(firstRow, 0, 10);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("兑换记录", response);
                        addData(response);
                    }
                });

    }

    @Override
    protected void refreshData() {
        // Resetting to 0 makes addData clear the list before adding the first page.
        firstRow = 0;
        initData();
    }

    @Override
    protected void loadMoreData() {
        // Advances one page of 10, for example 0, then 10, then 20.
        firstRow += 10;
        initData();

    }

    private void addData(String response) {
        if (ParseJsonUtils.getInstance(response).parseStatus()) {
            String data = ParseJsonUtils.getInstance(response).parseData();
            ExchangeRecordBean bean = JSON.parseObject(data, ExchangeRecordBean.class);
            List<ExchangeRecordBean.ItemsBean> items = bean.getItems();
            // The first page clears old rows, ends the pull refresh and turns load-more back on.
            // Later pages only end the load-more.
            if (firstRow == 0) {
                list.clear();
                finishRefresh();// 下拉刷新完成
                isOpenLoadMore(true);// 重启加载更多功能
            } else {
                finishLoadMore();// 加载更多完成
            }
            // There are three cases. New items are appended. No items and no rows shows the empty
            // state. No items but existing rows means the end was reached, so load-more is turned
            // off; for example, offset 20 returning nothing while 20 rows are shown.
            if (items != null && items.size() > 0) {
                list.addAll(items);
                adapter.notifyDataSetChanged();
                hideStatueView();
            } else if (list.size() == 0) {
                showEmpty("您还没有相关兑换");
            } else {
                isOpenLoadMore(false);
            }
        } else {
            // A failed status shows the error state and a toast of the server's message.
            showError();
            showToast(ParseJsonUtils.getInstance(response).parseMsg());
        }
    }

    //兑换状态变化时，重新加载对应状态或全部的记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent refresh) {
        if (refresh.getType() == 6) {
            // A null order status is treated as the empty state before comparing. The all-records
            // tab reloads for any type-6 event.
            String state = refresh.getOrderStatue() == null ? "" : refresh.getOrderStatue();
            if (this.state.equals(state) || this.state.equals("")) {
                firstRow = 0;
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matches the registration check in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
