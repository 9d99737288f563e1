/*
 * Shows the details of one points-exchange order. initView reads the order_id extra and attaches
 * an adapter over listBeen, then initData calls getData, which posts getOrderDetail and fills the
 * screen from the parsed bean: status, recipient, total points, times and goods. The item click
 * handler, the logistics button and the confirm-receipt flow all read bean, so they rely on the
 * detail response having arrived. Confirming receipt asks through an InquiryDialog, posts
 * confirmOrder, and on success marks the order finished on screen and posts a RefreshEvent on the
 * default EventBus.
 */
package com.quaverio.shops.activity.point;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.LogisticsActivity;
import com.quaverio.shops.adapter.point.ExchangeRecordItemAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.point.ExchangeRecordBean;
import com.quaverio.shops.bean.point.PointsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分订单详情
 */

public class PointOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_order_detail_name)
    TextView tvOrderDetailName;
    @BindView(R.id.tv_order_detail_phone)
    TextView tvOrderDetailPhone;
    @BindView(R.id.tv_order_detail_address)
    TextView tvOrderDetailAddress;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.lv_order_detail)
    MyListView lvOrderDetail;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_creat_time)
    TextView tvOrderCreatTime;
    @BindView(R.id.tv_order_shipments_time)
    TextView tvOrderShipmentsTime;
    @BindView(R.id.tv_order_finish_time)
    TextView tvOrderFinishTime;
    @BindView(R.id.tv_my_order_look_logistics)
    TextView tvMyOrderLookLogistics;
    @BindView(R.id.tv_my_order_sure_receive_goods)
    TextView tvMyOrderSureReceiveGoods;
    @BindView(R.id.rel_wait_get_bottom)
    RelativeLayout relWaitGetBottom;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    /**
     * Order id taken from the launching Intent; it is sent only with the detail request, while
     * later actions use the id inside bean.
     */
    private String order_id;
    /**
     * The same list instance is handed to the adapter, so it is filled in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<PointsBean> listBeen = new ArrayList<>();
    private ExchangeRecordItemAdapter adapter;
    /**
     * Stays null until a detail response parses successfully; it is never reset afterwards.
     */
    private ExchangeRecordBean.ItemsBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_order_detail;
    }

    @Override
    protected void initView() {
        setTitle("兑换详情");
        // The status layout keeps showing loading until the response calls hideStatueView or
        // showError.
        showLoading();

        order_id = getIntent().getStringExtra("order_id");

        adapter = new ExchangeRecordItemAdapter(getApplicationContext(), listBeen);
        lvOrderDetail.setAdapter(adapter);

        lvOrderDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PointOrderDetailActivity.this, PointGoodDetailActivity.class);
                // The position indexes bean's goods list rather than listBeen; the two line up
                // because listBeen is filled from that list in the same order.
                intent.putExtra("id", bean.getPoints_order_goods_list().get(position).getPoints_goodsid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * The account key and user id from AccountUtils go with every request on this screen, together
     * with the order id.
     */
    private void getData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Points&met=getOrderDetail&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("积分订单详情== " + response);
                        try {
                            // A response whose status does not parse as success takes the
                            // showError branch below.
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                // The state view is hidden before the fields are filled, so any
                                // exception thrown further on swaps in the error view.
                                hideStatueView();
                                String data = ParseJsonUtils.getInstance(response).parseData();
                                bean = JSON.parseObject(data, ExchangeRecordBean.ItemsBean.class);

                                //设置订单状态
                                switch (bean.getPoints_orderstate()) {
                                    case "1":
                                        tvOrderState.setText("已下单");
                                        relWaitGetBottom.setVisibility(View.GONE);
                                        break;
                                    case "2":
                                        tvOrderState.setText("已发货");
                                        relWaitGetBottom.setVisibility(View.VISIBLE);
                                        break;
                                    case "3":
                                        tvOrderState.setText("已完成");
                                        relWaitGetBottom.setVisibility(View.GONE);
                                        break;
                                    case "4":
                                        tvOrderState.setText("已取消");
                                        relWaitGetBottom.setVisibility(View.GONE);
                                        break;
                                }

                                //设置收货人信息
                                tvOrderDetailName.setText(String.valueOf(bean.getPoints_truename()));
                                tvOrderDetailPhone.setText(String.valueOf(bean.getPoints_mobphone()));
                                tvOrderDetailAddress.setText(String.valueOf(bean.getPoints_address()));

                                //设置总积分
                                int total = Integer.valueOf(bean.getPoints_allpoints());
                                if (total <= 0) {
                                    for (int i = 0; i < bean.getPoints_order_goods_list().size(); i++) {
                                        total += Integer.valueOf(bean.getPoints_order_goods_list().get(i).getPoints_goodspoints()) * Integer.valueOf(bean.getPoints_order_goods_list().get(i).getPoints_goodsnum());
                                    }
                                }
                                tvOrderMoney.setText(String.valueOf(total) + "积分");

                                //订单编号
                                tvOrderNumber.setText("订单编号: " + bean.getPoints_order_rid());
                                //下单时间
                                tvOrderCreatTime.setText("下单时间: " + bean.getPoints_addtime());
                                //发货时间
                                if (bean.getPoints_shippingtime().contains("0000-00-00")) {
                                    tvOrderShipmentsTime.setVisibility(View.GONE);
                                } else {
                                    tvOrderShipmentsTime.setVisibility(View.VISIBLE);
                                    tvOrderShipmentsTime.setText("发货时间: " + bean.getPoints_shippingtime());
                                }
                                //完成时间
                                if (bean.getPoints_finnshedtime().contains("0000-00-00")) {
                                    tvOrderFinishTime.setVisibility(View.GONE);
                                } else {
                                    tvOrderFinishTime.setVisibility(View.VISIBLE);
                                    tvOrderFinishTime.setText("完成时间: " + bean.getPoints_finnshedtime());
                                }

                                //设置商品列表
                                if (bean.getPoints_order_goods_list() != null) {
                                    listBeen.addAll(bean.getPoints_order_goods_list());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showError();
                            }
                        } catch (Exception e) {
                            showError();
                        }
                    }
                });
    }

    /**
     * Both buttons are routed here by the ButterKnife binding through debouncing click listeners.
     */
    @OnClick({R.id.tv_my_order_look_logistics, R.id.tv_my_order_sure_receive_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_order_look_logistics:
                Intent intent = new Intent(PointOrderDetailActivity.this, LogisticsActivity.class);
                // The tracking screen gets the order id, the express id from bean's nested express
                // object and the shipping code.
                intent.putExtra("order_id", bean.getPoints_order_id());
                intent.putExtra("express_id", bean.getExpress().getExpress_id());
                intent.putExtra("shipping_code", bean.getPoints_shippingcode());
                startActivity(intent);
                break;
            case R.id.tv_my_order_sure_receive_goods:
                // Declared final so both dialog listeners can dismiss this same instance.
                final InquiryDialog inquiryDialog = new InquiryDialog(this);
                inquiryDialog.setTitle("是否确认收货?")
                        .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // The dialog is closed before the loading dialog opens;
                                // SureOrderCallBack closes the loading dialog on both success and
                                // error.
                                inquiryDialog.dismiss();
                                showLoadingDialog();
                                // Uses bean's own order id rather than the order_id extra.
                                OkHttpUtils.post()
                                        .url("https://shop.example/index.php?ctl=Buyer_Points&met=confirmOrder&typ=json")
                                        .addParams("k", AccountUtils.getKey())
                                        .addParams("u", AccountUtils.getUserId())
                                        .addParams("order_id", bean.getPoints_order_id())
                                        .build()
                                        .execute(new SureOrderCallBack());
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        inquiryDialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * 确认收货回调
     */
    private class SureOrderCallBack extends StringCallback {

        /**
         * A network failure only closes the loading dialog and shows a toast; the order state on
         * screen is not changed.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            showToast("确认收货失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("确认收货==" + response);
            dismissLoadingDialog();
            // Reads the raw response with fastjson instead of ParseJsonUtils and counts it as
            // success only when status is exactly the string "200".
            String data = JSON.parseObject(response).getString("status");
            if ("200".equals(data)) {
                // The screen is updated locally instead of reloading the detail, and the bottom
                // bar is hidden so the order cannot be confirmed again.
                tvOrderState.setText("已完成");
                relWaitGetBottom.setVisibility(View.GONE);
                // Posts RefreshEvent(6, "2") on the default EventBus so that any subscribers can
                // reload their data.
                EventBus.getDefault().post(new RefreshEvent(6, "2"));
                showToast("确认收货成功");
            } else {
                showToast("确认收货失败");
            }
        }
    }
}
