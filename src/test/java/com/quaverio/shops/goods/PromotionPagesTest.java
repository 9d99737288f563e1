/*
 * Robolectric tests of the discount list, the special column and the big-picture viewer, each
 * built from an intent and checked through shown counts, texts and the next started intent.
 * laidOut measures and lays out a RecyclerView at a fixed 720 by 4000 so that its rows are bound.
 * name reads a row's goods name through it, and pager takes a BGABanner's first child as its
 * ViewPager. The discount test sorts, filters and then narrows to one discount. The picture test
 * goes from a detail banner to ShowBigImgActivity and back to a detail answered late.
 */
package com.quaverio.shops.goods;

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
import android.widget.LinearLayout;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.GoodsDiscountActivity;
import com.quaverio.shops.activity.ShowBigImgActivity;
import com.quaverio.shops.activity.SpecialActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.bgabanner.BGABanner;

/** J15: the discount list, the special column and the big pictures of a goods. */
public class PromotionPagesTest extends GoodsTest {

    /** Lays a list out so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A freshly built RecyclerView has no bound rows until it is measured and laid out.
        // Without this, findViewHolderForAdapterPosition returns null. An exact 4000-pixel height
        // is enough to bind all three rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /**
     * The list is laid out again on each call, so rows read after a re-sort or a filter show the
     * new order.
     */
    private static String name(RecyclerView list, int position) {
        return text(laidOut(list).findViewHolderForAdapterPosition(position).itemView, R.id.tv_classify_goods_name);
    }

    /**
     * Relies on the banner keeping its ViewPager as child 0.
     */
    private static ViewPager pager(BGABanner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    @Test
    public void discountListSortsByPriceAndKeepsOneDiscount() {
        // the home "time" entrance: every running discount
        GoodsDiscountActivity all = Robolectric.buildActivity(GoodsDiscountActivity.class,
                new Intent().putExtra("discount_goods_id", "")).setup().get();
        // An empty discount_goods_id asks for every running discount, three goods here.
        RecyclerView list = all.findViewById(R.id.lv_goods_classify);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // The price header re-sorts the list. After settle, the oranges come first and the 1599.00
        // phone comes last at position 2.
        all.findViewById(R.id.ll_price).performClick();
        settle();
        assertEquals("赣南脐橙 5斤装", name(list, 0));
        assertEquals("星耀X1 智能手机 曜石黑 128G", name(list, 2));
        // Tapping row 2's body opens the detail with goods_id 1001.
        laidOut(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_goods_classify).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(GoodsDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("goods_id"));

        // the filter's price range 40-100 leaves the 1599.00 phone out
        all.findViewById(R.id.ll_selection).performClick();
        // The filter opens as a popup. Its two fields bound the price range, and its confirm
        // reloads the list.
        View filter = shadowOf(all.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.edit_low_price)).setText("40");
        ((EditText) filter.findViewById(R.id.edit_high_price)).setText("100");
        filter.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("赣南脐橙 5斤装", name(list, 0));

        // its virtual goods: no discount runs on one
        all.findViewById(R.id.ll_selection).performClick();
        // The filter content found earlier is used again after reopening. Choosing virtual goods
        // leaves no rows, since no discount runs on one.
        filter.findViewById(R.id.radio_virtual).performClick();
        filter.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());

        // a home module's discount: that discount's goods only
        GoodsDiscountActivity one = Robolectric.buildActivity(GoodsDiscountActivity.class,
                new Intent().putExtra("discount_goods_id", "3")).setup().get();
        RecyclerView fruit = one.findViewById(R.id.lv_goods_classify);
        waitUntil(() -> fruit.getAdapter().getItemCount() > 0);
        // A home module's discount id, 3, narrows the list to that discount's single goods.
        assertEquals(1, fruit.getAdapter().getItemCount());
    }

    @Test
    public void specialColumnShowsBannerGoodsAndAds() {
        // An empty intent is enough for the special column.
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class, new Intent()).setup().get();
        GridView goods = special.findViewById(R.id.goods_grid);
        // The grid's adapter is set only when the data answers, so it is polled before counting.
        waitUntil(() -> goods.getAdapter() != null);
        // The banner holds two pages and the grid four goods.
        assertEquals(2, pager(special.findViewById(R.id.banner)).getAdapter().getCount());
        assertEquals(4, goods.getAdapter().getCount());
        // Row 2's view, built by getView, starts the detail of 1019 when clicked.
        goods.getAdapter().getView(2, null, goods).performClick();
        assertEquals("1019", shadowOf(special).getNextStartedActivity().getStringExtra("goods_id"));

        // the ad blocks: one picture, then four
        LinearLayout ads = special.findViewById(R.id.ll_data);
        // Two ad blocks are laid out. The iv3 picture of the second block starts MyAssetActivity
        // with its address in home_url.
        assertEquals(2, ads.getChildCount());
        ads.getChildAt(1).findViewById(R.id.iv3).performClick();
        Intent ad = shadowOf(special).getNextStartedActivity();
        assertEquals(MyAssetActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://m.shop.example/special/snack", ad.getStringExtra("home_url"));
    }

    @Test
    public void aDetailPictureOpensTheBigPictures() {
        GoodsDetailNewActivity detail = open("1001");
        ViewPager pictures = pager(detail.findViewById(R.id.shop_first_banner));
        // instantiateItem at position 1 yields the view of the second picture.
        View second = (View) pictures.getAdapter().instantiateItem(pictures, 1);
        second.performClick();
        // The click passes position 1 and the two-picture list to ShowBigImgActivity.
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(2, big.getStringArrayListExtra("imgList").size());

        // The started intent is fed to the viewer, which hides its top bar and opens its banner at
        // the passed position.
        ShowBigImgActivity show = Robolectric.buildActivity(ShowBigImgActivity.class, big).setup().get();
        assertEquals(View.GONE, show.findViewById(R.id.ll_top).getVisibility());
        BGABanner banner = ((ViewGroup) show.findViewById(R.id.viewPager)).findViewById(R.id.shop_first_banner);
        assertEquals(2, pager(banner).getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        // a tap on the picture closes it
        ((View) pager(banner).getAdapter().instantiateItem(pager(banner), 1)).performClick();
        // A tap on the shown picture finishes the viewer.
        assertTrue(show.isFinishing());

        // a goods without a video, answered once the screen is laid out (as over a network): the
        // picture area holds the pictures alone, and a picture that is also its common's shows once
        GoodsDetailNewActivity late;
        // The store's lock is released when setup returns, letting the detail's answer through
        // only after layout.
        synchronized (ShopServer.store()) {
            late = Robolectric.buildActivity(GoodsDetailNewActivity.class, new Intent().putExtra("goods_id", "1005")).setup().get();
        }
        waitUntil(() -> !text(late, R.id.tv_goods_name).isEmpty());
        ViewGroup area = late.findViewById(R.id.viewPager);
        // Without a video, the area holds a single child, and its banner has one page because the
        // picture shared with its common is counted once.
        assertEquals(1, area.getChildCount());
        assertEquals(1, pager(area.getChildAt(0).findViewById(R.id.shop_first_banner)).getAdapter().getCount());
    }
}
