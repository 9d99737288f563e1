/*
 * Drives the group-buying flow against the data in ShopServer's store. The centre screen is opened
 * through the home entrance of type "tuangou" and must show two physical buys and one virtual buy.
 * Tapping the physical block leads to the list screen. There the test sets a sort order, then a
 * status, then a price range, each from a popup, and checks the rows after each step. Every step
 * works on the same list screen and goods RecyclerView, so each check sees the choices made before
 * it.
 */
package com.quaverio.shops.promo;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.panic_buying.PBCenterActivity;
import com.quaverio.shops.activity.panic_buying.PBListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J27: the group buying centre and its list with the state and price range filters. */
public class GroupBuyTest extends PromoTest {

    @Test
    public void centreThenListFilteredByStateAndPrice() {
        PBCenterActivity centre = Robolectric.buildActivity(PBCenterActivity.class, entrance("tuangou", "团购")).setup().get();
        AbsListView physical = centre.findViewById(R.id.physical_gridView);
        AbsListView virtual = centre.findViewById(R.id.virtual_gridView);
        // The physical grid fills asynchronously, so its count is awaited before the virtual
        // grid's count is read.
        waitUntil(() -> physical.getAdapter().getCount() == 2);
        assertEquals(1, virtual.getAdapter().getCount());
        tap(centre.findViewById(R.id.rl_physical));

        // the running physical group buys, cheapest price first
        PBListActivity list = next(centre, PBListActivity.class);
        RecyclerView goods = list.findViewById(R.id.goods_listView);
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("脐橙团购", text(row(goods, 0), R.id.tv_goods_name));
        tap(list.findViewById(R.id.ll_sort));
        // Child 2 of the sort popup's layout is the price-ascending option; afterwards the first
        // row must show a different goods name, and tv_sort takes that option's label.
        tap(((ViewGroup) popup().findViewById(R.id.layout)).getChildAt(2));
        waitUntil(() -> "数据线团购".equals(text(row(goods, 0), R.id.tv_goods_name)));
        assertEquals("价格从低到高", text(list, R.id.tv_sort));

        // those about to start: one, not yet open
        tap(list.findViewById(R.id.ll_status));
        // Child 1 of the status popup's layout picks the not-yet-started state, which leaves a
        // single buy whose button reads 未开团.
        tap(((ViewGroup) popup().findViewById(R.id.layout)).getChildAt(1));
        waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        View nuts = row(goods, 0);
        assertEquals("坚果礼盒团购", text(nuts, R.id.tv_goods_name));
        assertEquals("未开团", text(nuts, R.id.tv_buy_now));

        // the price ranges come from the server after "不限"; 0-50 leaves none of them
        tap(list.findViewById(R.id.ll_selection));
        GridView ranges = popup().findViewById(R.id.grid_filter_goods);
        assertEquals(4, ranges.getAdapter().getCount());
        // Index 0 is the leading unrestricted entry, so index 1 is the first server range.
        assertEquals("0-50元", text(ranges.getAdapter().getView(1, null, ranges), R.id.tv_range_name));
        // performItemClick with position and id 1 only marks the range; it applies when the
        // confirm button is tapped.
        ranges.performItemClick(ranges.getAdapter().getView(1, null, ranges), 1, 1);
        tap(popup().findViewById(R.id.tv_select_goods_sure));
        waitUntil(() -> goods.getAdapter().getItemCount() == 0);
        // An empty result must make statueLayout visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.statueLayout).getVisibility());
    }
}
