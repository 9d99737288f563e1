/*
 * Checks the collection and footprint screens reached from MainActivity's My tab, comparing each
 * list with the rows of user "1" in ShopServer's store. list finds a fragment's ListView among the
 * activity's fragments, and newest picks the row a list should show first by its time field. Each
 * screen is built from the intent that the tab's tap started, because Robolectric does not run
 * started activities. Removals are checked both in the adapter and in the store.
 */
package com.quaverio.shops.my;

import static com.quaverio.shops.my.MyPageTest.mine;
import static com.quaverio.shops.my.MyPageTest.myTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.activity.user_info.BrowseRecordsActivity;
import com.quaverio.shops.activity.user_info.MyCollectionActivity;
import com.quaverio.shops.fragment.CollectGoodsFragment;
import com.quaverio.shops.fragment.CollectStoreFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;

/** J35: the collections (goods and stores, taking one out) and the footprints (clearing them). */
public class CollectionTest extends ShopTest {

    /**
     * Returns null until a fragment of that type exists and has created its view, which is why
     * callers poll it inside waitUntil.
     */
    private static ListView list(MyCollectionActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    /** The user's newest entry of a list. */
    private static JSONObject newest(String list, String time) {
        // The time strings are compared as text, which gives time order for fixed-width values
        // such as yyyy-MM-dd HH:mm:ss; get() throws if user "1" has no row.
        return ShopServer.store().list(list).stream().map(o -> (JSONObject) o).filter(o -> "1".equals(o.getString("user_id")))
                .max(Comparator.comparing(o -> o.getString(time))).get();
    }

    @Test
    public void collectionsListGoodsAndStoresAndTakeThemOut() {
        logIn();
        MainActivity main = myTab();
        // The profile name appearing shows the logged-in data has loaded before the collection
        // entrance is tapped.
        waitUntil(() -> "小夸".equals(text(main, R.id.tv_user_name)));
        main.findViewById(R.id.rl_my_Collection).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class, open).setup().get();

        // goods, newest first; a long press takes one out
        int goods = mine("favorites_goods", "user_id");
        waitUntil(() -> list(screen, CollectGoodsFragment.class) != null && list(screen, CollectGoodsFragment.class).getCount() == goods);
        ListView goodsList = list(screen, CollectGoodsFragment.class);
        String goodsId = newest("favorites_goods", "favorites_goods_time").getString("goods_id");
        // Position 0 must be the newest favourite, so the list is ordered newest first.
        View row = goodsList.getAdapter().getView(0, null, goodsList);
        assertEquals(ShopServer.store().goods(goodsId).getString("goods_name"), ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        // Calls the long-click listener directly; the dialog's yes button confirms the removal.
        goodsList.getOnItemLongClickListener().onItemLongClick(goodsList, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // One fewer row in both the adapter and the store, and no row still pairs this goods with
        // user "1".
        assertEquals(goods - 1, goodsList.getAdapter().getCount());
        assertEquals(goods - 1, mine("favorites_goods", "user_id"));
        assertFalse(ShopServer.store().list("favorites_goods").stream().anyMatch(o -> goodsId.equals(((JSONObject) o).getString("goods_id"))
                && "1".equals(((JSONObject) o).getString("user_id"))));

        // stores: the tab, a store's page, where it is taken out; the tab follows
        screen.findViewById(R.id.tabLayout).findViewById(128).performClick();
        int stores = mine("favorites_shops", "user_id");
        waitUntil(() -> list(screen, CollectStoreFragment.class) != null && list(screen, CollectStoreFragment.class).getCount() == stores);
        ListView storeList = list(screen, CollectStoreFragment.class);
        String shopId = newest("favorites_shops", "favorites_shop_time").getString("shop_id");
        View shop = storeList.getAdapter().getView(0, null, storeList);
        assertEquals(ShopServer.store().shop(shopId).getString("shop_name"), ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        // A store row opens the store page with its shop_id; that page starts in the collected
        // state, and tapping it takes the store out.
        storeList.performItemClick(shop, 0, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(shopId, page.getStringExtra("shop_id"));
        StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class, page).setup().get();
        waitUntil(() -> "已收藏".equals(text(details, R.id.tv_collect)));
        details.findViewById(R.id.tv_collect).performClick();
        // The collection list is still open behind the store page and must drop to one fewer
        // store.
        waitUntil(() -> storeList.getAdapter().getCount() == stores - 1);
        assertEquals(stores - 1, mine("favorites_shops", "user_id"));
    }

    @Test
    public void footprintsAreClearedOnlyWhenChosen() {
        logIn();
        MainActivity main = myTab();
        waitUntil(() -> "小夸".equals(text(main, R.id.tv_user_name)));
        main.findViewById(R.id.rl_Browse_records).performClick();
        BrowseRecordsActivity records = Robolectric.buildActivity(BrowseRecordsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(R.id.listView);
        // The screen is expected to list every footprint of user "1".
        int seen = mine("footprints", "user_id");
        waitUntil(() -> list.getAdapter().getCount() == seen);
        View first = list.getAdapter().getView(0, null, list);
        // The first row shows the name of the common goods behind the newest footprint, not the
        // footprint's own fields.
        String last = ShopServer.store().common(newest("footprints", "footprint_time").getString("common_id")).getString("common_name");
        assertEquals(last, ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());

        // edit: deleting needs a choice; all chosen, all go
        records.getRight_text().performClick();
        assertEquals("完成", records.getRight_text().getText().toString());
        // Deleting with nothing chosen only shows a toast; idling lets the UI settle before the
        // next tap.
        records.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择至少一个进行删除", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The ll_check inside rl_bottom chooses every row, so the next delete removes them all.
        records.findViewById(R.id.rl_bottom).findViewById(R.id.ll_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        records.findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "浏览记录已清除".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);
        assertEquals(0, mine("footprints", "user_id"));
        // With no rows left, the edit button is disabled.
        assertFalse(records.getRight_text().isEnabled());
    }
}
