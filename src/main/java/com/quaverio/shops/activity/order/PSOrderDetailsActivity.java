/*
 * Loads one order's details from the server and shows them, with buttons that act on the order.
 * initView reads the order id from the launching intent and registers with EventBus. initData
 * posts that id, with the account key and user id, to the order details endpoint; on a good status
 * setData parses the reply into a PSOrderDetailBean, fills the goods list and text rows, and picks
 * the bottom action panel from the order status. onViewClicked works from that cached bean to open
 * the store, dial the pickup point, cancel or delete the order, open evaluation screens or start
 * payment. A RefreshEvent of type 5 reruns initData.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.order.PSOrderGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.order.PSOrderDetailBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class PSOrderDetailsActivity extends BaseActivity {
    /**
     * Outer bottom bar. setData hides it and its inner panels on every load, then shows it again
     * only for the statuses 1, 20, 6 and 7.
     */
    @BindView(R.id.bottom) LinearLayout layoutBottom;
    @BindView(R.id.statueLayout)  StatueLayout statueLayout;
    @BindView(R.id.tv_shop_name)  TextView tvShopName;//店铺名称
    @BindView(R.id.tv_order_state) TextView tvOrderState;//订单状态
    @BindView(R.id.rel_wait_pay_bottom) LinearLayout relWaitPayBottom;
    /**
     * Shared by normal and presale payment. Only status 20 changes its visibility and text; no
     * other branch resets them.
     */
    @BindView(R.id.tv_my_order_go_payment) TextView goPayment;//去支付
    @BindView(R.id.rel_wait_comment_bottom) LinearLayout relWaitCommentBottom;
    @BindView(R.id.rel_wait_get_bottom) RelativeLayout relWaitGetBottom;
    @BindView(R.id.tv_consignee_name) TextView tvConsigneeName;//收货人姓名
    @BindView(R.id.tv_consignee_number) TextView tvConsigneeNumber;//手机号
    @BindView(R.id.tv_Payment_method) TextView tvPaymentMethod;//支付方式
    @BindView(R.id.tv_message) TextView tvMessage;
    @BindView(R.id.tv_red_packet) TextView tvRedPacket;//红包
    @BindView(R.id.tv_voucher) TextView tvVoucher;//代金券
    @BindView(R.id.tv_discount) TextView tvDiscount;//会员折扣
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;//总价
    @BindView(R.id.tv_Order_number) TextView tvOrderNumber;//订单编号
    @BindView(R.id.tv_order_create_time) TextView tvOrderCreateTime;//创建时间
    @BindView(R.id.tv_order_payment_time) TextView tvOrderPaymentTime;//付款时间
    @BindView(R.id.tv_order_pick_time) TextView tvOrderPickTime;//提货时间
    @BindView(R.id.tv_order_evaluation_time) TextView tvOrderEvaluationTime;//评价时间
    @BindView(R.id.tv_pick_code) TextView tvPickCode;//提货码
    @BindView(R.id.goods_list) MyListView goodsList;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_number) TextView tvNumber;
    @BindView(R.id.tv_message_no) TextView tvMessageNO;
    @BindView(R.id.iv_call) ImageView ivCall;
    /**
     * Goods evaluation button. Its label also decides which screen onViewClicked opens.
     */
    @BindView(R.id.tv_my_order_evaluate) TextView evaluateGoods;
    @BindView(R.id.tv_my_qishou_evaluate) TextView evaluateQishou;


    /**
     * Starts as an empty bean rather than null, so click handlers that run before the first load
     * call getters on an empty object instead of throwing.
     */
    private PSOrderDetailBean orderDetailBean=new PSOrderDetailBean();
    private PSOrderGoodsAdapter goodsAdapter;
    /**
     * Mirrors the goods of the last load, so the item click handler can map a list position to a
     * goods id.
     */
    private List<PSOrderDetailBean.GoodsListBean> list=new ArrayList<>();
    /**
     * Cached by setData for the call button and the pickup code row. Both are null until the first
     * successful load or when the reply has no such object.
     */
    private PSOrderDetailBean.ChainInfoBean chainInfoBean;
    private PSOrderDetailBean.ChainCodeBean chainCodeBean;
    /**
     * Set in initView and sent by initData, so initView must run before the first request.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ps_order_detail;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Hands the bound StatueLayout to BaseActivity, which the loading, error and hide-status
        // calls in this class go through.
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
        // Matched by the unregister in onDestroy. It is needed so type 5 refresh events, including
        // the ones this screen posts, reach onRefreshEvent.
        EventBus.getDefault().register(this);
        showLoading();
        // A missing extra leaves orderId null, and the request is still sent with it.
        orderId = getIntent().getStringExtra("order_id");
        goodsList.setFocusable(false);
        // The position indexes list, which setData fills in the same goods order it passes to the
        // adapter. Before the first load no adapter is set, so no item can be clicked.
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent(PSOrderDetailsActivity.this, GoodsDetailNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goods_id",list.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Runs on first entry and again on each type 5 refresh. Each run replaces all displayed
        // data through setData.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Order&met=physical&act=details&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id",orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Network failure closes the loading dialog a refresh opened and switches
                        // the status layout to its error view.
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        LogUtils.i("门店=="+response);
                        // The reply is parsed twice, once for the status flag and once for the
                        // data payload. Only a true status hides the status view and fills the
                        // screen.
                        if(ParseJsonUtils.getInstance(response).parseStatus()) {
                            hideStatueView();
                            setData(ParseJsonUtils.getInstance(response).parseData());
                        }else{
                            showError();
                        }
                    }
                });
    }

    /**
     * Rebuilds the whole screen from the JSON data string and caches the parsed bean for
     * onViewClicked. Each call can follow an earlier load, so lists are cleared and panels are
     * hidden before being set again.
     */
    private void setData(String data) {
        orderDetailBean= JSON.parseObject(data, PSOrderDetailBean.class);
        // A new adapter is built from the whole bean on every load instead of updating the old
        // one.
        goodsAdapter=new PSOrderGoodsAdapter(getApplicationContext(),orderDetailBean);
        goodsList.setAdapter(goodsAdapter);
        // Cleared first so a reload does not append the goods twice to the click-lookup list.
        list.clear();
        list.addAll(orderDetailBean.getGoods_list());
        chainInfoBean = orderDetailBean.getChain_info();
        chainCodeBean = orderDetailBean.getChain_code();
        tvShopName.setText(orderDetailBean.getShop_name());
        tvOrderState.setText(orderDetailBean.getOrder_state_con());
        tvConsigneeName.setText("收货人："+orderDetailBean.getOrder_receiver_name());
        tvConsigneeNumber.setText("手机号码："+orderDetailBean.getOrder_receiver_contact());
        tvPaymentMethod.setText(orderDetailBean.getPayment_name());
        // Null or empty buyer messages show the placeholder view and hide the message text.
        // Otherwise the two swap.
        if(orderDetailBean.getOrder_message()==null||orderDetailBean.getOrder_message().equals("")){
            tvMessageNO.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
        }else{
            tvMessage.setText(orderDetailBean.getOrder_message());
            tvMessage.setVisibility(View.VISIBLE);
            tvMessageNO.setVisibility(View.GONE);
        }
        // Fills the address and phone only when the chain has a non-empty id. If not, those two
        // views keep whatever text they already had.
        if(chainInfoBean!=null&&chainInfoBean.getChain_id()!=null&&!chainInfoBean.getChain_id().equals("")){
            tvAddress.setText(chainInfoBean.getChain_province()+chainInfoBean.getChain_city()+chainInfoBean.getChain_county()+chainInfoBean.getChain_address());
            tvNumber.setText(chainInfoBean.getChain_mobile());
        }
        // The value must be null or numeric text, since Double.valueOf throws on anything else.
        // For example, "5" gives 5.0 > 0, so the row shows "减￥" plus keep2AfterPoint of 5 and
        // changes color; "0" or null falls to the not-used text.
        if(orderDetailBean.getOrder_rpt_price()!=null&&Double.valueOf(orderDetailBean.getOrder_rpt_price())>0){
            tvRedPacket.setText("减￥"+CommonTools.keep2AfterPoint(new BigDecimal(orderDetailBean.getOrder_rpt_price())));
            tvRedPacket.setTextColor(Color.parseColor("#555555"));
        }else{
            tvRedPacket.setText("未使用平台红包");
        }
        // Same rule and formatting as the red packet row, applied to the shop voucher amount.
        if(orderDetailBean.getVoucher_price()!=null&&Double.valueOf(orderDetailBean.getVoucher_price())>0){
            tvVoucher.setText("减￥"+CommonTools.keep2AfterPoint(new BigDecimal(orderDetailBean.getVoucher_price())));
            tvVoucher.setTextColor(Color.parseColor("#555555"));
        }else{
            tvVoucher.setText("未使用店铺代金券");
        }
        // Same rule again, for the member discount amount.
        if(orderDetailBean.getOrder_user_discount()!=null&&Double.valueOf(orderDetailBean.getOrder_user_discount())>0){
            tvDiscount.setText("减￥"+CommonTools.keep2AfterPoint(new BigDecimal(orderDetailBean.getOrder_user_discount())));
            tvDiscount.setTextColor(Color.parseColor("#555555"));
        }else{
            tvDiscount.setText("未使用会员折扣");
        }
        // This text, "￥" prefix included, is read back by the payment click for non-presale
        // orders. For example, "25.00" becomes "￥25.00".
        tvTotalPrice.setText("￥"+orderDetailBean.getOrder_payment_amount());
        tvOrderNumber.setText("订单编号："+orderDetailBean.getOrder_id());
        tvOrderCreateTime.setText("创建时间："+orderDetailBean.getOrder_create_time());
        // Any time string containing "0000-00-00" hides its row; otherwise the row is shown with
        // the time. The same test is repeated for the pickup and evaluation times below.
        if(orderDetailBean.getPayment_time().contains("0000-00-00")){
            tvOrderPaymentTime.setVisibility(View.GONE);
        }else{
            tvOrderPaymentTime.setVisibility(View.VISIBLE);
            tvOrderPaymentTime.setText("付款时间："+orderDetailBean.getPayment_time());
        }
        if(orderDetailBean.getOrder_finished_time().contains("0000-00-00")){
            tvOrderPickTime.setVisibility(View.GONE);
        }else{
            tvOrderPickTime.setVisibility(View.VISIBLE);
            tvOrderPickTime.setText("提货时间："+orderDetailBean.getOrder_finished_time());
        }
        if(orderDetailBean.getOrder_buyer_evaluation_time().contains("0000-00-00")){
            tvOrderEvaluationTime.setVisibility(View.GONE);
        }else{
            tvOrderEvaluationTime.setVisibility(View.VISIBLE);
            tvOrderEvaluationTime.setText("评价时间："+orderDetailBean.getOrder_buyer_evaluation_time());
        }
        // Shows the chain code id when present and non-empty, or "无" otherwise.
        tvPickCode.setText("提货码："+((chainCodeBean!=null&&chainCodeBean.getChain_code_id()!=null&&!chainCodeBean.getChain_code_id().equals(""))?chainCodeBean.getChain_code_id():"无"));

        // The bar is hidden first, and only the statuses below show it again, so any unlisted
        // status leaves it hidden. The inner panels are hidden with it, and each status shows its own.
        layoutBottom.setVisibility(View.GONE);
        relWaitPayBottom.setVisibility(View.GONE);
        relWaitCommentBottom.setVisibility(View.GONE);
        // The status is compared as a string. Statuses 2 and 11 hide the bar explicitly, the same
        // result as the hiding done before the switch.
        switch (orderDetailBean.getOrder_status()) {
            case "1": // 1 待付款
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitPayBottom.setVisibility(View.VISIBLE);
                break;
            case "20"://预售待付款
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitPayBottom.setVisibility(View.VISIBLE);
                // Presale awaiting payment. The pay panel is shown, and whether the pay button
                // shows depends on the presale final time, which DataUtils turns into a long
                // compared with System.currentTimeMillis().
                long endTime = DataUtils.formatStringForLong(orderDetailBean.getPresale_final_time());
                // A positive difference, for example an end time 1000 ahead of now, hides the
                // button. A difference of zero or less shows it with the final-payment label.
                if (endTime-System.currentTimeMillis() > 0) {//未过预售尾款支付截止时间
                    goPayment.setVisibility(View.GONE);
                }else{//已过预售尾款支付截止时间
                    goPayment.setVisibility(View.VISIBLE);
                    goPayment.setText("支付尾款");
                }
                break;
            case "2":
                layoutBottom.setVisibility(View.GONE);
                break;
            case "6": // 6 已完成
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitCommentBottom.setVisibility(View.VISIBLE);
                // A previous load may have hidden this button through the refund branch below, so
                // it is shown again before restyling.
                if(evaluateGoods.getVisibility()==View.GONE){
                    evaluateGoods.setVisibility(View.VISIBLE);
                }
                // "0" gives the red solid style for evaluating now, and "1" the gray hollow style
                // for viewing the evaluation. For any other value the label and style stay as they
                // were.
                if ("0".equals(orderDetailBean.getOrder_buyer_evaluation_status())) {//订单-商品-评价状态
                    evaluateGoods.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    evaluateGoods.setTextColor(getResources().getColor(R.color.white));
                    evaluateGoods.setText("立即评价");
                }else if ("1".equals(orderDetailBean.getOrder_buyer_evaluation_status())) {
                    evaluateGoods.setText("查看评价");
                    evaluateGoods.setTextColor(getResources().getColor(R.color.black_title));
                    evaluateGoods.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                }else if("2".equals(orderDetailBean.getOrder_refund_status())){
                    evaluateGoods.setVisibility(View.GONE);
                }
                // The rider button is shown only for a non-empty distributor id other than "0".
                // Its style below is set either way.
                if(StringUtils.isEmpty(orderDetailBean.getDistributor_id())||"0".equals(orderDetailBean.getDistributor_id())) {//无骑手时不显示骑手评价
                    evaluateQishou.setVisibility(View.GONE);
                }else{
                    evaluateQishou.setVisibility(View.VISIBLE);
                }
                // Only "0" counts as not yet evaluated. Any other value, null included, gets the
                // evaluated style.
                if ("0".equals(orderDetailBean.getDistributor_evaluation())) {//订单-骑手-评价状态
                    evaluateQishou.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    evaluateQishou.setTextColor(getResources().getColor(R.color.white));
                    evaluateQishou.setText("评价骑手");
                }else {
                    evaluateQishou.setText("已评价骑手");
                    evaluateQishou.setTextColor(getResources().getColor(R.color.black_title));
                    evaluateQishou.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                }
                break;
            // Status 7 shows the comment panel with both evaluation buttons hidden, leaving only
            // the panel's other contents.
            case "7":
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitCommentBottom.setVisibility(View.VISIBLE);
                evaluateGoods.setVisibility(View.GONE);
                evaluateQishou.setVisibility(View.GONE);
                break;
            case "11":
                layoutBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One handler for all bound buttons, dispatched by view id. Every case reads orderDetailBean
     * and the cached chain fields, so results depend on the last successful load.
     */
    @OnClick({R.id.ll_shop, R.id.tv_cancel_order_form, R.id.tv_my_order_go_payment, R.id.tv_my_order_delete, R.id.tv_my_order_evaluate, R.id.tv_my_qishou_evaluate,R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop://店铺
                Intent intent = new Intent(PSOrderDetailsActivity.this, StoreDetailsActivity.class);
                // Opens the store screen with the shop id from the loaded order.
                intent.putExtra("shop_id", orderDetailBean.getShop_id());
                startActivity(intent);
                break;
            case R.id.iv_call:
                // The confirm dialog appears only when the chain has a non-empty phone number.
                // Otherwise a no-phone toast is shown.
                if(chainInfoBean!=null&&chainInfoBean.getChain_mobile()!=null&&!chainInfoBean.getChain_mobile().equals("")){
                    final InquiryDialog inquiryDialog = new InquiryDialog(this);
                    inquiryDialog.setTitle("拨打");
                    inquiryDialog.setMessage(chainInfoBean.getChain_mobile());
                    inquiryDialog.setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + chainInfoBean.getChain_mobile());
                            intent.setData(data);
                            startActivity(intent);
                            inquiryDialog.dismiss();
                        }
                    });
                    inquiryDialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            inquiryDialog.dismiss();
                        }
                    });
                    inquiryDialog.show();
                }else{
                    showToast("暂无电话");
                }
                break;
            case R.id.tv_cancel_order_form: {// 取消订单
                final InquiryDialog builder = new InquiryDialog(this);
                builder.setTitle("订单一旦取消，将无法恢复");
                builder.setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The dialog is dismissed right after the request starts, so the loading
                        // dialog is the only thing shown while it runs.
                        showLoadingDialog();
                        OkHttpUtils.post()
                                .url("https://shop.example/index.php?ctl=Buyer_Order&met=orderCancel&typ=json")
                                .addParams("k", AccountUtils.getKey())
                                .addParams("u", AccountUtils.getUserId())
                                .addParams("order_id", orderDetailBean.getOrder_id())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(okhttp3.Call call, Exception e, int id) {
                                        showToast("取消订单失败");
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        dismissLoadingDialog();
                                        if(ParseJsonUtils.getInstance(response).parseStatus()) {
                                            showToast("取消订单成功");
                                            // This activity is registered for type 5, so besides
                                            // other subscribers it also receives this event and
                                            // reloads, showing the cancelled state.
                                            EventBus.getDefault().post(new RefreshEvent(5,"wait_pay"));
                                        }else{
                                            showToast("取消订单失败");
                                        }
                                    }
                                });
                        // Dismissed without waiting for the reply; failure is reported only by
                        // toast.
                        builder.dismiss();
                    }
                });
                builder.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        builder.dismiss();
                    }
                });
                builder.show();
            }
            break;
            case R.id.tv_my_order_delete: {// 删除订单
                final InquiryDialog builder = new InquiryDialog(this);
                builder.setTitle("是否删除订单?")
                        .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                showLoadingDialog();
                                OkHttpUtils.post()
                                        .url("https://shop.example/index.php?ctl=Buyer_Order&met=hideOrder&typ=json")
                                        .addParams("k", AccountUtils.getKey())
                                        .addParams("u", AccountUtils.getUserId())
                                        .addParams("user", "buyer")
                                        .addParams("order_id", orderDetailBean.getOrder_id())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(okhttp3.Call call, Exception e, int id) {
                                                showToast("订单删除失败");
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                dismissLoadingDialog();
                                                if(ParseJsonUtils.getInstance(response).parseStatus()) {
                                                    showToast("订单删除成功");
                                                    // Posted before finish, while this activity is still
                                                    // registered, so its own refresh handler can also
                                                    // receive it.
                                                    EventBus.getDefault().post(new RefreshEvent(5));
                                                    // Closes the screen on success only. On failure the
                                                    // user stays here with a toast.
                                                    finish();
                                                }else{
                                                    showToast("订单删除失败");
                                                }
                                            }
                                        });
                                builder.dismiss();
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        builder.dismiss();
                    }
                }).show();
            }
            break;
            case R.id.tv_my_qishou_evaluate:
                // Mirrors the label logic in setData: "0" opens the rider evaluation form, any
                // other value opens the rider evaluation details.
                if ("0".equals(orderDetailBean.getDistributor_evaluation())) {
                    Intent intent1 = new Intent(this, GoEvaluateQishouActivity.class);
                    intent1.putExtra("order_id", orderDetailBean.getOrder_id());
                    intent1.putExtra("from","ps");
                    startActivity(intent1);
                }else{
                    Intent intent1 = new Intent(this, EvaluateDetailQishouActivity.class);
                    intent1.putExtra("order_id", orderDetailBean.getOrder_id());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_my_order_evaluate:
                // Same split for goods: "0" opens the evaluation form tagged as coming from "ps",
                // anything else opens the existing evaluation.
                if ("0".equals(orderDetailBean.getOrder_buyer_evaluation_status())) {
                    Intent intent1 = new Intent(this, GoEvaluateActivity.class);
                    intent1.putExtra("order_id", orderDetailBean.getOrder_id());
                    intent1.putExtra("from","ps");
                    startActivity(intent1);
                }else{
                    Intent intent1 = new Intent(this, EvaluateDetailsActivity.class);
                    intent1.putExtra("order_id", orderDetailBean.getOrder_id());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_my_order_go_payment://去付款
                // Static fields on WXPayEntryActivity, so they are shared across the process and
                // keep these values after this screen closes.
                WXPayEntryActivity.IS_ORDER_TO_JUMP = true;
                WXPayEntryActivity.GOODS_TYPE = 3;
                Intent intentPay = new Intent(PSOrderDetailsActivity.this, PayMethodActivity.class);
                // Uses the is_presale flag, not the status, to choose amounts. Before the final
                // time it sends the deposit and payment number; at or after it, the final price
                // and the other payment number.
                if(!StringUtils.isEmpty(orderDetailBean.getIs_presale()) && "1".equals(orderDetailBean.getIs_presale())){
                    long endTime = DataUtils.formatStringForLong(orderDetailBean.getPresale_final_time());
                    if (endTime-System.currentTimeMillis() > 0) {//未过预售尾款支付截止时间
                        intentPay.putExtra("order_cost",orderDetailBean.getPresale_deposit());//定金金额
                        intentPay.putExtra("u_order_id", orderDetailBean.getPayment_number());//支付编号
                    }else {
                        intentPay.putExtra("order_cost",orderDetailBean.getFinal_price());//支付尾款金额
                        intentPay.putExtra("u_order_id", orderDetailBean.getPayment_other_number());//尾款支付编号
                    }
                }else{
                    // Non-presale orders pass the displayed total text, including its "￥" prefix,
                    // as the cost.
                    intentPay.putExtra("order_cost", tvTotalPrice.getText().toString());
                    intentPay.putExtra("u_order_id", orderDetailBean.getPayment_number());//支付编号
                }
                startActivity(intentPay);
                break;
        }
    }
    /**
     * Called on the main thread, so initData and the dialog it later dismisses run on the UI
     * thread. Types other than 5 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent e) {
        if (e.getType() == 5){
            showLoadingDialog();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so a refresh posted after destruction does not
        // reach this screen.
        EventBus.getDefault().unregister(this);
    }
}
