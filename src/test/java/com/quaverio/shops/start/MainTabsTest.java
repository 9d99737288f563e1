/*
 * Checks MainActivity started with tag "start". The cart badge shows the logged-in user's cart
 * line count, and each bottom tab selects its pager page with the expected fragment class. The
 * update check says nothing when the stored version matches the app's, and offers a download when
 * it is newer. The download path asks twice, then starts an install intent for the APK it wrote.
 * inquiry finds whichever InquiryDialog is showing.
 */
package com.quaverio.shops.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.main.ClassifyFragment;
import com.quaverio.shops.fragment.main.FindFragment2;
import com.quaverio.shops.fragment.main.HomeFragment;
import com.quaverio.shops.fragment.main.MyFragment;
import com.quaverio.shops.fragment.main.ShoppingCartFragment;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.widget.InquiryDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** J3: MainActivity's tabs, cart badge and update check. */
public class MainTabsTest extends ShopTest {

    /**
     * The "start" tag matches the extra that WelcomeActivity and LoadingActivity pass when they
     * open MainActivity.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
    }

    private static InquiryDialog inquiry() {
        // Returns the first InquiryDialog still showing, or null, so dialogs already dismissed are
        // skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof InquiryDialog && d.isShowing()) {
                return (InquiryDialog) d;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesBadgeCountsCartAndSameVersionAsksNothing() {
        logIn();
        MainActivity main = start();
        View badge = main.findViewById(R.id.rl_cart);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // the seed user's cart holds two lines
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_main_cart_num)).getText().toString());

        ViewPager pager = main.findViewById(R.id.home_container);
        Class<?>[] pages = {HomeFragment.class, ClassifyFragment.class, FindFragment2.class,
                ShoppingCartFragment.class, MyFragment.class};
        int[] tabs = {R.id.rb_home, R.id.rb_classify, R.id.rb_find, R.id.rb_shopping_cart, R.id.rb_my};
        // Tapping from last to first means each tap moves away from the previous page, so the
        // current-item check cannot pass just because the pager already sat there.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            // The adapter's fragment at index i must be of that tab's class.
            assertEquals(pages[i], ((FragmentAdapter) pager.getAdapter()).getItem(i).getClass());
        }

        // the stand-in's version is the app's own: the answer comes and nothing is offered
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("在线升级")));
        assertEquals(null, inquiry());
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        // Version record "1" is raised to 1.1, above the app's own version, and restored in
        // finally so the change does not outlast this test in the store.
        JSONObject version = ShopServer.store().obj("settings").getJSONObject("app_versions").getJSONObject("1");
        String old = version.getString("app_version");
        version.put("app_version", "1.1");
        try {
            MainActivity main = start();
            waitUntil(() -> inquiry() != null);
            InquiryDialog offer = inquiry();
            assertEquals("检测到有新版本,是否升级?", ((TextView) offer.findViewById(R.id.title)).getText().toString());
            offer.findViewById(R.id.yes).performClick();
            // not on wifi: asked once more
            InquiryDialog mobile = inquiry();
            assertEquals("当前处于移动网络数据,是否升级?", ((TextView) mobile.findViewById(R.id.title)).getText().toString());
            // The second yes has the same view id as the first, so the app's guard against fast
            // repeated clicks is cleared before it is tapped.
            forgetLastClick();
            mobile.findViewById(R.id.yes).performClick();

            // The APK download finishes asynchronously before the install intent starts, hence the
            // wait.
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(Environment.getExternalStorageDirectory(), "quaverio/apk/quaverio-shops.apk");
            // The install intent points at the file written under external storage, whose bytes
            // are the body served for /app/quaverio-shops.apk.
            assertEquals(apk.getAbsolutePath(), install.getData().getPath());
            assertEquals("stand-in download /app/quaverio-shops.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        } finally {
            version.put("app_version", old);
        }
    }
}
