/*
 * Loads one order by the order_id extra, shows its details, and handles the buyer's actions on it.
 * initView registers with EventBus and reads the id. initData posts the request, and on a
 * successful status addData parses the body into beanOrderDetail, fills every view and picks the
 * bottom bar and presale progress from order_status. The click handlers read beanOrderDetail to
 * open other screens or to post confirm, cancel and delete requests; on success these broadcast a
 * RefreshEvent of type 3 or 4, which onRefreshEvent also receives, so the screen reloads itself. A
 * TimeCount countdown, using the shared content suffix, shows the time left before a deadline; it
 * is cancelled on every reload and in onDestroy.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.CustomerServiceActivity;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.order.OrderDetailsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.order.OrderDetailBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    /**
     * Shows the refund status text when order_refund_status is anything other than "0", and the
     * order state text otherwise; addData decides which.
     */
    @BindView(R.id.tv_order_state)
    TextView ordertState;
    /**
     * Holds the countdown text written by TimeCount; addData hides it when the order has no
     * deadline still in the future.
     */
    @BindView(R.id.tv_order_state_reason)
    TextView orderStateReason;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.lv_order_detail)
    MyListView lvOrderDetail;
    /**
     * Container for the three status bars below; each order_status case in addData shows or hides
     * it.
     */
    @BindView(R.id.bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_my_order_evaluate)
    TextView evaluateGoods;
    @BindView(R.id.tv_my_order_go_payment)
    TextView goPayment;
    @BindView(R.id.tv_order_detail_name)
    TextView receiveName;
    @BindView(R.id.tv_order_detail_phone)
    TextView orderPhone;
    @BindView(R.id.tv_order_detail_address)
    TextView orderAddress;
    @BindView(R.id.tv_order_evaluation_time)
    TextView tvOrderEvaluationTime;
    @BindView(R.id.tv_order_num)
    TextView orderDetailOrderNum;
    @BindView(R.id.tv_order_creat_time)
    TextView orderDetailOrderCreatTime;
    @BindView(R.id.tv_order_payment_time)
    TextView tvOrderPaymentTime;
    @BindView(R.id.tv_order_shipments_time)
    TextView tvOrderShipmentsTime;
    @BindView(R.id.tv_order_finish_time)
    TextView tvOrderFinishTime;
    @BindView(R.id.tv_bill)
    TextView orderDetailBill;
    @BindView(R.id.tv_my_order_delete)
    TextView tvOrderDelete;
    @BindView(R.id.tv_pay_style)
    TextView orderDetailPaymentStyle;
    @BindView(R.id.tv_order_fee)
    TextView orderDetailFee;
    @BindView(R.id.tv_red_packet)
    TextView tvRedPacket;
    @BindView(R.id.tv_voucher)
    TextView tvVoucher;
    @BindView(R.id.tv_vip_discounts)
    TextView tvVipDiscounts;
    @BindView(R.id.tv_order_money)
    TextView orderDetailMoney;
    /**
     * Bar shown for order_status "1" and "20"; statuses "6" and "7" hide it explicitly.
     */
    @BindView(R.id.rel_wait_pay_bottom)
    LinearLayout relWaitPayBottom;
    /**
     * Bar shown only for non-virtual orders in status "4"; virtual orders, and statuses "6" and
     * "7", hide it.
     */
    @BindView(R.id.rel_wait_get_bottom)
    RelativeLayout relWaitGetBottom;
    /**
     * Bar shown for statuses "6" and "7"; it holds the goods and rider evaluation buttons.
     */
    @BindView(R.id.rel_wait_comment_bottom)
    LinearLayout relWaitCommentBottom;
    @BindView(R.id.tv_message_no)
    TextView tvMessageNO;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_my_qishou_evaluate)
    TextView evaluateQishou;
    @BindView(R.id.rl_userInfo)
    RelativeLayout rl_userInfo;
    /**
     * Presale block, visible only when is_presale is "1"; it shows the deposit and final price.
     */
    @BindView(R.id.ll_presale)
    LinearLayout ll_presale;
    /**
     * tv_1 through tv_4, with img1 to img4 and line1 to line3, form a four-step presale progress
     * strip; addData turns more steps red (text, icon and connecting line) the further the order
     * status has gone.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_money1)
    TextView tv_money1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_money2)
    TextView tv_money2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_status1)
    TextView tv_status1;
    @BindView(R.id.tv_status2)
    TextView tv_status2;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.line3)
    TextView line3;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;

    /**
     * Taken from the intent in initView and sent on every load, including reloads triggered by
     * RefreshEvent.
     */
    private String orderId;
    /**
     * Suffix appended to the countdown text. addData sets it only for status "1" and non-virtual
     * status "4". TimeCount.onFinish compares it with the auto-confirm text to choose its final
     * message.
     */
    private String content = "";
    /**
     * Null until the first successful load; every click handler dereferences it, so they rely on a
     * load having completed.
     */
    private OrderDetailBean beanOrderDetail;
    /**
     * At most one countdown is kept; addData cancels the previous one before it may start a new
     * one.
     */
    private TimeCount timeCount;
    private OrderDetailsAdapter adapterOrderDetail;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * EventBus registration is paired with the unregister in onDestroy. getStringExtra returns
     * null when the caller gave no order_id.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitle("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        showLoading();
    }

    /**
     * Also called from onRefreshEvent, which shows the loading dialog first so that both callbacks
     * here can dismiss it. The credentials k and u come from AccountUtils on each call.
     */
    @Override
    protected void initData() {
        // Loads the order details. A network error dismisses the loading dialog and shows the error
        // view with its retry, and a response with a failed status leaves the status view as it was.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Order&met=physical&typ=json")
                .addParams("order_id", orderId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("act", "details")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("订单详情==", "onResponse: " + orderId + response);
                        dismissLoadingDialog();
                        // The status and the data are parsed from the same response string by two
                        // separate ParseJsonUtils calls; the data is only used when the status
                        // check passes.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            hideStatueView();
                            addData(ParseJsonUtils.getInstance(response).parseData());
                        }
                    }
                });
    }

    /**
     * Rebuilds the whole screen from one response. It parses the bean, attaches a new adapter for
     * the goods list, and fills the text rows in order. It adjusts the evaluation status before
     * styling the evaluate button, then lets the order_status switch pick the bars and a deadline.
     * Last, it cancels any old countdown and starts a new one if that deadline is still ahead.
     * Views changed in one call keep their state on the next reload unless a later branch sets
     * them again.
     */
    private void addData(String data) {
        beanOrderDetail = JSON.parseObject(data, OrderDetailBean.class);
        adapterOrderDetail = new OrderDetailsAdapter(OrderDetailsActivity.this, beanOrderDetail);
        lvOrderDetail.setAdapter(adapterOrderDetail);
        // Only the exact value "1" counts as presale; anything else, including empty, hides the
        // block.
        if (!StringUtils.isEmpty(beanOrderDetail.getIs_presale()) && "1".equals(beanOrderDetail.getIs_presale())) {
            ll_presale.setVisibility(View.VISIBLE);
            tv_money1.setText("￥" + beanOrderDetail.getPresale_deposit());
            tv_money2.setText("￥" + beanOrderDetail.getFinal_price());
        } else {
            ll_presale.setVisibility(View.GONE);
        }
        // Example: refund status "2" shows the refund text; "0" falls through to the normal order
        // state text.
        if (!beanOrderDetail.getOrder_refund_status().equals("0")) {
            ordertState.setText(beanOrderDetail.getOrder_refund_status_con());
        } else {
            ordertState.setText(beanOrderDetail.getOrder_state_con());
        }
        // is_open_im "1" reveals the in-app message entry; any other value, including null,
        // reveals the phone entry instead. Neither entry is hidden here.
        if (beanOrderDetail.getIs_open_im() != null && beanOrderDetail.getIs_open_im().equals("1")) {
            llMessage.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
        }

        // If any goods line has evaluation_count above 1, the bean's buyer evaluation status is
        // overwritten with "2" and the loop stops. For counts 0 and 2, the status becomes "2".
        // Later checks compare it with "0" and "1", so "2" leads to the view-evaluation style and
        // to EvaluateDetailsActivity on click. A non-numeric count makes Integer.valueOf throw
        // NumberFormatException.
        for (OrderDetailBean.GoodsListBean goodsListBean : beanOrderDetail.getGoods_list()) {
            if (Integer.valueOf(goodsListBean.getEvaluation_count()) > 1) {
                beanOrderDetail.setOrder_buyer_evaluation_status("2");
                break;
            }
        }

        tvShopName.setText(beanOrderDetail.getShop_name());
        receiveName.setText(String.valueOf(beanOrderDetail.getOrder_receiver_name()));

        orderPhone.setText(String.valueOf(beanOrderDetail.getOrder_receiver_contact()));
        // An empty address shows a placeholder instead of a blank row.
        orderAddress.setText(beanOrderDetail.getOrder_receiver_address().equals("") ? "无" : beanOrderDetail.getOrder_receiver_address());
        if (beanOrderDetail.getOrder_message() != null && !beanOrderDetail.getOrder_message().equals("")) {
            tvMessage.setText(beanOrderDetail.getOrder_message());
            tvMessage.setVisibility(View.VISIBLE);
            tvMessageNO.setVisibility(View.GONE);
        } else {
            tvMessageNO.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
        }

        // An empty invoice string shows the no-invoice placeholder.
        if (beanOrderDetail.getOrder_invoice().equals("")) {
            orderDetailBill.setText("暂无发票信息");
        } else {
            orderDetailBill.setText(beanOrderDetail.getOrder_invoice());
        }

        // The empty payment name is checked first, so an order with no payment name shows the
        // placeholder even when its shop benefit is the bargain activity. Otherwise a bargain
        // order shows the free-bargain label in place of the payment name.
        if (beanOrderDetail.getPayment_name().equals("")) {
            orderDetailPaymentStyle.setText("暂无");
        } else if ("砍价活动".equals(beanOrderDetail.getOrder_shop_benefit())) {
            orderDetailPaymentStyle.setText("砍价免费拿");
        } else {
            orderDetailPaymentStyle.setText(beanOrderDetail.getPayment_name());
        }

        orderDetailFee.setText("￥" + beanOrderDetail.getOrder_shipping_fee());

        // The discount fields arrive as strings. Only a non-null value that parses above zero is
        // shown, as "减￥" plus the amount formatted by CommonTools.keep2AfterPoint, in red. Null,
        // zero or negative values show the not-used text. A non-numeric value makes Double.valueOf
        // throw. The voucher and member discount rows below follow the same rule.
        if (beanOrderDetail.getOrder_rpt_price() != null && Double.valueOf(beanOrderDetail.getOrder_rpt_price()) > 0) {
            tvRedPacket.setText("减￥" + CommonTools.keep2AfterPoint(new BigDecimal(beanOrderDetail.getOrder_rpt_price())));
            tvRedPacket.setTextColor(Color.parseColor("#e4393c"));
        } else {
            tvRedPacket.setText("未使用");
        }

        if (beanOrderDetail.getVoucher_price() != null && Double.valueOf(beanOrderDetail.getVoucher_price()) > 0) {
            tvVoucher.setText("减￥" + CommonTools.keep2AfterPoint(new BigDecimal(beanOrderDetail.getVoucher_price())));
            tvVoucher.setTextColor(Color.parseColor("#e4393c"));
        } else {
            tvVoucher.setText("未使用");
        }

        if (beanOrderDetail.getOrder_user_discount() != null && Double.valueOf(beanOrderDetail.getOrder_user_discount()) > 0) {
            tvVipDiscounts.setText("减￥" + CommonTools.keep2AfterPoint(new BigDecimal(beanOrderDetail.getOrder_user_discount())));
            tvVipDiscounts.setTextColor(Color.parseColor("#e4393c"));
        } else {
            tvVipDiscounts.setText("未使用");
        }

        // The payment click handler reads this text back as order_cost for non-presale orders, so
        // the value it sends includes the ￥ prefix.
        orderDetailMoney.setText("￥" + beanOrderDetail.getOrder_payment_amount());
        orderDetailOrderNum.setText("订单编号: " + beanOrderDetail.getOrder_id());
        orderDetailOrderCreatTime.setText("创建时间: " + beanOrderDetail.getOrder_create_time());

        // A time containing the all-zero date marks a step that has not happened; its row is
        // hidden. The shipping, finish and evaluation times below use the same test.
        if (beanOrderDetail.getPayment_time().contains("0000-00-00")) {
            tvOrderPaymentTime.setVisibility(View.GONE);
        } else {
            tvOrderPaymentTime.setVisibility(View.VISIBLE);
            tvOrderPaymentTime.setText("付款时间: " + beanOrderDetail.getPayment_time());
        }

        if (beanOrderDetail.getOrder_shipping_time().contains("0000-00-00")) {
            tvOrderShipmentsTime.setVisibility(View.GONE);
        } else {
            tvOrderShipmentsTime.setVisibility(View.VISIBLE);
            tvOrderShipmentsTime.setText("发货时间: " + beanOrderDetail.getOrder_shipping_time());
        }

        if (beanOrderDetail.getOrder_finished_time().contains("0000-00-00")) {
            tvOrderFinishTime.setVisibility(View.GONE);
        } else {
            tvOrderFinishTime.setVisibility(View.VISIBLE);
            tvOrderFinishTime.setText("完成时间: " + beanOrderDetail.getOrder_finished_time());
        }

        if (beanOrderDetail.getOrder_buyer_evaluation_time().contains("0000-00-00")) {
            tvOrderEvaluationTime.setVisibility(View.GONE);
        } else {
            tvOrderEvaluationTime.setVisibility(View.VISIBLE);
            tvOrderEvaluationTime.setText("评价时间：" + beanOrderDetail.getOrder_buyer_evaluation_time());
        }

        // Default evaluate button style: status "0" gets the red invite style, and any other
        // value, including the "2" set above, gets the grey view style. Case "6" may restyle or
        // hide it again.
        if (beanOrderDetail.getOrder_buyer_evaluation_status().equals("0")) {
            evaluateGoods.setText("立即评价");
            evaluateGoods.setTextColor(getResources().getColor(R.color.white));
            evaluateGoods.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
        } else {
            evaluateGoods.setText("查看评价");
            evaluateGoods.setTextColor(getResources().getColor(R.color.black_title));
            evaluateGoods.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
        }

        // Deadline for the countdown. Only status "1" (auto-close) and non-virtual status "4"
        // (auto-confirm of receipt) assign it.
        String time = "";
        // order_status picks the bottom bar. "1" shows the pay bar with a countdown; "2" and "3"
        // hide the bar; "4" shows the receipt bar unless the order is virtual; "6" and "7" show
        // the comment bar; "20" shows the pay bar for the presale balance. Unlisted values change
        // nothing here.
        switch (beanOrderDetail.getOrder_status()) {

            case "1":
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitPayBottom.setVisibility(View.VISIBLE);
                content = " 自动关闭订单";
                time = beanOrderDetail.getCancel_time();
                break;
            case "2":
                layoutBottom.setVisibility(View.GONE);
                // For presale orders in status "2", marks both stages paid and lights steps 1 and
                // 2. Status "4" additionally lights step 3, status "6" lights all four, and status
                // "20" lights only step 1.
                if (!StringUtils.isEmpty(beanOrderDetail.getIs_presale()) && "1".equals(beanOrderDetail.getIs_presale())) {
                    tv_status1.setText("阶段1：定金（已付）");
                    tv_status2.setText("阶段2：尾款（已付）");
                    tv_1.setTextColor(getResources().getColor(R.color.red_price));
                    img1.setImageResource(R.mipmap.ibutton_i_1);
                    line1.setBackgroundColor(getResources().getColor(R.color.red_price));
                    tv_2.setTextColor(getResources().getColor(R.color.red_price));
                    img2.setImageResource(R.mipmap.ibutton_i_1);
                }
                break;
            case "3":
                layoutBottom.setVisibility(View.GONE);
                break;
            case "4":
                // Virtual orders get neither the receipt bar nor a deadline, so no countdown
                // starts for them.
                if (beanOrderDetail.getOrder_is_virtual().equals("1")) {
                    layoutBottom.setVisibility(View.GONE);
                    relWaitGetBottom.setVisibility(View.GONE);
                } else {
                    layoutBottom.setVisibility(View.VISIBLE);
                    relWaitGetBottom.setVisibility(View.VISIBLE);
                    content = " 自动确认收货";
                    time = beanOrderDetail.getOrder_receiver_date();
                }
                if (!StringUtils.isEmpty(beanOrderDetail.getIs_presale()) && "1".equals(beanOrderDetail.getIs_presale())) {
                    tv_status1.setText("阶段1：定金（已付）");
                    tv_status2.setText("阶段2：尾款（已付）");
                    tv_1.setTextColor(getResources().getColor(R.color.red_price));
                    img1.setImageResource(R.mipmap.ibutton_i_1);
                    line1.setBackgroundColor(getResources().getColor(R.color.red_price));
                    tv_2.setTextColor(getResources().getColor(R.color.red_price));
                    img2.setImageResource(R.mipmap.ibutton_i_1);
                    line2.setBackgroundColor(getResources().getColor(R.color.red_price));
                    tv_3.setTextColor(getResources().getColor(R.color.red_price));
                    img3.setImageResource(R.mipmap.ibutton_i_1);
                }
                break;
            case "6":
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitPayBottom.setVisibility(View.GONE);
                relWaitGetBottom.setVisibility(View.GONE);
                relWaitCommentBottom.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(beanOrderDetail.getIs_presale()) && "1".equals(beanOrderDetail.getIs_presale())) {
                    tv_status1.setText("阶段1：定金（已付）");
                    tv_status2.setText("阶段2：尾款（已付）");
                    tv_1.setTextColor(getResources().getColor(R.color.red_price));
                    img1.setImageResource(R.mipmap.ibutton_i_1);
                    line1.setBackgroundColor(getResources().getColor(R.color.red_price));
                    tv_2.setTextColor(getResources().getColor(R.color.red_price));
                    img2.setImageResource(R.mipmap.ibutton_i_1);
                    line2.setBackgroundColor(getResources().getColor(R.color.red_price));
                    tv_3.setTextColor(getResources().getColor(R.color.red_price));
                    img3.setImageResource(R.mipmap.ibutton_i_1);
                    line3.setBackgroundColor(getResources().getColor(R.color.red_price));
                    tv_4.setTextColor(getResources().getColor(R.color.red_price));
                    img4.setImageResource(R.mipmap.ibutton_i_1);
                }
                // Visibility survives reloads, so a button hidden by an earlier pass, for example
                // under status "7", is shown again before it is restyled.
                if (evaluateGoods.getVisibility() == View.GONE) {
                    evaluateGoods.setVisibility(View.VISIBLE);
                }
                // Status "0" invites, "1" shows the view style, and any other value (such as the
                // "2" forced above) keeps the earlier style unless the refund status is "2", which
                // hides the button.
                if ("0".equals(beanOrderDetail.getOrder_buyer_evaluation_status())) {
                    evaluateGoods.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    evaluateGoods.setTextColor(getResources().getColor(R.color.white));
                    evaluateGoods.setText("立即评价");
                } else if ("1".equals(beanOrderDetail.getOrder_buyer_evaluation_status())) {
                    evaluateGoods.setText("查看评价");
                    evaluateGoods.setTextColor(getResources().getColor(R.color.black_title));
                    evaluateGoods.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                } else if ("2".equals(beanOrderDetail.getOrder_refund_status())) {
                    evaluateGoods.setVisibility(View.GONE);
                }
                // The rider button appears only for a non-empty distributor id other than "0". Its
                // style follows distributor_evaluation: "0" invites, any other value shows the
                // already-rated style.
                if (StringUtils.isEmpty(beanOrderDetail.getDistributor_id()) || "0".equals(beanOrderDetail.getDistributor_id())) {
                    evaluateQishou.setVisibility(View.GONE);
                } else {
                    evaluateQishou.setVisibility(View.VISIBLE);
                }
                if ("0".equals(beanOrderDetail.getDistributor_evaluation())) {
                    evaluateQishou.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    evaluateQishou.setTextColor(getResources().getColor(R.color.white));
                    evaluateQishou.setText("评价骑手");
                } else {
                    evaluateQishou.setText("已评价骑手");
                    evaluateQishou.setTextColor(getResources().getColor(R.color.black_title));
                    evaluateQishou.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                }
                break;
            case "7":
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitPayBottom.setVisibility(View.GONE);
                relWaitGetBottom.setVisibility(View.GONE);
                relWaitCommentBottom.setVisibility(View.VISIBLE);
                evaluateGoods.setVisibility(View.GONE);
                evaluateQishou.setVisibility(View.GONE);
                break;
            // Presale balance stage. While presale_final_time is still in the future, the pay
            // button is hidden; once it has passed, the button reappears labelled to pay the
            // balance. The payment click uses the same comparison to choose deposit or balance.
            case "20":
                layoutBottom.setVisibility(View.VISIBLE);
                relWaitPayBottom.setVisibility(View.VISIBLE);
                long currentTime = DataUtils.formatStringForLong(beanOrderDetail.getPresale_final_time());
                if ((currentTime - System.currentTimeMillis()) > 0) {
                    goPayment.setVisibility(View.GONE);
                } else {
                    goPayment.setVisibility(View.VISIBLE);
                    goPayment.setText("支付尾款");
                }
                if (!StringUtils.isEmpty(beanOrderDetail.getIs_presale()) && "1".equals(beanOrderDetail.getIs_presale())) {
                    tv_status1.setText("阶段1：定金（已付）");
                    tv_status2.setText("阶段2：尾款（未付）");
                    tv_1.setTextColor(getResources().getColor(R.color.red_price));
                    img1.setImageResource(R.mipmap.ibutton_i_1);
                }
                break;
        }
        // Cancelling first keeps a reload from leaving two timers writing to orderStateReason.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Example: a deadline 90,061,000 ms ahead starts a TimeCount of that length ticking every
        // 1000 ms. A deadline at or before now hides the reason row instead.
        long currentTime = DataUtils.formatStringForLong(time);
        if ((currentTime - System.currentTimeMillis()) > 0) {
            timeCount = new TimeCount(currentTime - System.currentTimeMillis(), 1000);
            timeCount.start();
        } else {
            orderStateReason.setVisibility(View.GONE);
        }
    }


    /**
     * One handler serves all bound click ids. It switches on the view id, and every branch except
     * the default reads beanOrderDetail.
     */
    @OnClick({R.id.ll_shop, R.id.ll_message, R.id.tv_my_order_look_logistics, R.id.tv_my_order_sure_receive_goods, R.id.tv_cancel_order_form, R.id.tv_my_order_go_payment, R.id.tv_my_order_delete, R.id.tv_my_qishou_evaluate, R.id.tv_my_order_evaluate, R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop:
                Intent intent1 = new Intent(OrderDetailsActivity.this, StoreDetailsActivity.class);
                intent1.putExtra("shop_id", beanOrderDetail.getShop_id());
                startActivity(intent1);
                break;

            // The chat screen is seeded with the first goods line only, and with an empty
            // goods_market. This branch fails if goods_list is empty.
            case R.id.ll_message:
                Intent intent = new Intent(OrderDetailsActivity.this, CustomerServiceActivity.class);
                intent.putExtra("type", "order");
                intent.putExtra("shop_name", beanOrderDetail.getShop_name());
                intent.putExtra("goods_id", beanOrderDetail.getGoods_list().get(0).getGoods_id());
                intent.putExtra("goods_price", beanOrderDetail.getGoods_list().get(0).getGoods_price());
                intent.putExtra("goods_market", "");
                intent.putExtra("goods_image", beanOrderDetail.getGoods_list().get(0).getGoods_image());
                intent.putExtra("goods_name", beanOrderDetail.getGoods_list().get(0).getGoods_name());
                intent.putExtra("shop_logo", beanOrderDetail.getShop_logo());
                intent.putExtra("seller_name", beanOrderDetail.getSeller_user_name());
                startActivity(intent);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in. A null or empty shop
            // phone shows a toast instead.
            case R.id.ll_phone:
                if (beanOrderDetail.getShop_phone() != null && !beanOrderDetail.getShop_phone().equals("")) {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    intent2.setData(Uri.parse("tel:" + beanOrderDetail.getShop_phone()));
                    startActivity(intent2);
                } else {
                    showToast("暂无电话");
                }
                break;
            // Passes the order id, express id and shipping code so the logistics screen can look
            // up the shipment.
            case R.id.tv_my_order_look_logistics:
                Intent intentLogistics = new Intent(getApplicationContext(), LogisticsActivity.class);

                intentLogistics.putExtra("order_id", beanOrderDetail.getOrder_id());
                intentLogistics.putExtra("express_id", beanOrderDetail.getOrder_shipping_express_id());
                intentLogistics.putExtra("shipping_code", beanOrderDetail.getOrder_shipping_code());
                startActivity(intentLogistics);
                break;


            // Confirm receipt asks first. On yes, it shows the loading dialog, posts the request
            // and closes the dialog right away without waiting for the reply. On success it
            // broadcasts RefreshEvent type 4 for virtual orders and 3 otherwise, tagged
            // wait_confirm_goods. That type also reaches onRefreshEvent here and reloads the
            // screen.
            case R.id.tv_my_order_sure_receive_goods:

                //确认收货
                final InquiryDialog receiveDialog = new InquiryDialog(this);
                receiveDialog.setTitle("是否确认收货?")//设置dialog的title显示内容
                        .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                showLoadingDialog();
                                OkHttpUtils.post()
                                        .url("https://shop.example/index.php?ctl=Buyer_Order&met=confirmOrder&typ=json")
                                        .addParams("k", AccountUtils.getKey())
                                        .addParams("u", AccountUtils.getUserId())
                                        .addParams("order_id", beanOrderDetail.getOrder_id())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                showToast("确认收货失败");
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                dismissLoadingDialog();
                                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                                    if (beanOrderDetail.getOrder_is_virtual().equals("1")) {
                                                        EventBus.getDefault().post(new RefreshEvent(4, "wait_confirm_goods"));
                                                    } else {
                                                        EventBus.getDefault().post(new RefreshEvent(3, "wait_confirm_goods"));
                                                    }

                                                    showToast("确认收货成功");
                                                } else {
                                                    showToast("确认收货失败");
                                                }

                                            }
                                        });
                                receiveDialog.dismiss();
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        receiveDialog.dismiss();
                    }
                }).show();

                break;

            // Same flow as confirm receipt, against the cancel endpoint. On success it posts type
            // 4 or 3 by virtual flag, tagged wait_pay, which also reloads this screen.
            case R.id.tv_cancel_order_form:
                //取消订单
                final InquiryDialog cancelDialog = new InquiryDialog(this);
                cancelDialog.setTitle("是否取消订单?")//设置dialog的title显示内容
                        .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                showLoadingDialog();
                                OkHttpUtils.post()
                                        .url("https://shop.example/index.php?ctl=Buyer_Order&met=orderCancel&typ=json")
                                        .addParams("k", AccountUtils.getKey())
                                        .addParams("u", AccountUtils.getUserId())
                                        .addParams("order_id", beanOrderDetail.getOrder_id())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                showToast("取消订单失败");
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                dismissLoadingDialog();
                                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                                    showToast("取消订单成功");
                                                    EventBus.getDefault().post(new RefreshEvent(beanOrderDetail.getOrder_is_virtual().equals("1") ? 4 : 3, "wait_pay"));
                                                } else {
                                                    showToast("取消订单失败");
                                                }
                                            }
                                        });
                                cancelDialog.dismiss();
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        cancelDialog.dismiss();
                    }
                }).show();
                break;

            // Sets static flags on WXPayEntryActivity before opening PayMethodActivity: GOODS_TYPE
            // is 2 for virtual orders and 1 otherwise. A presale order pays the deposit under
            // payment_number before presale_final_time, and the final price under
            // payment_other_number after it. Any other order pays the displayed total under
            // payment_number.
            case R.id.tv_my_order_go_payment:
                //付款
                WXPayEntryActivity.IS_ORDER_TO_JUMP = true;
                WXPayEntryActivity.GOODS_TYPE = beanOrderDetail.getOrder_is_virtual().equals("1") ? 2 : 1;
                Intent intent3 = new Intent(OrderDetailsActivity.this, PayMethodActivity.class);
                if (!StringUtils.isEmpty(beanOrderDetail.getIs_presale()) && "1".equals(beanOrderDetail.getIs_presale())) {
                    //预售订单
                    long currentTime = DataUtils.formatStringForLong(beanOrderDetail.getPresale_final_time());
                    if ((currentTime - System.currentTimeMillis()) > 0) {
                        //支付定金
                        intent3.putExtra("order_cost", beanOrderDetail.getPresale_deposit());
                        intent3.putExtra("u_order_id", beanOrderDetail.getPayment_number());
                    } else {
                        //支付尾款
                        intent3.putExtra("order_cost", beanOrderDetail.getFinal_price());
                        intent3.putExtra("u_order_id", beanOrderDetail.getPayment_other_number());
                    }
                } else {
                    intent3.putExtra("order_cost", orderDetailMoney.getText().toString());
                    intent3.putExtra("u_order_id", beanOrderDetail.getPayment_number());
                }
                startActivity(intent3);


                break;

            // Delete asks first, then posts hideOrder with user=buyer. On success it broadcasts an
            // untagged RefreshEvent of type 4 or 3 and finishes this activity. On failure the
            // screen stays open.
            case R.id.tv_my_order_delete:

                //删除订单
                final InquiryDialog deleteDialog = new InquiryDialog(this);
                deleteDialog.setTitle("是否删除订单?")//设置dialog的title显示内容
                        .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                showLoadingDialog();
                                OkHttpUtils.post()
                                        .url("https://shop.example/index.php?ctl=Buyer_Order&met=hideOrder&typ=json")
                                        .addParams("k", AccountUtils.getKey())
                                        .addParams("u", AccountUtils.getUserId())
                                        .addParams("user", "buyer")
                                        .addParams("order_id", beanOrderDetail.getOrder_id())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                showToast("订单删除失败");
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                dismissLoadingDialog();

                                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                                    showToast("订单删除成功");
                                                    EventBus.getDefault().post(new RefreshEvent(beanOrderDetail.getOrder_is_virtual().equals("1") ? 4 : 3));
                                                    OrderDetailsActivity.this.finish();
                                                } else {
                                                    showToast("订单删除失败");
                                                }

                                            }
                                        });
                                deleteDialog.dismiss();
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        deleteDialog.dismiss();
                    }
                }).show();
                break;


            // distributor_evaluation "0" opens the rider evaluation form, passing virtual or real
            // as the origin; any other value opens the existing rider evaluation.
            case R.id.tv_my_qishou_evaluate:
                //评价骑手
                if ("0".equals(beanOrderDetail.getDistributor_evaluation())) {
                    Intent intentEvaluat = new Intent(OrderDetailsActivity.this, GoEvaluateQishouActivity.class);
                    intentEvaluat.putExtra("order_id", beanOrderDetail.getOrder_id());
                    intentEvaluat.putExtra("from", beanOrderDetail.getOrder_is_virtual().equals("1") ? "virtual" : "real");
                    startActivity(intentEvaluat);
                } else {
                    Intent intentEvaluatDetail = new Intent(OrderDetailsActivity.this, EvaluateDetailQishouActivity.class);
                    intentEvaluatDetail.putExtra("order_id", beanOrderDetail.getOrder_id());
                    startActivity(intentEvaluatDetail);
                }
                break;


            // Only buyer evaluation status "0" opens the form. "1", or the "2" forced in addData,
            // opens the evaluation details.
            case R.id.tv_my_order_evaluate:
                //评价
                if (beanOrderDetail.getOrder_buyer_evaluation_status().equals("0")) {
                    //去评价
                    Intent intentEvaluat = new Intent(OrderDetailsActivity.this, GoEvaluateActivity.class);
                    intentEvaluat.putExtra("order_id", beanOrderDetail.getOrder_id());
                    intentEvaluat.putExtra("from", beanOrderDetail.getOrder_is_virtual().equals("1") ? "virtual" : "real");
                    startActivity(intentEvaluat);
                } else {
                    //看评价
                    Intent intentEvaluatDetail = new Intent(OrderDetailsActivity.this, EvaluateDetailsActivity.class);
                    intentEvaluatDetail.putExtra("order_id", beanOrderDetail.getOrder_id());
                    startActivity(intentEvaluatDetail);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Inner class, so it writes straight to orderStateReason and reads the activity's content
     * field. It is created in addData and cancelled by the next addData or by onDestroy.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Shows the closing text for auto-close and the received text for auto-confirm of
            // receipt.
            orderStateReason.setText(" 自动确认收货".equals(content) ? "已自动确认收货" : "订单已关闭");
        }

        /**
         * Splits the remaining milliseconds into days, hours, minutes and seconds by subtracting
         * each larger unit before dividing. Example: 90,061,000 ms is 1 day (86,400,000), leaving
         * 3,661,000, which is 1 hour, leaving 61,000, which is 1 minute and 1 second. Partial
         * seconds are dropped.
         */
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            long days = millisUntilFinished / (1000 * 60 * 60 * 24);
            long hours = (millisUntilFinished - days * 24 * 60 * 60 * 1000) / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000) / (1000 * 60);
            long second = (millisUntilFinished - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000;
            orderStateReason.setText("剩余 " + days + "天" + hours + "小时 " + minutes + "分 " + second + "秒" + content);
        }
    }


    /**
     * EventBus接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only types 3 and 4 reload, whatever their tag, so this screen's own confirm, cancel and
        // delete broadcasts refresh it too. The loading dialog is shown because both initData
        // callbacks dismiss it.
        if (event.getType() == 3 || event.getType() == 4) {
            showLoadingDialog();
            initData();
        }
    }

    /**
     * Cancelling the timer stops ticks from writing to views after the activity is gone.
     * Unregistering balances the registration in initView.
     */
    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
