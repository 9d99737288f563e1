/*
 * Confirms a points redemption order for a single goods item. The opening screen passes the goods
 * id, the chosen quantity and the per-item points as string extras, plus a PointOrderSureBean;
 * initData reads them and addDate fills the goods row, the total and the default receiver. The
 * receiver name, phone and address strings are shared state: addDate or onActivityResult sets
 * them, and commitOrder posts them together with the goods fields. Committing needs a non-empty
 * address and a confirmation in a dialog, and a successful response closes this screen and opens
 * ExchangeRecordActivity.
 */
package com.quaverio.shops.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.AddressListActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.bean.order.OrderSureAddressBean;
import com.quaverio.shops.bean.point.PointOrderSureBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分订单确认
 */
public class PointOrderSureActivity extends BaseActivity {


    /**
     * ButterKnife injects these views from the layout ids given in each annotation.
     */
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    /**
     * Read from the extras under pointOrderSureBean; when it is absent, initData shows the error
     * state and addDate never runs.
     */
    private PointOrderSureBean bean;

    /**
     * Raw string extras sent unchanged with the order; the quantity also feeds the quantity label
     * and the points total.
     */
    private String points_goods_id;
    private String points_goods_choosenum;
    /**
     * The receiver fields start empty, and an empty addressStr blocks the commit until a default
     * or chosen address fills it.
     */
    private String userNameStr = "";
    private String userPhoneStr = "";
    private String addressStr = "";
    private String points_goods_points;
    /**
     * Points for the whole order. addDate computes it, and it is carried in the refresh event
     * after a successful commit.
     */
    private int total = 0;

