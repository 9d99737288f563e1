/*
 * Shows the evaluation left for one order. initView takes the order id from the launching Intent,
 * and initData posts it with the account key and user id to the evaluation endpoint. On a true
 * status, the data section is parsed into EvaluateOrderBean, which fills the content text, score
 * text, star bar and creation time. orderId is written in initView and read in initData, so the
 * request needs initView to have run first. A loading dialog covers the request and is dismissed
 * in both callbacks.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.EvaluateOrderBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StarBar;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EvaluateDetailQishouActivity extends BaseActivity {
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_evaluate_goods_content)
    TextView tv_evaluate_goods_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Holds the last parsed response; it is written only in onResponse when the status is true.
     */
    private EvaluateOrderBean beanEvaluateOrder;
    /**
     * Taken from the "order_id" extra and sent unchanged; getStringExtra gives null when the extra
     * is absent.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qishou_evaluate_info;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("评价详情");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
    }

    @Override
    protected void initData() {
        // Shown before the request starts; onError and onResponse each dismiss it, so it never
        // outlives the call.
        showLoadingDialog();
        OkHttpUtils
                .post().url("https://mall.example/index.php?ctl=QiShou_Evaluation&met=evaluation&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id", orderId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载数据失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        // Only a true status updates the views; a false status dismisses the
                        // dialog and leaves the screen empty, with no toast.
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status == true) {
                            // Only the data section is parsed here, not the whole response.
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            beanEvaluateOrder = JSON.parseObject(data, EvaluateOrderBean.class);
                            tv_evaluate_goods_content.setText(beanEvaluateOrder.getEvaluation().getContent());
                                tv_evaluate.setText(beanEvaluateOrder.getEvaluation().getScore_con());
                            // The score arrives as text and is parsed to a float, so "4" gives a
                            // 4.0 star rating.
                            starBar.setStar(Float.parseFloat(beanEvaluateOrder.getEvaluation().getScores()));
                            // Click handling is turned off because the bar only displays the
                            // stored score here.
                            starBar.setClickable(false);
                            tv_time.setText(beanEvaluateOrder.getEvaluation().getCreate_time());


                        }
                    }
                });
    }
}
