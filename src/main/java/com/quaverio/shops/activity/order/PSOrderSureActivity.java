/*
 * Confirms a store pick-up order for one unit of a goods. initView reads goods_id and chain_id and
 * shows the loading state. initData posts them to confirmChain and, on success, parses the reply
 * into orderSureBean, which addData renders and commitOrder later reads. The commit button does
 * nothing until orderSureBean is set, and it also needs a contact name and a valid mobile.
 * commitOrder then posts addOrder and, on success, opens PayMethodActivity with the new order id.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.ChainBean;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.order.BeanOrderSureAddress;
import com.quaverio.shops.bean.order.PSOrderSureBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

/**
 * 门店自提确认订单页. PSSelectStoreActivity opens it with "goods_id" and the picked store's
 * "chain_id" and waits for RESULT_OK, which is set once the order is placed (it then closes too).
 * The confirmation data (store, goods, cart row, best voucher and red packet, amount) come as one
 * PSOrderSureBean; the order is placed through addOrder with that cart row and the store.
 */
public class PSOrderSureActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_chain_name)
    TextView tvChainName;
    @BindView(R.id.tv_chain_address)
    TextView tvChainAddress;
    @BindView(R.id.tv_chain_time)
    TextView tvChainTime;
    @BindView(R.id.tv_chain_phone)
    TextView tvChainPhone;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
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
    @BindView(R.id.ll_voucher)
    LinearLayout llVoucher;
    @BindView(R.id.tv_voucher)
    TextView tvVoucher;
    @BindView(R.id.ll_red_packet)
    LinearLayout llRedPacket;
    @BindView(R.id.tv_red_packet)
    TextView tvRedPacket;
    @BindView(R.id.et_user_msg)
    EditText etUserMsg;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;

    private String goods_id;
    private String chain_id;
    /**
     * Stays null until confirmChain succeeds; onViewClicked returns early while it is null, so
     * taps during loading or after an error are ignored.
     */
    private PSOrderSureBean orderSureBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ps_order_sure;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("确认订单");
        goods_id = getIntent().getStringExtra("goods_id");
        chain_id = getIntent().getStringExtra("chain_id");
        showLoading();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=confirmChain&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goods_id)
                .addParams("chain_id", chain_id)
                .addParams("goods_num", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("自提确认订单==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // addData fills the views before hideStatueView reveals them, so the
                            // content is complete when it first appears.
                            orderSureBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), PSOrderSureBean.class);
                            addData();
                            hideStatueView();
                        } else {
                            // A failed status both switches to the error state and toasts the
                            // server's message.
                            showError();
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    private void addData() {
        ChainBean chain = orderSureBean.getChain();
        tvChainName.setText(chain.getChain_name());
        // The parts are joined with no separator, and commitOrder sends the same joined string as
        // receiver_address.
        tvChainAddress.setText(chain.getChain_province() + chain.getChain_city() + chain.getChain_county() + chain.getChain_address());
        tvChainTime.setText("营业时间：" + chain.getChain_opening_hours());
        tvChainPhone.setText("联系电话：" + chain.getChain_mobile());
        // The pick-up contact starts as the default address's contact and can be edited.
        if (orderSureBean.getAddress() != null) {
            for (BeanOrderSureAddress address : orderSureBean.getAddress()) {
                // Only addresses flagged "1" are copied. The loop does not stop, so if several
                // carry the flag the last one wins; if none does, both fields stay empty for the
                // user to fill.
                if ("1".equals(address.getUser_address_default())) {
                    etUserName.setText(address.getUser_address_contact());
                    etUserPhone.setText(address.getUser_address_phone());
                }
            }
        }
        GoodsBaseBean goodsBase = orderSureBean.getGoods_base();
        ImageLoader.getInstance().displayImage(goodsBase.getGoods_image(), ivOrderSureGoodsImage);
        tvOrderSureGoodsName.setText(goodsBase.getGoods_name());
        tvOrderSureSpecName.setText(goodsBase.getSpec_str());
        // The price string is parsed as a BigDecimal before keep2AfterPoint formats it, so no
        // floating-point value is involved.
        tvOrderSureGoodsPrice.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(goodsBase.getGoods_price())));
        tvOrderSureGoodsNum.setText("x" + orderSureBean.getCart().getGoods_num());
        // The server's best voucher and red packet are shown when it picked one; they are sent
        // with the order as they are.
        PSOrderSureBean.BestOffer bestOffer = orderSureBean.getBestOffer();
        // The same test, a non-null offer with a non-empty id, decides in commitOrder whether the
        // voucher is sent, so what is shown and what is sent agree.
        if (bestOffer != null && !StringUtils.isEmpty(bestOffer.getVoucherId())) {
            llVoucher.setVisibility(View.VISIBLE);
            tvVoucher.setText("-￥" + bestOffer.getVoucherPrice());
        } else {
            llVoucher.setVisibility(View.GONE);
        }
        if (bestOffer != null && !StringUtils.isEmpty(bestOffer.getRedPackId())) {
            llRedPacket.setVisibility(View.VISIBLE);
            tvRedPacket.setText("-￥" + bestOffer.getRedPackPrice());
        } else {
            llRedPacket.setVisibility(View.GONE);
        }
        // The amount is the server's total and is not recomputed here; its displayed text, ￥ sign
        // included, is later passed on as order_cost.
        tvOrderMoney.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(orderSureBean.getOrderAmount())));
    }

    @OnClick(R.id.tv_order_commit)
    public void onViewClicked(View view) {
        if (orderSureBean == null) {
            return;
        }
        // The name is trimmed first, so a name of only spaces is rejected.
        if (etUserName.getText().toString().trim().length() == 0) {
            showToast("请填写提货人姓名");
            return;
        }
        // The phone is trimmed before CommonTools.isMobile checks it, and the trimmed value is
        // what commitOrder sends.
        if (!CommonTools.isMobile(etUserPhone.getText().toString().trim())) {
            showToast("请填写正确的提货人手机号");
            return;
        }
        commitOrder();
    }

    /**
     * 提交订单: the cart row made for this store purchase, its shop and the buyer message go as
     * one-element arrays, the way RealOrderSureActivity sends a cart.
     */
    private void commitOrder() {
        showLoadingDialog();
        PSOrderSureBean.Cart cart = orderSureBean.getCart();
        PSOrderSureBean.BestOffer bestOffer = orderSureBean.getBestOffer();
        JSONArray cartIdsArray = new JSONArray();
        // fastjson turns each array into JSON text; for example, cart id 12 is sent as ["12"] if
        // the id is a string.
        cartIdsArray.add(cart.getCart_id());
        JSONArray shopIdArray = new JSONArray();
        shopIdArray.add(cart.getShop_id());
        JSONArray remarksArray = new JSONArray();
        remarksArray.add(etUserMsg.getText().toString());
        // Left empty when there is no voucher, which sends voucher_id as [].
        JSONArray vouchersArray = new JSONArray();
        if (bestOffer != null && !StringUtils.isEmpty(bestOffer.getVoucherId())) {
            vouchersArray.add(bestOffer.getVoucherId());
        }
        ChainBean chain = orderSureBean.getChain();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Order&met=addOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", AccountUtils.getUserId())
                .addParams("user_account", AccountUtils.getUserName())
                .addParams("cart_id", cartIdsArray.toJSONString())
                .addParams("shop_id", shopIdArray.toJSONString())
                .addParams("remark", remarksArray.toJSONString())
                .addParams("chain_id", chain_id)
                .addParams("receiver_name", etUserName.getText().toString().trim())
                .addParams("receiver_phone", etUserPhone.getText().toString().trim())
                .addParams("receiver_address", chain.getChain_province() + chain.getChain_city() + chain.getChain_county() + chain.getChain_address())
                .addParams("invoice", "不开发票")
                .addParams("invoice_id", "0")
                .addParams("voucher_id", vouchersArray.toJSONString())
                .addParams("redpacket_id", bestOffer != null && !StringUtils.isEmpty(bestOffer.getRedPackId()) ? bestOffer.getRedPackId() : "")
                .addParams("pay_way_id", "1")
                .addParams("from", "wap")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // On a network failure only a toast is shown; orderSureBean is kept, so
                        // the user can tap commit again.
                        showToast("提交订单失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("自提下单==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("提交订单成功");
                            // The new order id is read from data.uorder in the raw reply, using
                            // fastjson instead of ParseJsonUtils.
                            String u_order_id = JSON.parseObject(response).getJSONObject("data").getString("uorder");
                            // 3 marks a pick-up order for the pay result screen.
                            WXPayEntryActivity.GOODS_TYPE = 3;
                            Intent intent = new Intent(PSOrderSureActivity.this, PayMethodActivity.class);
                            // The cost is passed as the text on screen, ￥ sign included, not as a
                            // number.
                            intent.putExtra("order_cost", tvOrderMoney.getText().toString());
                            intent.putExtra("u_order_id", u_order_id);
                            startActivity(intent);
                            // Tells the store list the order is placed, so it closes as well.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }
}
