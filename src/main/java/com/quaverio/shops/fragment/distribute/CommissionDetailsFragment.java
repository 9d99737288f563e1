/*
 * Shows the distributor's commission records in a list, filtered by a status taken from the tab
 * index, a search key and a time value. initView reads the arguments, maps type to status and
 * registers a broadcast receiver for searches. initData posts the current filter fields, and parse
 * turns the reply into beans that either replace or extend the shared list, depending on firstRow.
 * refreshData and loadMoreData reset or advance firstRow before each request. The receiver applies
 * a new search and reloads from the first page, and onDestroyView unregisters it.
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
import com.quaverio.shops.adapter.distribute.CommissionDetailsAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.distribute.DistributeCommissionBean;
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
 * 分销佣金 -> 佣金明细
 */
@SuppressLint("ValidFragment")
public class CommissionDetailsFragment extends BaseStatueFragment {
    /**
     * The list view from the layout; parse makes it visible and attaches the adapter on the first
     * non-empty page.
     */
    @BindView(R.id.listView)
    ListView listView;
    // 筛选条件:type 0 -> "1", type 1 -> "2"
    private String status = "", orderkey = "", ctime = "";
    /**
     * Created and registered in initView and unregistered in onDestroyView; setting it to null
     * there stops a second unregister call.
     */
    private MyBroadCastReceiver mMyBroadCastReceiver;
    /**
     * A firstRow of 0 means the first page, so parse replaces the list; any other value means it
     * appends. type is the tab index that picks status.
     */
    private int firstRow = 0, type;
    /**
     * Context handed to the adapter; initView replaces it with the host activity whenever
     * arguments exist.
     */
    private Context context;
    /**
     * Backing list owned by this fragment and changed in place, so the adapter sees each change
     * after notifyDataSetChanged.
     */
    private List<DistributeCommissionBean> list = new ArrayList<>();
    private CommissionDetailsAdapter adapter;

    /**
     * Values go into both fields and the arguments bundle; only the bundle reaches an instance
     * rebuilt through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public CommissionDetailsFragment(Context context, int type, String ctime) {
        this.context = context;
        this.type = type;
        this.ctime = ctime;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("ctime", ctime);
        setArguments(args);
    }

    /**
     * Used when the framework rebuilds the fragment; type and ctime then come only from the
     * arguments in initView.
     */
    public CommissionDetailsFragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initView() {
        // Arguments take precedence over the constructor fields; with no arguments, type keeps its
        // field value (0 by default), which maps to status "1".
        if (getArguments() != null) {
            context = getActivity();
            type = getArguments().getInt("type");
            ctime = getArguments().getString("ctime");
        }
        closeRefreshLayout();
        // Any type other than 0 or 1 leaves status as the empty string.
        switch (type) {
            case 0:
                status = "1";
                break;
            case 1:
                status = "2";
                break;
        }
        mMyBroadCastReceiver = new MyBroadCastReceiver();
        // Search broadcasts must use this action and carry the "searchStr" and "ctime" extras read
        // in onReceive.
        IntentFilter intentFilter = new IntentFilter("Commission_Details_Search_key");
        getActivity().registerReceiver(mMyBroadCastReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // Both callbacks dismiss this dialog, so it closes on success and on failure.
        showLoadingDialog();
        // The fields are read each time a request is built, so values changed by the receiver
        // apply to the next request.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Distribution&met=directsellerCommission&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("status", status)
                .addParams("orderkey", orderkey)
                .addParams("ctime", ctime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the error state; the list keeps its current
                        // rows.
                        showError();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The status view is hidden before parse, which can show the empty or
                        // error state again.
                        hideStatueView();
                        dismissLoadingDialog();
                        LogUtils.LogMy("分销明细==", response);
                        parse(response);
                    }
                });
    }

    @Override
    protected void refreshData() {
        // Reset to the first page and re-enable load more, which parse turns off when a later page
        // returns nothing.
        firstRow = 0;
        isOpenLoadMore(true);
        initData();
    }

    @Override
    protected void loadMoreData() {
        // Each call moves 10 rows on; for example, after two calls firstRow is 20 and parse
        // appends.
        firstRow += 10;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMyBroadCastReceiver != null) {
            getActivity().unregisterReceiver(mMyBroadCastReceiver);
            mMyBroadCastReceiver = null;
        }
    }

    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // This local variable shadows the status field; only "200" yields items, and any other
            // value is handled as an empty page.
            String status = object.optString("status");
            List<DistributeCommissionBean> beanList = new ArrayList<>();
            if (status.equals("200")) {
                JSONArray data = object.optJSONArray("data");
                // A missing or empty array falls through to the empty-page handling below.
                for (int i = 0; data != null && i < data.length(); i++) {
                    // Each element is read back as its JSON string and mapped onto the bean with
                    // fastjson.
                    DistributeCommissionBean orderBean = JSON.parseObject(data.getString(i), DistributeCommissionBean.class);
                    beanList.add(orderBean);
                }
            }
            // Empty first page: clear the list and notify so old rows disappear. Empty later page:
            // stop load more and show a no-more-data toast.
            if (beanList == null || beanList.size() == 0) {
                if (firstRow == 0) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    finishRefresh();
                } else {
                    finishLoadMore();
                    isOpenLoadMore(false);
                    showToast("没有更多数据了");
                }

            } else {
                // First page with rows: show the list, then clear it before adding, so a refresh
                // replaces the rows rather than duplicating them.
                if (firstRow == 0) {
                    listView.setVisibility(View.VISIBLE);
                    list.clear();
                    finishRefresh();
                } else {
                    finishLoadMore();
                }
                list.addAll(beanList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new CommissionDetailsAdapter(context, list);
                    listView.setAdapter(adapter);
                }
            }
            // Runs after both branches, so an empty refresh shows the no-settled-commission
            // message.
            if (list.size() == 0) {
                showEmpty("暂无结算佣金");
            }
        } catch (JSONException e) {
            // A malformed reply shows the error state and stops whichever indicator firstRow says
            // is running.
            e.printStackTrace();
            showError();
            if (firstRow == 0) {
                finishRefresh();
            } else {
                finishLoadMore();
            }
        }
    }

    /**
     * 搜索结果广播
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new search starts from the first page; a missing extra sets orderkey or ctime to
            // null before the reload.
            firstRow = 0;
            orderkey = intent.getStringExtra("searchStr");
            ctime = intent.getStringExtra("ctime");
            initData();
        }
    }
}
