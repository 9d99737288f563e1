/*
 * Shows the distributor's promotion orders in a list, filtered by one of five status keys taken
 * from the tab index, a search key, and a section value read from the host activity's intent.
 * initView reads the type argument, maps it to status and registers a search receiver. initData
 * posts the filters, and parse merges the direct and indirect order arrays into one page, tagging
 * each bean with its kind. It then replaces or extends the shared list according to firstRow.
 * refreshData, loadMoreData and the receiver set firstRow before reloading, and onDestroyView
 * unregisters the receiver before the view is torn down.
 */
package com.quaverio.shops.fragment.distribute;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.PromotionOrderAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.distribute.DistributeOrderBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的分销 ->分销订单
 */
@SuppressLint("ValidFragment")
public class PromotionOrderFragment extends BaseStatueFragment {
    /**
     * The list view from the layout; parse shows it and attaches the adapter on the first
     * non-empty page.
     */
    @BindView(R.id.listView)
    ListView listView;
    /**
     * A firstRow of 0 means the first page and makes parse replace the list; loadMoreData adds 10
     * per call. type is the tab index.
     */
    private int firstRow = 0, type;
    private Context context;
    /**
     * status is set once in initView; orderkey is replaced by each search broadcast.
     */
    private String status = "", orderkey = "";
    private MyBroadCastReceiver mMyBroadCastReceiver;
    private PromotionOrderAdapter adapter;
    /**
     * Backing list shared with the adapter and changed in place.
     */
    private List<DistributeOrderBean> list = new ArrayList<>();

    /**
     * The type is also stored in the arguments bundle, the only copy that reaches an instance
     * rebuilt through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public PromotionOrderFragment(Context context, int type) {
        this.context = context;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used when the framework rebuilds the fragment; type then comes from the arguments in
     * initView.
     */
    public PromotionOrderFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            context = getActivity();
            type = getArguments().getInt("type");
        }
        // Tabs 0 to 4 map to all, wait, already, finish and cancel; any other index sends an empty
        // status.
        switch (type) {
            case 0:
                status = "all";
                break;
            case 1:
                status = "wait";
                break;
            case 2:
                status = "already";
                break;
            case 3:
                status = "finish";
                break;
            case 4:
                status = "cancel";
                break;
        }
        mMyBroadCastReceiver = new MyBroadCastReceiver();
        // Search broadcasts must use this action and carry the "searchStr" extra.
        IntentFilter intentFilter = new IntentFilter("Distribute_Order_Search_key");
        getActivity().registerReceiver(mMyBroadCastReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // Called at the start of every request, including loads started by refresh, load more and
        // search.
        closeRefreshLayout();
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Distribution&met=directsellerOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("status", status)
                .addParams("orderkey", orderkey)
                .addParams("section", getActivity().getIntent().getStringExtra("section"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure closes the dialog and shows the error state; the list keeps its
                        // rows.
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("推广订单==", response);
                        // The status view is hidden before parse, which can show the empty or
                        // error state again.
                        hideStatueView();
                        dismissLoadingDialog();
                        parse(response);
                    }
                });
    }

    @Override
    protected void refreshData() {
        // Back to the first page, with load more re-enabled after a previous empty page turned it
        // off.
        firstRow = 0;
        isOpenLoadMore(true);
        initData();
    }

    @Override
    protected void loadMoreData() {
        // For example, after one call firstRow is 10, and parse appends the returned rows.
        firstRow += 10;
        initData();
    }

    @Override
    public void onDestroyView() {
        // The activity is checked because the receiver was registered on it; unregistering happens
        // before super tears the view down.
        if (mMyBroadCastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mMyBroadCastReceiver);
            mMyBroadCastReceiver = null;
        }
        super.onDestroyView();
    }



    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Local variable shadowing the field; only "200" produces rows, and any other status
            // is handled as an empty page.
            String status = object.optString("status");
            List<DistributeOrderBean> beanList = new ArrayList<>();
            if (status.equals("200")) {
                JSONObject data = object.optJSONObject("data");
                // If "items" is missing under an existing direct or indirect object, getJSONArray
                // throws a JSONException, which the catch block turns into the error state.
                JSONArray direct = data.optJSONObject("direct").getJSONArray("items");
                JSONArray indirect = data.optJSONObject("indirect").getJSONArray("items");
                for (int i = 0; i < direct.length(); i++) {
                    DistributeOrderBean orderBean = JSON.parseObject(direct.getString(i), DistributeOrderBean.class);
                    // Direct rows come first and are tagged "1", then indirect rows tagged "2";
                    // the tag overrides any value parsed from JSON. With 2 direct and 3 indirect
                    // items, the page has 5 rows and the first two are "1".
                    orderBean.setDirectseller_type("1");
                    beanList.add(orderBean);
                }
                for (int i = 0; i < indirect.length(); i++) {
                    DistributeOrderBean orderBean = JSON.parseObject(indirect.getString(i), DistributeOrderBean.class);
                    orderBean.setDirectseller_type("2");
                    beanList.add(orderBean);
                }

            }
            // Empty first page clears the list; empty later page stops load more and shows a
            // no-more-data toast.
            if (beanList == null || beanList.size() == 0) {
                if (firstRow == 0) {
                    list.clear();
                    finishRefresh();
                } else {
                    finishLoadMore();
                    isOpenLoadMore(false);
                    showToast("没有更多数据了");
                }
            } else {
                // First page with rows: show the list and clear it before adding, so a refresh
                // replaces the rows.
                if (firstRow == 0) {
                    listView.setVisibility(View.VISIBLE);
                    list.clear();
                    finishRefresh();
                } else {
                    finishLoadMore();
                }
                list.addAll(beanList);
                // The adapter is created once and then only notified, since it holds the same list
                // instance.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new PromotionOrderAdapter(context, list);
                    listView.setAdapter(adapter);
                }
            }
            // After either branch, an empty list shows the no-promotion-orders message.
            if (list.size() == 0) {
                showEmpty("暂无推广订单");
            }

        } catch (JSONException e) {
            // Malformed JSON shows the error state.
            e.printStackTrace();
            showError();
        }
    }

    /**
     * 搜索结果广播
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A search restarts from the first page with the new key; a missing extra sets
            // orderkey to null.
            firstRow = 0;
            orderkey = intent.getStringExtra("searchStr");
            initData();
        }
    }
}
