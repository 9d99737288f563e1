/*
 * Runs the PLUS membership purchase screen. initData loads the mode, the price and the user's
 * identity-verification status. The status is kept in type and sets both the pay button's label
 * and whether tvIdentity shows. Tapping pay either opens IDIdentityActivity or, once type is "2",
 * calls payPlus. payPlus creates an order and hands its id, with the loaded money, to
 * PayMethodActivity. The activity registers with EventBus in initView and unregisters in
 * onDestroy, and a RefreshEvent of type 9 reruns initData so the label and type follow the latest
 * status.
 */
package com.quaverio.shops.activity.plus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlusBuyActivity extends BaseActivity {


    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;

    private BackgroundDarkPopupWindow popupWindow;
    private PlusBean bean;

    /**
     * Price string from the last successful load, forwarded unchanged as order_cost by payPlus; it
     * stays null until a load with a true status has been parsed.
     */
    private String money;
    /**
     * Holds the last non-empty user_identity_statu; starting at "0" means pay opens the
     * verification page until a load reports otherwise, and an empty status leaves the previous
     * value in place.
     */
    private String type = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_plus_buy;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("购买PLUS会员");
        // Pairs with the unregister in onDestroy; without it onRefreshEvent is never delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Plus_User&met=open&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("curpage", "1")
                .addParams("page", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the loading dialog goes away; views keep their
                        // previous text and type keeps its last value.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("购买页面==", response);
                        dismissLoadingDialog();
                        // A false status skips every update, so money and type stay as they were.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                JSONObject obj = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                                money = obj.optString("plus_shopping_price");
                                tvType.setText(obj.optString("plus_shopping_mode"));
                                tvPrice.setText("￥" + obj.optString("plus_shopping_price"));
                                // An empty status gets the same label and visible tvIdentity as
                                // "0" but does not reassign type.
                                if (TextUtils.isEmpty(obj.optString("user_identity_statu"))) {
                                    tvPay.setText("先实名 再购买");// 需要填写实名信息页面
                                    tvIdentity.setVisibility(View.VISIBLE);
                                } else {
                                    // Example: status "1" shows the review-in-progress label with
                                    // tvIdentity visible, and pay still opens IDIdentityActivity
                                    // because only "2" leads to payPlus; a value outside 0 to 3 is
                                    // stored in type but leaves the label unchanged.
                                    type = obj.optString("user_identity_statu");
                                    // 0否 1待审核 2已通过 3不通过
                                    if ("0".equals(obj.optString("user_identity_statu"))) {
                                        tvPay.setText("先实名 再购买");// 需要填写实名信息页面
                                        tvIdentity.setVisibility(View.VISIBLE);
                                    } else if("1".equals(obj.optString("user_identity_statu"))){
                                        tvPay.setText("实名认证审核中…");
                                        tvIdentity.setVisibility(View.VISIBLE);
                                    } else if ("2".equals(obj.optString("user_identity_statu"))){
                                        tvPay.setText("立即支付");//可以支付了
                                        tvIdentity.setVisibility(View.GONE);
                                    } else if ("3".equals(obj.optString("user_identity_statu"))){
                                        tvPay.setText("审核未通过，重新实名认证");
                                        tvIdentity.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                // Only the JSONObject constructor can throw here, since optString
                                // returns an empty string for missing keys, so a parse failure
                                // happens before any view is touched.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_pay, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // 需要先实名
                if (!"2".equals(type)) {
                    Intent intent = new Intent(this, IDIdentityActivity.class);
                    startActivity(intent);
                }

                // Any status other than "2" opens the verification page; status "2" creates the order.
                // type becomes "2" only after a load that already set money.
                if ("2".equals(type)){
                    // 可以直接支付了
                    payPlus();
                }else if ("0".equals(type)){
                    // 需要先实名
                }else if ("3".equals(type)){
                    // 实名未审核通过
                }
                break;
            case R.id.tv_agree:
                final View viewProtocol = LayoutInflater.from(this).inflate(R.layout.view_plus_agree, null);
                final InquiryDialog builder1 = new InquiryDialog(this);
                // The dialog's single button only dismisses it; agreeing is not recorded anywhere
                // and pay does not depend on it.
                builder1.setTitle("PLUS会员-用户协议").setCustomView(viewProtocol).setDialogHeight(false).setYesOnclickListener("同意并继续", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        builder1.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * Sends only the account key and user id, so the order amount is decided by the server, while
     * the price shown on the next screen comes from money loaded earlier.
     */
    private void payPlus() {
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Plus_User&met=createPlusOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        ToastUtils.showShort(PlusBuyActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("支付==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                // The order id comes from the uorder field of the response data; a
                                // missing field gives an empty string, which is still passed on.
                                String uorder = new JSONObject(ParseJsonUtils.getInstance(response).parseData()).optString("uorder");
                                Intent intent = new Intent(PlusBuyActivity.this, PayMethodActivity.class);
                                intent.putExtra("order_cost", money);
                                intent.putExtra("u_order_id", uorder);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a false status the server's own message is shown instead of
                            // opening the payment screen.
                            ToastUtils.showShort(PlusBuyActivity.this, ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only events of type 9 reload; each reload shows the loading dialog again and overwrites
        // money and the status views.
        if (event.getType() == 9) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
