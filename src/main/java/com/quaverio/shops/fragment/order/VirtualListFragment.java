/*
 * Lists the user's virtual orders for one status, loading them ten at a time from the buyer-order
 * endpoint into a ListView. firstRow is the offset shared by every request. Refresh resets it to 0
 * and replaces the list, load-more advances it by 10 and appends, and a failed load-more steps it
 * back. The status comes from the constructor argument or the saved arguments and goes both to the
 * adapter and to each request.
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
 * <p>描述：虚拟订单</p>
 */
@SuppressLint("ValidFragment")
public class VirtualListFragment extends BaseStatueFragment {


    @BindView(R.id.listView)
    ListView listView;


    private OrderListAdapter mAdapter;
    private int firstRow = 0;
    private OrderListBean orderBean;
    private List<OrderListBean.ItemsBean> mItems = new ArrayList<>();
    private String status = "";
    /**
     * The status is also stored in the arguments bundle, so initView can read it back when the
     * fragment is recreated through the no-argument constructor.
     */
    public VirtualListFragment(String status) {
        this.status=status;
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    public VirtualListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // Arguments take priority over the field; with neither, status stays the empty string.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mAdapter = new OrderListAdapter(getActivity(), mItems, status);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The search keyword is read from AccountUtils on every request, so refresh and load-more
        // both use whatever keyword is stored there at call time.
        OkHttpUtils.post().url("https://api.example/index.php?ctl=Buyer_Order&met=virtual&typ=json")
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("status", status)
                .addParams("keyword", AccountUtils.getSearchWord())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideStatueView();
                // firstRow tells the callback which kind of request failed: 0 means a refresh,
                // anything else a load-more.
                if (firstRow == 0) {
                    finishRefresh();
                } else {
                    // Undoes the step taken in loadMoreData. For example, a failed load at 20
                    // returns firstRow to 10, so the next attempt asks for the same page again.
                    firstRow -= 10;
                    finishLoadMore();
                }
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("虚拟订单==" + response);
                hideStatueView();
                try {
                    // On a refresh the old rows are cleared and load-more is re-enabled before the
                    // response is parsed. The list is therefore emptied even if parsing then
                    // fails.
                    if (firstRow == 0) {
                        mItems.clear();
                        mAdapter.notifyDataSetChanged();
                        finishRefresh();
                        isOpenLoadMore(true);
                    } else
                        finishLoadMore();
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        orderBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), OrderListBean.class);
                        List<OrderListBean.ItemsBean> list = orderBean.getItems();
                        // An empty page marks the end. If rows are already shown, load-more is
                        // switched off; if there are none, the empty state is shown.
                        if (list != null && list.size() > 0) {
                            mItems.addAll(list);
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
                    // Any exception while parsing ends in a toast, and rows already added to
                    // mItems stay in place.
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
        // Pages are ten rows, matching the offset step, so the first load-more asks for firstRow
        // 10.
        firstRow += 10;
        initData();
    }
    /**
     * Lets other code trigger a full reload from offset 0, the same as refreshData.
     */
    public void refreshEvent(){
        firstRow = 0;
        initData();

    }
}
