package com.quaverio.shops.goods;

import android.content.Intent;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsDetailNewActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Shared steps of the goods tests: a fresh shop, the goods detail, taps and waiting. */
public abstract class GoodsTest extends ShopTest {

    @Before
    public void freshChoice() {
        // the detail and its spec dialog share this static choice (1 until add or buy is tapped)
        GoodsDetailNewActivity.GOODS_CHOOSE_TYPE = 1;
    }

    /** Opened as the goods lists open it: the goods id as "goods_id". */
    static GoodsDetailNewActivity open(String goodsId) {
        Intent intent = new Intent().putExtra("goods_id", goodsId);
        GoodsDetailNewActivity detail = Robolectric.buildActivity(GoodsDetailNewActivity.class, intent).setup().get();
        waitUntil(() -> !text(detail, R.id.tv_goods_name).isEmpty());
        return detail;
    }

    /** A user's pause between taps (the app drops a tap that follows another within 0.5 s). */
    void pause() {
        try {
            forgetLastClick();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
