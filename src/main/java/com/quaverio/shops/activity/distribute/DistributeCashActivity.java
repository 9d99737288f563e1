/*
 * Withdrawal page for distribution commission. initData fetches the withdrawable balance, the
 * frozen amount and order_goods_row into `money`, `money2` and `orderGoodsRow`, which later clicks
 * read. cash checks the typed amount against `money` before posting the withdraw request; on
 * success it posts RefreshEvent(12), clears the field and fetches the balances again. The other
 * clicks open the withdrawal records, open the frozen-amount records with the stored values, or
 * show an explanation dialog.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.SingleDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销中心提现页面
 */

public class DistributeCashActivity extends BaseActivity {
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;

    /**
     * Withdrawable balance text from the server; while it is still empty, cash refuses every
     * withdrawal.
     */
    private String money = "";
    /**
     * Frozen amount text, shown on tv_money2 and passed on as the "money" extra.
     */
    private String money2 = "";
    private String orderGoodsRow = "";    //传给冻结金额记录页面的order_goods_row参数

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_cash;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // No status layout is used on this page.
        return null;
    }

    @Override
    protected void initView() {
        setTitle("提现");
        // Tapping this right text opens the withdrawal records through the R.id.right_text click
        // case.
        setRightText("提现记录");
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=getUserCommission&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored, so the earlier values stay in place (empty strings if no
                    // fetch has succeeded yet).
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("response===", response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                // Parses the response's data part; org.json's optString returns ""
                                // for missing keys, so a missing field leaves that value empty.
                                JSONObject json = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                                money = json.optString("user_directseller_commission");
                                money2 = json.optString("dong_commission");
                                orderGoodsRow = json.optString("order_goods_row");
                                tvMoney.setText("可提现余额" + money + "元");
                                tvMoney2.setText("冻结金额" + money2 + "元 >");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    protected void cash() {
        // Rejects an empty amount, exactly "0", text starting with ".", and any amount not above 0.
        // Any other text goes on to the balance check.
        if (StringUtils.isEmpty(etMoney.getText().toString()) || "0".equals(etMoney.getText().toString()) || etMoney.getText().toString().startsWith(".") || Double.parseDouble(etMoney.getText().toString()) <= 0) {
            showToastCenter("提现金额不得小于或等于0！");
        } else if (StringUtils.isEmpty(money) || Double.parseDouble(etMoney.getText().toString()) > Double.parseDouble(money)) {
            showToastCenter("提现金额不能高于当前余额！");
        } else {
            showLoadingDialog();
            OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=withdraw&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("amount", etMoney.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            showToastCenter("提现失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissLoadingDialog();
                            LogUtils.LogMy("cash===", response);
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                // Notifies RefreshEvent subscribers, then refetches so the shown
                                // balances reflect the withdrawal.
                                EventBus.getDefault().post(new RefreshEvent(12));
                                etMoney.setText("");
                                initData();
                                showToastCenter("提现成功");
                            } else {
                                showToastCenter("提现失败");
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.right_text, R.id.tv_money2, R.id.img, R.id.tv_cash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text:   // 提现记录
                Intent intent = new Intent(this, DistributeCashRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_money2:  //冻结金额，查看详细记录
                Intent intent1 = new Intent(this,DistributeFrozenRecordActivity.class);
                // Passes orderGoodsRow as "str" and money2 as "money"; both are empty if the
                // balance fetch has not succeeded yet.
                intent1.putExtra("str",orderGoodsRow);
                intent1.putExtra("money",money2);
                startActivity(intent1);

                break;
            case R.id.img:  //冻结金额， 问号标志
                SingleDialog dialog = new SingleDialog(DistributeCashActivity.this);
                dialog.setTitle("冻结金额说明");
                dialog.setMessage("推广订单过退款退货期时，冻结金额自动转为可提现金额");
                dialog.setYesOnclickListener("关闭", new SingleDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so only the close button's listener dismisses the dialog.
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.tv_cash:  //提现
                cash();
                break;
        }
    }
}
