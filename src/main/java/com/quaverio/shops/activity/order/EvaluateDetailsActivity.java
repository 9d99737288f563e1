/*
 * Lists every evaluation of one order in a ListView. initView reads the order id and puts the
 * StatueLayout into its loading state. initData then posts the id, account key and user id to the
 * getEvaluationByOrderId endpoint. On a true status, the status view is hidden and the parsed
 * entries are handed to an EvaluateDetailsAdapter. A network error and a false status both end in
 * showError.
 */
package com.quaverio.shops.activity.order;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.EvaluateDetailsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.EvaluateBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EvaluateDetailsActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.lv_evaluate_order)
    ListView lvEvaluateOrder;

    /**
     * Holds the whole response parsed as EvaluateBean, not just its data section; its getData
     * result feeds the adapter.
     */
    private EvaluateBean date;
    /**
     * A new adapter is built for each successful response and replaces any earlier one on the
     * list.
     */
    private EvaluateDetailsAdapter adapter;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_details;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("评价详情");
        orderId = getIntent().getStringExtra("order_id");
        // The loading state is set before the request starts, and it stays until onResponse or
        // onError replaces it.
        showLoading();
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post().url("https://mall.example/index.php?ctl=Buyer_Order&met=getEvaluationByOrderId&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id", orderId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status == true) {
                            // The status view is hidden first so the list behind it is visible
                            // once the adapter is set.
                            hideStatueView();
                            date = JSON.parseObject(response, EvaluateBean.class);
                            // The adapter gets the application context instead of the activity.
                            adapter = new EvaluateDetailsAdapter(getApplicationContext(), date.getData());
                            lvEvaluateOrder.setAdapter(adapter);
                        } else
                            showError();
                    }
                });
    }

}
