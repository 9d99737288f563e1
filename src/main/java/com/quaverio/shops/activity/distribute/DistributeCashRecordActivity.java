/*
 * Shows the signed-in account's withdrawal log in a pull-to-refresh list. initData shows a loading
 * dialog and calls getData, which posts the account key and user id and passes the reply text to
 * parse. parse turns the data array into beans, then either replaces or extends the shared list
 * depending on firstRow, and creates the adapter on the first batch that has rows. firstRow is not
 * sent with the request; it only decides whether a reply replaces the list (0) or is appended to
 * it.
 */
package com.quaverio.shops.activity.distribute;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.DistributeCashRecordAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.distribute.DistributeCashRecordBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeCashRecordActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Paging offset in rows, stepped by 10 on each load-more. At 0 the next reply replaces the
     * list; above 0 the reply is appended.
     */
    private int firstRow = 0;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, and the adapter
     * picks up the change after notifyDataSetChanged.
     */
    private List<DistributeCashRecordBean> list = new ArrayList<>();
    /**
     * Null until the first reply with rows arrives. parse creates it then and only notifies it on
     * later replies.
     */
    private DistributeCashRecordAdapter adapter;
    @BindView(R.id.goods_list)
    ListView goodsList;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_cash_record;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("提现记录");
        // Load-more starts disabled, so only pull-to-refresh can fire. The code here never turns
        // it back on; parse only switches it off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from offset 0 so that parse clears the list before adding the
                // new rows.
                firstRow = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the offset by one page of 10, so parse appends the reply instead of
                // replacing the list.
                firstRow = firstRow + 10;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        getData();
    }

    // 获取数据
    private void getData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=getWithdrawLog&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls run because the failed request may have come from
                        // either a refresh or a load-more.
                        showError();
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("response===", response);
                        // The status view is hidden before parsing, and parse may show the empty
                        // or error view again.
                        hideStatueView();
                        dismissLoadingDialog();
                        parse(response);
                    }
                });
    }

    // 解析数据
    private void parse(String data) {

        try {
            JSONObject object = new JSONObject(data);
            // Any status other than "200" leaves beanList empty, and the block below treats that
            // like an empty page.
            String status = object.optString("status");
            List<DistributeCashRecordBean> beanList = new ArrayList<>();
            if (status.equals("200")) {
                JSONArray data1 = object.optJSONArray("data");
                // A successful reply with no rows ends the refresh or load-more, clears the list on a
                // refresh and shows the empty view, then returns.
                if (data1 == null || data1.length() == 0) {
                    if (firstRow == 0) {
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        refreshLayout.finishRefresh();
                        showEmpty("暂无数据");
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableLoadmore(false);
                        showToast("没有更多数据了");
                    }
                    return;
                }
                // Each row is re-serialised and mapped to a bean by fastjson, which matches bean
                // fields by JSON key name.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jsonObject = data1.optJSONObject(i);
                    DistributeCashRecordBean distributeCashRecordBean = JSON.parseObject(jsonObject.toString(), DistributeCashRecordBean.class);
                    beanList.add(distributeCashRecordBean);
                }
            }
            if (beanList == null || beanList.size() == 0) {
                // Also reached for a non-200 status. On a refresh the list is left as it was, and
                // the check below shows the empty view only if the list already held nothing.
                if (firstRow == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                    showToast("没有更多数据了");
                }
            } else {
                // Example: offset 0 with 3 rows clears the old list and shows those 3, while
                // offset 10 with 3 rows keeps the old rows and adds 3 after them.
                if (firstRow == 0) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                list.addAll(beanList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new DistributeCashRecordAdapter(this, list);
                    goodsList.setAdapter(adapter);
                }
            }
            // Runs after every path that did not return early, so a non-200 reply on an empty list
            // shows 暂无记录.
            if (list.size() == 0) {
                showEmpty("暂无记录");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON shows the error view and ends whichever of refresh or
            // load-more is pending.
            showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

}
