/*
 * Shows the details of one refund or return request. The intent's type picks the layout and the
 * title, then initData posts a detail request for the intent's order id, and the callback fills
 * the goods summary and the refund fields from the JSON reply. initView reads type as stored by
 * getLayoutId, so it relies on getLayoutId having run first. The status layout shows loading until
 * the reply arrives, and switches to an error view when the request fails or the reply's status
 * check fails.
 */
package com.quaverio.shops.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.order.RefundOrderBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class RefundDetailActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;


    /**
     * Read from the intent's order_id extra in initView and sent as the id parameter.
     */
    private String orderId;
    /**
     * Holds the last parsed reply and is replaced on each successful response.
     */
    private RefundOrderBean refundOrderBean;

    @BindView(R.id.iv_real_all_order_list_goods_pic)
    ImageView goodsPic;
    @BindView(R.id.iv_real_all_order_list_goods_name)
    TextView goodsName;
    @BindView(R.id.tv_order_spce)
    TextView tv_order_spce;
    @BindView(R.id.iv_real_all_order_list_goods_price)
    TextView goodsPrice;
    @BindView(R.id.tv_old_goods_price)
    TextView tvOldGoodsPrice;
    @BindView(R.id.iv_real_all_order_list_goods_num)
    TextView goodsNum;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;

    @BindView(R.id.tv_refund_order_states)
    TextView order_refund_order_state;
    @BindView(R.id.tv_refund_order_number)
    TextView order_refund_number;
    @BindView(R.id.tv_refund_order_money)
    TextView order_refund_money;
    @BindView(R.id.tv_refund_order_reason)
    TextView order_refund_reason;
    @BindView(R.id.tv_refund_order_explain)
    TextView order_refund_complain;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    /**
     * A value of 2 means a return-goods request; any other value is treated as a refund, including
     * the default 1 used when the extra is absent.
     */
    private int type;


    @Override
    public int getLayoutId() {
        // Read here rather than in initView because the layout choice needs it first.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            return R.layout.activity_return_detail;
        } else {
            return R.layout.activity_refund_detail;
        }
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("order_id");
        if (type == 2) {
            setTitle("退货详情");
        } else {
            setTitle("退款详情");
        }
        // The loading view stays until OrderRefundCallBack either hides it or shows an error.
        showLoading();
    }

    @Override
    protected void initData() {
        // Sends act=detail with the account key, the user id and the order id; the reply is
        // handled by OrderRefundCallBack.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Service_Return&met=index&typ=json")
                .addParams("act", "detail")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("id", orderId)
                .build()
                .execute(new OrderRefundCallBack());


    }


    private class OrderRefundCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            showError();
        }

        @Override
        public void onResponse(String response, int id) {
            // Stops if the activity was closed before the reply came, since its views may no
            // longer be usable.
            if (isDestroyed()) {
                return;
            }
            // The status view is hidden before the status check, so a failed status then brings up
            // the error view again.
            hideStatueView();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                String data = ParseJsonUtils.getInstance(response).parseData();

                refundOrderBean = JSON.parseObject(data, RefundOrderBean.class);

                // The goods block is filled only when the reply includes refund goods; the refund
                // fields below are filled either way.
                if (refundOrderBean.getRefund_goods() != null) {
                    Glide.with(RefundDetailActivity.this).load(refundOrderBean.getRefund_goods().getGoods_image()).into(goodsPic);
                    goodsName.setText(refundOrderBean.getRefund_goods().getGoods_name());
                    goodsPrice.setText("￥" + refundOrderBean.getRefund_goods().getGoods_price());
                    goodsNum.setText("x" + refundOrderBean.getRefund_goods().getOrder_goods_num());
                    List<String> spce = refundOrderBean.getRefund_goods().getOrder_spec_info();
                    if (spce != null && spce.size() > 0) {
                        // Joins the spec entries with a space after each one, so ["Red", "XL"]
                        // gives "Red XL "; an empty or absent list hides the spec line instead.
                        String str = "";
                        for (String temp : spce) {
                            str = str + temp + " ";
                        }
                        tv_order_spce.setVisibility(View.VISIBLE);
                        tv_order_spce.setText(str);
                    } else {
                        tv_order_spce.setVisibility(View.GONE);
                    }
                    tvShopName.setText(refundOrderBean.getOrder().getShop_name());
                }

                order_refund_number.setText(String.valueOf(refundOrderBean.getOrder_goods_num()));
                order_refund_reason.setText(refundOrderBean.getReturn_reason());
                // The amount is shown with the yuan sign in front, matching the goods price above.
                order_refund_money.setText("￥" + refundOrderBean.getReturn_cash());
                // An empty message is shown as a placeholder instead of a blank line.
                order_refund_complain.setText("".equals(refundOrderBean.getReturn_message()) ? "无" : refundOrderBean.getReturn_message());
                order_refund_order_state.setText(refundOrderBean.getReturn_state_text());

            } else {
                showError();
            }
        }
    }
}
