/*
 * Shows the confirmation screen for buying a virtual item and submits it as an order. initView
 * reads the goods id and quantity from the launching Intent and shows a loading state. initData
 * posts them to the cart-confirm endpoint and, on success, fills the shop, image, name, spec,
 * price, count and totals from the returned goods_base object, which it keeps in baseBean. Tapping
 * commit checks the typed phone number. postOrder then sends the order using fields from baseBean
 * plus the phone and remark, and on success opens PayMethodActivity with the shown total and the
 * server's order id, so commit relies on the confirm response having arrived first.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 虚拟订单确认页
 */
public class VirtualOrderSureActivity extends BaseActivity {

    @BindView(R.id.tv_order_fapiao)
    TextView tvOrderFapiao;//查看发票
    @BindView(R.id.et_virtual_phone)
    EditText et_virtual_phone;//订单电话号码
    @BindView(R.id.iv_virtual_order_sure_goods_image)
    ImageView iv_virtual_goods_image;//商品图片
    @BindView(R.id.tv_virtual_order_sure_goods_name)
    TextView tv_virtual_goods_name;//商品名称
    @BindView(R.id.tv_order_sure_spec_name)
    TextView tv_order_sure_spec_name;//规格描述
    @BindView(R.id.tv_virtual_order_sure_goods_price)
    TextView tv_virtual_goods_price;//单价
    @BindView(R.id.tv_virtual_order_sure_goods_num)
    TextView tv_virtual_goods_num;//数量
    @BindView(R.id.et_virtual_user_msg)
    EditText et_virtual_user_msg;//用户留言
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_virtual_order_old_money)
    TextView tv_virtual_old_money;//总价
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_virtual_order_real_money)
    TextView tv_virtual_real_money;
    @BindView(R.id.tv_virtual_order_money)
    TextView tv_virtual_order_money;//实际金额
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    /**
     * Set only by a successful confirm response in initData; postOrder reads the goods id and
     * count from it, so it must be non-null before commit.
     */
    private GoodsBaseBean baseBean;
    private String goods_id;
    /**
     * Filled from the uorder field of a successful order response and passed to the payment screen
     * as u_order_id.
     */
    private String u_order_id;
    private String nums;//购买数量
    /**
     * Trimmed phone text captured when commit is tapped; postOrder sends this stored value rather
     * than reading the field again.
     */
    private String mEtPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_order_sure;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("确认订单");
        // The loading state stays until the confirm request answers: hideStatueView on success,
        // showError on a network error or a false status.
        statueLayout.showLoading();
        // Both extras are read as strings and posted unchanged as goods_id and nums; a missing
        // extra stays null.
        goods_id = getIntent().getStringExtra("goods_id");
        nums = getIntent().getStringExtra("nums");
        et_virtual_user_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Keeps the clear icon in step with the remark: it is hidden when the text is blank
            // after trimming, so a remark of only spaces counts as empty, and shown otherwise.
            @Override
            public void afterTextChanged(Editable editable) {
                if (et_virtual_user_msg.getText().toString().trim().equals("")) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Posts the account key, user id, goods id and quantity; everything the screen shows
        // afterwards comes from this response, not from the Intent.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Cart&met=confirmVirtual&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goods_id)
                .addParams("nums", nums)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                // The response can arrive after the screen has closed; returning early avoids
                // touching views, and Glide.with rejects a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Success is decided by the status parsed from the response; the data part is
                // parsed separately and must be a JSON object holding a goods_base string.
                boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                if (status) {
                    hideStatueView();
                    JSONObject object = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData());
                    baseBean = JSON.parseObject(object.getString("goods_base"), GoodsBaseBean.class);
                    tvShopName.setText(baseBean.getShop_name());
                    Glide.with(VirtualOrderSureActivity.this).load(baseBean.getGoods_image()).into(iv_virtual_goods_image);
                    tv_virtual_goods_name.setText(baseBean.getGoods_name());
                    tv_virtual_goods_price.setText("￥" + baseBean.getGoods_price());
                    tv_virtual_goods_num.setText("x" + baseBean.getGoods_num());
                    // Both totals show the same server sumprice with a yuan sign in front, e.g.
                    // sumprice 25.00 gives "￥25.00"; tv_virtual_order_money's text, sign included,
                    // is later handed to the payment screen.
                    tv_virtual_old_money.setText("￥" + baseBean.getSumprice());
                    tv_virtual_order_money.setText("￥" + baseBean.getSumprice());
                    tv_order_sure_spec_name.setText(baseBean.getSpec_str());
                } else {
                    showError();
                }
            }
        });
    }


    @OnClick({R.id.iv_clear, R.id.tv_virtual_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear://清空留言
                et_virtual_user_msg.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.tv_virtual_order_commit://提交虚拟商品订单
                // An empty input gets one message, and a non-empty value that fails
                // CommonTools.isMobile gets another; only a value passing both checks shows the
                // loading dialog and posts the order.
                mEtPhone = et_virtual_phone.getText().toString().trim();
                if (mEtPhone.equals("")) {
                    showToast("请输入手机号码");
                } else {
                    if (CommonTools.isMobile(mEtPhone)) {
                        showLoadingDialog();
                        postOrder();
                    } else {
                        showToast("请输入正确的手机号码");
                    }
                }
                break;
        }
    }


    // 提交虚拟商品订单
    private void postOrder() {
        // The remark is trimmed; an empty remark is still sent, as an empty remarks parameter.
        String user_msg = et_virtual_user_msg.getText().toString().trim();
        // Apart from the typed phone and remark, the goods id and count come from baseBean as
        // returned by the confirm call; increase_goods_id and voucher_id are sent empty and
        // pay_way_id is fixed at 1.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Order&met=addVirtualOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", AccountUtils.getUserId())
                .addParams("user_account", AccountUtils.getUserName())
                .addParams("buyer_phone", mEtPhone)//购买人填写的手机号码
                .addParams("goods_id", baseBean.getGoods_id())
                .addParams("goods_num", baseBean.getGoods_num())//购买数量
                .addParams("remarks", user_msg)//买家备注
                .addParams("increase_goods_id", "")//增值商品id
                .addParams("voucher_id", "")//代金券id
                .addParams("pay_way_id", "1")//支付方式id
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog shown before postOrder is dismissed on both paths, error and
                        // response, before anything else happens.
                        dismissLoadingDialog();
                        showToast("出错了，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        LogUtils.i("虚拟订单提交==" + response);
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            showToast("提交虚拟订单成功");
                            // Sets the static GOODS_TYPE on WXPayEntryActivity to 2 before the
                            // payment screen opens; being static, it stays set for the whole
                            // process until something changes it.
                            WXPayEntryActivity.GOODS_TYPE = 2;
                            JSONObject object = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData());
                            u_order_id = object.getString("uorder");
                            Intent intent = new Intent(VirtualOrderSureActivity.this, PayMethodActivity.class);
                            // order_cost is the shown text with its yuan sign, e.g. "￥25.00", not
                            // a bare number.
                            intent.putExtra("order_cost", tv_virtual_order_money.getText().toString());
                            intent.putExtra("u_order_id", u_order_id);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the payment screen
                            // does not return to an order that was already submitted.
                            finish();
                        } else {
                            showToast("提交订单失败");
                        }
                    }
                });
    }
}
