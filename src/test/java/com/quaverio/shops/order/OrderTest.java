/*
 * Covers the buyer's order screens: real orders by state tab, the logistics trace, confirming
 * receipt, deleting from details, cancelling an unpaid order, virtual and pick-up orders, and
 * lists coming back after a recreate. The static helpers are also imported by EvaluateTest.
 * fragment finds an attached fragment by class, and tab switches a type's pager to a page and
 * waits for its row count. confirm taps a button and answers yes in its dialog, details opens an
 * order row's details, and pickType switches the order type from the title's menu. Each action is
 * checked on screen and in the ShopServer store's order and goods records.
 */
package com.quaverio.shops.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.order.LogisticsActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.activity.order.OrderDetailsActivity;
import com.quaverio.shops.activity.order.PSOrderDetailsActivity;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.order.PickSiteFragment;
import com.quaverio.shops.fragment.order.RealFragment;
import com.quaverio.shops.fragment.order.VirtualFragment;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20: the order lists by state (real, virtual, pick-up), details, logistics, confirm receipt, delete and cancel. */
public class OrderTest extends ShopTest {

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Only the activity's top-level fragments are searched. The first one of the class wins,
        // and get() throws when none is attached.
        return cls.cast(a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** The list on a tab of an order type's pager, once it has loaded n rows. */
    static ListView tab(Fragment type, int index, int n) {
        ViewPager pager = type.getView().findViewById(R.id.viewpager);
        // Changing the page and then idling the main looper lets the pager create that page's
        // fragment and view before the fragment is read.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment must already have a view, or getView() returns null and the lookup
        // fails.
        ListView list = ((FragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.listView);
        // The helper returns only once exactly n rows are loaded, so n also acts as an assertion
        // on the count.
        waitUntil(() -> list.getAdapter().getCount() == n);
        return list;
    }

    /** Taps the button and says yes to the question, a while after the last yes. */
    void confirm(View button) throws Exception {
        // forgetLastClick makes this tap count as coming a while after the previous one, so
        // back-to-back confirms in one test both go through.
        forgetLastClick();
        button.performClick();
        // The latest dialog must be the one this tap opened. A button that opens no dialog leaves
        // an older one or null here.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Opens the details of a row by tapping its goods line. */
    static Intent details(Activity from, View row) {
        ((ListView) row.findViewById(R.id.lv_my_order_goods_list)).performItemClick(null, 0, 0);
        // The click goes to position 0 of the row's goods list with a null view. The row's screen
        // is read from the activity shadow's started intents.
        return shadowOf(from).getNextStartedActivity();
    }

    static void pickType(OrderActivity orders, int id) {
        orders.findViewById(R.id.tv_title).performClick();
        // The latest popup is the type menu the title tap just opened.
        PopupWindow pop = shadowOf(orders.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(id).performClick();
    }

    @Test
    public void ordersByStateWithLogisticsReceiptDetailsAndDelete() throws Exception {
        Store s = ShopServer.store();
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        // The to-receive entrance on the My tab opens OrderActivity, whose title defaults to real
        // orders.
        main.findViewById(R.id.rl_wait_receive).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("实物订单", text(orders, R.id.tv_title));
        RealFragment real = fragment(orders, RealFragment.class);

        // the shipped tab: the fruit order, with the waybill's trace
        ListView shipped = tab(real, 3, 1);
        // the five state tabs in one row, the list below them with its row on the phone's screen
        View first = real.getView().findViewById(R.id.rl_all);
        // Each of the five state tabs must be on screen and share the first tab's top, which means
        // they sit in one row.
        for (int id : new int[]{R.id.rl_all, R.id.rl_wait_payment, R.id.rl_wait_send, R.id.rl_wait_receive, R.id.rl_wait_evaluate}) {
            assertTrue(onScreen(real.getView().findViewById(id)));
            assertEquals(first.getTop(), real.getView().findViewById(id).getTop());
        }
        // Idling lets the list lay out its row before it is checked for being on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onScreen(shipped.getChildAt(0)));
        View fruit = row(shipped, 0);
        assertEquals("鲜果坊", text(fruit, R.id.tv_shop_name));
        assertEquals("已发货", text(fruit, R.id.tv_my_order_state));
        assertEquals("共2件商品,", text(fruit, R.id.iv_goods_num_wait_paymenyt));
        assertEquals(View.VISIBLE, fruit.findViewById(R.id.rel_wait_get_bottom).getVisibility());
        fruit.findViewById(R.id.tv_my_order_look_logistics).performClick();
        LogisticsActivity trace = Robolectric.buildActivity(LogisticsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        ListView steps = trace.findViewById(R.id.listView);
        // The trace has four steps, and row 0 holds the signed-for step.
        waitUntil(() -> steps.getAdapter().getCount() == 4);
        assertEquals("物流公司：顺丰速运", text(trace, R.id.tv_express_name));
        assertEquals("运单编号：SF1234567890", text(trace, R.id.tv_shipping_code));
        assertEquals("快件已由本人签收", text(row(steps, 0), R.id.tv_context));

        // receipt confirmed: the order is done and leaves the shipped tab
        confirm(fruit.findViewById(R.id.tv_my_order_sure_receive_goods));
        // The confirmed order leaves the shipped tab once the list reloads.
        waitUntil(() -> shipped.getAdapter().getCount() == 0);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // The store holds the order's status as "6" after receipt is confirmed.
        assertEquals("6", s.find("orders", "order_id", "DD20240520001").getString("order_status"));

        // all four real orders, newest first; the done one's details
        real.getView().findViewById(R.id.rl_all).performClick();
        // The All tab lists all four real orders, and the one just finished sits at index 1.
        ListView all = tab(real, 0, 4);
        View done = row(all, 1);
        assertEquals("已完成", text(done, R.id.tv_my_order_state));
        assertEquals("评价商品", text(done, R.id.tv_my_order_evaluate));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, details(orders, done)).setup().get();
        waitUntil(() -> "已完成".equals(text(detail, R.id.tv_order_state)));
        assertEquals("订单编号: DD20240520001", text(detail, R.id.tv_order_num));
        assertEquals("￥99.80", text(detail, R.id.tv_order_money));
        assertEquals("立即评价", text(detail, R.id.tv_my_order_evaluate));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rel_wait_comment_bottom).getVisibility());
        // Details show the evaluate bar for a finished order and hide the receive bar.
        assertEquals(View.GONE, detail.findViewById(R.id.rel_wait_get_bottom).getVisibility());

        // deleted from its details: the screen closes and the list drops it
        confirm(detail.findViewById(R.id.tv_my_order_delete));
        waitUntil(detail::isFinishing);
        // The list behind the closed details reloads without the deleted order.
        waitUntil(() -> all.getAdapter().getCount() == 3);
        // The record is still found in the store with order_hide "1", so deleting hides the order
        // rather than removing it.
        assertEquals("1", s.find("orders", "order_id", "DD20240520001").getString("order_hide"));

        // virtual orders and pick-up orders from the title's menu
        pickType(orders, R.id.tv_virtual);
        assertEquals("虚拟订单", text(orders, R.id.tv_title));
        // The virtual list loads two orders, and the second is waiting to be used.
        assertEquals("待使用", text(row(tab(fragment(orders, VirtualFragment.class), 0, 2), 1), R.id.tv_my_order_state));
        pickType(orders, R.id.tv_pick_site);
        assertEquals("自提订单", text(orders, R.id.tv_title));
        ListView pickUp = tab(fragment(orders, PickSiteFragment.class), 0, 2);
        View waiting = row(pickUp, 0);
        assertEquals("待自提", text(waiting, R.id.tv_my_order_state));
        Intent ps = details(orders, waiting);
        // Pick-up rows open PSOrderDetailsActivity rather than OrderDetailsActivity.
        assertEquals(PSOrderDetailsActivity.class.getName(), ps.getComponent().getClassName());
        PSOrderDetailsActivity psDetail = Robolectric.buildActivity(PSOrderDetailsActivity.class, ps).setup().get();
        // The pick code is filled in asynchronously, so its appearance marks the loaded details.
        waitUntil(() -> !text(psDetail, R.id.tv_pick_code).isEmpty());
        assertEquals("提货码：82361475", text(psDetail, R.id.tv_pick_code));
        assertEquals("订单编号：DD20240612001", text(psDetail, R.id.tv_Order_number));
        assertTrue(text(psDetail, R.id.tv_address).endsWith("世纪大道200号"));
    }

    @Test
    public void anUnpaidOrderIsCancelledOnce() throws Exception {
        Store s = ShopServer.store();
        logIn();
        // The stock of goods 1010 is read before ordering so the change can be measured both ways.
        int stock = Integer.parseInt(s.goods("1010").getString("goods_stock"));
        RealOrderSureActivity sure = Robolectric.buildActivity(RealOrderSureActivity.class,
                new Intent().putExtra("cart_id", "1")).setup().get();
        waitUntil(() -> !text(sure, R.id.tv_user_address).isEmpty());
        sure.findViewById(R.id.tv_order_commit).performClick();
        // A started activity after commit means the order was placed. The new order is then the
        // last one in the store's list.
        waitUntil(() -> shadowOf(sure).getNextStartedActivity() != null);
        JSONObject made = (JSONObject) s.list("orders").get(s.list("orders").size() - 1);
        // Ordering from cart 1 takes 2 off the stock of goods 1010.
        assertEquals(stock - 2, Integer.parseInt(s.goods("1010").getString("goods_stock")));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("order_type", "real").putExtra("position", 1)).setup().get();
        ListView unpaid = tab(fragment(orders, RealFragment.class), 1, 1);
        View row = row(unpaid, 0);
        assertEquals("待付款", text(row, R.id.tv_my_order_state));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, details(orders, row)).setup().get();
        waitUntil(() -> "待付款".equals(text(detail, R.id.tv_order_state)));
        // The details of an unpaid order show the pay bar, which still holds a cancel button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rel_wait_pay_bottom).getVisibility());

        // cancelled from the list: it leaves the unpaid tab and the stock comes back
        confirm(row.findViewById(R.id.tv_cancel_order_form));
        waitUntil(() -> unpaid.getAdapter().getCount() == 0);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // made was taken from the store before the cancel, and reading it now gives "7". So the
        // store changes that same record.
        assertEquals("7", made.getString("order_status"));
        // Cancelling returns the 2 units, bringing the stock back to its first value.
        assertEquals(stock, Integer.parseInt(s.goods("1010").getString("goods_stock")));

        // the details still offer it: the server refuses a second cancel
        confirm(detail.findViewById(R.id.tv_cancel_order_form));
        // The details screen loaded before the cancel and still offers it. The second cancel
        // fails, and the toast says so.
        waitUntil(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", made.getString("order_status"));
    }

    @Test
    public void theListsComeBackWhenTheSystemMakesTheScreenAgain() {
        logIn();
        ActivityController<OrderActivity> made = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("order_type", "real").putExtra("position", 3)).setup();
        // Each order type is shown once, so all three type fragments and their pages exist before
        // the recreate.
        tab(fragment(made.get(), RealFragment.class), 3, 1);
        pickType(made.get(), R.id.tv_virtual);
        tab(fragment(made.get(), VirtualFragment.class), 0, 2);
        pickType(made.get(), R.id.tv_pick_site);
        tab(fragment(made.get(), PickSiteFragment.class), 0, 2);
        // recreate destroys and rebuilds the activity as the system does, and settle lets the
        // reloads finish.
        made.recreate();
        settle();
        OrderActivity orders = made.get();
        // After the recreate, pages are found through each type fragment's child fragment manager,
        // where the restored page fragments live. The real type is read at page 3, the tab it was
        // on.
        ListView shipped = shownPage(fragment(orders, RealFragment.class).getChildFragmentManager(), R.id.viewpager, 3).findViewById(R.id.listView);
        waitUntil(() -> shipped.getAdapter().getCount() == 1);
        assertEquals("已发货", text(row(shipped, 0), R.id.tv_my_order_state));
        ListView virtual = shownPage(fragment(orders, VirtualFragment.class).getChildFragmentManager(), R.id.viewpager, 0).findViewById(R.id.listView);
        ListView pickUp = shownPage(fragment(orders, PickSiteFragment.class).getChildFragmentManager(), R.id.viewpager, 0).findViewById(R.id.listView);
        // The virtual and pick-up lists must both reload to their two orders.
        waitUntil(() -> virtual.getAdapter().getCount() == 2 && pickUp.getAdapter().getCount() == 2);
    }
}
