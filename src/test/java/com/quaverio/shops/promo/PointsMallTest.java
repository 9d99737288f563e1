/*
 * Exercises the points mall against the points orders and user points held by ShopServer.store().
 * One test exchanges two units of a gift, checks the points deducted and the new order, then
 * confirms receipt of a shipped order from the to-receive tab. Another reaches the mall from the
 * My tab, reads the points log and gift list, and confirms receipt from an order's detail screen.
 * The last two check that a guest is sent to login and that a limited gift refuses a further
 * exchange, and that the records come back after the activity is recreated. records and
 * pointsOrder let assertions read one tab's list and one stored order by id.
 */
package com.quaverio.shops.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.point.ExchangeRecordActivity;
import com.quaverio.shops.activity.point.MoreHotGiftActivity;
import com.quaverio.shops.activity.point.PointDetailActivity;
import com.quaverio.shops.activity.point.PointGoodDetailActivity;
import com.quaverio.shops.activity.point.PointOrderDetailActivity;
import com.quaverio.shops.activity.point.PointOrderSureActivity;
import com.quaverio.shops.activity.point.PointsMallActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.fragment.points.ChangePointsFragment;
import com.quaverio.shops.fragment.points.MyPointsFragment;
import com.quaverio.shops.fragment.points.PointGoodsDetailFragment;
import com.quaverio.shops.fragment.points.PointGoodsDetailShowFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24: the points mall, a gift's detail and spec dialog, the exchange order, records, my points. */
public class PointsMallTest extends PromoTest {

    /**
     * Finds a stored points order by its points_order_id; the tests use "2", the order shown as
     * shipped until its receipt is confirmed.
     */
    static JSONObject pointsOrder(String id) {
        return ShopServer.store().find("points_orders", "points_order_id", id);
    }

    /** The list of the records tab at this index (0 all, 1 to send, 2 to receive, 3 received). */
    static ListView records(ExchangeRecordActivity a, int tab) {
        // Goes through page, which takes the fragment from the pager's adapter, then to that
        // fragment's listView, so the page's view must already exist when this is called.
        return page(a.getWindow().getDecorView(), R.id.viewpager, tab).getView().findViewById(R.id.listView);
    }

    @Test
    public void exchangeAGiftAndReceiveAShippedOne() {
        logIn();
        PointsMallActivity mall = Robolectric.buildActivity(PointsMallActivity.class, entrance("jifen", "积分商城")).setup().get();
        View home = fragment(mall, ChangePointsFragment.class).getView();
        GridView gifts = home.findViewById(R.id.lv_gift);
        waitUntil(() -> gifts.getAdapter() != null);
        // The logged-in user starts with 1200 points; exchanging two 500-point gifts below leaves
        // 200.
        assertEquals("1200", text(home, R.id.tv_my_points));
        assertEquals(3, gifts.getAdapter().getCount());
        // Position 0 opens the 500-point gift checked on the detail screen.
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);

