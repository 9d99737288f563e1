/*
 * Shows one order status as a list that pages through the server ten rows at a time, using
 * firstRow as the offset. initView reads the status back from the arguments, binds the adapter
 * over mItems and shows the loading dialog. initData then posts the offset, account key, user id,
 * status and search word. The callbacks compare the offset captured at send time with the current
 * one so that superseded replies are dropped. refreshData and refreshEvent reset the offset to 0,
 * loadMoreData moves it forward by 10, and onLoadFailed moves it back after a failed page.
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
 * The order status comes in through the constructor, which is why this lint check is suppressed.
 * It is kept in the arguments too, so a fragment that the system restores gets it back.
 */
@SuppressLint("ValidFragment")
public class PSListFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Sent as the status parameter; the tab fragment's first page passes an empty string here.
     */
    private String status = "";
    /**
     * Row offset of the page being requested; 0 marks a refresh, which clears mItems when its
     * reply succeeds, and any other value appends.
     */
    private int firstRow = 0;
    private OrderListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place with clear and addAll, and
     * notifyDataSetChanged follows each change.
     */
    private List<OrderListBean.ItemsBean> mItems = new ArrayList<>();
    private OrderListBean orderBean;

    public PSListFragment(String status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment; status then comes only from the arguments read
     * in initView.
     */
    public PSListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // The arguments take precedence over the field, so a restored instance still gets its
        // status.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mAdapter = new OrderListAdapter(getActivity(), mItems, true);
        listView.setAdapter(mAdapter);
        showLoadingDialog();
    }

    @Override
    protected void initData() {
        // Snapshot of the offset for this request; for example, while page 10 is loading a refresh
        // sets firstRow to 0, and the late page-10 reply is then ignored.
        final int requestRow = firstRow;
        OkHttpUtils.post().url("https://mall.example/index.php?ctl=Buyer_Order&met=chain&typ=json")
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("status", status)
                .addParams("orderkey", AccountUtils.getSearchWord())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                if (requestRow == 0) {
                    finishRefresh();
                } else {
                    finishLoadMore();
                }
                // A stale failure only stops the indicators and leaves the offset to the newer
                // request.
                if (requestRow != firstRow) {
                    return;
                }
                onLoadFailed(requestRow);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("自提订单=status=" + status + "==" + response);
                dismissLoadingDialog();
                // A stale reply is discarded without touching mItems, so a refresh's list is never
                // mixed with a page from before it.
                if (requestRow != firstRow) {
                    finishLoadMore();
                    return;
                }
                hideStatueView();
                try {
                    // A refresh clears the old rows before the new page is appended and turns
                    // load-more back on.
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
                        List<OrderListBean.ItemsBean> list = orderBean.getItems();
                        // An empty page means the end of the data when rows are already shown, so
                        // load-more is switched off; with no rows at all, the empty view is shown
                        // instead.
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
                    } else {
                        onLoadFailed(requestRow);
                    }
                } catch (Exception e) {
                    dismissLoadingDialog();
                    onLoadFailed(requestRow);
                }
            }

        });
    }

    /**
     * Steps the offset back one page so the next load-more asks for the same rows again; for
     * example, a failed request at 20 sets firstRow to 10, and load-more then asks for 20 again. A
     * failed refresh at 0 leaves it at 0. With nothing shown the error view appears; otherwise a
     * toast is shown.
     */
    private void onLoadFailed(int requestRow) {
        if (requestRow > 0) {
            firstRow = requestRow - 10;
        }
        if (mItems.isEmpty()) {
            showError();
        } else {
            showToast("加载失败");
        }
    }

    @Override
    protected void refreshData() {
        firstRow = 0;
        initData();
    }

    @Override
    protected void loadMoreData() {
        // Pages are ten rows wide, matching the 10 that onLoadFailed subtracts.
        firstRow += 10;
        initData();
    }

    /**
     * @Description: 搜索刷新数据
     */
    public void refreshEvent() {
        // Same as refreshData; the tab fragment calls it after saving a new search word or on a
        // matching refresh event.
        firstRow = 0;
        initData();
    }

}
