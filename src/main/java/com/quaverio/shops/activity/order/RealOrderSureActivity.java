/*
 * Runs the order confirmation screen for physical goods: it loads the cart confirmation data for
 * the cart ids passed in the launch intent, shows the delivery address, per-store rows, red packet
 * and member discount, and submits the final order. Data flows from initData through setData into
 * getTotalPrice, which recomputes each store's price and the grand total held in the total field.
 * Dialogs, the voucher screen (through OrderSureDiscountEvent on the event bus) and activity
 * results change orderList, rpt_info or the discount flag, then call getTotalPrice or setData
 * again. commitOrder turns the per-store state into parallel JSON arrays, and CommitOrderCallBack
 * sends the user on to payment or to the order list.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.AddressListActivity;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.adapter.order.OrderSureAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.bean.RedPacketBean;
import com.quaverio.shops.bean.order.GoodsOrderBean;
import com.quaverio.shops.bean.order.OrderSureAddressBean;
import com.quaverio.shops.bean.order.OrderSureBean;
import com.quaverio.shops.bean.order.OrderSureGoodsBean;
import com.quaverio.shops.bean.order.OrderSureJiaJiaGouBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.dialog.AddPriceBuyDialog;
import com.quaverio.shops.dialog.PayWayDialog;
import com.quaverio.shops.event.OrderSureDiscountEvent;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class RealOrderSureActivity extends BaseActivity {

    @BindView(R.id.list_order_sure)
    MyListView listView;

    @BindView(R.id.iv_order_pay_method)
    ImageView ivPayMethod;
    @BindView(R.id.tv_order_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.tv_red_packet)
    TextView tv_red_packet;
    @BindView(R.id.tv_VIP_discounts)
    TextView tvVIPDiscounts;
    @BindView(R.id.ll_VIP_discounts)
    LinearLayout ll_VIP_discounts;
    @BindView(R.id.iv_discounts)
    ImageView iv_discounts;
    @BindView(R.id.ll_red_packet)
    LinearLayout ll_red_packet;
    @BindView(R.id.tv_order_commit)
    TextView tvCommint;
    @BindView(R.id.tv_order_money)
    TextView tvAllMoney;

    @BindView(R.id.rel_address)
    RelativeLayout rel_address;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_no_address)
    LinearLayout ll_no_address;
    @BindView(R.id.rel_has_address)
    RelativeLayout rel_has_address;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.tv_order_invoice)
    TextView tvInvoice;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    /**
     * Request code for the address picker; onActivityResult matches it to apply the chosen address
     * and reload the confirmation data.
     */
    private final int SELECT_ADDRESS_INFO = 103;
    /**
     * Request code for the invoice screen; its result fills the invoice fields sent with the
     * order.
     */
    private final int SELECT_ORDER_INVOICE = 105;

    /**
     * Invoice fields stay at their defaults until the invoice screen returns; commitOrder sends
     * "0" as invoice_id and a fixed no-invoice text when invoice is still empty.
     */
    private String invoice_id = "";
    private String invoiceStr;
    private String invoice = "";
    private String invoice_title = "";
    private String invoice_content = "";

    private String u_order_id = "";
    private OrderSureAdapter adapterOrderSure;
    private String address_id = "";
    /**
     * Index of the store row whose add-on purchase dialog was opened last; sureOnClickListener
     * reads it, so it must be set before that dialog can confirm.
     */
    private int JJGPosition = -1;
    /**
     * Index of the store row that opened the voucher screen; onOrderSureDiscountEvent type 1
     * writes the chosen voucher back into this row.
     */
    private int vPosition = -1;
    /**
     * Pay way sent as pay_way_id: 1 when the pay way dialog returns the online payment label, 2
     * for any other choice, and CommitOrderCallBack only opens the payment screen for 1.
     */
    private int paytatus = 1;
    /**
     * Grand total as shown in tvAllMoney, including freight; getTotalPrice rebuilds it from
     * scratch and the red packet event adjusts it in place.
     */
    private double total = 0.00d;
    private double freightTotal = 0.00d;
    /**
     * Member rate as a fraction, e.g. a server value of "95" becomes 0.95, so the member price is
     * total times this value.
     */
    private double user_rate = 0.00d;
    /**
     * Set once the user picks an address by hand, so a reload does not overwrite it with the
     * server's default address.
     */
    private boolean selectAddress = false;
    private GoodsOrderBean goodsOrderBean;
    /**
     * One entry per store; setData appends to it, so every reload must clear it first or the
     * stores would appear twice.
     */
    private List<OrderSureBean> orderList = new ArrayList<>();
    private List<RedPacketBean> rptList;
    /**
     * Holds at most the one red packet currently applied; element 0 is read everywhere as the
     * active packet.
     */
    private List<RedPacketBean> rpt_info = new ArrayList<>();
    private String cartId;
    /**
     * Original order price from the server; for the "9002" package the submit path warns when
     * total falls below it.
     */
    private double ini = 0.00d;
    private String[] voucherStr;
    private String[] shopIdStr;
    private String[] remarkStr;
    /**
     * Static, so the member discount state is visible outside this instance; initView resets it to
     * off on every new screen.
     */
    public static boolean isOpenVIPDiscounts = false;
    public static boolean isBuyAble;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_order_sure;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * Sets up the screen before any data arrives: registers for discount events, resets both
     * static flags, shows the loading state and wires the adapter's row callbacks to this
     * activity's dialogs and screens.
     */
    @Override
    protected void initView() {
        setTitle("确认订单");
        // Paired with the unregister in onDestroy; without it the voucher and red packet choices
        // from VoucherAndRedPacketActivity would never reach this screen.
        EventBus.getDefault().register(this);
        isOpenVIPDiscounts = false;
        isBuyAble = true;
        showLoading();
        // Comma-separated cart ids; they are sent unchanged to the confirm call and split into a
        // JSON array when the order is submitted.
        cartId = getIntent().getStringExtra("cart_id");

        adapterOrderSure = new OrderSureAdapter(getApplicationContext(), orderList);
        listView.setAdapter(adapterOrderSure);
        LogUtils.i("cartId===" + getIntent().getStringExtra("package"));
        adapterOrderSure.setOnChildrenClickListener(new OrderSureAdapter.OnChildrenClickListener() {
            @Override
            public void addPriceBuy(int position) {
                // Remember the row before showing the dialog, because the shared
                // sureOnClickListener has no position argument of its own.
                JJGPosition = position;
                AddPriceBuyDialog detailsBottom = new AddPriceBuyDialog(RealOrderSureActivity.this, orderList.get(position).getJia_jia_gou());
                InitView.initBottomDialog(detailsBottom);
                detailsBottom.show();
                detailsBottom.setSureOnClickListener(sureOnClickListener);
            }

            @Override
            public void useVoucher(int position) {
                // Remember the row so the voucher chosen on the next screen, delivered as an
                // event, lands on the same store.
                vPosition = position;
                Intent intent = new Intent(RealOrderSureActivity.this, VoucherAndRedPacketActivity.class);
                // Preselect the current best voucher unless the row is marked with the opt-out
                // status string, in which case no selection is passed on.
                if (orderList.get(position).getBest_voucher() != null && orderList.get(position).getBest_voucher().size() > 0 &&
                        !orderList.get(position).getBest_voucher().get(0).getStatus().equals("不使用店铺代金券")) {
                    intent.putExtra("select_id", orderList.get(position).getBest_voucher().get(0).getId());
                }
                intent.putExtra("voucher", (Serializable) orderList.get(position).getVoucher_base());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Confirmation request with is_discount fixed to "0"; address_id is empty on the first
        // load and holds the chosen address when called again from onActivityResult.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Cart&met=confirm&typ=json").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId()).
                addParams("product_id", cartId).addParams("is_discount", "0").addParams("address_id", address_id).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("确认订单===" + response);
                hideStatueView();
                // Only a successful status is parsed into GoodsOrderBean; any other status, like a
                // network error, shows the error state.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    goodsOrderBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsOrderBean.class);
                    // Fill the address panel from the server's default address only until the user
                    // has chosen one; the loop does not stop, so if several entries are flagged
                    // default with non-empty text, the last one wins.
                    if (!selectAddress) {
                        for (OrderSureAddressBean addressBean : goodsOrderBean.getAddress()) {
                            if (addressBean.getUser_address_default().equals("1") && !addressBean.getUser_address_address().equals("")) {
                                address_id = addressBean.getUser_address_id();
                                tvUserName.setText(addressBean.getUser_address_contact());
                                tvUserPhone.setText(String.valueOf(addressBean.getUser_address_phone()));
                                tvUserAddress.setText(addressBean.getUser_address_area() + " " + addressBean.getUser_address_address());
                                if (rel_has_address.getVisibility() == View.GONE) {
                                    rel_has_address.setVisibility(View.VISIBLE);
                                    ll_no_address.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Both numbers are parsed before setData so the total and member discount
                    // calculations see current values; user_rate is divided by 100 to turn a
                    // percentage into a factor.
                    ini = Double.valueOf(goodsOrderBean.getIni_order_price());
                    user_rate = Double.valueOf(goodsOrderBean.getUser_rate()) / 100;
                    setData();
                    dismissLoadingDialog();
                } else {
                    showError();
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Copies the loaded order into the screen state: store rows, red packet lists, the red packet
     * and member discount labels and the pay way control, then recomputes prices through
     * getTotalPrice and refreshes the list.
     */
    private void setData() {
        // Presale orders show the phone field, whose text commitOrder later sends as final_mobile.
        if (!StringUtils.isEmpty(goodsOrderBean.getPromotion_type()) &&
                goodsOrderBean.getPromotion_type().equals("presale")) {
            ll_phone.setVisibility(View.VISIBLE);
        }
        orderList.addAll(goodsOrderBean.getGlist());
        rptList = goodsOrderBean.getRpt_list();
        // rpt_info is cleared and refilled on each call so a reload or a discount toggle replaces
        // the applied red packet instead of stacking it.
        rpt_info.clear();
        if (goodsOrderBean.getRpt_info() != null) {
            rpt_info.addAll(goodsOrderBean.getRpt_info());
        }
        // When the order contains promotion goods, both red packet and member discount are
        // disabled and the applied red packet is dropped; getTotalPrice and commitOrder detect
        // this case by comparing the red packet label text, so the label must be set before they
        // run.
        if (goodsOrderBean.getPomotion() != null && goodsOrderBean.getPomotion().equals("1")) {
            tv_red_packet.setText("涉及活动商品不可用平台红包");
            tv_red_packet.setTextColor(getResources().getColor(R.color.gray_content));
            ll_red_packet.setClickable(false);
            tvVIPDiscounts.setText("涉及活动商品不可用会员折扣");
            tvVIPDiscounts.setTextColor(getResources().getColor(R.color.gray_content));
            iv_discounts.setVisibility(View.GONE);
            tvVIPDiscounts.setVisibility(View.VISIBLE);
            ll_VIP_discounts.setClickable(false);
            rpt_info.clear();
        } else if (isOpenVIPDiscounts) {
            tv_red_packet.setText("会员折扣不与平台红包共用");
            tv_red_packet.setTextColor(getResources().getColor(R.color.gray_content));
        } else if (rpt_info != null && rpt_info.size() > 0) {
            tv_red_packet.setText("满" + rpt_info.get(0).getLimit() + "减" + rpt_info.get(0).getPrice());
            tv_red_packet.setTextColor(getResources().getColor(R.color.red_price));
        } else {
            tv_red_packet.setText("暂无可用平台红包");
            tv_red_packet.setTextColor(getResources().getColor(R.color.gray_content));
        }
        // Runs after the label texts above are set, because the total calculation checks the red
        // packet label.
        getTotalPrice();
        // The pay way picker is usable only when the server flags cash on delivery as "1";
        // otherwise it is disabled and paytatus stays at its online default.
        if (goodsOrderBean.getCash_on_delivery_status() != null && goodsOrderBean.getCash_on_delivery_status().equals("1")) {
            ivPayMethod.setVisibility(View.VISIBLE);
            tvPayMethod.setEnabled(true);
        } else {
            ivPayMethod.setVisibility(View.INVISIBLE);
            tvPayMethod.setEnabled(false);
        }
        adapterOrderSure.notifyDataSetChanged();
    }

    /**
     * Recomputes every store row and the grand total. For each store it counts the goods, then
     * price = ini_sprice + add-on price - full-reduction discount - best voucher, stores that plus
     * freight as the row's discount price, and sums the rest into total. Example: ini_sprice
     * "100", add-on 10, reduction "5", voucher "20", freight "8" gives 85 added to total and a row
     * price of 93.0.
     */
    private void getTotalPrice() {
        total = 0.00d;
        freightTotal = 0.00d;
        // total and freightTotal were zeroed above so repeated calls never accumulate stale
        // amounts.
        for (int i = 0; i < orderList.size(); i++) {
            //统计店铺商品数量
            int num = 0;
            // transport_template_id comes in two shapes: a fastjson object keyed by template, each
            // value holding a goods_info object, or anything else, which is parsed as an array of
            // such entries.
            if (orderList.get(i).getTransport_template_id() instanceof JSONObject) {
                try {
                    // Re-parsed through org.json by its string form so the keys can be iterated; a
                    // malformed entry throws JSONException, which is only printed, leaving num
                    // with whatever was counted so far.
                    org.json.JSONObject obj = new org.json.JSONObject(orderList.get(i).getTransport_template_id().toString());
                    Iterator it = obj.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String vol = obj.optString(key);
                        org.json.JSONObject obj2 = new org.json.JSONObject(vol);
                        String goodinfo = obj2.optString("goods_info");
                        org.json.JSONObject obj1 = new org.json.JSONObject(goodinfo);
                        Iterator it1 = obj1.keys();
                        while (it1.hasNext()) {
                            String key1 = it1.next().toString();
                            String vol1 = obj1.optString(key1);
                            // Each goods_info value is a goods bean; its goods_num is added, e.g.
                            // two entries with "2" and "3" give a store count of 5.
                            num += Integer.valueOf(JSON.parseObject(vol1, OrderSureGoodsBean.class).getGoods_num());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    org.json.JSONArray jsonArray = new org.json.JSONArray(orderList.get(i).getTransport_template_id().toString());
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String jsonString = jsonArray.optString(j);
                        LogUtils.LogMy("jsonString===", jsonString);
                        org.json.JSONObject obj0 = new org.json.JSONObject(jsonString);
                        String goodinfo = obj0.optString("goods_info");
                        org.json.JSONObject obj = new org.json.JSONObject(goodinfo);
                        Iterator it = obj.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            String vol = obj.optString(key);
                            LogUtils.LogMy("vol===", vol);
                            num += Integer.valueOf(JSON.parseObject(vol, OrderSureGoodsBean.class).getGoods_num());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The store goods count is written back to the row for the adapter to show.
            orderList.get(i).setStore_goods_number(num);
            OrderSureBean bean = orderList.get(i);
            double storePrice = Double.valueOf(bean.getIni_sprice()) + bean.getJJGPrice();
            // The full-reduction discount is taken off only when the rule price is present and
            // non-empty.
            if (bean.getMansong_info() != null && bean.getMansong_info().getRule_price() != null && !bean.getMansong_info().getRule_price().equals("")) {
                storePrice -= Double.valueOf(bean.getMansong_info().getRule_discount());
            }
            // A store voucher is deducted only for rows not flagged as promotion and only while
            // the member discount is off, matching the voucher ids commitOrder sends.
            if ((bean.getPromotion() == null || !bean.getPromotion().equals("1")) && !isOpenVIPDiscounts) {
                if (bean.getBest_voucher() != null && bean.getBest_voucher().size() > 0 && !bean.getBest_voucher().get(0).getStatus().equals("不使用店铺代金券")) {
                    storePrice -= Double.valueOf(bean.getBest_voucher().get(0).getPrice());
                }
            }
            // Freight is added after the store price joins total, so member rate and red packet
            // act on goods only and freight is added back whole at the end.
            total += storePrice;
            if (bean.getFreight() != null && !bean.getFreight().equals("")) {
                freightTotal += Double.valueOf(bean.getFreight());
                storePrice += Double.valueOf(bean.getFreight());
            }
            // discountPrice includes freight and is formatted by String.valueOf, so 93 becomes
            // "93.0".
            bean.setDiscountPrice(String.valueOf(storePrice));
        }
        // Member discount: the label shows the amount saved, total times (1 - rate), then total
        // keeps the remainder; e.g. 85 at rate 0.95 shows a saving of 4.25 and leaves 80.75.
        if (isOpenVIPDiscounts) {
            tvVIPDiscounts.setText("减￥" + CommonTools.keep2AfterPoint(new BigDecimal(total * (1 - user_rate))));
            total *= user_rate;
        } else if (!tv_red_packet.getText().equals("涉及活动商品不可用平台红包")) {
            if (rpt_info != null && rpt_info.size() > 0) {
                total -= Double.valueOf(rpt_info.get(0).getPrice());
            }
        }
        // Freight is added last, so the examples above end at 88.75 and 83 with 8 freight.
        total += freightTotal;
        tvAllMoney.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(total)));
    }

    /**
     * Handles every clickable area of the screen; ButterKnife routes the listed ids here and the
     * switch picks the action.
     */
    @OnClick({R.id.tv_order_pay_method, R.id.tv_order_commit, R.id.rl_invoice, R.id.rel_address, R.id.ll_red_packet, R.id.ll_VIP_discounts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the address list in pick mode; the result comes back in onActivityResult under
            // SELECT_ADDRESS_INFO.
            case R.id.rel_address:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("address", "1");
                startActivityForResult(intent, SELECT_ADDRESS_INFO);
                break;

            case R.id.tv_order_pay_method:
                // The dialog gets the current label so it can show the current choice; the
                // callback updates both the label and paytatus.
                PayWayDialog detailsBottom = new PayWayDialog(this, false, tvPayMethod.getText().toString(), new PayWayDialog.DialogCallBack() {
                    @Override
                    public void payWay(String payWay) {
                        tvPayMethod.setText(payWay);
                        paytatus = payWay.equals("在线支付") ? 1 : 2;
                    }
                });
                InitView.initBottomDialog(detailsBottom);
                detailsBottom.show();
                break;

            // Submit path. For the "9002" package the user is warned when the paid total is below
            // the original price; for presale orders they must accept that the deposit is not
            // refundable. Both confirm through isBuyAble before commitOrder; any other order goes
            // straight to commitOrder.
            case R.id.tv_order_commit:
                // The extra is compared with the constant on the left, so a missing "package"
                // extra just takes the else branch.
                if ("9002".equals(getIntent().getStringExtra("package"))) {
                    // total already includes discounts and freight, so this compares the amount
                    // actually paid against ini.
                    if (total < ini) {
                        final InquiryDialog dialog = new InquiryDialog(RealOrderSureActivity.this);
                        dialog.setTitle("温馨提示").setMessage("礼包商品使用优惠卷，实付金额不满足升级掌柜")
                                .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        if (isBuyAble) {
                                            commitOrder();
                                        } else {
                                            final InquiryDialog dialog = new InquiryDialog(RealOrderSureActivity.this);
                                            dialog.setTitle("当前配送区域部分商品库存不足，请重新选择送货地址")
                                                    .setYesOnclickListener("我知道了", new InquiryDialog.onYesOnclickListener() {
                                                        @Override
                                                        public void onYesClick() {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        }
                                    }
                                }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        // No warning is needed when the total reaches ini, but a stock shortage
                        // for the current area still blocks the order and asks for another
                        // address.
                        if (isBuyAble) {
                            commitOrder();
                        } else {
                            final InquiryDialog dialog = new InquiryDialog(this);
                            dialog.setTitle("当前配送区域部分商品库存不足，请重新选择送货地址")
                                    .setYesOnclickListener("我知道了", new InquiryDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                } else {
                    // goodsOrderBean is read here, so this path relies on the confirmation data
                    // having loaded.
                    if (!StringUtils.isEmpty(goodsOrderBean.getPromotion_type()) &&
                            goodsOrderBean.getPromotion_type().equals("presale")) {
                        final InquiryDialog dialog = new InquiryDialog(RealOrderSureActivity.this);
                        dialog.setTitle("温馨提示").setMessage("预售商品定金不支持退款，同意后可继续下单")
                                .setYesOnclickListener("同意下单", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        if (isBuyAble) {
                                            commitOrder();
                                        } else {
                                            final InquiryDialog dialog = new InquiryDialog(RealOrderSureActivity.this);
                                            dialog.setTitle("当前配送区域部分商品库存不足，请重新选择送货地址")
                                                    .setYesOnclickListener("我知道了", new InquiryDialog.onYesOnclickListener() {
                                                        @Override
                                                        public void onYesClick() {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        }
                                    }
                                }).setNoOnclickListener("我再想想", new InquiryDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        commitOrder();
                    }
                }
                break;

            // Opens the shared voucher screen in red packet mode with the full packet list; the
            // choice comes back as an event of type 2.
            case R.id.ll_red_packet:
                Intent intent1 = new Intent(this, VoucherAndRedPacketActivity.class);
                intent1.putExtra("discounts_type", false);
                if (rpt_info != null && rpt_info.size() > 0) {
                    intent1.putExtra("select_id", rpt_info.get(0).getId());
                }
                // The list is cast to Serializable to travel in the intent; the event returns an
                // index into this same rptList.
                intent1.putExtra("red_packet", (Serializable) rptList);
                startActivity(intent1);
                break;

            // Toggling the member discount rebuilds the whole screen state: orderList is cleared
            // first because setData appends the stored server data again, and setData then resets
            // labels and the total under the new flag.
            case R.id.ll_VIP_discounts:
                isOpenVIPDiscounts = !isOpenVIPDiscounts;
                if (isOpenVIPDiscounts) {
                    tvVIPDiscounts.setVisibility(View.VISIBLE);
                    iv_discounts.setImageResource(R.mipmap.discount_open);
                    ll_red_packet.setClickable(false);
                } else {
                    tvVIPDiscounts.setVisibility(View.INVISIBLE);
                    iv_discounts.setImageResource(R.mipmap.discount_close);
                    ll_red_packet.setClickable(true);
                }
                orderList.clear();
                setData();
                break;

            case R.id.rl_invoice:
                Intent intent2 = new Intent(RealOrderSureActivity.this, OrderInvoiceActivity.class);
                startActivityForResult(intent2, SELECT_ORDER_INVOICE);
                break;
        }
    }

    /**
     * Builds and sends the order. Per store it collects shop id, remark and voucher id into three
     * arrays indexed like orderList, and gathers selected add-on goods into increase_arr; it stops
     * with a toast if no address is shown, otherwise posts everything as form fields with the JSON
     * arrays as strings.
     */
    private void commitOrder() {
        showLoadingDialog();
        // The three arrays are parallel: position i in each belongs to orderList.get(i), so the
        // server can match shop, remark and voucher by index.
        voucherStr = new String[orderList.size()];
        shopIdStr = new String[orderList.size()];
        remarkStr = new String[orderList.size()];
        // Collects only goods with a positive quantity from the selected add-on rules; it is sent
        // only when non-empty.
        JSONArray increase_arr = new JSONArray();
        for (int i = 0; i < orderList.size(); i++) {
            OrderSureBean beanOrderSure = orderList.get(i);
            String shop_id = beanOrderSure.getShop_id() == null ? "" : beanOrderSure.getShop_id();
            String LeaveMsg = beanOrderSure.getLeaveMsg() == null ? "" : beanOrderSure.getLeaveMsg();
            List<OrderSureJiaJiaGouBean> jiaJiaGouBeanList = beanOrderSure.getJia_jia_gou();
            for (OrderSureJiaJiaGouBean jiajiagou : jiaJiaGouBeanList) {
                List<OrderSureJiaJiaGouBean.RuleBeanX> beansList = jiajiagou.getRule();
                for (OrderSureJiaJiaGouBean.RuleBeanX beans : beansList) {
                    // Only rules the user selected in the add-on dialog count, matching how
                    // sureOnClickListener priced them.
                    if (beans.isSelect()) {
                        List<OrderSureJiaJiaGouBean.RuleBeanX.RedemptionGoodsBeanX> goodsList = beans.getRedemption_goods();
                        for (OrderSureJiaJiaGouBean.RuleBeanX.RedemptionGoodsBeanX goods : goodsList) {
                            if (goods.getGoods_number() > 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("increase_goods_id", goods.getGoods_id());
                                jsonObject.put("increase_shop_id", jiajiagou.getShop_id());
                                jsonObject.put("increase_goods_num", String.valueOf(goods.getGoods_number()));
                                // The price is passed through Double.valueOf and back to text, so
                                // "9.9" is sent as "9.9" and "10" as "10.0".
                                jsonObject.put("increase_price", String.valueOf(Double.valueOf(goods.getRedemp_price())));
                                increase_arr.add(jsonObject);
                            }
                        }
                    }
                }
            }

            // The same voucher rule as getTotalPrice: an empty string is sent when the member
            // discount is on, the store is a promotion, no best voucher exists or the opt-out
            // status is set.
            if (!isOpenVIPDiscounts && (beanOrderSure.getPromotion() == null || !beanOrderSure.getPromotion().equals("1"))) {
                if (beanOrderSure.getBest_voucher() != null && beanOrderSure.getBest_voucher().size() > 0) {
                    if (beanOrderSure.getBest_voucher().get(0).getStatus().equals("不使用店铺代金券")) {
                        voucherStr[i] = "";
                    } else {
                        voucherStr[i] = beanOrderSure.getBest_voucher().get(0).getId();
                    }
                } else {
                    voucherStr[i] = "";
                }
            } else {
                voucherStr[i] = "";
            }
            shopIdStr[i] = shop_id;
            remarkStr[i] = LeaveMsg;
        }
        // The address check runs after the arrays are built, so a missing address only costs the
        // loop work; the loading dialog must be dismissed here because it was shown at the start.
        if (ll_no_address.getVisibility() == View.VISIBLE) {
            showToast("请选择收货地址");
            dismissLoadingDialog();
            return;
        }
        // e.g. "12,15" becomes the JSON array ["12","15"]; a single id gives a one-element array.
        String[] split = cartId.split(",");
        List<String> cartIds = Arrays.asList(split);
        JSONArray cartIdsArray = new JSONArray();
        cartIdsArray.addAll(cartIds);
        List<String> shopIds = Arrays.asList(shopIdStr);
        JSONArray shopIdArray = new JSONArray();
        shopIdArray.addAll(shopIds);
        List<String> remarks = Arrays.asList(remarkStr);
        JSONArray remarksArray = new JSONArray();
        remarksArray.addAll(remarks);
        List<String> vouchers = Arrays.asList(voucherStr);
        JSONArray vouchersArray = new JSONArray();
        vouchersArray.addAll(vouchers);
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://shop.example/index.php?ctl=Buyer_Order&met=addOrder&typ=json");
        // increase_arr is omitted entirely rather than sent empty when no add-on goods were
        // chosen.
        if (increase_arr.size() != 0) {
            post.addParams("increase_arr", increase_arr.toJSONString());
        }

        // Presale orders add the presale flag and the phone typed into et_phone.
        if (!StringUtils.isEmpty(goodsOrderBean.getPromotion_type()) &&
                goodsOrderBean.getPromotion_type().equals("presale")) {
            post.addParams("presale", "1");
            post.addParams("final_mobile", et_phone.getText().toString());
        }
        // The receiver fields are read back from the address labels, so they reflect whichever
        // address was last shown. redpacket_id uses the same guards as getTotalPrice: no member
        // discount, no promotion-goods label, and an applied packet.
        post.addParams("receiver_name", tvUserName.getText().toString()).addParams("receiver_address", tvUserAddress.getText().toString()).
                addParams("receiver_phone", tvUserPhone.getText().toString()).addParams("invoice", invoice.equals("") ? "不开发票" : invoiceStr).
                addParams("invoice_id", invoice_id.equals("") ? "0" : invoice_id).addParams("invoice_title", invoice_title).
                addParams("invoice_content", invoice_content).addParams("cart_id", cartIdsArray.toJSONString()).
                addParams("shop_id", shopIdArray.toJSONString()).addParams("remark", remarksArray.toJSONString()).
                addParams("pay_way_id", String.valueOf(paytatus)).addParams("address_id", address_id).addParams("from", "wap").
                addParams("voucher_id", vouchersArray.toJSONString()).addParams("redpacket_id", !isOpenVIPDiscounts && !tv_red_packet.getText().equals("涉及活动商品不可用平台红包") && rpt_info != null && rpt_info.size() > 0 ? rpt_info.get(0).getId() : "").
                addParams("is_discount", isOpenVIPDiscounts ? "1" : "0").addParams("k", AccountUtils.getKey()).
                addParams("u", AccountUtils.getUserId()).addParams("user_id", AccountUtils.getUserId()).
                addParams("user_account", AccountUtils.getUserName()).build().execute(new CommitOrderCallBack());
    }

    /**
     * Runs when the add-on dialog is confirmed for the row in JJGPosition; it reprices the
     * selected add-on goods, stores the total and a summary text on that row, and recalculates the
     * order total.
     */
    AddPriceBuyDialog.SureOnClickListener sureOnClickListener = new AddPriceBuyDialog.SureOnClickListener() {
        @Override
        public void sureOnclick() {
            // Sum of price times quantity over the selected rules, e.g. two goods at "9.9" with
            // quantity 2 and 1 give 29.7, with text entries only for quantities above zero.
            double price = 0.00d;
            String JJGText = "";
            for (OrderSureJiaJiaGouBean jiajiagou : orderList.get(JJGPosition).getJia_jia_gou()) {
                for (OrderSureJiaJiaGouBean.RuleBeanX rule : jiajiagou.getRule()) {
                    if (rule.isSelect()) {
                        for (OrderSureJiaJiaGouBean.RuleBeanX.RedemptionGoodsBeanX beanGoods : rule.getRedemption_goods()) {
                            price += Double.valueOf(beanGoods.getRedemp_price()) * beanGoods.getGoods_number();
                            if (beanGoods.getGoods_number() != 0) {
                                JJGText += "  加价购￥" + beanGoods.getRedemp_price() + "x" + String.valueOf(beanGoods.getGoods_number());
                            }
                        }
                    }
                }
            }
            // Skips the refresh when a non-zero price equals the row's current add-on price; a
            // zero price always falls through so clearing the add-ons still resets the text.
            if (!(price == 0.00d) && orderList.get(JJGPosition).getJJGPrice() == price) {
                return;
            }
            orderList.get(JJGPosition).setJJGText(JJGText);
            orderList.get(JJGPosition).setJJGPrice(price);
            getTotalPrice();
            adapterOrderSure.notifyDataSetChanged();
        }
    };

    /**
     * Receives choices made on VoucherAndRedPacketActivity on the main thread. Type 1 sets the
     * store voucher for the row in vPosition; type 2 swaps the platform red packet. A position of
     * -1 means the user chose not to use one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSureDiscountEvent(OrderSureDiscountEvent event) {
        if (event.getType() > 0) {
            switch (event.getType()) {
                // Type 1: a real index picks that entry from the row's voucher_base as the best
                // voucher, marked with status "1" so it no longer matches the opt-out string.
                case 1:
                    if (event.getPosition() != -1) {
                        List<OrderSureVoucherBean> vouchers = new ArrayList<>();
                        OrderSureVoucherBean voucher = orderList.get(vPosition).getVoucher_base().get(event.getPosition());
                        voucher.setStatus("1");
                        vouchers.add(voucher);
                        orderList.get(vPosition).setBest_voucher(vouchers);
                    } else {
                        if (orderList.get(vPosition).getBest_voucher() == null || orderList.get(vPosition).getBest_voucher().size() == 0) {
                            List<OrderSureVoucherBean> vouchers = new ArrayList<>();
                            OrderSureVoucherBean voucher = new OrderSureVoucherBean();
                            voucher.setStatus("不使用店铺代金券");
                            vouchers.add(voucher);
                            orderList.get(vPosition).setBest_voucher(vouchers);
                        } else {
                            orderList.get(vPosition).getBest_voucher().get(0).setStatus("不使用店铺代金券");
                        }
                    }
                    // Voucher changes affect the store price, so the full recalculation runs
                    // rather than an in-place adjustment.
                    getTotalPrice();
                    adapterOrderSure.notifyDataSetChanged();
                    break;
                // Type 2 adjusts total in place: the old packet's amount is added back, then the
                // new one subtracted, e.g. 83 with a 10 packet becomes 93, then 73 with a 20
                // packet.
                case 2:
                    if (rpt_info.size() > 0) {
                        total += Double.valueOf(rpt_info.get(0).getPrice());
                    }
                    rpt_info.clear();
                    // The index refers to rptList, the list passed to the red packet screen; -1
                    // leaves rpt_info empty so no redpacket_id is sent.
                    if (event.getPosition() != -1) {
                        rpt_info.add(rptList.get(event.getPosition()));
                        tv_red_packet.setText("满" + rpt_info.get(0).getLimit() + "减" + rpt_info.get(0).getPrice());
                        tv_red_packet.setTextColor(getResources().getColor(R.color.red_price));
                        total -= Double.valueOf(rpt_info.get(0).getPrice());
                    } else {
                        tv_red_packet.setText("不使用平台红包");
                        tv_red_packet.setTextColor(getResources().getColor(R.color.gray_content));
                    }
                    tvAllMoney.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(total)));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the picker was left without choosing, so nothing changes.
        if (data != null) {
            switch (requestCode) {
                case SELECT_ADDRESS_INFO:
                    // The address picker returns the whole address bean; its fields replace the
                    // labels and address_id at once.
                    BeanAddress.AddressListBean bean = (BeanAddress.AddressListBean) data.getSerializableExtra("address_info");
                    address_id = String.valueOf(bean.getUser_address_id());
                    tvUserName.setText(bean.getUser_address_contact());
                    tvUserPhone.setText(String.valueOf(bean.getUser_address_phone()));
                    tvUserAddress.setText(bean.getUser_address_area() + " " + bean.getUser_address_address());
                    if (rel_has_address.getVisibility() == View.GONE) {
                        ll_no_address.setVisibility(View.GONE);
                        rel_has_address.setVisibility(View.VISIBLE);
                    }
                    // Marks the address as user-chosen, then resets orderList, total and isBuyAble
                    // before reloading, so the new confirmation for this address starts clean and
                    // its default address does not override the choice.
                    selectAddress = true;
                    orderList.clear();
                    total = 0;
                    isBuyAble = true;
                    showLoadingDialog();
                    initData();
                    break;
                // The invoice screen returns the display text, flag, title and content; invoice
                // decides whether commitOrder sends the no-invoice text or invoiceStr.
                case SELECT_ORDER_INVOICE:
                    invoice_id = data.getStringExtra("invoice_id");
                    invoiceStr = data.getStringExtra("con");
                    invoice = data.getStringExtra("invoice");
                    invoice_title = data.getStringExtra("invoice_title");
                    invoice_content = data.getStringExtra("invoice_content");
                    tvInvoice.setText(invoiceStr);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so the destroyed screen stops receiving discount
        // events.
        EventBus.getDefault().unregister(this);
    }

    //提交订单
    private class CommitOrderCallBack extends StringCallback {
        /**
         * Network failure: only the loading dialog is closed and a failure toast shown, so the
         * user stays on this screen and can submit again.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            RealOrderSureActivity.this.showToast("提交订单失败");
        }

        @Override
        public void onResponse(String response, int id) {
            dismissLoadingDialog();
            LogUtils.i("提交订单===" + response);
            // A successful status posts RefreshEvent(1) for other screens, then moves on and
            // closes this one; a failed status only shows a toast.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                RealOrderSureActivity.this.showToast("提交订单成功");
                EventBus.getDefault().post(new RefreshEvent(1));
                // Online payment reads the combined order id from data.uorder and opens the
                // payment screen with the displayed total; other pay ways open the order list at
                // position 2 instead.
                if (paytatus == 1) {
                    JSONObject object = JSON.parseObject(response);
                    u_order_id = object.getJSONObject("data").getString("uorder");
                    // Sets a static field on the payment result activity before the payment flow
                    // begins.
                    WXPayEntryActivity.GOODS_TYPE = 1;
                    //请求支付
                    Intent intent = new Intent(RealOrderSureActivity.this, PayMethodActivity.class);
                    intent.putExtra("order_cost", tvAllMoney.getText().toString());
                    intent.putExtra("u_order_id", u_order_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RealOrderSureActivity.this, OrderActivity.class);
                    intent.putExtra("order_type", "real");
                    intent.putExtra("position", 2);
                    startActivity(intent);
                }
                // The confirmation screen is closed in both branches so going back does not lead
                // to submitting the same cart again.
                finish();
            } else {
                RealOrderSureActivity.this.showToast("提交订单失败");
            }
        }
    }


}