        // the gift, two of it in the spec dialog, confirmed with the default address
        PointGoodDetailActivity detail = next(mall, PointGoodDetailActivity.class);
        // The detail data loads asynchronously, so the fragments are read only after
        // getGoodsDetailBean is set.
        waitUntil(() -> detail.getGoodsDetailBean() != null);
        View goods = fragment(detail, PointGoodsDetailFragment.class).getView();
        assertEquals("定制帆布袋", text(goods, R.id.tv_goods_name));
        assertEquals("500积分", text(goods, R.id.tv_goods_point));
        WebView body = fragment(detail, PointGoodsDetailShowFragment.class).getView().findViewById(R.id.goods_show_webview);
        // The description is loaded with loadDataWithBaseURL, so the shadow's last such call
        // carries the HTML text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("结实耐用的帆布袋"));
        tap(detail.findViewById(R.id.tv_exchange));
        Dialog spec = ShadowDialog.getLatestDialog();
        tap(spec.findViewById(R.id.tv_number_add));
        // One tap on add raises the count from 1 to 2, giving a total of 2 × 500 = 1000 points.
        assertEquals("1000积分", ((TextView) spec.findViewById(R.id.tv_total_price)).getText().toString());
        tap(spec.findViewById(R.id.rel_sure));
        waitUntil(() -> !spec.isShowing());
        PointOrderSureActivity sure = next(detail, PointOrderSureActivity.class);
        assertEquals("x2", text(sure, R.id.tv_goods_num));
        assertEquals("1000积分", text(sure, R.id.tv_order_money));
        assertEquals("张三", text(sure, R.id.tv_user_name));
        tap(sure.findViewById(R.id.tv_order_commit));
        // Committing asks for confirmation in a dialog, and yes taps its confirm button.
        yes(ShadowDialog.getLatestDialog());
        waitUntil(sure::isFinishing);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        // 1200 − 1000 = 200 points remain once the order is placed.
        assertEquals("200", ShopServer.store().userById("1").getString("user_points"));
        JSONArray orders = ShopServer.store().list("points_orders");
        // The new order is the last entry of points_orders, in state "1", which the list shows as
        // 待发货.
        JSONObject placed = orders.getJSONObject(orders.size() - 1);
        assertEquals("1", placed.getString("points_orderstate"));
        assertEquals("上海市 上海市 浦东新区 世纪大道100号8楼", placed.getString("points_address"));

