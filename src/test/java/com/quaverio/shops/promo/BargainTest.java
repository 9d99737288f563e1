/*
 * Tests of the bargain screens. list finds the ListView inside a given tab's fragment. The first
 * test reads the goods rows, then starts a bargain through the address dialog and its
 * confirmation. It checks the detail screen and the store: a new bargain_buys record and the
 * bargain's stock. It then opens a new screen to see "my bargains" and the server's refusal of a
 * second start. The second test covers the logged-out path to login, and a sold-out row after
 * stock is set to "0" in the store before the screen loads.
 */
package com.quaverio.shops.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.bargain.BargainActivity;
import com.quaverio.shops.activity.bargain.BargainDetailActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.fragment.bargain.BargainGoodsFragment;
import com.quaverio.shops.fragment.bargain.BargainMyFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J26: the bargain lists, starting a bargain with an address, its detail. */
public class BargainTest extends PromoTest {

    static ListView list(BargainActivity a, Class<? extends android.support.v4.app.Fragment> tab) {
        // The fragment's view must exist, so this is only called on a screen that setup() has
        // already run.
        return fragment(a, tab).getView().findViewById(R.id.listView);
    }

    @Test
    public void startABargainWithAnAddress() {
        logIn();
        BargainActivity bargain = Robolectric.buildActivity(BargainActivity.class, entrance("bargain", "砍价")).setup().get();
        ListView goods = list(bargain, BargainGoodsFragment.class);
        // Rows load asynchronously; reading them is only valid once both goods rows are there.
        waitUntil(() -> goods.getAdapter().getCount() == 2);
        // Passing null as the convertView builds a new row, so the check does not depend on
        // recycled views.
        View mine = goods.getAdapter().getView(1, null, goods);
        assertEquals("继续砍价", text(mine, R.id.tv_cut));
        assertEquals("48.31", text(mine, R.id.tv_cut_price));
        View mouse = goods.getAdapter().getView(0, null, goods);
        assertEquals("去砍价", text(mouse, R.id.tv_cut));
        assertEquals("最低可砍至 ￥1.00", text(mouse, R.id.tv_goods_price2));

        // the server lets it start: the address dialog, an address confirmed, the first cut
        tap(mouse.findViewById(R.id.tv_cut));
        // Waits for a dialog that contains the address list, because the latest dialog may be a
        // different one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_address) != null);
        Dialog addresses = ShadowDialog.getLatestDialog();
        ListView lv = addresses.findViewById(R.id.lv_address);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Picking the first address opens a confirmation, which then becomes the latest dialog.
        tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.al_address_select));
        Dialog confirm = ShadowDialog.getLatestDialog();
        yes(confirm);
        // The address dialog closes only after the confirmation, and then the detail screen has
        // been started.
        waitUntil(() -> !addresses.isShowing());
        BargainDetailActivity detail = next(bargain, BargainDetailActivity.class);
        waitUntil(() -> "11.60".equals(text(detail, R.id.tv_cut_price)));
        assertEquals("46.40", text(detail, R.id.tv_over_price));
        assertEquals("小夸", text(detail, R.id.tv_name));
        JSONArray buys = ShopServer.store().list("bargain_buys");
        // The newest bargain_buys record is the last one, and its buy_id must match the id passed
        // to the detail screen.
        JSONObject started = buys.getJSONObject(buys.size() - 1);
        assertEquals(detail.getIntent().getStringExtra("buy_id"), started.getString("buy_id"));
        assertEquals("49", ShopServer.store().find("bargains", "bargain_id", "1").getString("bargain_stock"));

        // "my bargains" (loaded when the screen opens): the new one first, cutting
        BargainActivity again = Robolectric.buildActivity(BargainActivity.class, entrance("bargain", "砍价")).setup().get();
        tap(again.findViewById(R.id.rb2));
        ListView my = list(again, BargainMyFragment.class);
        waitUntil(() -> my.getAdapter().getCount() == 3);
        assertEquals("继续砍价", text(my.getAdapter().getView(0, null, my), R.id.tv_cut));
        assertEquals("砍价失败", text(my.getAdapter().getView(1, null, my), R.id.tv_cut_result));

        // a second start of the same goods is refused by the server
        tap(goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_cut));
        toast("您已发起过该商品的砍价，快去邀请好友帮忙砍价吧");
    }

    @Test
    public void bargainingNeedsALoginAndStockLeft() {
        // Logged out, the entrance asks for a login and the dialog's yes opens LoginActivity.
        MainActivity home = tapEntrance("bargain", "砍价");
        yes(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // The stock is changed in the store before the screen is built, so the list loads the
        // goods as sold out.
        ShopServer.store().find("bargains", "bargain_id", "1").put("bargain_stock", "0");
        BargainActivity bargain = Robolectric.buildActivity(BargainActivity.class, entrance("bargain", "砍价")).setup().get();
        ListView goods = list(bargain, BargainGoodsFragment.class);
        waitUntil(() -> goods.getAdapter().getCount() == 2);
        View gone = goods.getAdapter().getView(0, null, goods);
        assertEquals("抢光了", text(gone, R.id.tv_cut));
        // The sold-out button must not accept taps.
        assertFalse(gone.findViewById(R.id.tv_cut).isClickable());
    }
}
