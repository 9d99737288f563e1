/*
 * Drives the store list screen under Robolectric against the data held by ShopServer.store(), and
 * checks what that screen shows and which screens it opens. The first test logs in, checks the
 * default rows against the server's "shops" list, then walks through the platform filter, a name
 * search, collecting a store from its row and opening its page. The second test switches to nearby
 * stores, follows a row to the map screen, then moves the phone and expects the order to change.
 * The third checks that collecting without a login asks for one. Each test enters through open(),
 * and collecting changes the shop records that later reads compare against.
 */
package com.quaverio.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.store.LocationMapActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.activity.store.StoreListActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.adapter.store.StoreNearListAdapter;
import com.quaverio.shops.bean.store.StoreListBean;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: the store street (filter, search, collect), nearby stores by distance, a store's place. */
public class StoreListTest extends ShopTest {

    /**
     * Builds the screen with an empty Intent, and setup() carries it through to resumed. It
     * returns only after the list has a first row, so callers can read rows at once. The screen
     * may later swap the list's adapter, so callers fetch list.getAdapter() anew rather than
     * keeping the one seen here.
     */
    private static StoreListActivity open() {
        // the home "store" entrance opens it without extras
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
        ListView list = stores.findViewById(R.id.goods_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return stores;
    }

    @Test
    public void storeStreetFiltersSearchesAndCollects() {
        // a user who keeps no store yet
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("zhaolei");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        // Logging in must finish before open(), so the first list load is made for this user; the
        // wait on a non-empty AccountUtils key is what orders the two.
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> !AccountUtils.getKey().isEmpty());

        StoreListActivity stores = open();
        ListView list = stores.findViewById(R.id.goods_listView);
        // The row count matches every entry of the server's "shops" list, so the default view
        // applies no filter.
        assertEquals(ShopServer.store().list("shops").size(), list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Quaverio 自营旗舰店", text(first, R.id.tv_shop_name));
        assertEquals("共5件宝贝", text(first, R.id.tv_goods_num));
        assertEquals("地址：上海市浦东新区世纪大道100号", text(first, R.id.tv_shop_address));
        assertTrue(shown(first, R.id.img_address));
        GridView best = first.findViewById(R.id.grid_view);
        assertEquals(3, best.getAdapter().getCount());
        // A fresh cell from getView(0, null, ...) is enough to fire the click, because the
        // listener is set in the view the adapter builds.
        best.getAdapter().getView(0, null, best).findViewById(R.id.iv_goods).performClick();
        // getNextStartedActivity() takes the intent off the queue, so each later call sees only
        // the next screen started.
        Intent goods = shadowOf(stores.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailNewActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1023", goods.getStringExtra("goods_id"));

        // the platform's own stores, then a search by name
        stores.findViewById(R.id.tv_platform).performClick();
        // The platform filter leaves one row, and the name search below then replaces that result;
        // waiting on the row's name shows the search answer has arrived.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        ((EditText) stores.findViewById(R.id.edit_query)).setText("鲜果");
        stores.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> "鲜果坊".equals(text(row(list, 0), R.id.tv_shop_name)));
        assertEquals(1, list.getAdapter().getCount());

        // collect it from its row: the row and the stand-in show it
        Store s = ShopServer.store();
        // The fan count is read before collecting, so that the +1 after the click can be checked
        // against the server record. Shop "3" is the row the search found, as the page intent
        // further down confirms.
        int fans = Integer.parseInt(s.shop("3").getString("shop_collect"));
        row(list, 0).findViewById(R.id.ll_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(row(list, 0), R.id.tv_collection_shop));
        assertEquals(fans + 1, Integer.parseInt(s.shop("3").getString("shop_collect")));
        // A second collect on the same row is checked right after the click with no wait, so the
        // "already collected" toast must come straight from this click.
        row(list, 0).findViewById(R.id.ll_collect).performClick();
        assertEquals("您已收藏过该店铺！", ShadowToast.getTextOfLatestToast());

        // a row opens the store's page
        row(list, 0).findViewById(R.id.rl_shop).performClick();
        Intent page = shadowOf(stores.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("shop_id"));
    }

    @Test
    public void nearbyListsTheChainsFromTheNearestAndShowsAPlace() throws Exception {
        StoreListActivity stores = open();
        ListView list = stores.findViewById(R.id.goods_listView);
        stores.findViewById(R.id.tv_nearby).performClick();
        // the phone is on Nanjing Road, Shanghai: the Huangpu chain first, the Beijing one last
        waitUntil(() -> list.getAdapter() instanceof StoreNearListAdapter && list.getAdapter().getCount() == 3);
        View chain = row(list, 0);
        assertEquals("Quaverio 黄浦自提点", text(chain, R.id.tv_shop_name));
        assertEquals(" 13812340002", text(chain, R.id.tv_phone));
        assertEquals(" 1.10千米", text(chain, R.id.tv_distance));
        assertEquals("上海市上海市黄浦区", text(chain, R.id.tv_city));
        assertEquals("Quaverio 浦东自提点", text(row(list, 1), R.id.tv_shop_name));
        assertEquals("优品数码 海淀门店", text(row(list, 2), R.id.tv_shop_name));

        // its place on the map screen, with the chain's coordinates; no map app is here
        chain.findViewById(R.id.img_address).performClick();
        Intent map = shadowOf(stores.getApplication()).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates travel as string extras, and LocationMapActivity is then built from this
        // very intent to prove it reads them.
        assertEquals("31.2381", map.getStringExtra("latitude"));
        assertEquals("121.4810", map.getStringExtra("longitude"));
        LocationMapActivity place = Robolectric.buildActivity(LocationMapActivity.class, map).setup().get();
        assertEquals("Quaverio 黄浦自提点", text(place, R.id.tv_shop_name));
        place.findViewById(R.id.tv_navigation).performClick();
        // Under Robolectric no app can handle a navigation request, so the screen shows its
        // no-map-app toast instead of starting one.
        assertEquals("未找到可用的地图应用", ShadowToast.getTextOfLatestToast());

        // in Beijing the Haidian store comes first
        phone("location.latitude", "39.9042", "location.longitude", "116.4074", "location.province", "北京市",
                "location.city", "北京市", "location.district", "东城区");
        // The second tap on tv_nearby comes soon after the first one; forgetLastClick() is called
        // between them so that the second tap is handled as a new click.
        forgetLastClick();
        stores.findViewById(R.id.tv_nearby).performClick();
        // The same list reloads for the new Beijing location, and the Haidian store moves from
        // last to first.
        waitUntil(() -> "优品数码 海淀门店".equals(text(row(list, 0), R.id.tv_shop_name)));
    }

    @Test
    public void collectingFromTheListNeedsALogin() {
        // No login happens in this test, so the collect click must stop at the dialog.
        StoreListActivity stores = open();
        ListView list = stores.findViewById(R.id.goods_listView);
        row(list, 0).findViewById(R.id.ll_collect).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // Confirming the dialog starts LoginActivity from the activity itself, so the intent is
        // read from shadowOf(stores) rather than from the application.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
        // The row's bean still says not collected, so the refused collect left the row's model
        // untouched.
        assertEquals("0", ((StoreListBean.ShopBean) list.getAdapter().getItem(0)).getIs_collect());
    }
}
