/*
 * Checks the My tab of MainActivity for a logged-in and a logged-out user, and the chat screen
 * opened from a store page, against ShopServer's store. mine and myTab are package-level so that
 * CollectionTest and MessagesTest reuse them. Badge expectations are recomputed from the orders
 * and returns lists, so they follow the data rather than fixed numbers.
 */
package com.quaverio.shops.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.CustomerServiceActivity;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.LoginPhoneActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.activity.user_info.MyQRCodeActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34: the My tab with the user's data and order counts, its asset and QR code entrances, and the chat with a store. */
public class MyPageTest extends ShopTest {

    /**
     * Counts the rows whose given field is the string "1"; a row without that field gives null and
     * is not counted.
     */
    static int mine(String list, String field) {
        return (int) ShopServer.store().list(list).stream().filter(o -> "1".equals(((JSONObject) o).getString(field))).count();
    }

    /** MainActivity on its My tab. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking rb_my switches to the My tab; its data may come later, so callers wait for the
        // user name.
        main.findViewById(R.id.rb_my).performClick();
        return main;
    }

    /** What the badge shows for a count: hidden at 0. */
    private static void badge(MainActivity main, int id, int n) {
        TextView v = main.findViewById(id);
        // A count of 0 expects the badge GONE; a positive count expects it VISIBLE showing the
        // number, e.g. 3 shows "3".
        assertEquals(n == 0 ? View.GONE : View.VISIBLE, v.getVisibility());
        if (n > 0) {
            assertEquals(String.valueOf(n), v.getText().toString());
        }
    }

