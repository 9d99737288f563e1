/*
 * Tests for paying an order. orderAndPayScreen places a virtual order through its confirmation
 * screen and builds the pay screen from the intent that screen started. payFromBalance enters a
 * pay password in the balance dialog and returns the result screen, or null if the password is
 * refused. bankPaid writes to the shared server store directly; it is the only code in these tests
 * that moves an order from status "1" to "2". Each step builds the next screen from
 * getNextStartedActivity, so it must wait until the previous screen has started it.
 */
package com.quaverio.shops.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.activity.order.VirtualOrderSureActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.dialog.PayPasswordDialog;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: paying an order; the billing stand-in and the Alipay / WeChat stand-ins answer unpaid. */
public class PayTest extends ShopTest {

    /** A virtual order placed through its confirmation screen: the pay screen it opens. */
    PayMethodActivity orderAndPayScreen() throws Exception {
        // Goods id and quantity come in as string extras; setup() runs the lifecycle through
        // resume, which starts the load of the order data.
        VirtualOrderSureActivity order = Robolectric.buildActivity(VirtualOrderSureActivity.class,
                new Intent().putExtra("goods_id", "1023").putExtra("nums", "1")).setup().get();
        // The money text starts with the currency sign only after the goods data has loaded, so
        // the form is filled in on a loaded screen.
        waitUntil(() -> text(order, R.id.tv_virtual_order_money).startsWith("￥"));
        ((EditText) order.findViewById(R.id.et_virtual_phone)).setText("13800138000");
        tapAfterPause(order.findViewById(R.id.tv_virtual_order_commit));
        // The order screen finishes once the server accepts the order, and by then it has started
        // the pay screen; reading the intent earlier could find nothing.
        waitUntil(order::isFinishing);
        // getNextStartedActivity consumes the started intent, so it can be read only once per
        // start.
        PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(pay, R.id.tv_money).startsWith("￥"));
        return pay;
    }

    /** Pays from the balance with this pay password; the result screen that follows. */
    WXPayEntryActivity payFromBalance(PayMethodActivity pay, String password) throws Exception {
        // Clears earlier toasts so an old wrong-password toast cannot end the wait below on its
        // own.
        ShadowToast.reset();
        tapAfterPause(pay.findViewById(R.id.rl_account));
        // Checks both the dialog's type and that it is showing, because the latest dialog could
        // still be an older one.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        PayPasswordDialog dialog = (PayPasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("￥19.90", dialog.getTv_money().getText().toString());
        dialog.getEdit_password().setText(password);
        tapAfterPause(dialog.getBtn_pay());
        // Waits for either outcome: the pay screen finishing after the server answers, or the
        // wrong-password toast with the screen left open.
        waitUntil(() -> pay.isFinishing() || "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A pay screen that is still open means the password was refused; the caller gets null in
        // that case.
        if (!pay.isFinishing()) {
            return null;
        }
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
    }

    /** The bank's word that this payment went through: only a test gives it, never the stand-in. */
    static void bankPaid(String uorder) {
        Store store = ShopServer.store();
        // Changes to the store's orders and its "paid" object are made while holding the store's
        // own lock.
        synchronized (store) {
            for (Object o : store.list("orders")) {
                JSONObject order = (JSONObject) o;
                // Only this uorder's orders that still have status "1" move to "2", so a second
                // call leaves those orders as they are.
                if (uorder.equals(order.getString("uorder_id")) && "1".equals(order.getString("order_status"))) {
                    order.put("order_status", "2");
                    order.put("payment_time", Store.now());
                }
            }
            // The uorder is recorded under "paid" even when no order matched above.
            store.obj("paid").put(uorder, Store.now());
        }
    }

    static JSONObject order(String uorder) {
        return ShopServer.store().find("orders", "uorder_id", uorder);
    }

    @Test
    public void balancePaymentStaysUnpaid() throws Exception {
        logIn();
        PayMethodActivity pay = orderAndPayScreen();
        assertEquals("￥520.00", text(pay, R.id.tv_money));
        // The uorder id travels in the pay screen's intent and is used again to read the order
        // back from the store.
        String uorder = pay.getIntent().getStringExtra("u_order_id");

        // A wrong password first returns null and shows the wrong-password toast; the right
        // password then reaches the server.
        assertEquals(null, payFromBalance(pay, "123456"));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        WXPayEntryActivity result = payFromBalance(pay, "666666");
        assertEquals("支付失败", text(result, R.id.tv_pay_status));
        assertEquals("支付方式：账户余额支付", text(result, R.id.tv_pay_method));
        // The correct password alone does not pay the order: without bankPaid its status stays
        // "1".
        assertEquals("1", order(uorder).getString("order_status"));
        // "查看订单" opens the virtual orders on "待付款"
        tapAfterPause(result.findViewById(R.id.tv_look_order));
        Intent orders = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("virtual", orders.getStringExtra("order_type"));
        // Position 1 selects the unpaid tab in the virtual order list.
        assertEquals(1, orders.getIntExtra("position", 0));
    }

    @Test
    public void paidOnlyWhenATestSaysTheBankPaid() throws Exception {
        logIn();
        PayMethodActivity pay = orderAndPayScreen();
        String uorder = pay.getIntent().getStringExtra("u_order_id");
        // Marked as paid before the balance payment, so this time the result screen shows success
        // and the order reads "2".
        bankPaid(uorder);
        WXPayEntryActivity result = payFromBalance(pay, "666666");
        assertEquals("支付成功", text(result, R.id.tv_pay_status));
        assertEquals("2", order(uorder).getString("order_status"));
    }

    @Test
    public void alipayAndWechatAnswerUnpaid() throws Exception {
        logIn();
        PayMethodActivity pay = orderAndPayScreen();
        tapAfterPause(pay.findViewById(R.id.rl_wechat));
        // With no app that resolves for these payment services, each tap only shows its "not
        // installed" toast.
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        tapAfterPause(pay.findViewById(R.id.rl_ali));
        assertEquals("没有安装支付宝客户端", ShadowToast.getTextOfLatestToast());

        // with an Alipay app on the phone: the order string goes to PayTask, which answers unpaid
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        // Registering an activity for the alipays scheme makes the package manager report the app
        // as installed, so the tap goes on to the payment call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        tapAfterPause(pay.findViewById(R.id.rl_ali));
        // peekNextStartedActivity does not consume the intent, so the same intent can still be
        // read on the next line.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("支付失败", text(result, R.id.tv_pay_status));
        assertEquals("支付方式：支付宝", text(result, R.id.tv_pay_method));
        // The Alipay path also leaves the order at status "1".
        assertEquals("1", order(pay.getIntent().getStringExtra("u_order_id")).getString("order_status"));
    }

    @Test
    public void noPayPasswordNoBalancePayment() throws Exception {
        // zhaolei has set no pay password
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("zhaolei");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login counts as done once the account key is non-empty.
        waitUntil(() -> !AccountUtils.getKey().isEmpty());
        // The pay screen is built directly from order extras, without placing an order first.
        PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class, new Intent()
                .putExtra("order_cost", "￥79.00").putExtra("u_order_id", "UDD20240611001")).setup().get();
        waitUntil(() -> text(pay, R.id.tv_money).startsWith("￥"));
        assertEquals("￥0.00", text(pay, R.id.tv_money));
        tapAfterPause(pay.findViewById(R.id.rl_account));
        waitUntil(() -> "未设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
        // For a user with no pay password, only the toast appears and no password dialog is
        // opened.
        assertEquals(false, ShadowDialog.getLatestDialog() instanceof PayPasswordDialog);
    }
}
