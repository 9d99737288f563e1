/*
 * Loads physical-goods orders from the shop server one page at a time and shows them in a ListView
 * through OrderListAdapter. The status given to the constructor travels in the arguments Bundle.
 * initView reads it back, and it then filters both the request and the adapter. refreshData,
 * refreshEvent and loadMoreData only move the firstRow offset and call initData. The response
 * callback replaces the list when the offset is 0 and appends otherwise, and a failed later page
 * rolls the offset back.
 */
package com.quaverio.shops.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.order.OrderListAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.order.OrderListBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 实物订单列表
 */
@SuppressLint("ValidFragment")
public class RealListFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Row offset sent as firstRow; it moves in steps of 10, e.g. 0, 10, 20 as pages are loaded.
     */
    private int firstRow = 0;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<OrderListBean.ItemsBean> mItems = new ArrayList<>();

    /**
     * 订单状态，为空为全部
     */
    private String status = "";
    private OrderListAdapter mAdapter;
    private OrderListBean orderBean;

    /**
     * Putting the status into the arguments lets initView recover it when the fragment is
     * recreated through the empty constructor.
     */
    public RealListFragment(String type) {
        status = type;
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    public RealListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // Without arguments the status keeps its empty default, which the class comment describes
        // as all orders.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mAdapter = new OrderListAdapter(getActivity(), mItems, status);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        // Sends the offset, the account key and user id, the status filter and the stored search
        // word as order key.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Order&met=physical&typ=json")
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("status", status)
                .addParams("orderkey", AccountUtils.getSearchWord())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        // A failed first page just ends the refresh. A failed later page undoes
                        // its increment, e.g. offset 20 goes back to 10, so the next load-more
                        // asks for the same page again.
                        if (firstRow == 0) {
                            finishRefresh();
                        } else {
                            firstRow -= 10;
                            finishLoadMore();
                        }
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("实物订单==" + response);
                        hideStatueView();
                        try {
                            // A first-page response empties the old rows before new ones are
                            // added, and it re-enables load-more that an earlier empty page may
                            // have turned off.
                            if (firstRow == 0) {
                                mItems.clear();
                                mAdapter.notifyDataSetChanged();
                                finishRefresh();
                                isOpenLoadMore(true);
                            } else {
                                finishLoadMore();
                            }
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                orderBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), OrderListBean.class);
                                List<OrderListBean.ItemsBean> items = orderBean.getItems();
                                // An empty page after rows exist marks the end of the list and
                                // stops load-more; an empty first page shows the empty state
                                // instead.
                                if (items != null && items.size() > 0) {
                                    mItems.addAll(items);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    if (mItems.size() > 0) {
                                        showToast("没有更多数据");
                                        isOpenLoadMore(false);

                                    } else {
                                        showEmpty("您还没有相关订单");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parsing errors only produce a toast; the list keeps whatever was
                            // cleared or added before the failure.
                            showToast("数据解析失败");
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {
        firstRow = 0;
        initData();
    }

    @Override
    protected void loadMoreData() {
        firstRow += 10;
        initData();
    }


    /**
     * Public counterpart of refreshData, callable from outside the fragment to reload from offset
     * 0.
     */
    public void refreshEvent() {
        firstRow = 0;
        initData();
    }

}