    @Test
    public void myTabShowsTheUserAndOpensAssetAndQrCode() {
        logIn();
        MainActivity main = myTab();
        waitUntil(() -> "小夸".equals(text(main, R.id.tv_user_name)));
        // The collection figure adds goods and shop favourites, e.g. 4 goods and 2 shops show "6".
        assertEquals(String.valueOf(mine("favorites_goods", "user_id") + mine("favorites_shops", "user_id")),
                text(main, R.id.tv_my_Collection));
        assertEquals(String.valueOf(mine("footprints", "user_id")), text(main, R.id.tv_Browse_records));
        assertEquals("lv2", text(main, R.id.tv_member_level));
        assertEquals("30天后试用到期", text(main, R.id.tv_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fen).getVisibility());

        // Indexed by order_status, so statuses 0 to 11 fit; orders with order_hide "1" are left
        // out of every badge.
        int[] byStatus = new int[12];
        int toEvaluate = 0;
        for (Object o : ShopServer.store().list("orders")) {
            JSONObject order = (JSONObject) o;
            if ("1".equals(order.getString("buyer_user_id")) && !"1".equals(order.getString("order_hide"))) {
                int st = Integer.parseInt(order.getString("order_status"));
                byStatus[st]++;
                // Only finished orders with status 6 that the buyer has not evaluated count
                // towards the evaluate badge.
                if (st == 6 && !"1".equals(order.getString("order_buyer_evaluation_status"))) {
                    toEvaluate++;
                }
            }
        }
        badge(main, R.id.num_wait_payment, byStatus[1]);
        // Statuses 2 and 3 share one badge: one order in each shows "2".
        badge(main, R.id.num_wait_send, byStatus[2] + byStatus[3]);
        badge(main, R.id.num_wait_receive, byStatus[4]);
        badge(main, R.id.num_wait_evaluate, toEvaluate);
        // The refund badge counts rows of returns, not orders.
        badge(main, R.id.num_refund, mine("returns", "buyer_user_id"));

        // the asset page: the pay site's account centre, signed in with the kept key
        main.findViewById(R.id.rl_asset).performClick();
        Intent asset = shadowOf(main).getNextStartedActivity();
        assertEquals("我的财产", asset.getStringExtra("title"));
        MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class, asset).setup().get();
        assertEquals("我的财产", text(assets, R.id.tv_base_title));
        // The expected URL appends the key kept by AccountUtils and user id 1 as query parameters.
        assertEquals("https://pay.example/index.php?ctl=Info&met=index&type=app&ks=" + AccountUtils.getKey() + "&us=1",
                shadowOf((WebView) assets.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the QR code from the loaded profile
        main.findViewById(R.id.rl_qr).performClick();
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(MyQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR code URL is passed in the intent rather than fetched by the QR screen.
        assertEquals("https://shop.example/img/qrcode_1.png", qr.getStringExtra("qrCode"));
        MyQRCodeActivity code = Robolectric.buildActivity(MyQRCodeActivity.class, qr).setup().get();
        assertEquals("我的二维码", text(code, R.id.tv_base_title));
    }

    @Test
    public void loggedOutOrExpiredTheTabAsksForALogin() {
        MainActivity out = myTab();
        // Logged out, the tab shows "登录" and a collection count of "0".
        assertEquals("登录", text(out, R.id.tv_user_name));
        assertEquals("0", text(out, R.id.tv_my_Collection));
        out.findViewById(R.id.rl_asset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // Idling settles the dialog before the name is tapped, which opens LoginPhoneActivity
        // directly.
        shadowOf(Looper.getMainLooper()).idle();
        out.findViewById(R.id.tv_user_name).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // a session the server no longer knows: the kept login is dropped
        logIn();
        // The server drops the session after logIn, so the next profile request is answered for an
        // unknown key.
        ShopServer.store().logout(AccountUtils.getKey());
        MainActivity expired = myTab();
        waitUntil(AccountUtils::checkLogin);
        assertEquals("登录", text(expired, R.id.tv_user_name));
        // The stored user id is emptied and the name goes back to "登录".
        assertEquals("", AccountUtils.getUserId());
    }

    @Test
    public void chatWithTheStoreFromItsPage() {
        logIn();
        Store s = ShopServer.store();
        StoreDetailsActivity page = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("shop_id", "1")).setup().get();
        // A non-empty shop name shows the store page has loaded before the contact button is
        // tapped.
        waitUntil(() -> !text(page, R.id.tv_shop_name).isEmpty());
        assertEquals("联系客服", text(page, R.id.tv_shop_contact));
        page.findViewById(R.id.tv_shop_contact).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("seller_quaverio", chat.getStringExtra("seller_name"));

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, chat).setup().get();
        ListView lines = service.findViewById(R.id.listView);
        // Counts the chat lines in either direction between the two parties, so the screen must
        // show both sides.
        int before = (int) s.list("chatlogs").stream().map(o -> ((JSONObject) o).getString("from") + ">" + ((JSONObject) o).getString("to"))
                .filter(p -> p.equals("quaverio>seller_quaverio") || p.equals("seller_quaverio>quaverio")).count();
        waitUntil(() -> lines.getAdapter().getCount() == before);
        assertEquals(View.GONE, service.findViewById(R.id.ll_goods).getVisibility());
        // Row 1 is expected to be from the store, labelled with its shop name.
        TextView from = lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_from);
        assertEquals("Quaverio 自营旗舰店", from.getText().toString());

        // an empty line is refused; a line is sent and shows with the server's time
        service.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) service.findViewById(R.id.et_message)).setText("店里有现货吗？");
        service.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> lines.getAdapter().getCount() == before + 1);
        // The new line appears at index before, the end of the list, labelled "我".
        View last = lines.getAdapter().getView(before, null, lines);
        assertEquals("我", ((TextView) last.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("店里有现货吗？", ((TextView) last.findViewById(R.id.tv_content)).getText().toString());
        // The last chatlog row is the sent line, with its sender, its content and a time filled in
        // by the server.
        JSONObject kept = (JSONObject) s.list("chatlogs").get(s.list("chatlogs").size() - 1);
        assertEquals("quaverio", kept.getString("from"));
        assertEquals("店里有现货吗？", kept.getString("content"));
        assertTrue(text(service, R.id.et_message).isEmpty());
        assertFalse(kept.getString("time").isEmpty());
    }
}
