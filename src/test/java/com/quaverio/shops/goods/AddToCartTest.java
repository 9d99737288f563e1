package com.quaverio.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.activity.order.VirtualOrderSureActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: add to cart and buy now from the goods detail, through the spec dialog. */
public class AddToCartTest extends GoodsTest {

    /** The spec dialog that a tap on the detail opens. */
    private Dialog tap(GoodsDetailNewActivity detail, int id) {
        pause();
        detail.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle(); // a preselected spec asks for its goods first
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a value of a spec group and lets the dialog fetch that goods. */
    private static void pick(Dialog spec, int group, int value) {
        ListView specs = spec.findViewById(R.id.lv_spec);
        ((LabelsView) specs.getChildAt(group).findViewById(R.id.spec_labels)).getChildAt(value).performClick();
        settle();
    }

    private static JSONObject line(String goodsId) {
        for (Object o : ShopServer.store().list("carts")) {
            JSONObject l = (JSONObject) o;
            if ("1".equals(l.getString("user_id")) && goodsId.equals(l.getString("goods_id"))) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void addToCartAndBuyNowWithTheChosenSpec() {
        logIn();
        GoodsDetailNewActivity detail = open("1009");
        waitUntil(() -> "2".equals(text(detail, R.id.tv_shopping_cart_num)));

        // black, L, two of them, into the cart
        Dialog spec = tap(detail, R.id.tv_join_shopping_cart);
        assertEquals("加入购物车", text(spec, R.id.tv_sure));
        pick(spec, 0, 1);
        pick(spec, 1, 1);
        assertEquals("库存：35", text(spec, R.id.tv_goods_stock));
        assertEquals("¥79.00", text(spec, R.id.tv_goods_price));
        tap(spec.findViewById(R.id.tv_number_add));
        assertEquals("2", text(spec, R.id.tv_number));
        spec.findViewById(R.id.rel_sure).performClick();
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spec.isShowing());
        assertEquals("2", line("1013").getString("goods_num"));
        waitUntil(() -> "3".equals(text(detail, R.id.tv_shopping_cart_num)));
        assertEquals("颜色:黑色 尺码:L", text(detail, R.id.tv_goods_version));

        // buy now keeps that choice and goes on to the order with its cart line
        Dialog buy = tap(detail, R.id.tv_buy_now);
        settle();
        assertEquals("立即购买", text(buy, R.id.tv_sure));
        assertEquals("库存：35", text(buy, R.id.tv_goods_stock));
        String asked = text(buy, R.id.tv_number);
        buy.findViewById(R.id.rel_sure).performClick();
        settle();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(RealOrderSureActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(line("1013").getString("cart_id"), order.getStringExtra("cart_id"));
        // the line holds the amount bought now, not that and the two in the cart
        assertEquals(asked, line("1013").getString("goods_num"));
        assertEquals("211", order.getStringExtra("package"));
    }

    @Test
    public void loginStockAndTheShopsAnswerAreChecked() {
        // not logged in: the dialog asks for a login
        GoodsDetailNewActivity detail = open("1005");
        Dialog spec = tap(detail, R.id.tv_join_shopping_cart);
        spec.findViewById(R.id.rel_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn();
        detail = open("1001");
        // a sold-out spec cannot be confirmed
        spec = tap(detail, R.id.tv_join_shopping_cart);
        pick(spec, 0, 1);
        pick(spec, 1, 1);
        assertEquals("库存：0", text(spec, R.id.tv_goods_stock));
        assertFalse(spec.findViewById(R.id.rel_sure).isClickable());
        spec.findViewById(R.id.iv_close).performClick();

        // the shop's answer when its stock went down meanwhile
        ShopServer.store().goods("1001").put("goods_stock", "1");
        spec = tap(detail, R.id.tv_join_shopping_cart);
        settle();
        tap(spec.findViewById(R.id.tv_number_add));
        spec.findViewById(R.id.rel_sure).performClick();
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(line("1001"));
    }

    @Test
    public void virtualGoodsAreBoughtWithoutTheCart() {
        logIn();
        GoodsDetailNewActivity detail = open("1023");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_join_shopping_cart).getVisibility());
        Dialog spec = tap(detail, R.id.tv_buy_now);
        tap(spec.findViewById(R.id.tv_number_add));
        spec.findViewById(R.id.rel_sure).performClick();
        settle();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(VirtualOrderSureActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1023", order.getStringExtra("goods_id"));
        assertEquals("2", order.getStringExtra("nums"));
    }
}
