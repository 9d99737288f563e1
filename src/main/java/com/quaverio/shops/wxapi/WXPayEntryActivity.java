package com.quaverio.shops.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.widget.StatueLayout;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果页. WeChat opens it with the pay result (onResp); the balance and Alipay flows in
 * PayMethodActivity fill PAY_METHOD and PAY_STATUS themselves and then start it. It only shows
 * the outcome it is given and never pays or marks anything paid.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Shown as the pay way, e.g. "微信支付", "支付宝", "账户余额支付".
     */
    public static String PAY_METHOD = "";
    /**
     * "支付成功", "支付结果确认中", "支付失败" or "支付取消".
     */
    public static String PAY_STATUS = "";
    /**
     * Kind of the order being paid, set before PayMethodActivity starts: 1 real, 2 virtual,
     * 3 pick-up. It picks the order list to refresh and to open.
     */
    public static int GOODS_TYPE = 1;
    /**
     * True when the payment was started from an order list or order detail, which are still
     * behind this screen; "查看订单" then just returns to them.
     */
    public static boolean IS_ORDER_TO_JUMP = false;

    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("支付结果");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Delivers WeChat's answer to onResp when WeChat opened this screen; an intent from the
        // app itself carries none and the fields already set are shown.
        api.handleIntent(getIntent(), this);
        showResult();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PAY_METHOD = "微信支付";
            // errCode 0 is paid, -2 is cancelled by the user, anything else failed.
            if (resp.errCode == 0) {
                PAY_STATUS = "支付成功";
            } else if (resp.errCode == -2) {
                PAY_STATUS = "支付取消";
            } else {
                PAY_STATUS = "支付失败";
            }
            showResult();
        }
    }

    /**
     * Shows PAY_METHOD and PAY_STATUS. On success the order lists of this kind reload, so the
     * order leaves "待付款" there.
     */
    private void showResult() {
        tvPayStatus.setText(PAY_STATUS);
        tvPayMethod.setText("支付方式：" + PAY_METHOD);
        if ("支付成功".equals(PAY_STATUS)) {
            tvPayStatus.setTextColor(getResources().getColor(R.color.red_button));
            // Order list events: 3 real, 4 virtual, 5 pick-up.
            EventBus.getDefault().post(new RefreshEvent(GOODS_TYPE + 2, "wait_pay"));
        } else {
            tvPayStatus.setTextColor(getResources().getColor(R.color.black_title));
        }
    }

    @OnClick({R.id.tv_look_order, R.id.tv_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_order:
                if (IS_ORDER_TO_JUMP) {
                    // The order screen that started the payment is still open below.
                    IS_ORDER_TO_JUMP = false;
                } else {
                    Intent intent = new Intent(this, OrderActivity.class);
                    intent.putExtra("order_type", GOODS_TYPE == 2 ? "virtual" : GOODS_TYPE == 3 ? "chain" : "real");
                    // Tab 2 is the state after payment in each list, tab 1 is "待付款".
                    intent.putExtra("position", "支付成功".equals(PAY_STATUS) ? 2 : 1);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_back_home:
                IS_ORDER_TO_JUMP = false;
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
