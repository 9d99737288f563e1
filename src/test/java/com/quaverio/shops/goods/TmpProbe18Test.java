package com.quaverio.shops.goods;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class TmpProbe18Test extends ShopTest {
    @Test
    public void probe() throws Exception {
        Intent intent = new Intent().putExtra("goods_id", "1015");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.goods_detail_viewpager);
        Field f = ViewPager.class.getDeclaredField("mFirstLayout");
        f.setAccessible(true);
        System.out.println("PROBE laidOut=" + pager.isLaidOut() + " first=" + f.get(pager) + " token=" + pager.getWindowToken() + " h=" + pager.getHeight() + " vis=" + pager.isShown());
        final Object[] last = new Object[1];
        waitUntil(() -> { if (pager.getAdapter() == null) { try { last[0] = f.get(pager) + "/" + pager.getWindowToken(); } catch (Exception e) {} } return pager.getAdapter() != null; });
        System.out.println("PROBE lastFirstBefore=" + last[0]);
        android.support.v4.app.FragmentPagerAdapter a = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        System.out.println("PROBE frag0 view=" + a.getItem(0).getView() + " added=" + a.getItem(0).isAdded() + " frags=" + detail.getSupportFragmentManager().getFragments());
        if (a.getItem(0).getView() != null) System.out.println("PROBE ver=" + ((android.widget.TextView) a.getItem(0).getView().findViewById(R.id.tv_goods_version)).getText());
        Field r = GoodsDetailActivity.class.getDeclaredField("mRight_display");
        r.setAccessible(true);
        Field gv = GoodsDetailActivity.class.getDeclaredField("goodsVersion");
        gv.setAccessible(true);
        System.out.println("PROBE right=" + r.get(detail) + " gv=" + gv.get(detail) + (gv.get(detail) != null ? ((android.widget.TextView) gv.get(detail)).getText() : ""));
        System.out.println("PROBE after laidOut=" + pager.isLaidOut() + " first=" + f.get(pager) + " token=" + pager.getWindowToken() + " h=" + pager.getHeight() + " vis=" + pager.isShown());
    }
}
