/*
 * Lists return requests with state "2" from the shop's return service in pages of ten, filling a
 * ListView through ReturnGoodsAdapter. refreshData and loadMoreData set the firstRow offset and
 * call initData. The private callback uses that offset to decide whether the answer replaces or
 * extends mItems. The adapter is created lazily on the first page that has rows, so any code
 * touching it must allow for null.
 */
package com.quaverio.shops.fragment.order;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.order.ReturnGoodsAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.order.ReturnGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReturnGoodsListFragment extends BaseStatueFragment {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Stays null until a response brings at least one row.
     */
    private ReturnGoodsAdapter adapterRealAllOrder;
    private List<ReturnGoodsBean.ItemsBean> mItems = new ArrayList<>();
    private ReturnGoodsBean returnGoodsBean;
    /**
     * Offset of the requested page: 0 means a refresh, and multiples of 10 mean later pages.
     */
    private int firstRow = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // The loading state stays until the first response calls hideStatueView.
        showLoading();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Service_Return&met=index&typ=json")
                .addParams("state", "2")
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new ReturnGoodsCallBack());
    }

    @Override
    protected void refreshData() {
        // Re-enables paging that an empty later page may have switched off.
        isOpenLoadMore(true);
        firstRow=0;
        initData();
    }

    @Override
    protected void loadMoreData() {
        firstRow += 10;
        initData();
    }

    private class ReturnGoodsCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Failed-request handling is left to the base class's pageFailed, and its returned
            // value becomes the new offset.
            firstRow = pageFailed(firstRow, 0, 10);
        }

        @Override
        public void onResponse(String response, int id) {

            hideStatueView();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                String resultData = ParseJsonUtils.getInstance(response).parseData();
                returnGoodsBean = JSON.parseObject(resultData, ReturnGoodsBean.class);
                List<ReturnGoodsBean.ItemsBean> items = returnGoodsBean.getItems();
                // An empty first page clears mItems; an empty later page ends paging.
                if (items == null || items.size() == 0) {
                    // 不够加载更多的数据
                    if (firstRow == 0) {
                        mItems.clear();
                        // Null here means no page with rows has arrived yet, so there is nothing
                        // to notify.
                        if (adapterRealAllOrder != null) {
                            adapterRealAllOrder.notifyDataSetChanged();
                        }
                        finishRefresh();
                    } else {
                        finishLoadMore();
                        isOpenLoadMore(false);
                        showToast("没有更多数据了");
                    }

                } else {
                    // A refresh drops the old rows before the new page is appended.
                    if (firstRow == 0) {
                        mItems.clear();
                        finishRefresh();
                    } else {
                        finishLoadMore();
                    }

                    mItems.addAll(items);

                    if (adapterRealAllOrder != null) {
                        adapterRealAllOrder.notifyDataSetChanged();
                    } else {
                        // On the first page with rows, builds the adapter over mItems, so later
                        // pages only need a notify.
                        adapterRealAllOrder = new ReturnGoodsAdapter(getActivity(), mItems);
                        listView.setAdapter(adapterRealAllOrder);
                    }

                }
                // Covers both an empty first page and a refresh that came back empty.
                if (mItems.size() == 0) {
                    showEmpty("您还没有相关订单");
                }
            } else {
                // A response that fails the status check shows the error view and leaves the
                // offset unchanged.
                showError();
            }
        }

    }

}
