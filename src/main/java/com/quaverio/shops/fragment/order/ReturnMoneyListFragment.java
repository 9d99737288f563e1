/*
 * Fetches return records with state "1" from the shop's return service ten rows at a time and
 * shows them in a ListView through ReturnMoneyAdapter. The single firstRow offset holds the paging
 * state: refreshData resets it to 0 and loadMoreData adds 10. initData posts the offset together
 * with the account key and user id. The callback replaces mItems at offset 0 and appends
 * otherwise, builds the adapter on the first non-empty page, and shows the empty or error view as
 * needed.
 */
package com.quaverio.shops.fragment.order;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.order.ReturnMoneyAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.order.ReturnMoneyBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReturnMoneyListFragment extends BaseStatueFragment {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Null until the first page with rows arrives; each use checks for that.
     */
    private ReturnMoneyAdapter adapterRealAllOrder;

    /**
     * Shared with the adapter once it exists, so it is changed in place.
     */
    private List<ReturnMoneyBean.ItemsBean> mItems = new ArrayList<>();
    private ReturnMoneyBean RealAllOrderBean;
    /**
     * E.g. after two load-more calls the offset sent is 20.
     */
    private int firstRow = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Service_Return&met=index&typ=json")
                .addParams("state", "1")
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new ReturnGoodsCallBack());
    }

    @Override
    protected void refreshData() {
        // Turns paging back on before reloading from the top.
        isOpenLoadMore(true);
        firstRow=0;
        initData();
    }

    @Override
    protected void loadMoreData() {
        firstRow += 10;
        initData();
    }


    @Override
    protected void initView() {
        // The loading state stays until the callback calls hideStatueView.
        showLoading();
    }

    private class ReturnGoodsCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Passes the current offset with 0 and 10 to the base class's pageFailed and keeps the
            // offset it returns.
            firstRow = pageFailed(firstRow, 0, 10);
        }

        @Override
        public void onResponse(String response, int id) {
            hideStatueView();
            // Only a response that passes the status check is parsed; any other switches to the
            // error view.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                String data = ParseJsonUtils.getInstance(response).parseData();
                RealAllOrderBean = JSON.parseObject(data, ReturnMoneyBean.class);
                List<ReturnMoneyBean.ItemsBean> items = RealAllOrderBean.getItems();
                // No rows on the first page clears mItems; no rows on a later page stops
                // further paging.
                if (items == null || items.size() == 0) {
                    // 不够加载更多的数据
                    if (firstRow == 0) {
                        mItems.clear();
                        if (adapterRealAllOrder != null) {
                            adapterRealAllOrder.notifyDataSetChanged();
                        }
                        finishRefresh();
                    } else {
                        // At the end of the data, the load-more spinner stops and paging stays
                        // disabled until the next refresh.
                        finishLoadMore();
                        isOpenLoadMore(false);
                        showToast("没有更多数据了");
                    }
                } else {
                    if (firstRow == 0) {
                        mItems.clear();
                        finishRefresh();
                    } else {
                        finishLoadMore();
                    }

                    // Rows are appended after a possible clear, so a refresh never mixes old and
                    // new pages.
                    mItems.addAll(items);
                    if (adapterRealAllOrder != null) {
                        adapterRealAllOrder.notifyDataSetChanged();
                    } else {
                        adapterRealAllOrder = new ReturnMoneyAdapter(getActivity(), mItems);
                        listView.setAdapter(adapterRealAllOrder);
                    }

                }
                // A list still empty after handling, e.g. after a refresh that returned no rows,
                // shows the empty-state message.
                if (mItems.size() == 0) {
                    showEmpty("您还没有相关订单");
                }
            } else {
                showError();
            }
        }

    }

}
