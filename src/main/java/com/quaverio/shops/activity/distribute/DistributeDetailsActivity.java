/*
 * Shows a paged list of distribution log entries and opens an order's details when an entry is
 * tapped. initView shows the loading view, attaches the adapter to the shared mList up front, and
 * wires refresh and load-more to initData. initData posts the account key and user id with curPage
 * and a page size of 10. Page 1 replies replace the list and later pages are appended. curPage is
 * the only paging state, and both failure paths step it back after a failed load-more, so the next
 * attempt retries the same page.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.OrderDetailsActivity;
import com.quaverio.shops.adapter.distribute.DistributeDetailsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.distribute.DistributeDetailsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DistributeDetailsActivity extends BaseActivity {
    @BindView(R.id.goods_listView)
    ListView goodsListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * Shared with the adapter, so rows are cleared and added in place and followed by
     * notifyDataSetChanged.
     */
    private List<GoodsBaseBean> mList = new ArrayList<>();
    private DistributeDetailsAdapter adapter;
    /**
     * One-based page number sent as curpage; a refresh resets it to 1.
     */
    private int curPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_details;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("分销明细");
        showLoading();
        adapter = new DistributeDetailsAdapter(this, mList);
        goodsListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                // A refresh turns load-more back on, since reaching an empty page turns it off.
                refreshLayout.setEnableLoadmore(true);
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request is sent; onError and a failing status undo the step.
                curPage++;
                initData();
            }
        });
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DistributeDetailsActivity.this,
                        OrderDetailsActivity.class);
                // The tapped row is read from mList by position, and its order id is passed as a
                // string extra under order_id.
                intent.putExtra("order_id",
                        String.valueOf(mList.get(position).getOrder_id()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Seller_Supplier_DistLog&met=index&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId()).addParams("path", "wap")
                .addParams("curpage", "" + curPage).addParams("pagesize", "10").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Example: a failed load-more of page 3 ends the load-more and sets
                        // curPage back to 2, so the next load-more asks for page 3 again. A failed
                        // page 1 only ends the refresh.
                        if (curPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            curPage--;
                        }
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On page 1 the old rows are cleared before the reply is checked, so a
                        // failing status or an empty page still leaves the list empty.
                        if (curPage == 1) {
                            hideStatueView();
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            DistributeDetailsBean distributeDetailsBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), DistributeDetailsBean.class);
                            List<GoodsBaseBean> item = distributeDetailsBean.getItems();
                            // On page 1 mList has just been cleared, so an empty reply shows 暂无数据.
                            // On a later page an empty reply marks the end, so load-more is
                            // switched off until the next refresh.
                            if (item == null || item.size() == 0) {
                                if (mList.size() == 0 && curPage == 1){
                                    showEmpty("暂无数据");
                                }else {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            } else {
                                mList.addAll(item);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Page 1 is never stepped below 1; only a later page is rolled back.
                            if (curPage > 1) {
                                curPage--;
                            }
                            showError();
                        }


                    }
                });
    }
}
