package com.quaverio.shops.promo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.adapter.HomeEnteranceAdapter;
import com.quaverio.shops.bean.HomeBean;
import com.quaverio.shops.utils.ClickEventUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

/** Shared steps of the coupon, points and campaign tests: a fresh shop, home entrances, screens. */
public abstract class PromoTest extends ShopTest {

    /**
     * A user's tap, well after the last one: the app's guard against fast repeats of one view id
     * (ClickEventUtils) is reset first, and ButterKnife's debounce, lifted by a runnable on the
     * main looper, after.
     */
    protected static void tap(View v) {
        try {
            Field last = ClickEventUtils.class.getDeclaredField("lastViewId");
            last.setAccessible(true);
            last.setInt(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to show this toast. */
    static void toast(String expected) {
        try {
            waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + expected + ", shown: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps the dialog's "yes" (InquiryDialog). */
    static void yes(Dialog d) {
        tap(d.findViewById(R.id.yes));
    }

    /** Taps a home entrance of this type as HomeFragment's grid shows it, on MainActivity, which it gives. */
    static MainActivity tapEntrance(String type, String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeBean.ModuleDataBean.EnteranceBean.ItemBean item = new HomeBean.ModuleDataBean.EnteranceBean.ItemBean();
        item.setType(type);
        item.setNavName(name);
        item.setIcons("https://shop.example/img/nav.png");
        item.setUrl("");
        HomeEnteranceAdapter grid = new HomeEnteranceAdapter(main, Collections.singletonList(item));
        tap(grid.getView(0, null, new FrameLayout(main)));
        return main;
    }

    /** The screen a home entrance starts. */
    static Intent entrance(String type, String name) {
        MainActivity main = tapEntrance(type, name);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Row i of a RecyclerView, bound by its adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    /** Page i of the fragment pager with this id under root (FragmentAdapter keeps its pages). */
    static Fragment page(View root, int pagerId, int i) {
        ViewPager pager = root.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The activity's fragment of this class. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
