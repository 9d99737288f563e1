/*
 * Drives the home page of MainActivity under Robolectric against the data held in ShopServer's
 * store, checking what the module list shows and which screen each tap starts. openHome builds the
 * activity and waits until the ll_data container has children. module, find and names then walk
 * that view tree to pick a module by a text it shows and to read the goods names its grid adapter
 * produces. opened reads and consumes the next started intent, so each check sees only what the
 * tap before it started. Tests that change the store do so before openHome, so the changes are in
 * place when the page first loads.
 */
package com.quaverio.shops.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsClassifyActivity;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.GoodsDiscountActivity;
import com.quaverio.shops.activity.InformationCenterActivity;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.ShoppingCartActivity;
import com.quaverio.shops.activity.SpecialActivity;
import com.quaverio.shops.activity.VoucherCenterActivity;
import com.quaverio.shops.activity.bargain.BargainActivity;
import com.quaverio.shops.activity.fight_group.FGCenterActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.activity.panic_buying.PBCenterActivity;
import com.quaverio.shops.activity.plus.PlusActivity;
import com.quaverio.shops.activity.point.PointsMallActivity;
import com.quaverio.shops.activity.store.StoreListActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.MyCollectionActivity;
import com.quaverio.shops.adapter.HomeEnteranceAdapter;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.sidebar.EasySideBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** J4: HomeFragment's modules from the stand-in, what they open, city choice and location. */
public class HomeTest extends ShopTest {

