/*
 * Drives a store's page (StoreDetailsActivity) under Robolectric against the ShopServer.store()
 * data. The helpers find a tab fragment once it has a view and read the sizes of its lists. open()
 * waits until the head and the first tab have both loaded. The first test clicks through the four
 * tabs, collects and un-collects the store while checking the screen and the server's shop_collect
 * and favorites_shops, then opens the introduction and an in-store search. The second test covers
 * collecting without a login and a blank search.
 */
package com.quaverio.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.activity.store.StoreIntroduceActivity;
import com.quaverio.shops.activity.store.StoreSearchActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.fragment.store.ShopActionFragment;
import com.quaverio.shops.fragment.store.ShopAllGoodsFragment;
import com.quaverio.shops.fragment.store.ShopFirstFragment;
import com.quaverio.shops.fragment.store.ShopNewGoodsFragment;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: a store's page with its four tabs, collecting the store, its introduction and the search in it. */
public class StorePageTest extends ShopTest {

    /** The store's page as a store list row opens it. */
    static StoreDetailsActivity open(String shopId) {
        // The shop_id extra is the only input, as a store list row passes it. The wait needs both
        // a store name and a ShopFirstFragment with a view, so callers can use the first tab at
        // once.
        StoreDetailsActivity page = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("shop_id", shopId)).setup().get();
        waitUntil(() -> !text(page, R.id.tv_shop_name).isEmpty() && fragment(page, ShopFirstFragment.class) != null);
        return page;
    }

    /**
     * Tab fragments are attached as they are opened and may not have made their view yet. This
     * returns the first fragment of the type that has a view, and null otherwise, so callers wait
     * on a non-null result.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(StoreDetailsActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * Gives -1 while the list has no adapter yet, which keeps "not loaded" apart from a loaded but
     * empty list of 0 rows.
     */
    static int count(Fragment f, int id) {
        AdapterView<?> v = f.getView().findViewById(id);
        return v.getAdapter() == null ? -1 : v.getAdapter().getCount();
    }

    /**
     * Reads the adapter of the fragment's rv_goods RecyclerView, so callers first make sure the
     * fragment and its view exist.
     */
    static int items(Fragment f) {
        RecyclerView v = f.getView().findViewById(R.id.rv_goods);
        return v.getAdapter().getItemCount();
    }

    @Test
    public void storePageTabsCollectIntroductionAndSearch() {
        logIn();
        Store s = ShopServer.store();
        StoreDetailsActivity page = open("1");
        assertEquals("Quaverio 自营旗舰店", text(page, R.id.tv_shop_name));
        // The count is taken from the server record before any collect, so the later +1 and the
        // return to this value can be checked.
        int fans = Integer.parseInt(s.shop("1").getString("shop_collect"));
        assertEquals(fans + "人", text(page, R.id.tv_collect_number));
        assertEquals("联系客服", text(page, R.id.tv_shop_contact));

        // first tab: the recommended goods, most collected and best sellers of the store
        ShopFirstFragment first = fragment(page, ShopFirstFragment.class);
        waitUntil(() -> count(first, R.id.gv_collect) > 0 && count(first, R.id.lv_sell) > 0);
        assertEquals(2, count(first, R.id.gv_goods));
        // the tabs' pages have the room below the store's head: its goods are on the phone's screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onScreen(((ViewGroup) first.getView().findViewById(R.id.gv_goods)).getChildAt(0)));
        assertEquals(5, count(first, R.id.lv_sell));
        AdapterView<?> sell = first.getView().findViewById(R.id.lv_sell);
        assertEquals("视频会员月卡（电子卡券）", text(sell.getAdapter().getView(0, null, sell), R.id.tv_goods_name));

        // all goods, by sales; new goods, newest first; the running campaigns only
        page.findViewById(R.id.tv_all).performClick();
        // With &&, items() is called only once the fragment exists, so the lambda never passes it
        // a null fragment.
        waitUntil(() -> fragment(page, ShopAllGoodsFragment.class) != null && items(fragment(page, ShopAllGoodsFragment.class)) > 0);
        assertEquals(5, items(fragment(page, ShopAllGoodsFragment.class)));
        page.findViewById(R.id.tv_new).performClick();
        waitUntil(() -> fragment(page, ShopNewGoodsFragment.class) != null && count(fragment(page, ShopNewGoodsFragment.class), R.id.gv_new_goods) > 0);
        AdapterView<?> fresh = fragment(page, ShopNewGoodsFragment.class).getView().findViewById(R.id.gv_new_goods);
        assertEquals(5, fresh.getAdapter().getCount());
        assertEquals("纯棉圆领T恤 男款", text(fresh.getAdapter().getView(0, null, fresh), R.id.tv_goods_name));
        page.findViewById(R.id.tv_action).performClick();
        // The wait is for >= 0, not > 0, because count() gives -1 only until the adapter is set,
        // and a campaign list could be empty. The two lists are then checked for one row each.
        waitUntil(() -> fragment(page, ShopActionFragment.class) != null && count(fragment(page, ShopActionFragment.class), R.id.lv_send) >= 0);
        ShopActionFragment action = fragment(page, ShopActionFragment.class);
        assertEquals(1, count(action, R.id.lv_send));
        assertEquals(1, count(action, R.id.lv_discounts));

        // collect the store, then take it back out
        page.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "店铺已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(page, R.id.tv_collect));
        assertEquals((fans + 1) + "人", text(page, R.id.tv_collect_number));
        assertEquals(fans + 1, Integer.parseInt(s.shop("1").getString("shop_collect")));
        // The favorites record must pair shop "1" with user "1", the account that logIn() signed
        // in.
        assertTrue(s.list("favorites_shops").stream().map(f -> (JSONObject) f)
                .anyMatch(f -> "1".equals(f.getString("shop_id")) && "1".equals(f.getString("user_id"))));
        page.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "店铺已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收 藏", text(page, R.id.tv_collect));
        // Taking the store back out restores both the label and the server's count to their values
        // before collecting.
        assertEquals(fans, Integer.parseInt(s.shop("1").getString("shop_collect")));

        // the introduction
        page.findViewById(R.id.tv_shop_introduce).performClick();
        Intent intro = shadowOf(page).getNextStartedActivity();
        StoreIntroduceActivity about = Robolectric.buildActivity(StoreIntroduceActivity.class, intro).setup().get();
        waitUntil(() -> !text(about, R.id.iv_shop_introduce_name).isEmpty());
        assertEquals("400-800-1234", text(about, R.id.iv_shop_introduce_phone_num));
        // The introduction shows the fan count after the un-collect, so it equals the starting
        // value.
        assertEquals(fans + " 粉丝", text(about, R.id.iv_shop_introduce_collect_num));
        assertEquals("旗舰店", text(about, R.id.iv_shop_introduce_type));

        // a search in the store
        ((EditText) page.findViewById(R.id.edit_query)).setText("T恤");
        page.findViewById(R.id.tv_search).performClick();
        // The search on the page only starts StoreSearchActivity, carrying the shop id. The search
        // screen is then built from that intent to check that one goods item matches.
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals("1", search.getStringExtra("shop_id"));
        StoreSearchActivity found = Robolectric.buildActivity(StoreSearchActivity.class, search).setup().get();
        RecyclerView goods = found.findViewById(R.id.rv_goods);
        waitUntil(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    @Test
    public void collectingNeedsALoginAndAnEmptySearchIsRefused() {
        StoreDetailsActivity page = open("2");
        page.findViewById(R.id.tv_collect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // This call takes the login intent off the queue, so the assertNull at the end sees only
        // what the blank search started.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("收 藏", text(page, R.id.tv_collect));
        // Runs what the dialog and the login start left on the main looper before the search part
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) page.findViewById(R.id.edit_query)).setText("  ");
        // A search text made only of spaces is refused as empty: a toast is shown and no search
        // screen starts.
        page.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
