package com.quaverio.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: the goods detail screen, its spec choice, collecting and sharing. */
public class GoodsDetailTest extends ShopTest {

    @Before
    public void freshShop() {
        ShopServer.store().reset();
        GoodsDetailNewActivity.GOODS_CHOOSE_TYPE = 1;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Opened as the goods lists open it: the goods id as "goods_id". */
    static GoodsDetailNewActivity open(String goodsId) {
        Intent intent = new Intent().putExtra("goods_id", goodsId);
        GoodsDetailNewActivity detail = Robolectric.buildActivity(GoodsDetailNewActivity.class, intent).setup().get();
        waitUntil(() -> !text(detail, R.id.tv_goods_name).isEmpty());
        return detail;
    }

    /** Lays a dialog's list out so that its rows exist. */
    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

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
        waitUntil(() -> discuss.getAdapter().getCount() == 3);
        assertEquals(4, ((GridView) detail.findViewById(R.id.goods_like_grid)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_voucher_info).getVisibility());
        assertEquals("单笔订单满￥299，立减￥30", text(detail, R.id.tv_send));

        // collect it
        detail.findViewById(R.id.ll_like_goods).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(detail, R.id.tv_focus_goods));
        assertTrue(favorite("1", "1001"));

        // another colour: the dialog shows its stock and price, the page then shows that goods
        detail.findViewById(R.id.relativeLayout_right_display).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog spec = ShadowDialog.getLatestDialog();
        ListView specs = laidOut(spec.findViewById(R.id.lv_spec));
        assertEquals(2, specs.getChildCount());
        LabelsView colours = specs.getChildAt(0).findViewById(R.id.spec_labels);
        colours.getChildAt(1).performClick();
        assertEquals("库存：20", text(spec, R.id.tv_goods_stock));
        assertEquals("¥1999.00", text(spec, R.id.tv_goods_price));
        assertEquals("确定", text(spec, R.id.tv_sure));
        spec.findViewById(R.id.rel_sure).performClick();
        waitUntil(() -> "冰川银 128G".equals(text(detail, R.id.tv_goods_version)));
        assertFalse(spec.isShowing());
        assertEquals("￥1999.00", text(detail, R.id.tv_goods_money));
        // the seed user keeps this one among the favourites already
        assertEquals("已收藏", text(detail, R.id.tv_focus_goods));
        detail.findViewById(R.id.ll_like_goods).performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favorite("1", "1003"));
    }
}
