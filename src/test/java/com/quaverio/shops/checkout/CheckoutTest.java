/*
 * Walks the checkout screens under Robolectric and checks both the shown prices and the orders
 * written to ShopServer.store(). A plain startActivity passes request code -1, so it is queued
 * among the for-result starts. next and answer skip those negative entries, and started drains
 * plain starts until it reaches the wanted screen. newOrders picks out the orders made during a
 * test by their ids. The tests cover cart orders, member discounts, refusals, invoices, virtual
 * goods and pick-up orders.
 */
package com.quaverio.shops.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.AddressListActivity;
import com.quaverio.shops.activity.ChooseAddressActivity;
import com.quaverio.shops.activity.PSSelectStoreActivity;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.activity.order.OrderInvoiceActivity;
import com.quaverio.shops.activity.order.PSOrderSureActivity;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.activity.order.VirtualOrderSureActivity;
import com.quaverio.shops.activity.order.VoucherAndRedPacketActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.bean.AddressBean;
import com.quaverio.shops.fragment.order.PickSiteFragment;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** J17: order confirmation, invoices, vouchers, add-price-buy, virtual goods and pick-up in a store. */
public class CheckoutTest extends ShopTest {

    /** Opens the screen the last tap started for a result, as the app would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Entries with a negative request code wait for no result, so they are dropped here; the
        // first real request is the one opened.
        while (shadowOf(from).peekNextStartedActivityForResult().requestCode < 0) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        Intent i = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The intent of the last screen of this class that from started. */
    static Intent started(Activity from, Class<?> cls) {
        Intent i;
        do {
            // Each plain start before the wanted screen is taken off the queue and discarded, so
            // the wanted screen must have been started.
            i = shadowOf(from).getNextStartedActivity();
        } while (!cls.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    /** Hands the closed screen's result back to the one that started it. */
    static void answer(Activity from, Activity closed) {
        ShadowActivity.IntentForResult asked;
        do {
            // Negative entries are skipped the same way as in next, so the result goes to the
            // request next opened.
            asked = shadowOf(from).getNextStartedActivityForResult();
        } while (asked.requestCode < 0);
        assertTrue(closed.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<JSONObject> newOrders() {
        // String comparison: an id that starts with DD2025 and runs longer sorts after it. Orders
        // are kept in list order.
        return ShopServer.store().list("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getString("order_id").compareTo("DD2025") > 0).collect(Collectors.toList());
    }

    @Test
    public void cartOrderWithAddressVoucherChoiceAddPriceBuyInvoiceAndMessage() throws Exception {
        logIn();
        RealOrderSureActivity order = Robolectric.buildActivity(RealOrderSureActivity.class,
                new Intent().putExtra("cart_id", "1,2")).setup().get();
        // The total only gains its currency sign once the confirm data has loaded.
        waitUntil(() -> text(order, R.id.tv_order_money).startsWith("￥"));
        assertEquals("上海市 上海市 浦东新区 世纪大道100号8楼", text(order, R.id.tv_user_address));
        assertEquals("满100减10", text(order, R.id.tv_red_packet));
        // 158 + 89 - red packet 10 + the fruit shop's freight 10
        assertEquals("￥247.00", text(order, R.id.tv_order_money));

        // another address from the list
        tapAfterPause(order.findViewById(R.id.rel_address));
        AddressListActivity addresses = next(order, AddressListActivity.class);
        ListView list = addresses.findViewById(R.id.list_address);
        waitUntil(() -> list.getAdapter() != null);
        // Row 1's select button picks the other address and closes the list; after the reload both
        // shops' rows are back.
        tapAfterPause(row(list, 1).findViewById(R.id.al_address_select));
        answer(order, addresses);
        assertTrue(text(order, R.id.tv_user_address).startsWith("北京市"));
        ListView shops = order.findViewById(R.id.list_order_sure);
        waitUntil(() -> shops.getAdapter().getCount() == 2);

        // no red packet
        tapAfterPause(order.findViewById(R.id.ll_red_packet));
        // The red packet screen is started without asking for a result, so it is built from the
        // plain start's intent.
        VoucherAndRedPacketActivity packets = Robolectric.buildActivity(VoucherAndRedPacketActivity.class,
                started(order, VoucherAndRedPacketActivity.class)).setup().get();
        tapAfterPause(packets.findViewById(R.id.rel_select_no));
        assertEquals("不使用平台红包", text(order, R.id.tv_red_packet));
        // With no red packet the 10.00 comes back: 247.00 becomes 257.00, and the order screen
        // shows it straight after the tap with no answer call.
        assertEquals("￥257.00", text(order, R.id.tv_order_money));

        // the fruit shop's add-price-buy: a box of cookies for 9.90
        View fruit = row(shops, 1);
        tapAfterPause(fruit.findViewById(R.id.ll_add_price));
        Dialog addPrice = ShadowDialog.getLatestDialog();
        ListView offers = addPrice.findViewById(R.id.lv_jijiagou);
        ExpandableListView rules = row(offers, 0).findViewById(R.id.lv_add_price_item);
        // The plus button of the first rule's first child adds one box: 257.00 + 9.90 = 266.90.
        tapAfterPause(rules.getExpandableListAdapter().getChildView(0, 0, true, null, rules).findViewById(R.id.tv_number_add));
        tapAfterPause(addPrice.findViewById(R.id.tv_sure));
        assertEquals("￥266.90", text(order, R.id.tv_order_money));

        // a VAT invoice: every field is asked for
        tapAfterPause(order.findViewById(R.id.rl_invoice));
        OrderInvoiceActivity invoice = next(order, OrderInvoiceActivity.class);
        tapAfterPause(invoice.findViewById(R.id.tv_vat_invoice));
        ViewPager pages = invoice.findViewById(R.id.view_pager);
        // Page 2 is the VAT form. The first save without a company name is refused with a toast.
        View vat = ((FragmentAdapter) pages.getAdapter()).getItem(2).getView();
        tapAfterPause(vat.findViewById(R.id.tv_inventory));
        tapAfterPause(vat.findViewById(R.id.tv_sure));
        assertEquals("单位名称未填", ShadowToast.getTextOfLatestToast());
        // fields and values are paired by index, so both arrays must stay the same length and
        // order.
        int[] fields = {R.id.edit_enterprise, R.id.edit_enterprise_tax, R.id.edit_register_address, R.id.edit_register_phone,
                R.id.edit_bank, R.id.edit_bank_account, R.id.edit_ticket_name, R.id.edit_ticket_phone, R.id.edit_ticket_address};
        String[] values = {"夸克科技", "91310000MA1", "上海市浦东新区", "021-5555", "招商银行", "6225880000", "李四", "13900001111", "上海市黄浦区"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) vat.findViewById(fields[i])).setText(values[i]);
        }
        tapAfterPause(vat.findViewById(R.id.tv_sure));
        waitUntil(invoice::isFinishing);
        answer(order, invoice);
        assertEquals("增值税发票 夸克科技商品明细", text(order, R.id.tv_order_invoice));

        // a message to the first shop, then submit: two unpaid orders, then the pay screen
        ((EditText) row(shops, 0).findViewById(R.id.et_user_msg)).setText("请下午送");
        // One order per shop is made. The pay screen receives the sum of both and the shared
        // u_order_id.
        tapAfterPause(order.findViewById(R.id.tv_order_commit));
        waitUntil(order::isFinishing);
        Intent pay = started(order, PayMethodActivity.class);
        assertEquals("￥266.90", pay.getStringExtra("order_cost"));
        List<JSONObject> made = newOrders();
        assertEquals(2, made.size());
        assertEquals(pay.getStringExtra("u_order_id"), made.get(0).getString("uorder_id"));
        assertEquals("请下午送", made.get(0).getString("order_message"));
        assertEquals("北京市 北京市 海淀区 中关村大街27号", made.get(0).getString("order_receiver_address"));
        assertEquals("增值税发票 夸克科技商品明细", made.get(1).getString("order_invoice"));
        // The fruit shop's order holds its line plus the cookie box: 89.00 + 9.90 + 10.00 freight
        // = 108.90.
        assertEquals(2, made.get(1).getJSONArray("goods_list").size());
        assertEquals("108.90", made.get(1).getString("order_payment_amount"));
        // Submitting empties the stored cart.
        assertEquals(0, ShopServer.store().list("carts").size());
    }

    @Test
    public void memberDiscountTakesTheMembersRateInPlaceOfTheRedPacket() throws Exception {
        logIn(); // a PLUS member: the seed's member rate, 95 %
        RealOrderSureActivity order = Robolectric.buildActivity(RealOrderSureActivity.class,
                new Intent().putExtra("cart_id", "1,2")).setup().get();
        waitUntil(() -> text(order, R.id.tv_order_money).startsWith("￥"));
        tapAfterPause(order.findViewById(R.id.ll_VIP_discounts));
        // (158 + 89) x 0.95, no red packet, then the freight 10
        assertEquals("减￥12.35", text(order, R.id.tv_VIP_discounts));
        assertEquals("￥244.65", text(order, R.id.tv_order_money));
        tapAfterPause(order.findViewById(R.id.tv_order_commit));
        waitUntil(order::isFinishing);
        List<JSONObject> made = newOrders();
        // The per-order amounts add up to the total within 0.001, and no red packet value is
        // stored.
        assertEquals(244.65, made.stream().mapToDouble(o -> o.getDoubleValue("order_payment_amount")).sum(), 0.001);
        assertEquals("0.00", made.get(0).getString("order_rpt_price"));
    }

    @Test
    public void orderNeedsAnAddressAndAFoundCart() throws Exception {
        logIn();
        // With every address removed, submitting is refused and no order is written.
        ShopServer.store().list("addresses").clear();
        RealOrderSureActivity order = Robolectric.buildActivity(RealOrderSureActivity.class,
                new Intent().putExtra("cart_id", "1")).setup().get();
        waitUntil(() -> text(order, R.id.tv_order_money).startsWith("￥"));
        tapAfterPause(order.findViewById(R.id.tv_order_commit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, newOrders().size());

        // a cart line that is not the user's: the server refuses, the screen shows its error
        RealOrderSureActivity other = Robolectric.buildActivity(RealOrderSureActivity.class,
                new Intent().putExtra("cart_id", "99")).setup().get();
        waitUntil(() -> "加载失败".equals(text(other.findViewById(R.id.statueLayout), R.id.tv_statue_msg)));
        assertEquals("", text(other, R.id.tv_order_money));

        // invoices: the electronic one needs a phone and a sound email, the plain one a company title
        tapAfterPause(other.findViewById(R.id.rl_invoice));
        // The invoice screen still opens from the failed order screen.
        OrderInvoiceActivity invoice = next(other, OrderInvoiceActivity.class);
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) invoice.findViewById(R.id.view_pager)).getAdapter();
        tapAfterPause(invoice.findViewById(R.id.tv_Electronic_invoice));
        // Page 1 is the electronic invoice form: the phone is asked for first, then the email
        // format is checked.
        View electronic = pages.getItem(1).getView();
        tapAfterPause(electronic.findViewById(R.id.tv_sure));
        assertEquals("收票人手机未填", ShadowToast.getTextOfLatestToast());
        ((EditText) electronic.findViewById(R.id.edit_ticket_phone)).setText("13800138000");
        ((EditText) electronic.findViewById(R.id.edit_ticket_emile)).setText("a@");
        tapAfterPause(electronic.findViewById(R.id.tv_sure));
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        tapAfterPause(invoice.findViewById(R.id.tv_plain_invoice));
        View plain = pages.getItem(0).getView();
        // Choosing a company title without filling it is refused; switching to personal and
        // ticking the goods detail lets the form close.
        tapAfterPause(plain.findViewById(R.id.img_enterprise));
        tapAfterPause(plain.findViewById(R.id.tv_sure));
        assertEquals("发票抬头未填", ShadowToast.getTextOfLatestToast());
        tapAfterPause(plain.findViewById(R.id.img_personal));
        tapAfterPause(plain.findViewById(R.id.tv_inventory));
        tapAfterPause(plain.findViewById(R.id.tv_sure));
        waitUntil(invoice::isFinishing);
        // The result text ends with a space after the detail part.
        assertEquals("普通发票 个人 商品明细 ", shadowOf(invoice).getResultIntent().getStringExtra("con"));
    }

    @Test
    public void virtualGoodsAskForAPhone() throws Exception {
        logIn();
        // Goods 1023, two pieces; at the group-buy price 2 × 19.90 = 39.80.
        VirtualOrderSureActivity order = Robolectric.buildActivity(VirtualOrderSureActivity.class,
                new Intent().putExtra("goods_id", "1023").putExtra("nums", "2")).setup().get();
        // the running group-buy price, twice
        waitUntil(() -> text(order, R.id.tv_virtual_order_money).startsWith("￥"));
        assertEquals("￥39.80", text(order, R.id.tv_virtual_order_money));
        tapAfterPause(order.findViewById(R.id.tv_virtual_order_commit));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        EditText phone = order.findViewById(R.id.et_virtual_phone);
        phone.setText("1380013");
        tapAfterPause(order.findViewById(R.id.tv_virtual_order_commit));
        // A missing phone and a seven-digit phone are each refused before any order is written.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        tapAfterPause(order.findViewById(R.id.tv_virtual_order_commit));
        waitUntil(order::isFinishing);
        Intent pay = started(order, PayMethodActivity.class);
        assertEquals("￥39.80", pay.getStringExtra("order_cost"));
        JSONObject made = newOrders().get(0);
        assertEquals("1", made.getString("order_is_virtual"));
        assertEquals(pay.getStringExtra("u_order_id"), made.getString("uorder_id"));
        // The virtual order leaves the static GOODS_TYPE set to 2.
        assertEquals(2, WXPayEntryActivity.GOODS_TYPE);
    }

    @Test
    public void pickUpInAStoreOfTheChosenCity() throws Exception {
        logIn();
        PSSelectStoreActivity stores = Robolectric.buildActivity(PSSelectStoreActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("goods_id", "1008")).setup().get();
        ListView list = stores.findViewById(R.id.lv_store);
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // the city from the region picker keeps the stores there
        tapAfterPause(stores.findViewById(R.id.tv_address));
        ChooseAddressActivity region = next(stores, ChooseAddressActivity.class);
        ListView levels = region.findViewById(R.id.lv_location);
        for (String name : new String[]{"上海市", "上海市"}) {
            // This loop adds the picker's finishing to its waits, since the second tap can finish
            // it instead of loading another level.
            waitUntil(() -> levels.getAdapter() != null && levels.getAdapter().getCount() > 0 && !region.isFinishing());
            int i = 0;
            while (!name.equals(((AddressBean.ItemsBean) levels.getAdapter().getItem(i)).getDistrict_name())) {
                i++;
            }
            Object before = levels.getAdapter();
            levels.performItemClick(null, i, i);
            // Only an adapter swap counts here, not a changed first row, or the picker finishing.
            waitUntil(() -> levels.getAdapter() != before || region.isFinishing());
        }
        waitUntil(region::isFinishing);
        answer(stores, region);
        // Two levels give a province and city label, each name followed by a space.
        assertEquals("上海市 上海市 ", text(stores, R.id.tv_address));
        assertEquals(2, list.getAdapter().getCount());

        // the second store has none left; the first one does
        list.performItemClick(null, 1, 1);
        // The second store is sold out: a toast, and no screen opens.
        assertEquals("此门店已售罄", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        // The first store opens pick-up confirmation for a result.
        PSOrderSureActivity sure = next(stores, PSOrderSureActivity.class);
        waitUntil(() -> text(sure, R.id.tv_order_money).startsWith("￥"));
        assertEquals("Quaverio 浦东自提点", text(sure, R.id.tv_chain_name));
        assertEquals("￥59.00", text(sure, R.id.tv_order_money));
        EditText name = sure.findViewById(R.id.et_user_name);
        // The pick-up name comes filled in, and an empty name is refused.
        assertEquals("张三", name.getText().toString());
        name.setText("");
        tapAfterPause(sure.findViewById(R.id.tv_order_commit));
        assertEquals("请填写提货人姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王五");
        tapAfterPause(sure.findViewById(R.id.tv_order_commit));
        waitUntil(sure::isFinishing);
        started(sure, PayMethodActivity.class);
        JSONObject made = newOrders().get(0);
        // The order is tied to store 1 under the name typed last.
        assertEquals("1", made.getString("chain_id"));
        assertEquals("王五", made.getString("order_receiver_name"));
        // Handing the confirmation's result back makes the store list finish too.
        answer(stores, sure);
        assertTrue(stores.isFinishing());

        // the unpaid pick-up order waits in PickSiteFragment's "待付款" list
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("order_type", "chain").putExtra("position", 1)).setup().get();
        PickSiteFragment pickSite = (PickSiteFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PickSiteFragment).findFirst().get();
        ViewPager tabs = pickSite.getView().findViewById(R.id.viewpager);
        assertEquals(1, tabs.getCurrentItem());
        View waitPay = ((FragmentAdapter) tabs.getAdapter()).getItem(1).getView();
        ListView unpaid = waitPay.findViewById(R.id.listView);
        // The one unpaid pick-up order made above is listed once loaded.
        waitUntil(() -> unpaid.getAdapter().getCount() > 0);
        assertEquals(1, unpaid.getAdapter().getCount());
    }

    @Test
    public void anInvoiceScreenClosedBeforeTheSaveIsAnsweredDropsTheAnswer() throws Exception {
        logIn();
        // setup() alone, with the controller kept, so the screen can be destroyed later.
        ActivityController<OrderInvoiceActivity> closed = Robolectric.buildActivity(OrderInvoiceActivity.class, new Intent()).setup();
        ViewPager pages = closed.get().findViewById(R.id.view_pager);
        View plain = ((FragmentAdapter) pages.getAdapter()).getItem(0).getView();
        tap(plain.findViewById(R.id.tv_inventory));
        // The save is clicked directly, and answersWaiting is called before the screen is
        // destroyed.
        plain.findViewById(R.id.tv_sure).performClick();
        answersWaiting();
        closed.pause().stop().destroy();
        // There is no assertion: the test passes as long as running the looper after destroy
        // raises nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
