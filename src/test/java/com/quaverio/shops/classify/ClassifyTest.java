/*
 * Drives the classify tab of MainActivity under Robolectric, from its brand grid and category tree
 * through GoodsClassifyActivity's goods list to the goods detail. It checks the intent each tap
 * starts and the rows each list shows. classifyPage switches to the tab and waits until both of
 * the tab's adapters have rows, so the MainActivity checks start from it. row and names bind
 * RecyclerView rows by hand through the adapter, so any position can be read or clicked. common
 * reads the expected names from ShopServer's store, so the assertions follow that data rather than
 * literal strings.
 */
package com.quaverio.shops.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsClassifyActivity;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J5: ClassifyFragment's brands and categories -> GoodsClassifyActivity -> goods detail. */
public class ClassifyTest extends ShopTest {

    /**
     * The tab is clicked first so its fragment is the one shown. The page is then taken from the
     * pager adapter's item 1, which ties this helper to the classify fragment sitting at index 1.
     */
    private View classifyPage(MainActivity main) {
        main.findViewById(R.id.rb_classify).performClick();
        ViewPager pager = main.findViewById(R.id.home_container);
        View page = ((FragmentAdapter) pager.getAdapter()).getItem(1).getView();
        ListView tabs = page.findViewById(R.id.lv_table);
        GridView brands = page.findViewById(R.id.gv_classify);
        // The tab list and the brand grid fill in separately. Returning before both have items
        // would let every later count and click race the load.
        waitUntil(() -> tabs.getAdapter().getCount() > 0 && brands.getAdapter().getCount() > 0);
        return page;
    }

    /**
     * Creates and binds a fresh holder for position i, using the adapter's own view type for that
     * position. The row's views can then be read or clicked even when the list has no child view
     * for that position.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h;
    }

    /**
     * Reads the goods-name text of every row in adapter order. For example, three items give a
     * three-element list, which the test compares with the expected order after a sort or a
     * filter.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).itemView.findViewById(R.id.tv_classify_goods_name)).getText().toString());
        }
        return out;
    }

    /**
     * Reads common_name for the goods common with this id from ShopServer's store.
     */
    private static String common(String id) {
        return ShopServer.store().common(id).getString("common_name");
    }

    @Test
    public void brandsAndCategoriesOpenListsThatSortFilterPageAndOpenTheDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = classifyPage(main);
        ListView tabs = page.findViewById(R.id.lv_table);
        GridView brands = page.findViewById(R.id.gv_classify);
        // the brand tab, then the four top categories; the four recommended brands
        assertEquals(5, tabs.getAdapter().getCount());
        assertEquals(4, brands.getAdapter().getCount());

