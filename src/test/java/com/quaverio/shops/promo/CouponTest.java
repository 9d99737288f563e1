/*
 * Tests of the voucher centre, my coupons and a store's vouchers. Each test works the screens and
 * then reads the server store to confirm what changed. list takes the ListView from a fragment's
 * view. row builds every row and returns the first whose view with the given id shows the given
 * text. mine filters a store list to records with user_id "1", and points reads the point balance
 * of user "1". Item counts in my-coupons lists are written as records plus two adapter rows.
 */
package com.quaverio.shops.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.VoucherCenterActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.activity.store.StoreVoucherActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.MyCouponActivity;
import com.quaverio.shops.fragment.RedPacketReceiveFragment;
import com.quaverio.shops.fragment.VoucherReceiveFragment;
import com.quaverio.shops.fragment.coupon.RedPacketFragment;
import com.quaverio.shops.fragment.coupon.VoucherFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J23: the voucher centre (vouchers and red packets), my coupons, a store's vouchers. */
public class CouponTest extends PromoTest {

    static ListView list(Fragment f) {
        // getView() is null until the fragment's view is created, so this needs a fragment that is
        // already on screen.
        return f.getView().findViewById(R.id.listView);
    }

    /** The row of a list whose text view id shows this text. */
    static View row(ListView lv, int id, String shown) {
        // Every row is built anew with a null convertView, so the search always sees the adapter's
        // current data.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            // Rows that lack a view with this id are skipped rather than failing.
            if (v.findViewById(id) != null && shown.equals(text(v, id))) {
                return v;
            }
        }
        // The error message carries the text that was looked for, so a failed search shows which
        // row was missing.
        throw new AssertionError("no row " + shown);
    }

    static List<JSONObject> mine(String list) {
        // Returns a new list on each call, so a count taken after an action reflects the store at
        // that moment.
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.store().list(list)) {
            if ("1".equals(((JSONObject) o).getString("user_id"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static int points() {
        // The points are stored as a string and parsed here; a value that is not an integer throws
        // NumberFormatException.
        return Integer.parseInt(ShopServer.store().userById("1").getString("user_points"));
    }

    @Test
    public void receiveInTheCentreThenSeeThemInMyCoupons() {
        logIn();
        Intent open = entrance("voucher", "代金券");
        // The "voucher" entrance opens the centre on tab 0; the red packet entrance below opens it
        // on tab 1.
        assertEquals(0, open.getIntExtra("currentItem", -1));
        VoucherCenterActivity centre = Robolectric.buildActivity(VoucherCenterActivity.class, open).setup().get();
        ListView vouchers = list(fragment(centre, VoucherReceiveFragment.class));
        waitUntil(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getCount() == 4);
        assertEquals("已领完", text(row(vouchers, R.id.tv_goods_name, "自营店满99减10"), R.id.tv_goods_change));

        // a voucher for 200 points: asked first, then received and paid with points
        View paid = row(vouchers, R.id.tv_goods_name, "优品数码满300减30");
        assertEquals("需200积分", text(paid, R.id.tv_goods_voucher));
        tap(paid.findViewById(R.id.tv_goods_change));
        Dialog ask = ShadowDialog.getLatestDialog();
        // A voucher that costs points asks for confirmation first; nothing is received until yes
        // is pressed.
        assertEquals("是否花费200积分兑换此代金券？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        yes(ask);
        toast("领取成功");
        // The row is looked up again because the earlier view was built before the list refreshed.
        assertEquals("46人已兑换", text(row(vouchers, R.id.tv_goods_name, "优品数码满300减30"), R.id.tv_has_exchange));
        // 1000 after spending 200 means the balance was 1200; the red packet below costs 100 more,
        // leaving 900.
        assertEquals(1000, points());
        assertEquals(3, mine("vouchers").size());

        // a red packet for 100 points from the second tab
        ListView packets = list(fragment(centre, RedPacketReceiveFragment.class));
        waitUntil(() -> packets.getAdapter().getCount() == 2);
        tap(row(packets, R.id.tv_title, "积分兑换红包").findViewById(R.id.tv_convert));
        toast("领取成功");
        assertEquals(900, points());
        // The new red packet is this user's third record, at index 2.
        assertEquals("积分兑换红包", mine("redpackets").get(2).getString("redpacket_title"));

        // my coupons, from the My tab: counts from the profile, all vouchers, the red packets
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        // Waits for the profile to show the user's name, so the coupon counts have loaded before
        // the coupon screen opens.
        waitUntil(() -> "小夸".equals(text(main, R.id.tv_user_name)));
        tap(main.findViewById(R.id.rl_coupon));
        MyCouponActivity coupons = next(main, MyCouponActivity.class);
        assertEquals("可用代金券 2 张    已过期 1 张", text(coupons, R.id.tv_voucher_count));
        View voucherTab = fragment(coupons, VoucherFragment.class).getView();
        List<ListView> byState = new ArrayList<>();
        // The voucher tab's pager has three pages, one list per voucher state.
        for (int i = 0; i < 3; i++) {
            byState.add(list(page(voucherTab, R.id.viewpager, i)));
        }
        // 3 + 2 here is three vouchers plus the two extra adapter rows, so index 1 is already a
        // voucher row.
        waitUntil(() -> byState.get(0).getAdapter().getCount() == 3 + 2);
        assertEquals("优品数码专营店", text(byState.get(0).getAdapter().getView(1, null, byState.get(0)), R.id.tv_shop_name));
        waitUntil(() -> byState.get(1).getAdapter().getCount() == 2 + 2 && byState.get(2).getAdapter().getCount() == 1 + 2);
        View packetTab = fragment(coupons, RedPacketFragment.class).getView();
        ListView allPackets = list(page(packetTab, R.id.viewpager, 0));
        waitUntil(() -> allPackets.getAdapter().getCount() == 3 + 2);
        View newest = allPackets.getAdapter().getView(1, null, allPackets);
        assertEquals("积分兑换红包", text(newest, R.id.tv_title));
        assertEquals("状态：未使用", text(newest, R.id.tv_state));

        // the expired ones are cleared from the third voucher tab
        View clear = page(voucherTab, R.id.viewpager, 2).getView().findViewById(R.id.rl_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(clear);
        toast("删除成功");
        assertEquals(2, mine("vouchers").size());
    }

    @Test
    public void receivingNeedsALoginAndFollowsTheTemplatesRules() {
        // logged out: the red packet tab asks for a login
        Intent open = entrance("redpackets", "领红包");
        assertEquals(1, open.getIntExtra("currentItem", -1));
        VoucherCenterActivity centre = Robolectric.buildActivity(VoucherCenterActivity.class, open).setup().get();
        ListView packets = list(fragment(centre, RedPacketReceiveFragment.class));
        waitUntil(() -> packets.getAdapter().getCount() == 2);
        // Logged out, tapping receive asks for a login, and the dialog's yes opens LoginActivity.
        tap(row(packets, R.id.tv_title, "全场通用红包").findViewById(R.id.tv_convert));
        yes(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // logged in: one of each per user, and no more than were issued
        logIn();
        // Logged in now, the same list is tapped again; this red packet is already held, so the
        // server refuses it with the one-per-user toast.
        tap(row(packets, R.id.tv_title, "全场通用红包").findViewById(R.id.tv_convert));
        toast("每人限领1张，您已领过了");
        StoreDetailsActivity shop = Robolectric.buildActivity(StoreDetailsActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
        tap(shop.findViewById(R.id.tv_shop_voucher));
        StoreVoucherActivity store = next(shop, StoreVoucherActivity.class);
        ListView vouchers = store.findViewById(R.id.lv_voucher);
        waitUntil(() -> vouchers.getAdapter().getCount() == 2);
        assertEquals("满199元可用", text(row(vouchers, R.id.tv_shop_name, "自营店满199减20"), R.id.tv_use_rule));
        // This voucher has run out, so the server refuses it as well.
        tap(row(vouchers, R.id.tv_shop_name, "自营店满99减10").findViewById(R.id.tv_use));
        toast("已经领完了");
        assertEquals(2, mine("redpackets").size());
        // Both counts are still 2, which means neither refused claim created a record.
        assertEquals(2, mine("vouchers").size());
    }

    @Test
    public void myCouponsComeBackWhenTheSystemMakesTheScreenAgain() {
        logIn();
        // The voucher counts come from the intent extras here, not from the profile.
        ActivityController<MyCouponActivity> made = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent().putExtra("voucher", "2").putExtra("voucher_expired", "1")).setup();
        settle();
        // recreate() destroys the activity and builds a new instance, as the system does;
        // made.get() afterwards returns the new one.
        made.recreate();
        settle();
        MyCouponActivity coupons = made.get();
        // The pages are reached through each tab's child fragment manager, which restores them
        // after recreation.
        View expired = shownPage(fragment(coupons, VoucherFragment.class).getChildFragmentManager(), R.id.viewpager, 2);
        ListView packets = shownPage(fragment(coupons, RedPacketFragment.class).getChildFragmentManager(), R.id.viewpager, 0).findViewById(R.id.listView);
        ListView vouchers = expired.findViewById(R.id.listView);
        // The expired page should reload one voucher and the red packet page two, each plus its
        // two extra rows.
        waitUntil(() -> vouchers.getAdapter().getCount() == 1 + 2 && packets.getAdapter().getCount() == 2 + 2);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.rl_clear).getVisibility());
    }
}
