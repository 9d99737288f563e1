/*
 * Shows the user's points history in a paged list backed by pointsList. initData fetches the first
 * page, pull-to-refresh resets paging and fetches again, and load-more moves curpage up by one and
 * firstRow up by 10 before fetching. A successful response replaces the list on page 1 or appends
 * to it otherwise, then ends the matching refresh or load-more animation. Failed requests go
 * through finishFailedLoad, which rolls paging back so the next load-more asks for the same page
 * again.
 */
package com.quaverio.shops.activity.point;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.point.PointsExchangeAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.point.UserPointsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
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

public class PointDetailActivity extends BaseActivity {

    @BindView(R.id.rv_point)
    ListView rvPoint;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * The adapter is built on the same pointsList instance, so the list is cleared and extended in
     * place and notifyDataSetChanged is enough to redraw it.
     */
    private PointsExchangeAdapter gitAdapter;
    /**
     * curpage and firstRow move in step: page n starts at firstRow (n-1)*10, so page 3 sends
     * firstRow 20.
     */
    private int curpage = 1;
    private List<UserPointsBean.ItemsBean> pointsList = new ArrayList<>();
    private int firstRow=0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_point_detail;
    }

    @Override
    protected void initView() {
        setTitle("积分明细");
        gitAdapter = new PointsExchangeAdapter(getApplicationContext(),pointsList);
        rvPoint.setAdapter(gitAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more may have been switched off after an empty page; a refresh turns it
                // back on before starting over at page 1.
                refreshlayout.setEnableLoadmore(true);
                curpage = 1;
                firstRow=0;
                getMyPointsListData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Paging advances before the request is sent; finishFailedLoad undoes both values
                // if the request fails.
                curpage++;
                firstRow=firstRow+10;
                getMyPointsListData();
            }
        });

    }

    @Override
    protected void initData() {
        getMyPointsListData();
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    private void getMyPointsListData() {
        // The fixed "page" value of 10 matches the step of 10 used for firstRow; k and u come from
        // AccountUtils for the signed-in account.
        OkHttpUtils.post()
                .url("https://store.example/index.php?ctl=Buyer_Points&met=points&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("page", "10")
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("curpage", String.valueOf(curpage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is handled the same way as a response whose status is
                        // not successful.
                        finishFailedLoad();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("热门代金券=="+response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            UserPointsBean pointsBean = JSON.parseObject(data, UserPointsBean.class);
                            List<UserPointsBean.ItemsBean> items = pointsBean.getItems();
                            // The list is cleared only once a page-1 response has succeeded, so a
                            // failed refresh keeps the rows already on screen.
                            if (curpage == 1) {
                                pointsList.clear();
                                refreshLayout.finishRefresh();
                                refreshLayout.setEnableLoadmore(true);

                            } else {
                                refreshLayout.finishLoadmore();
                            }

                            // An empty page with nothing loaded shows the empty state; an empty
                            // page after earlier data means the end was reached, so load-more
                            // stays off until the next refresh.
                            if (items != null && items.size() > 0) {
                                pointsList.addAll(items);

                                gitAdapter.notifyDataSetChanged();
                                hideStatueView();
                            } else {
                                if (pointsList.size() == 0) {
                                    showEmpty("暂无数据");
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            }
                        } else {
                            finishFailedLoad();
                            showError();
                        }
                    }
                });
    }

    /**
     * Page 1 only stops the refresh animation; later pages also undo the increment, so a failed
     * page 3 (firstRow 20) drops back to page 2 (firstRow 10).
     */
    private void finishFailedLoad() {
        if (curpage == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
            curpage--;
            firstRow = firstRow - 10;
        }
    }

}