        // the records open on "to send" with the new order; a shipped one is received from "to receive"
        ExchangeRecordActivity record = next(sure, ExchangeRecordActivity.class);
        ListView toSend = records(record, 1);
        // Counts every stored order in state "1", the new one included; the to-send list holds
        // these plus two more adapter entries.
        long unsent = ShopServer.store().list("points_orders").stream().filter(o -> "1".equals(((JSONObject) o).getString("points_orderstate"))).count();
        waitUntil(() -> toSend.getAdapter().getCount() == unsent + 2);
        // Row 1 must be the new order, with two items and 1000 points.
        View row = toSend.getAdapter().getView(1, null, toSend);
        assertEquals("待发货", text(row, R.id.tv_state));
        assertEquals("合计：1000积分", text(row, R.id.iv_goods_price_wait_paymenyt));
        assertEquals("共2件商品，", text(row, R.id.iv_goods_num_wait_paymenyt));
        ListView toReceive = records(record, 2);
        // One shipped order plus the same two extra entries.
        waitUntil(() -> toReceive.getAdapter().getCount() == 1 + 2);
        tap(toReceive.getAdapter().getView(1, null, toReceive).findViewById(R.id.tv_my_order_sure_receive_goods));
        yes(ShadowDialog.getLatestDialog());
        toast("确认收货成功");
        // Confirming receipt moves order 2 to state "3", and the to-receive list falls back to the
        // two extra entries.
        assertEquals("3", pointsOrder("2").getString("points_orderstate"));
        assertEquals(2, toReceive.getAdapter().getCount());
    }

    @Test
    public void myPointsAndReceivingFromTheOrderDetail() {
        logIn();
        // The mall is reached here from the My tab's integral row instead of a home entrance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        // The My tab loads the user asynchronously; the name appearing shows it has arrived before
        // the integral row is tapped.
        waitUntil(() -> "小夸".equals(text(main, R.id.tv_user_name)));
        tap(main.findViewById(R.id.rl_integral));
        PointsMallActivity mall = next(main, PointsMallActivity.class);
        View mine = fragment(mall, MyPointsFragment.class).getView();
        waitUntil(() -> "1200分".equals(text(mine, R.id.tv_points)));
        assertEquals("+100分", text(mine, R.id.t2_1));
        tap(mine.findViewById(R.id.rel_point_details));
        PointDetailActivity log = next(mall, PointDetailActivity.class);
        ListView entries = log.findViewById(R.id.rv_point);
        // The log's adapter is set only after loading, so the wait checks it for null before
        // counting five entries.
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 5);

        // the mall tab: all gifts on shelf, and the records
        tap(mall.findViewById(R.id.ll_change_points));
        View home = fragment(mall, ChangePointsFragment.class).getView();
        tap(home.findViewById(R.id.rel_hot_gift));
        MoreHotGiftActivity all = next(mall, MoreHotGiftActivity.class);
        RecyclerView gifts = all.findViewById(R.id.rv_gift);
        // Four gifts are listed here, one more than the mall's own grid shows.
        waitUntil(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 4);
        tap(home.findViewById(R.id.ll_my_points));
        ExchangeRecordActivity record = next(mall, ExchangeRecordActivity.class);
        ListView everything = records(record, 0);
        // Tab 0 shows all three stored orders plus the two extra entries.
        waitUntil(() -> everything.getAdapter().getCount() == 3 + 2);

        // the shipped one's detail: received there
        View shipped = everything.getAdapter().getView(2, null, everything);
        // Position 2 is the shipped order; clicking its first goods line opens that order's
        // detail.
        assertEquals("已发货", text(shipped, R.id.tv_state));
        ListView lines = shipped.findViewById(R.id.lv_my_order_goods_list);
        lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
        PointOrderDetailActivity detail = next(record, PointOrderDetailActivity.class);
        // The detail's state loads from the server, so receipt is confirmed only after it reads
        // 已发货.
        waitUntil(() -> "已发货".equals(text(detail, R.id.tv_order_state)));
        assertEquals("1000积分", text(detail, R.id.tv_order_money));
        tap(detail.findViewById(R.id.tv_my_order_sure_receive_goods));
        yes(ShadowDialog.getLatestDialog());
        toast("确认收货成功");
        // The detail updates in place to 已完成, while the stored order moves to state "3".
        assertEquals("已完成", text(detail, R.id.tv_order_state));
        assertEquals("3", pointsOrder("2").getString("points_orderstate"));
    }

    @Test
    public void exchangingNeedsALoginAndKeepsTheGiftsLimit() {
        // Without logIn the mall still loads its gifts, but tapping my points raises a dialog
        // whose yes starts LoginActivity.
        PointsMallActivity mall = Robolectric.buildActivity(PointsMallActivity.class, entrance("jifen", "积分商城")).setup().get();
        View home = fragment(mall, ChangePointsFragment.class).getView();
        GridView gifts = home.findViewById(R.id.lv_gift);
        waitUntil(() -> gifts.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.rel_login).getVisibility());
        tap(mall.findViewById(R.id.ll_my_points));
        yes(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // the cup: one a user, and this one has had it already
        logIn();
        // The mall was built as a guest; logging in now lets the detail and the exchange run as
        // user 1 without rebuilding the mall.
        gifts.performItemClick(gifts.getAdapter().getView(1, null, gifts), 1, 1);
        PointGoodDetailActivity detail = next(mall, PointGoodDetailActivity.class);
        waitUntil(() -> detail.getGoodsDetailBean() != null);
        tap(detail.findViewById(R.id.tv_exchange));
        Dialog spec = ShadowDialog.getLatestDialog();
        tap(spec.findViewById(R.id.tv_number_add));
        // Adding past the limit of one is refused on the dialog with a toast.
        assertEquals("此商品最多可购买1件", ShadowToast.getTextOfLatestToast());
        tap(spec.findViewById(R.id.rel_sure));
        // Confirming then gets a per-user refusal, so the order count stays at three and the
        // points stay at 1200.
        toast("该礼品每人限兑1件");
        assertEquals(3, ShopServer.store().list("points_orders").size());
        assertEquals("1200", ShopServer.store().userById("1").getString("user_points"));
    }

    @Test
    public void recordsComeBackWhenTheSystemMakesTheScreenAgain() {
        logIn();
        // setup runs the activity through to resume, and settle lets the first load finish before
        // recreate destroys and rebuilds the activity from its saved state.
        ActivityController<ExchangeRecordActivity> made = Robolectric.buildActivity(ExchangeRecordActivity.class).setup();
        settle();
        made.recreate();
        // The list is taken from the fragment shown for page 0 by the recreated activity's support
        // fragment manager, and it must fill again with three orders plus two extra entries.
        ListView everything = shownPage(made.get().getSupportFragmentManager(), R.id.viewpager, 0).findViewById(R.id.listView);
        waitUntil(() -> everything.getAdapter().getCount() == 3 + 2);
    }
}