    /**
     * Set by openHome and read by every helper below, so openHome has to run first in each test.
     */
    private MainActivity main;
    /**
     * The ll_data container; its direct children are the modules that the tests count and search,
     * while the banner lives in its own view.
     */
    private ViewGroup modules;

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        modules = main.findViewById(R.id.ll_data);
        // The module views may appear after setup() returns, so the test polls until at least one
        // child exists; counting at once could see zero.
        waitUntil(() -> modules.getChildCount() > 0);
    }

    /** The class that the last tap started (and forgets it). */
    private String opened() {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next one or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null means the tap started nothing, as when the special-page entrance only shows a login
        // dialog.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The module (a child of ll_data) showing the text. */
    private View module(String text) {
        // Children are searched in order and the first match wins, so a text shown by two modules
        // resolves to the earlier one.
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (find(modules.getChildAt(i), text) != null) {
                return modules.getChildAt(i);
            }
        }
        // Failing here names the missing text, which a null return would hide behind a later
        // NullPointerException.
        throw new AssertionError("no module shows " + text);
    }

    /**
     * Depth-first: the view itself, then each child in order. The match is on the whole text, so
     * searching for "广州" does not find a view showing "广州市".
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The names a goods grid shows. */
    private static List<String> names(View module) {
        // Reads the adapter rather than the laid-out cells, so goods whose cells are not on screen
        // are still counted.
        GridView grid = module.findViewById(R.id.home_goods_grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh cell for each position.
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_goods_name)).getText().toString());
        }
        return out;
    }

    private static String goodsName(String id) {
        // Expected names come from the store, so the assertions follow the data rather than fixed
        // strings.
        return ShopServer.store().goods(id).getString("goods_name");
    }

    @Test
    public void modulesShowTheShopAndOpenWhatTheyLinkTo() {
        openHome();
        // beside the banner: entrances, discount, picture, goods, pictures, activities, goods, and
        // the favourites
        assertEquals(8, modules.getChildCount());
        // The hot grid must list exactly these four goods in this order; the later city test
        // expects only the last two of them.
        assertEquals(Arrays.asList(goodsName("1001"), goodsName("1009"), goodsName("1019"), goodsName("1021")),
                names(module("热 / 卖 / 推 / 荐")));
        assertEquals(6, names(module("猜 / 你 / 喜 / 欢")).size());

        // banner page 0 links goods 1001
        ViewPager bannerPages = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, bannerPages.getAdapter().getCount());
        ((View) bannerPages.getAdapter().instantiateItem(bannerPages, 0)).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("goods_id"));

        // a goods cell opens its detail
        GridView hot = module("热 / 卖 / 推 / 荐").findViewById(R.id.home_goods_grid);
        // Position 2 is the third name in the list above, goodsName("1019"), so the detail intent
        // carries goods_id "1019".
        hot.getAdapter().getView(2, null, hot).performClick();
        assertEquals("1019", shadowOf(main).getNextStartedActivity().getStringExtra("goods_id"));

        // entrances: one for every screen the adapter opens; the special page needs a login
        GridView icons = modules.getChildAt(0).findViewById(R.id.home_goods_grid);
        assertEquals(HomeEnteranceAdapter.class, icons.getAdapter().getClass());
        // The array follows adapter positions, 14 in all; VoucherCenterActivity appears at
        // positions 4 and 5, so two entrances open the same screen.
        Class<?>[] screens = {PointsMallActivity.class, PBCenterActivity.class, StoreListActivity.class, FGCenterActivity.class,
                VoucherCenterActivity.class, VoucherCenterActivity.class, GoodsDiscountActivity.class, OrderActivity.class,
                MyCollectionActivity.class, ShoppingCartActivity.class, InformationCenterActivity.class, PlusActivity.class,
                BargainActivity.class, SpecialActivity.class};
        assertEquals(screens.length, icons.getAdapter().getCount());
        // Position 13 is SpecialActivity. Logged out, the tap starts nothing and shows an
        // InquiryDialog, and its yes button starts LoginActivity.
        icons.getAdapter().getView(13, null, icons).performClick();
        assertEquals(null, opened());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(InquiryDialog.class, ask.getClass());
        ask.findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        logIn();
        for (int i = 0; i < screens.length; i++) {
            icons.getAdapter().getView(i, null, icons).performClick();
            // Without this wait, an entrance that starts its screen only after a reply would make
            // opened() return null.
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null); // PLUS asks the shop first
            assertEquals(screens[i].getName(), opened());
        }

        // the category strip: entry 0 is the home page itself, entry 1 the first category
        AdapterView<?> strip = main.findViewById(R.id.lv_table);
        // performItemClick with position 1 and id 1 picks the first category, since entry 0 is the
        // home page itself.
        strip.performItemClick(null, 1, 1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsClassifyActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("cat_id"));
        assertEquals(1, list.getIntExtra("state", 0));
    }

    @Test
    public void locationTakesTheCityThenAsksOnAMoveAndTheChosenCityLimitsTheGoods() throws Exception {
        // Permissions are granted and the GPS provider is enabled before the activity exists, so a
        // location request at start-up is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openHome();
        // the first fix (the phone is in Shanghai) takes its city without asking
        waitUntil(() -> "310100".equals(SPUtils.get("area_id", "")));
        assertEquals("上海", SPUtils.get("area_name", ""));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof InquiryDialog);
        }

        // a fix three minutes later finds the phone in Guangzhou: the app asks, then switches
        phone("location.latitude", "23.1291", "location.longitude", "113.2644", "location.province", "广东省",
                "location.city", "广州市", "location.district", "越秀区", "location.street", "北京路", "location.street_number", "1号");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("定位到您在广州市,是否进行切换", text(ask, R.id.message));
        ask.findViewById(R.id.yes).performClick();
        waitUntil(() -> "440100".equals(SPUtils.get("area_id", "")));
        // After yes, area_id becomes 440100 and area_old_name keeps the full city name with its
        // suffix.
        assertEquals("广州市", SPUtils.get("area_old_name", ""));

        main.findViewById(R.id.ll_location).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Robolectric does not run the started activity, so the city picker is built from the
        // captured intent and its result intent is handed back to main through receiveResult.
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity cities = Robolectric.buildActivity(EasySideBarActivity.class, pick).setup().get();
        TextView guangzhou = find(cities.getWindow().getDecorView(), "广州");
        assertNotNull(guangzhou);
        guangzhou.performClick();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        assertEquals("广州", ((TextView) main.findViewById(R.id.tv_location_address)).getText().toString());
        // The picked name is shown without the suffix, and subsite_id changes from its default "0"
        // to "3".
        assertEquals("3", SPUtils.get("subsite_id", "0"));
        // only the goods of the shops in Guangzhou are left
        waitUntil(() -> names(module("热 / 卖 / 推 / 荐")).size() == 2);
        assertEquals(Arrays.asList(goodsName("1019"), goodsName("1021")), names(module("热 / 卖 / 推 / 荐")));
    }

    @Test
    public void aModuleItCannotDrawLeavesTheRestOfThePage() {
        // the activity row has only its pintuan slot, and a module of a kind the app doesn't know
        // comes before the last goods
        JSONArray layout = ShopServer.store().obj("home").getJSONArray("module_data");
        for (Object m : layout) {
            JSONObject b = ((JSONObject) m).getJSONObject("activityB");
            if (b != null) {
                b.getJSONArray("item").remove(1);
            }
        }
        layout.add(layout.size() - 1, new JSONObject().fluentPut("video", new JSONObject()));
        openHome();
        // Eight modules, as with the unchanged data, and the last grid still shows its six goods.
        assertEquals(8, modules.getChildCount());
        assertEquals(6, names(module("猜 / 你 / 喜 / 欢")).size());
    }

    @Test
    public void aDiscountThatEndsWhileTheHomePageIsOpenShowsItHasEnded() {
        // The discount ends three seconds from now, formatted in the default time zone; idling
        // five seconds moves the looper clock past that moment.
        ShopServer.store().find("discount_goods", "discount_goods_id", "1")
                .put("goods_end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000)));
        openHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(find(modules, "活动已结束"));
    }
}
