/*
 * Lists a shop's vouchers and lets the user claim one. initData loads the vouchers once into the
 * shared date list shown by the adapter. A tap on an item first checks the account, then either
 * confirms a points exchange in a dialog or claims the voucher straight away. exchangeVoucher then
 * posts the claim and, on success, raises that voucher's given-out count in place so the list
 * shows the new number without reloading.
 */
package com.quaverio.shops.activity.store;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.DiscountVoucherAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.VoucherBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 店铺代金券
 */

public class StoreVoucherActivity extends BaseActivity {


    @BindView(R.id.lv_voucher)
    ListView lvVoucher;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    DiscountVoucherAdapter voucherAdapter;
    /**
     * Voucher list shared with the adapter; positions passed back by the adapter index into it.
     */
    List<OrderSureVoucherBean> date = new ArrayList<>();
    private VoucherBean bean;
    private String shop_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_voucher;
    }

    @Override
    protected void initView() {
        setTitle("店铺代金券");
        showLoading();
        shop_id = getIntent().getStringExtra("shop_id");
        voucherAdapter = new DiscountVoucherAdapter(getApplicationContext(), date);
        lvVoucher.setAdapter(voucherAdapter);
        voucherAdapter.setmVoucherListener(new DiscountVoucherAdapter.VoucherListener() {
            @Override
            public void getVoucher(int position) {
                // When checkLogin returns true the login screen opens and no claim is made.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(StoreVoucherActivity.this);
                } else {
                    // A points cost above zero needs confirmation first, e.g. "20" shows a dialog
                    // asking whether to spend 20 points; a null or zero cost claims at once.
                    if (date.get(position).getVoucher_t_points() != null
                            && Integer.valueOf(date.get(position).getVoucher_t_points()) > 0) {
                        final InquiryDialog builder = new InquiryDialog(StoreVoucherActivity.this);
                        builder.setTitle("是否花费" + date.get(position).getVoucher_t_points() + "积分兑换此代金券？")
                                .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        // The dialog shown here is dismissed by exchangeVoucher's
                                        // callbacks on both success and error.
                                        showLoadingDialog();
                                        exchangeVoucher(position);
                                        builder.dismiss();

                                    }
                                }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                builder.dismiss();
                            }
                        }).show();
                    } else {
                        showLoadingDialog();
                        exchangeVoucher(position);
                    }
                }
            }
        });


    }

    @Override
    protected void initData() {

        // Loaded once per initData call; results are appended to date, and an empty or missing
        // item list shows the empty view instead.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Shop&met=getShopVoucher&typ=json")
                .addParams("shop_id", shop_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("店铺代金券==" + response);

                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), VoucherBean.class);
                            List<OrderSureVoucherBean> items = bean.getItems();
                            if (items != null && items.size() > 0) {
                                hideStatueView();
                                date.addAll(items);
                                voucherAdapter.notifyDataSetChanged();
                            } else {
                                showEmpty("暂无店铺代金券");
                            }

                        } else {
                            showError();
                        }
                    }
                });

    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }


    /**
     * Sends the account key, user id and the voucher's template id; position must still be valid
     * in date when the reply arrives, because success updates that entry.
     */
    private void exchangeVoucher(final int position) {

        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Voucher&met=receiveVoucher&typ=json")
                .addParams("k", "" + AccountUtils.getKey())
                .addParams("u", "" + AccountUtils.getUserId())
                .addParams("vid", date.get(position).getVoucher_t_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("领取失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("领取代金券==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Adds one to the given-out count stored as text, e.g. "5" becomes
                            // "6", so the adapter shows the new count.
                            date.get(position).setVoucher_t_giveout(String.valueOf(Integer.valueOf(date.get(position).getVoucher_t_giveout()) + 1));
                            voucherAdapter.notifyDataSetChanged();
                            showToast("领取成功");
                        } else {
                            // On a failed status the server's own message is shown to the user.
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }

                    }
                });


    }
}
