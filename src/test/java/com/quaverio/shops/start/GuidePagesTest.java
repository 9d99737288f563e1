/*
 * Checks LoadingActivity's three guide pages. Each page has one dot image, and the current page's
 * dot shows icon_point_pre. The start button appears only on the last page and, when tapped, opens
 * MainActivity with tag "start" and finishes the guide.
 */
package com.quaverio.shops.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.LoadingActivity;
import com.quaverio.shops.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J2: the guide pages of LoadingActivity. */
public class GuidePagesTest extends ShopTest {

    @Test
    public void dotsFollowThePagesAndTheLastPageStartsMain() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ViewPager pager = loading.findViewById(R.id.vp);
        LinearLayout dots = loading.findViewById(R.id.act_merchant_main_ad_focus_box);
        View start = loading.findViewById(R.id.welcome_btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(selected(loading, dots, 0));
        assertEquals(View.GONE, start.getVisibility());

        // Switching pages must move the selected image onto the new page's dot and off the old
        // one.
        pager.setCurrentItem(1);
        assertTrue(selected(loading, dots, 1));
        assertTrue(!selected(loading, dots, 0));
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        assertTrue(selected(loading, dots, 2));
        assertEquals(View.VISIBLE, start.getVisibility());
        // The button is tapped only after it has become visible on the last page.
        start.performClick();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("start", next.getStringExtra("tag"));
        assertTrue(loading.isFinishing());
    }

    private static boolean selected(LoadingActivity loading, LinearLayout dots, int i) {
        Drawable dot = ((ImageView) dots.getChildAt(i)).getDrawable();
        // Drawables loaded from the same resource share a ConstantState, so comparing those tells
        // whether dot i shows icon_point_pre without comparing the drawable objects themselves.
        return dot.getConstantState().equals(loading.getResources().getDrawable(R.mipmap.icon_point_pre).getConstantState());
    }
}
