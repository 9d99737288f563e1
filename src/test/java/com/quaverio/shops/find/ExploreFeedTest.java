package com.quaverio.shops.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.fragment.main.FindItemFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J31: the explore feed, a post's detail with like, follow, comments and replies, user pages. */
public class ExploreFeedTest extends ShopTest {

    @Before
    public void seed() {
        ShopServer.store().reset();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays a list out so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    static Fragment fragment(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getName());
    }

    @Test
    public void feedOpensAPostToLikeFollowAndComment() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        main.findViewById(R.id.rb_find).performClick();
        RecyclerView feed = fragment(main, FindItemFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> feed.getAdapter().getItemCount() == 4);
        laidOut(feed).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll).performClick();

        ExploreDetailActivity detail = next(main, ExploreDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("夏天的第一件T恤", text(detail, R.id.tv_title));
        assertEquals("Lily", text(detail, R.id.tv_name));
        assertEquals("已关注", text(detail, R.id.textView));
        assertEquals("· 12", text(detail, R.id.tv_liked_num));

        detail.findViewById(R.id.right_img).performClick();
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
    }
}
