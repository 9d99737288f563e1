/*
 * Robolectric tests that drive the goods detail screens against the shop's in-memory store,
 * reached through ShopServer.store(). Each test builds an activity, waits for its data and taps
 * its views, then checks both the shown text and the records the store holds afterwards. The first
 * test follows one goods through a spec change, collecting, the evaluations screen and letting the
 * collection go. The other tests cover the older four-page detail, vouchers and gifts, the poster
 * share, and what a user who is not logged in sees. Taps that follow another tap closely are
 * preceded by pause(), since the app drops them otherwise.
 */
package com.quaverio.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.CommentGoodsActivity;
import com.quaverio.shops.activity.GoodsDetailActivity;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.standin.ShopServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: the goods detail screen, its spec choice, collecting and sharing. */
public class GoodsDetailTest extends GoodsTest {

    /** The evaluation page at position (all, good, middle, bad, with pictures). */
    static View page(CommentGoodsActivity host, int position) {
        // The host's first fragment is taken to be the one holding the evaluation pager. The
        // position indexes the adapter's pages in the order all, good, middle, bad, with pictures,
        // so 3 below is the bad page.
        Fragment discuss = host.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = discuss.getView().findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Scans every favorites_goods record for one whose user_id and goods_id both match. An empty
     * list gives false.
     */
    static boolean favorite(String userId, String goodsId) {
        return ShopServer.store().list("favorites_goods").stream().anyMatch(o -> userId.equals(((JSONObject) o).getString("user_id"))
                && goodsId.equals(((JSONObject) o).getString("goods_id")));
    }

    @Test
    public void detailShowsTheGoodsChoosesASpecAndCollects() {
        logIn();
        GoodsDetailNewActivity detail = open("1001");
        assertEquals("星耀X1 智能手机", text(detail, R.id.tv_goods_name));
        assertEquals("限时折扣", text(detail, R.id.tv_type));
        assertEquals("￥1599.00", text(detail, R.id.tv_activities_money));
        assertEquals("原价:￥1999.00", text(detail, R.id.tv_no_activities_money));
        assertEquals("曜石黑 128G", text(detail, R.id.tv_goods_version));
        assertEquals(" (3)", text(detail, R.id.tv_discuss_num));
        ListView discuss = detail.findViewById(R.id.dis_listview);
        // The evaluation list fills in after the goods name that open() waits for, so it is polled
        // until its three rows arrive, matching the count in the header.
        waitUntil(() -> discuss.getAdapter().getCount() == 3);
        assertEquals(4, ((GridView) detail.findViewById(R.id.goods_like_grid)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_voucher_info).getVisibility());
        assertEquals("单笔订单满￥299，立减￥30", text(detail, R.id.tv_send));

        // collect it
        detail.findViewById(R.id.ll_like_goods).performClick();
        // Collecting is answered asynchronously, so the toast is awaited before the label and the
        // store record are checked.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(detail, R.id.tv_focus_goods));
        assertTrue(favorite("1", "1001"));

        // another colour: the dialog shows its stock and price, the page the chosen spec
        detail.findViewById(R.id.relativeLayout_right_display).performClick();
        // Idling the main looper lets the posted dialog show before ShadowDialog.getLatestDialog()
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog spec = ShadowDialog.getLatestDialog();
        ListView specs = spec.findViewById(R.id.lv_spec);
        // There is one row per spec group: colour first, then storage.
        assertEquals(2, specs.getChildCount());
        settle(); // the preselected spec's own request answers first
        LabelsView colours = specs.getChildAt(0).findViewById(R.id.spec_labels);
        // Label 1 of the colour row is the second colour. Once settled, that goods' stock and
        // price replace those of the preselected spec.
        colours.getChildAt(1).performClick();
        settle();
        assertEquals("库存：20", text(spec, R.id.tv_goods_stock));
        assertEquals("¥1999.00", text(spec, R.id.tv_goods_price));
        // Opened from the spec row rather than from add or buy, the confirm button carries its
        // plain label.
        assertEquals("确定", text(spec, R.id.tv_sure));
        spec.findViewById(R.id.rel_sure).performClick();
        assertFalse(spec.isShowing());
        // Confirming closes the dialog and writes the chosen spec back to the page as name:value
        // pairs.
        assertEquals("颜色:冰川银 存储:128G", text(detail, R.id.tv_goods_version));

        // its evaluations, by kind, are now those of the chosen goods
        pause();
        // This tap follows the confirm closely, hence the pause before it.
        detail.findViewById(R.id.ll_discuss_more).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentGoodsActivity.class.getName(), comments.getComponent().getClassName());
        // The intent carries 1003, the goods of the chosen spec, not 1001, the goods that was
        // opened.
        assertEquals("1003", comments.getStringExtra("goods_id"));
        // The started intent is fed to a freshly built CommentGoodsActivity, so the evaluations
        // screen runs for the chosen goods.
        CommentGoodsActivity evaluations = Robolectric.buildActivity(CommentGoodsActivity.class, comments).setup().get();
        // The kind counts load asynchronously. The bad count is awaited first, then the all and
        // with-pictures counts are read.
        waitUntil(() -> text(evaluations, R.id.tv_dis_bad).equals("差评 1"));
        assertEquals("全部 3", text(evaluations, R.id.tv_dis_all));
        assertEquals("带图评价 2", text(evaluations, R.id.tv_dis_image));
        evaluations.findViewById(R.id.tv_dis_bad).performClick();
        settle();
        // Page 3 in page()'s order is the bad kind, which holds the single bad evaluation.
        ListView bad = page(evaluations, 3).findViewById(R.id.listView);
        assertEquals(1, bad.getAdapter().getCount());

        // the page now shows the chosen goods, which the user had collected: it is let go
        assertEquals("￥1999.00", text(detail, R.id.tv_goods_money));
        // The collect button now acts on 1003, which this user had collected. The same tap
        // therefore removes the favourite instead of adding one.
        detail.findViewById(R.id.ll_like_goods).performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(detail, R.id.tv_focus_goods));
        assertFalse(favorite("1", "1003"));
    }

    @Test
    public void olderDetailScreenShowsItsFourPages() {
        Intent intent = new Intent().putExtra("goods_id", "1015");
        GoodsDetailActivity detail;
        // the detail answers once the screen is laid out, as over a network (the stand-in waits
        // for the shop's lock): the page wires its spec row to the laid-out pager's first page
        synchronized (ShopServer.store()) {
            detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        }
        ViewPager pager = detail.findViewById(R.id.goods_detail_viewpager);
        // The adapter is set only once the delayed detail answers, so it is polled before any page
        // is read.
        waitUntil(() -> pager.getAdapter() != null);
        settle();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Page 0 holds the goods itself; the assertions below read the body web view from page 1,
        // the evaluations from page 2 and the liked goods from page 3.
        View goods = pages.getItem(0).getView();
        assertEquals("商务长袖衬衫", text(goods, R.id.tv_goods_name));
        assertEquals("￥159.00", text(goods, R.id.tv_goods_money));
        assertEquals("M", text(goods, R.id.tv_goods_version));
        assertEquals("收藏", text(detail, R.id.tv_focus_goods));
        WebView body = pages.getItem(1).getView().findViewById(R.id.goods_show_webview);
        // The body is loaded as HTML data through loadDataWithBaseURL and is checked only for
        // containing the goods name.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("商务长袖衬衫"));
        assertEquals("全部 1", text(pages.getItem(2).getView(), R.id.tv_dis_all));

        // its spec row opens the spec dialog
        goods.findViewById(R.id.relativeLayout_right_display).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库存：25", text(ShadowDialog.getLatestDialog(), R.id.tv_goods_stock));
        settle(); // the dialog asks for the goods; closed before the answer, the app would crash
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        // Moving to the last page lets its liked-goods grid fill, and settle waits for that.
        pager.setCurrentItem(3);
        settle();
        assertEquals(3, ((GridView) pages.getItem(3).getView().findViewById(R.id.goods_like_grid)).getAdapter().getCount());
    }

    @Test
    public void vouchersAreReceivedAndPromotionsOpenTheirGift() {
        logIn();
        GoodsDetailNewActivity detail = open("1019");
        // The promotion line joins the full-amount rule and the gift note into one text.
        assertEquals("单笔订单满￥99，立减￥10，并赠送商品", text(detail, R.id.tv_send));

        // the shop's voucher: one more may be had, then the shop's limit answers
        detail.findViewById(R.id.linear_voucher_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog vouchers = ShadowDialog.getLatestDialog();
        assertEquals("店铺优惠券", text(vouchers, R.id.tv_title));
        ListView list = vouchers.findViewById(R.id.lv_voucher);
        // The shop offers a single voucher, so row 0 is the only row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("鲜果坊满50减5", text(row, R.id.tv_shop_name));
        row.findViewById(R.id.tv_use).performClick();
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After this receipt, user 1 holds two vouchers of template 2. That is the per-user limit
        // the next tap runs into, so that tap only brings the limit toast.
        assertEquals(2, ShopServer.store().list("vouchers").stream().filter(o -> "2".equals(((JSONObject) o).getString("voucher_t_id"))
                && "1".equals(((JSONObject) o).getString("user_id"))).count());
        row.findViewById(R.id.tv_use).performClick();
        waitUntil(() -> "每人限领2张，您已领过了".equals(ShadowToast.getTextOfLatestToast()));
        vouchers.findViewById(R.id.iv_close).performClick();

        // the full-amount gift opens its goods
        pause();
        // The promotion row is tapped right after the voucher dialog closes, so the pause comes
        // first.
        detail.findViewById(R.id.linear_promotional_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog promotions = ShadowDialog.getLatestDialog();
        assertEquals("促销", text(promotions, R.id.tv_title));
        ListView gifts = promotions.findViewById(R.id.lv_manjisong);
        // getView builds row 0 without attaching it. A click on its gift area starts the detail of
        // the gift goods, 1020.
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.rel_gift).performClick();
        Intent gift = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailNewActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("1020", gift.getStringExtra("goods_id"));
    }

    @Test
    public void shareAnswersNotAvailableAndThePosterIsMadeAndShared() {
        logIn();
        GoodsDetailNewActivity detail = open("1001");
        // The share icon answers at once, and its failure toast is read without waiting.
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());

        pause();
        detail.findViewById(R.id.tv_bill).performClick();
        settle();
        // The poster is shown in a popup window whose content carries the user name, the price,
        // and the goods name followed by its spec.
        View poster = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("小夸", text(poster, R.id.tv_name));
        assertEquals("￥1599.00", text(poster, R.id.tv_price));
        assertEquals("星耀X1 智能手机 曜石黑 128G", text(poster, R.id.tv_goods_name));

        // sent to WeChat: the drawn poster is kept by the shop, then the share stand-in answers
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Resetting the toasts means the failure toast awaited below must come from this share,
        // not from the earlier icon tap.
        ShadowToast.reset();
        poster.findViewById(R.id.ll_weChat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the poster is drawn 0.1 s on
        waitUntil(() -> "分享失败了".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one bill is stored, for goods 1001, and its recorded size must exceed 100.
        assertEquals(1, ShopServer.store().list("bills").size());
        JSONObject bill = ShopServer.store().list("bills").getJSONObject(0);
        assertEquals("1001", bill.getString("goods_id"));
        assertTrue(bill.getIntValue("size") > 100);
    }

    @Test
    public void withoutALoginCollectingAsksForItAndNoPosterIsOffered() {
        GoodsDetailNewActivity detail = open("1001");
        // Without a login, the poster button and the cart badge are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_bill).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shopping_cart_num).getVisibility());
        detail.findViewById(R.id.ll_like_goods).performClick();
        // The yes button of the login prompt leads to LoginActivity, and the collect label stays
        // unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("收藏", text(detail, R.id.tv_focus_goods));

        // a goods taken off the shelf shows the shop's word for it
        ShopServer.store().common("1").put("common_state", "0");
        GoodsDetailNewActivity gone = Robolectric.buildActivity(GoodsDetailNewActivity.class,
                new Intent().putExtra("goods_id", "1002")).setup().get();
        settle();
        assertEquals("商品不存在或已下架", text(gone.findViewById(R.id.statueLayout), R.id.tv_statue_msg));
    }
}
