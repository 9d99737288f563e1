/*
 * Confirms a one-item group-buy order before payment. initView reads goods_id, pt_detail_id,
 * goods_type and mark_id from the launching Intent, then initData posts them with the user key,
 * user id and current address id to the confirm endpoint and stores the reply in goodsOrderBean.
 * addData fills the address, goods, price and stock-warning views from that bean. The submit
 * button posts the order with the bean's token and opens PayMethodActivity with the new order id.
 * A new address picked in a child screen sets sAddstr and reruns initData, so the server rechecks
 * stock for it and addData shows the picked address instead of the default.
 */
package com.quaverio.shops.activity.fight_group;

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
import com.quaverio.shops.R;
import com.quaverio.shops.activity.AddressListActivity;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.order.OrderInvoiceActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.fight_group.FGOrderBean;
import com.quaverio.shops.bean.order.BeanOrderSureAddress;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

/**
 * 拼团确认订单页
 */
public class FGOrderSureActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.ll_no_address)
    LinearLayout ll_no_address;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rel_address)
    RelativeLayout relAddress;
    @BindView(R.id.rel_has_address)
    RelativeLayout rel_has_address;
    @BindView(R.id.tv_order_fapiao)
    TextView tvOrderFapiao;
    @BindView(R.id.al_fapiao)
    RelativeLayout alFapiao;
    @BindView(R.id.iv_order_sure_goods_image)
    ImageView ivOrderSureGoodsImage;
    @BindView(R.id.tv_order_sure_goods_name)
    TextView tvOrderSureGoodsName;
    @BindView(R.id.tv_order_sure_spec_name)
    TextView tvOrderSureSpecName;
    @BindView(R.id.tv_order_sure_goods_price)
    TextView tvOrderSureGoodsPrice;
    @BindView(R.id.tv_order_sure_goods_num)
    TextView tvOrderSureGoodsNum;
    @BindView(R.id.tv_buy_able)
    TextView tvBuyAble;
    @BindView(R.id.et_user_msg)
    EditText etUserMsg;
    @BindView(R.id.tv_shop_total_money)
    TextView tvShopTotalMoney;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    /**
     * Intent extras, read once in initView and sent unchanged with both the confirm request and
     * the submit request.
     */
    private String goods_id;
    private String pt_detail_id;
    private String goods_type;
    private String mark_id;
    /**
     * Reply of the last successful confirm request; addData and commitOrder both read it, so they
     * depend on a load having succeeded first.
     */
    private FGOrderBean goodsOrderBean;

    private String userNameStr;
    private String userPhoneStr;
    private String addressStr;
    /**
     * Set true by onActivityResult after an address is picked; the next addData reads and clears
     * it, so only that one reload shows the picked address instead of the server's default.
     */
    private boolean sAddstr = false;
    /**
     * Sent as address_id with both requests; stays empty until a default address is found in the
     * confirm reply or an address is picked.
     */
    private String addressIdStr = "";      //收货地址id
    private String sName;
    private String sPhone;
    private String sAddressStr;
    private String sAddressId;
    /**
     * These four start empty; commitOrder turns an empty invoice into the no-invoice text and an
     * empty invoice_id into "0".
     */
    private String invoice_id = "";      //发票id
    private String invoice = ""; //发票
    private String invoice_title = "";      //发票抬头
    private String invoice_content = "";     //发票内容
    private String invoiceStr;    //发票描述
    private String unit;

    /**
     * Only addData sets this true, when the reply's buy_able is "0", and it never sets it back, so
     * onActivityResult clears it before reloading for a new address.
     */
    private boolean isBuyAble = false;  //当前配送区域是否库存不足

    @Override
    public int getLayoutId() {
        return R.layout.activity_fg_order_sure;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("确认订单");

        goods_id = getIntent().getStringExtra("goods_id");
        pt_detail_id = getIntent().getStringExtra("pt_detail_id");
        goods_type = getIntent().getStringExtra("goods_type");
        mark_id = getIntent().getStringExtra("mark_id");
        // The group id extra is optional; when it is absent, "0" is sent, so both requests always
        // carry a mark_id.
        if(mark_id == null)mark_id="0";
        showLoading();
    }


    @Override
    protected void initData() {
        // The quantity is always 1, and address_id is the current addressIdStr, so after an
        // address pick the reply reflects stock for that address.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=confirmGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goods_id)
                .addParams("goods_type", goods_type)
                .addParams("pt_detail_id", pt_detail_id)
                .addParams("goods_num", "1")
                .addParams("address_id", addressIdStr)
                .addParams("mark_id", mark_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("确认订单详情==" + response);
                        dismissLoadingDialog();
                        // A success status parses the data object into goodsOrderBean before
                        // addData reads it, and the status view is hidden only after rendering.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            goodsOrderBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), FGOrderBean.class);
                            addData();
                            hideStatueView();
                        } else {
                            // On failure the error view stays. The one-join-per-group message gets
                            // a dialog whose only button closes the page; any other message is
                            // shown as a toast.
                            showError();
                            if(ParseJsonUtils.getInstance(response).parseMsg().equals("同一个团只能参加一次")){
                                final InquiryDialog dialog = new InquiryDialog(FGOrderSureActivity.this);
                                dialog.setTitle("同一个团只能参加一次").setYesOnclickListener("返回", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).show();
                            }else {
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        }
                    }
                });
    }

    private void addData() {
        // Picked-address branch: shows the fields saved by onActivityResult and clears sAddstr, so
        // a later plain reload falls back to the server's default address.
        if (sAddstr) {
            ll_no_address.setVisibility(View.GONE);
            rel_has_address.setVisibility(View.VISIBLE);
            tvUserName.setText(sName);
            tvUserPhone.setText(sPhone);
            tvUserAddress.setText(sAddressStr);
            addressIdStr = sAddressId;
            sAddstr = false;
        } else {
            //从订单确认信息里获取地址数据
            for (BeanOrderSureAddress address : goodsOrderBean.getAddress()) {
                // Takes an address flagged default "1" with a non-empty street. If several match,
                // the last one wins. If none match, the address views are left as they were, so
                // the no-address panel can stay visible and block submission.
                if (address.getUser_address_default().equals("1") && !address.getUser_address_address().equals("")) {
                    userNameStr = address.getUser_address_contact();
                    userPhoneStr = address.getUser_address_phone();
                    addressStr = address.getUser_address_area() + " " + address.getUser_address_address();
                    addressIdStr = address.getUser_address_id();
                    tvUserName.setText(userNameStr);
                    tvUserPhone.setText(userPhoneStr);
                    tvUserAddress.setText(addressStr);
                    ll_no_address.setVisibility(View.GONE);
                    rel_has_address.setVisibility(View.VISIBLE);
                }
            }

        }
        GoodsBaseBean goodsBase = goodsOrderBean.getBase();
        tvShopName.setText(goodsOrderBean.getShop().getShop_name());
        ImageLoader.getInstance().displayImage(goodsBase.getGoods_image(), ivOrderSureGoodsImage);
        tvOrderSureGoodsName.setText(goodsBase.getGoods_name());
        tvOrderSureSpecName.setText(goodsBase.getSpec_str());
        // With a promotion, the unit price is price_one, except for goods_type "pintuan", which
        // uses the promotion's price. Without a promotion it is the base goods price. For example,
        // with a promotion and "pintuan", unit is getPrice() and that one value fills the item,
        // shop-total and order-total labels, because the quantity is fixed at 1.
        if(goodsOrderBean.getPromotion()!=null) {
            unit = goodsOrderBean.getPromotion().getDetail().getPrice_one();
            if(goods_type.equals("pintuan"))
                unit =  goodsOrderBean.getPromotion().getDetail().getPrice();
        }
        else
            unit = goodsBase.getGoods_price();
        // unit must be a numeric string, because new BigDecimal throws NumberFormatException on
        // anything else.
        tvOrderSureGoodsPrice.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(unit)));
        tvOrderSureGoodsNum.setText("x" + goodsBase.getGoods_num());
        tvShopTotalMoney.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(unit)));
        tvOrderMoney.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(unit)));
        // A buy_able of "0" shows the stock warning and sets isBuyAble, which makes the submit
        // button show a dialog instead of submitting.
        if (goodsOrderBean.getCommon().getBuy_able().equals("0")) {
            tvBuyAble.setVisibility(View.VISIBLE);
            isBuyAble = true;
        } else
            tvBuyAble.setVisibility(View.GONE);
    }


    @OnClick({R.id.rel_address, R.id.al_fapiao, R.id.tv_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_address:
                //修改地址
                Intent intent = new Intent(FGOrderSureActivity.this, AddressListActivity.class);
                intent.putExtra("address", "1");
                // AddressListActivity is passed address "1"; the chosen address comes back as the
                // address_info extra under SELECT_ADDRESS_INFO.
                startActivityForResult(intent, SELECT_ADDRESS_INFO);
                break;
            case R.id.al_fapiao:
                //发票设置
                Intent intent2 = new Intent(FGOrderSureActivity.this, OrderInvoiceActivity.class);
                // The invoice screen's result comes back under SELECT_ORDER_FA_PIAO with the
                // invoice extras that onActivityResult reads.
                startActivityForResult(intent2, SELECT_ORDER_FA_PIAO);
                break;
            case R.id.tv_order_commit:
                //提交订单
                if (!isBuyAble) {
                    // Submits only when no stock warning is set; commitOrder still checks for an
                    // address itself.
                    commitOrder();
                } else {
                    // With a stock warning, a missing address is reported first. Otherwise the
                    // dialog asks for another address, because stock is short for the current
                    // area.
                    if(ll_no_address.getVisibility()==View.VISIBLE){
                        //显示无收货地址
                        showToast("请选择收货地址");
                        dismissLoadingDialog();
                    }else {
                        final InquiryDialog inquiryDialog = new InquiryDialog(FGOrderSureActivity.this);
                        inquiryDialog.setMessage("当前配送区域部分商品库存不足，请重新选择送货地址").setYesOnclickListener("我知道了", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                inquiryDialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        // The loading dialog is shown before the address check, so the no-address path has to
        // dismiss it again.
        showLoadingDialog();
        //显示无收货地址
        if(ll_no_address.getVisibility()==View.VISIBLE){
            showToast("请选择收货地址");
            dismissLoadingDialog();
        }else {
            OkHttpUtils.post()
                    .url("https://shop.example/index.php?ctl=Buyer_Order&met=addGoodsOrder&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("goods_id", goods_id)
                    .addParams("pt_detail_id", pt_detail_id)
                    .addParams("goods_num", "1")
                    .addParams("remark", (etUserMsg.getText().toString() != null ? etUserMsg.getText().toString() : ""))
                    .addParams("pay_way_id", "1")
                    .addParams("goods_type", goods_type)
                    .addParams("mark_id", mark_id)
                    .addParams("invoice", invoice.equals("")?"不开发票":invoiceStr)
                    .addParams("invoice_id", invoice_id.equals("")?"0":invoice_id)
                    .addParams("invoice_title", invoice_title)
                    .addParams("invoice_content", invoice_content)
                    .addParams("address_id", addressIdStr)
                    .addParams("from", "wap")
                    .addParams("token", goodsOrderBean.getToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            showToast("提交订单失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("拼团下单==" + response);
                            dismissLoadingDialog();
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                showToast("提交订单成功");
                                // The new order id is read from data.uorder in the raw reply.
                                String u_order_id = JSON.parseObject(response).getJSONObject("data").getString("uorder");
                                // The static WXPayEntryActivity.GOODS_TYPE is set to 1 before the
                                // payment screen opens.
                                WXPayEntryActivity.GOODS_TYPE = 1;
                                Intent intent = new Intent(FGOrderSureActivity.this, PayMethodActivity.class);
                                // order_cost is the order-total label's text, including its ￥
                                // prefix.
                                intent.putExtra("order_cost", tvOrderMoney.getText().toString());
                                intent.putExtra("u_order_id", u_order_id);
                                startActivity(intent);
                                // Finishing removes this page, so going back from the payment
                                // screen does not return to this confirm page.
                                finish();
                            } else {
                                showToast("提交订单失败");
                            }
                        }
                    });
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell an
     * address result from an invoice result.
     */
    private static final int SELECT_ADDRESS_INFO = 0;
    private static final int SELECT_ORDER_FA_PIAO = 17;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Results with no Intent are ignored. resultCode is not checked, so any returned Intent
        // under a known code is applied.
        if (data != null) {
            switch (requestCode) {
                case SELECT_ADDRESS_INFO:
                    //地址信息
                    BeanAddress.AddressListBean bean = (BeanAddress.AddressListBean) data.getSerializableExtra("address_info");
                    sName = bean.getUser_address_contact();
                    sPhone = bean.getUser_address_phone()+"";
                    sAddressStr = bean.getUser_address_area() + " " + bean.getUser_address_address();
                    sAddressId = bean.getUser_address_id()+"";
                    // sAddstr makes the next addData show these saved fields instead of the
                    // reply's default address; the panels are switched here so the address stays
                    // visible during the reload.
                    sAddstr = true;
                    userNameStr = sName;
                    userPhoneStr = sPhone;
                    addressStr = sAddressStr;
                    addressIdStr = sAddressId;
                    //修改选择的收货地址
                    ll_no_address.setVisibility(View.GONE);
                    rel_has_address.setVisibility(View.VISIBLE);
                    // Cleared so that only the reload's buy_able decides the stock warning for the
                    // new address; initData then queries again with the new addressIdStr.
                    isBuyAble = false;
                    showLoadingDialog();
                    initData();
                    break;
                case SELECT_ORDER_FA_PIAO:
                    // The extras are copied as returned. con is the description shown on the page,
                    // and it is sent as invoice when invoice is non-empty.
                    invoice_id = data.getStringExtra("invoice_id");
                    invoiceStr = data.getStringExtra("con");
                    invoice = data.getStringExtra("invoice");
                    invoice_title = data.getStringExtra("invoice_title");
                    invoice_content = data.getStringExtra("invoice_content");
                    tvOrderFapiao.setText(invoiceStr);
                    break;
            }
        }
    }
}