    @OnClick({R.id.tv_order_commit, R.id.rel_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_commit:
                // The commit only goes ahead once addDate or onActivityResult has stored an
                // address; otherwise a toast asks the user to pick one.
                if (addressStr != null && !addressStr.equals("")) {
                    final InquiryDialog dialog = new InquiryDialog(PointOrderSureActivity.this);
                    dialog.setMessage("确认使用积分兑换?")
                            .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // The request is sent only from the confirm button. The dialog
                                    // closes straight after the request starts, while the loading
                                    // dialog opened by commitOrder stays up until a callback runs.
                                    commitOrder();
                                    dialog.dismiss();
                                }
                            }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    showToast("请选择收货地址");
                }
                break;
            case R.id.rel_address:
                Intent intent = new Intent(this, AddressListActivity.class);
                // The result of the address picker comes back through onActivityResult under
                // SELECT_ADDRESS_INFO.
                intent.putExtra("address", "1");
                startActivityForResult(intent, SELECT_ADDRESS_INFO);
                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_point_order_sure;
    }

    @Override
    protected void initView() {
        setTitle("确认订单");

    }

    @Override
    protected void initData() {
        // All three are read with getStringExtra, so the caller must put them as String values; an
        // extra put with another type reads back as null.
        points_goods_id = getIntent().getStringExtra("points_goods_id");
        points_goods_choosenum = getIntent().getStringExtra("points_goods_choosenum");
        points_goods_points = getIntent().getStringExtra("points_goods_points");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bean comes from the same extras bundle, and a missing key leaves bean null.
            bean = (PointOrderSureBean) bundle.get("pointOrderSureBean");
        }
        // With no bean there is nothing to render, so the status layout switches to its error
        // view. Otherwise loading shows until addDate fills the page and hides the status view.
        if (bean != null) {
            showLoading();
            addDate();
        } else {
            showError();
        }
    }

    @Override

    /**关于布局》
     * 继承实现setStatueLayout类*/
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }


    /**
     * Fills the page from bean and relies on initData having checked that bean is non-null.
     */
    private void addDate() {

        if (bean.getAddress() != null) {
            // Each address flagged as default with a non-empty street line overwrites the receiver
            // fields, so when several qualify the last one in the list wins. When none qualify,
            // addressStr stays empty and the panels keep their layout visibility.
            for (OrderSureAddressBean addressBean : bean.getAddress()) {
                if (addressBean.getUser_address_default().equals("1") && !addressBean.getUser_address_address().equals("")) {
                    userNameStr = addressBean.getUser_address_contact();
                    userPhoneStr = addressBean.getUser_address_phone();
                    addressStr = addressBean.getUser_address_area() + " " + addressBean.getUser_address_address();
                    tvUserName.setText(userNameStr);
                    tvUserPhone.setText(userPhoneStr);
                    tvUserAddress.setText(addressStr);
                    ll_no_address.setVisibility(View.GONE);
                    rel_has_address.setVisibility(View.VISIBLE);
                }
            }
        }

        Glide.with(this).load(bean.getPoints_goods_info().getPoints_goods_image()).into(ivGoodsPic);
        tvGoodsName.setText(bean.getPoints_goods_info().getPoints_goods_name());
        tvGoodsPrice.setText(bean.getPoints_goods_info().getPoints_goods_points() + "积分");
        tvGoodsNum.setText("x" + points_goods_choosenum);
        // The total is the per-item points times the quantity, both parsed from strings. For
        // example, 200 points with a quantity of 3 gives 600, which is shown with the points
        // suffix.
        total = Integer.valueOf(bean.getPoints_goods_info().getPoints_goods_points()) * Integer.valueOf(points_goods_choosenum);
        tvOrderMoney.setText(String.valueOf(total) + "积分");

        hideStatueView();
    }

    @BindView(R.id.ll_no_address)
    LinearLayout ll_no_address;
    @BindView(R.id.rel_has_address)
    RelativeLayout rel_has_address;
    private int SELECT_ADDRESS_INFO = 103;//选择地址的请求码



    /**
     * Posts the order with the account key and user id from AccountUtils together with the goods
     * and receiver fields. A loading dialog covers the request, and both callbacks close it.
     */
    private void commitOrder() {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Points&met=appAddPointsOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("points_goods_id", points_goods_id)
                .addParams("points_goods_choosenum", points_goods_choosenum)
                .addParams("receiver_name", userNameStr)
                .addParams("receiver_phone", userPhoneStr)
                .addParams("receiver_address", addressStr)
                .addParams("points_goods_points", points_goods_points)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes the loading dialog and shows a message. The screen stays open
                        // so the user can commit again.
                        dismissLoadingDialog();
                        showToast("订单提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("下单===" + response);
                        dismissLoadingDialog();
                        // Success depends on the status parsed from the JSON body. On failure the
                        // server's message is shown and the screen stays open, so the user can try
                        // again.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Posts a RefreshEvent with code 6 and the order total on the default
                            // EventBus. It then opens the exchange record screen with position 1
                            // and finishes this one, so the back button does not return to the
                            // confirmed order.
                            EventBus.getDefault().post(new RefreshEvent(6, total));
                            showToast("订单提交成功");

                            Intent intent = new Intent(PointOrderSureActivity.this, ExchangeRecordActivity.class);
                            intent.putExtra("position", 1);
                            startActivity(intent);
                            finish();
                        } else
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());


                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a returned intent is handled. The address arrives as a BeanAddress.AddressListBean,
        // a different type from the OrderSureAddressBean that addDate reads, and it replaces
        // whatever addDate chose.
        if (data!=null) {
            if (SELECT_ADDRESS_INFO == requestCode) {
                BeanAddress.AddressListBean extraData = (BeanAddress.AddressListBean) data.getSerializableExtra("address_info");
                userNameStr = extraData.getUser_address_contact();
                // Concatenating with an empty string yields a String from whatever the phone
                // getter returns; a null phone becomes the text null.
                userPhoneStr = extraData.getUser_address_phone() + "";
                addressStr = extraData.getUser_address_area() + " " + extraData.getUser_address_address();
                tvUserName.setText(userNameStr);
                tvUserPhone.setText(userPhoneStr);
                tvUserAddress.setText(addressStr);
                // Swaps the no-address panel for the filled address panel, just as addDate does
                // for a default address.
                ll_no_address.setVisibility(View.GONE);
                rel_has_address.setVisibility(View.VISIBLE);
            }
        }
    }
}