        // 数码家电: its second level, each with the third level under it
        tabs.performItemClick(null, 1, 1);
        // Tapping a category tab swaps the brand grid for the lv_classify list of second-level
        // groups. That list becoming visible is the sign the tree has loaded.
        ListView groups = page.findViewById(R.id.lv_classify);
        waitUntil(() -> groups.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, brands.getVisibility());
        assertEquals(3, groups.getAdapter().getCount());
        // getView builds the first group's row outside the list. The test then clicks straight
        // into its nested grid of third-level categories, whose first child is expected to carry
        // cat_id 111.
        GridView phones = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gv_classify_child);
        phones.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the next tap started.
        Intent byCat = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsClassifyActivity.class.getName(), byCat.getComponent().getClassName());
        assertEquals("111", byCat.getStringExtra("cat_id"));

        // back to the brands: 华米's goods
        tabs.performItemClick(null, 0, 0);
        // Tab 0 is the brand tab; the grid showing again means the group list has been put away.
        waitUntil(() -> brands.getVisibility() == View.VISIBLE);
        brands.performItemClick(null, 0, 0);
        Intent byBrand = shadowOf(main).getNextStartedActivity();
        assertEquals("1", byBrand.getStringExtra("brand_id"));
        // The default of 1 makes this check fail when the extra is absent, so it proves a brand
        // list is opened with state 0 set explicitly.
        assertEquals(0, byBrand.getIntExtra("state", 1));

        // The list screen is built from the captured brand intent, so it gets the same brand_id
        // and state extras the tab sent.
        GoodsClassifyActivity list = Robolectric.buildActivity(GoodsClassifyActivity.class, byBrand).setup().get();
        RecyclerView goods = list.findViewById(R.id.lv_goods_classify);
        waitUntil(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(common("1"), common("2"), common("12")), names(goods));

        // price, low to high
        list.findViewById(R.id.ll_price).performClick();
        // Sorting reloads asynchronously. The first name turning into common 12 marks the sorted
        // result as arrived, and the full order 12, 2, 1 is the reverse of the default.
        waitUntil(() -> names(goods).get(0).equals(common("12")));
        assertEquals(Arrays.asList(common("12"), common("2"), common("1")), names(goods));

        // filter: the shop's own goods only (the price order stays)
        list.findViewById(R.id.ll_selection).performClick();
        // The filter is a PopupWindow, reached through the application shadow's latest popup
        // rather than through the activity's own views.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.radio_ziying).performClick();
        filter.getContentView().findViewById(R.id.tv_sure).performClick();
        // The own-goods filter drops common 2, leaving 12 then 1 in the price order already
        // chosen.
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(common("12"), common("1")), names(goods));

        // paging: page 2 is empty, so no more pages are asked
        pullUp(list.findViewById(R.id.refreshLayout));
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays 2, so the empty second page appended nothing.
        assertEquals(2, goods.getAdapter().getItemCount());

        // a row opens the detail of its goods
        row(goods, 1).itemView.findViewById(R.id.ll_goods_classify).performClick();
        // The start is polled with peek, which leaves the intent in place, and is then taken on
        // the next line.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // After the filter, row 1 is common 1, whose goods id is expected to be 1001.
        assertEquals("1001", detail.getStringExtra("goods_id"));

        // the sort menu's newest first, on the fruit brand's list
        GoodsClassifyActivity fruit = Robolectric.buildActivity(GoodsClassifyActivity.class,
                new Intent().putExtra("brand_id", "4").putExtra("state", 0)).setup().get();
        // A second list screen, built straight from an intent rather than through the tab. Brand 4
        // is expected to show three goods.
        RecyclerView byDate = fruit.findViewById(R.id.lv_goods_classify);
        waitUntil(() -> byDate.getAdapter().getItemCount() == 3);
        fruit.findViewById(R.id.ll_sort).performClick();
        // The sort option is picked as child 1 of the menu's layout, so reordering that menu would
        // change which sort this test exercises.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) menu.findViewById(R.id.layout)).getChildAt(1).performClick();
        // Newest first puts common 10 ahead of 8 and 9.
        waitUntil(() -> names(byDate).get(0).equals(common("10")));
        assertEquals(Arrays.asList(common("10"), common("8"), common("9")), names(byDate));
    }

    @Test
    public void emptyListAndFailedCategoryShowTheEmptyState() {
        // a price range nothing falls in
        GoodsClassifyActivity list = Robolectric.buildActivity(GoodsClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsClassifyActivity.class)
                        .putExtra("cat_id", "111").putExtra("state", 1)).setup().get();
        RecyclerView goods = list.findViewById(R.id.lv_goods_classify);
        // Category 111 starts with exactly one goods row, so the empty state below comes from the
        // filter and not from an empty category.
        waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.ll_selection).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.edit_low_price)).setText("1");
        ((EditText) filter.findViewById(R.id.edit_high_price)).setText("10");
        // A price range of 1 to 10 leaves out that one item.
        filter.findViewById(R.id.tv_sure).performClick();
        // The message is looked up inside statueLayout, so a tv_statue_msg elsewhere on the screen
        // cannot satisfy the check. isShown also needs every parent to be visible.
        TextView empty = ((ViewGroup) list.findViewById(R.id.statueLayout)).findViewById(R.id.tv_statue_msg);
        waitUntil(empty::isShown);
        assertEquals("暂无数据", empty.getText().toString());

        // a category the shop no longer has: the server refuses its tree
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = classifyPage(main);
        // Category 4 is taken out of the store's live array, so the fifth tab's request fails. The
        // finally block puts the same object back, so later tests see the store's categories as
        // before.
        JSONArray cats = ShopServer.store().list("categories");
        JSONObject gone = ShopServer.store().find("categories", "cat_id", "4");
        cats.remove(gone);
        try {
            ((ListView) page.findViewById(R.id.lv_table)).performItemClick(null, 4, 4);
            // Position 4 is the last category tab, because tab 0 holds the brands.
            View noData = page.findViewById(R.id.tv_empty);
            waitUntil(() -> noData.getVisibility() == View.VISIBLE);
            // When the tree fails to load, the brand grid stays visible instead of being swapped
            // for an empty group list.
            assertTrue(page.findViewById(R.id.gv_classify).getVisibility() == View.VISIBLE);
        } finally {
            cats.add(gone);
        }
    }
}
