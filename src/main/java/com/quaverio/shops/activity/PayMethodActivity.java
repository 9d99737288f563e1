/*
 * Pays an existing order, identified by u_order_id with its amount in order_cost, using WeChat
 * Pay, Alipay or the account balance. On open it fetches the balance only to display it. WeChat:
 * the server creates a prepay order, and the client builds and signs a PayReq and hands it to the
 * WeChat app. Alipay: the server returns an order string, PayTask runs it on a background thread,
 * and the result comes back to a main-thread Handler. Balance: a chain of requests runs, each step
 * only after the previous one succeeds. WXPayEntryActivity's static PAY_METHOD and PAY_STATUS are
 * set before that screen is started.
 */
package com.quaverio.shops.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.ALiPayResult;
import com.quaverio.shops.bean.WxPayBean;
import com.quaverio.shops.dialog.PayPasswordDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayMethodActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_method;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // No status layout is used here; progress is shown with the loading dialog instead.
        return null;
    }

    @BindView(R.id.tv_money)
    TextView tvMoney;
    private String u_order_id;
    /**
     * This placeholder is shown when the balance request fails, when its data array is empty, or
     * when parsing throws. A successful read replaces it with "￥" plus the amount.
     */
    private String user_money = "未获取到余额";
    private String orderCost;

    @Override
    protected void initView() {
        setTitle("支付方式");
        // The dialog opened here is closed by whichever callback of the balance request in
        // initData runs.
        showLoadingDialog();
        orderCost = getIntent().getStringExtra("order_cost");
        u_order_id = getIntent().getStringExtra("u_order_id");
        LogUtils.i("u_order_id====" + u_order_id);

    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://payment-api.example/index.php?ctl=User_Index&met=getUserResourceInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                tvMoney.setText(user_money);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取账户余额==" + response);
                dismissLoadingDialog();
                try {
                    // The response must hold data as a JSON array, and only the first element is
                    // read. For example, user_money "12.50" is shown as "￥12.50".
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                    if (array.length() > 0) {
                        JSONObject data = array.getJSONObject(0);
                        user_money = "￥" + data.getString("user_money");
                    }
                    tvMoney.setText(user_money);
                } catch (Exception e) {
                    tvMoney.setText(user_money);
                }
            }
        });
    }

    @OnClick({R.id.rl_wechat, R.id.rl_ali, R.id.rl_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // Each app-based method first checks that the matching client app is installed,
                // and only then sets PAY_METHOD and sends the network request.
                if (!isWXAppInstalledAndSupported()) {
                    showToast("没有安装微信客户端");
                } else {
                    WXPayEntryActivity.PAY_METHOD = "微信支付";
                    wxPay();
                }
                break;
            case R.id.rl_ali:
                if (!isAliPayInstalled()) {
                    showToast("没有安装支付宝客户端");
                } else {
                    WXPayEntryActivity.PAY_METHOD = "支付宝";
                    aliPay();
                }
                break;
            case R.id.rl_account:
                // The balance path opens the loading dialog here; getUserBase's callbacks close it
                // before the password dialog is shown.
                showLoadingDialog();
                getUserBase();
                break;
        }
    }


    private void wxPay() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://payment-api.example/index.php?ctl=Pay&met=createWXOrder&typ=json&trade_type=APP")
                .addParams("k", AccountUtils.getKey() + "")
                .addParams("u", AccountUtils.getUserId() + "")
                .addParams("uorder_id", u_order_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("微信支付信息返回。。。。" + response + "==" + String.valueOf(System.currentTimeMillis()));
                // A null result from parseWxPay is treated as an unusable response, and the user
                // is asked to retry.
                WxPayBean beanWx = ParseJsonUtils.parseWxPay(response);
                if (beanWx != null) {
                    IWXAPI api = WXAPIFactory.createWXAPI(PayMethodActivity.this, null);
                    api.registerApp("YOUR_WX_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = beanWx.getAppid();
                    request.partnerId = beanWx.getMch_id();
                    request.prepayId = beanWx.getPrepay_id();
                    // packageValue is the fixed literal the sign string also includes. The
                    // timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = beanWx.getNonce_str();
                    request.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                    // The signed string lists its keys in alphabetical order and appends the key
                    // last. The values must be the same ones placed on the request, so changing a
                    // request field without changing this string makes the two disagree.
                    String appSign = CommonTools.encrypt("appid=" + "YOUR_WX_APP_ID"
                            + "&noncestr=" + beanWx.getNonce_str()
                            + "&package=" + request.packageValue
                            + "&partnerid=" + beanWx.getMch_id()
                            + "&prepayid=" + beanWx.getPrepay_id()
                            + "&timestamp=" + request.timeStamp
                            + "&key=" + "YOUR_WX_API_KEY");
                    request.sign = appSign;
                    LogUtils.i("微信签名。。。。" + appSign);
                    api.sendReq(request);
                } else {
                    showToast("支付失败，请重试");
                }
                // The loading dialog closes on both branches once the request has been sent or
                // rejected; onError closes it as well.
                dismissLoadingDialog();
            }
        });

    }

    public boolean isAliPayInstalled() {
        // The check works by asking whether any installed activity can handle an alipays: URI; no
        // handler gives a null component and so false.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");

        return msgApi.isWXAppInstalled();
    }

    /**
     * This tag marks messages that carry an Alipay result string; the handler ignores any other
     * what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler aliPayResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    ALiPayResult payResult = new ALiPayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    WXPayEntryActivity.PAY_STATUS = TextUtils.equals(resultStatus, "9000") ? "支付成功" : TextUtils.equals(resultStatus, "8000") ? "支付结果确认中" : "支付失败";
                    startActivity(new Intent(PayMethodActivity.this, WXPayEntryActivity.class));
                    break;
                }
            }
        }
    };

    private void aliPay() {
        showLoadingDialog();
        OkHttpUtils.post().url("https://payment-api.example/index.php?ctl=Pay&met=createAliOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("uorder_id", u_order_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("支付宝====" + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    // The orderString field of the response data is the exact string passed to
                    // PayTask.pay.
                    final String payInfo = JSON.parseObject(data).getString("orderString");

                    // PayTask.pay blocks until the payment flow ends, so it runs on a new thread,
                    // and its result reaches the UI only through aliPayResultHandler.
                    Runnable payRun = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayMethodActivity.this);
                            String result = alipay.pay(payInfo, true).toString();
                            LogUtils.i("result====" + result);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            aliPayResultHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRun);
                    payThread.start();
                } else {
                    showToast("请求失败");
                }
                // This runs right after the thread starts, so the dialog closes while the Alipay
                // flow is still running, not after it finishes.
                dismissLoadingDialog();
            }
        });

    }

    /*
    使用账户余额支付
     */
    private String passwordPay;

    private void getUserBase() {
        OkHttpUtils.post().url("https://store-api.example/index.php?ctl=Buyer_User&met=getUserBase&typ=json")
                .addParams("k", AccountUtils.getK())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("出错了，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("检查是否设置密码==", response);
                dismissLoadingDialog();
                // A success status opens the password dialog showing orderCost. Status 250 is
                // reported as "no payment password set", and any other status gets a generic error
                // toast.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    final PayPasswordDialog dialog = new PayPasswordDialog(PayMethodActivity.this, "支付金额", orderCost);
                    dialog.setPayOnclickListener(new PayPasswordDialog.onPayOnclickListener() {
                        @Override
                        public void onPayClick() {
                            //1.获取密码
                            passwordPay = dialog.getEdit_password().getText().toString().trim();
                            // The dialog shown here stays up through checkPassWord, checkPayWay
                            // and payOrder. Every failure callback closes it, and payOrder closes
                            // it when it completes.
                            showLoadingDialog();
                            checkPassWord();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (ParseJsonUtils.getInstance(response).parseIntStatus() == 250) {
                    showToast("未设置支付密码");
                } else {
                    showToast("出错了");
                }
            }

            // checkPassWord, checkPayWay and payOrder are declared inside this callback, so they
            // can be reached only from within it and always run in that order.
            private void checkPassWord() {
                OkHttpUtils.post().url("https://payment-api.example/index.php?ctl=Info&met=checkPassword&typ=json")
                        .addParams("k", AccountUtils.getKey())
                        .addParams("u", AccountUtils.getUserId())
                        .addParams("password", passwordPay)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("出错了，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("余额支付密码验证==", response);
                        // Only a success status moves on to checkPayWay; both other branches close
                        // the dialog and show the server's message.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            checkPayWay();
                        } else if (ParseJsonUtils.getInstance(response).parseIntStatus() == 250) {
                            dismissLoadingDialog();
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        } else {
                            dismissLoadingDialog();
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }

                    }
                });
            }

            private void checkPayWay() {
                // The flags declare the balance as the only payment way for this order: money is
                // true, card and bt are false, and online is empty.
                OkHttpUtils.post().url("https://payment-api.example/index.php?ctl=Info&met=checkPayWay&typ=json")
                        .addParams("k", AccountUtils.getKey())
                        .addParams("u", AccountUtils.getUserId())
                        .addParams("card_payway", "false")
                        .addParams("money_payway", "true")
                        .addParams("bt_payway", "false")
                        .addParams("online_payway", "")
                        .addParams("uorder_id",u_order_id)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("出错了，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("检查支付方式==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            payOrder();
                        } else {
                            dismissLoadingDialog();
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
            }

            private void payOrder() {
                // Here the order id is sent as trade_id, while the earlier calls send it as
                // uorder_id.
                OkHttpUtils.post().url("https://payment-api.example/index.php?ctl=Pay&met=money&typ=json")
                        .addParams("k", AccountUtils.getKey())
                        .addParams("u", AccountUtils.getUserId())
                        .addParams("trade_id", u_order_id)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("出错了，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        LogUtils.i("支付了==" + response);
                        // PAY_METHOD and PAY_STATUS are set before the result screen starts,
                        // whether the payment succeeded or failed, and finish() then closes this
                        // screen in both cases.
                        WXPayEntryActivity.PAY_METHOD = "账户余额支付";
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("支付成功");
                            WXPayEntryActivity.PAY_STATUS = "支付成功";
                        } else {
                            showToast("支付失败");
                            WXPayEntryActivity.PAY_STATUS = "支付失败";

                        }
                        startActivity(new Intent(PayMethodActivity.this, WXPayEntryActivity.class));
                        finish();
                    }
                });
            }
        });
    }
}
