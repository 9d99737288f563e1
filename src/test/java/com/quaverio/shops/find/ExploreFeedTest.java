package com.quaverio.shops.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.activity.find.ExploreReplyListActivity;
import com.quaverio.shops.fragment.main.FindItemFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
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

    /** A tap; ButterKnife takes the next one only after the main looper ran. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        tap(main.findViewById(R.id.rb_find));
        RecyclerView feed = fragment(main, FindItemFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> feed.getAdapter().getItemCount() == 4);
        laidOut(feed).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll).performClick();

        ExploreDetailActivity detail = next(main, ExploreDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("夏天的第一件T恤", text(detail, R.id.tv_title));
        assertEquals("L***y", text(detail, R.id.tv_name));
        assertEquals("已关注", text(detail, R.id.textView));
        assertEquals("· 12", text(detail, R.id.tv_liked_num));

        tap(detail.findViewById(R.id.right_img));
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());

        // the like and the follow are taken back
        tap(detail.findViewById(R.id.ll_liked));
        waitUntil(() -> text(detail, R.id.tv_liked_num).equals("· 11"));
        assertEquals("11", ShopServer.store().find("explores", "explore_id", "1").getString("explore_like_count"));
        tap(detail.findViewById(R.id.ll_follow));
        waitUntil(() -> text(detail, R.id.textView).equals("关注"));
        assertEquals(1, ShopServer.store().list("explore_follows").size());

        // a comment through the dialog
        tap(detail.findViewById(R.id.ll_comment));
        Dialog comments = ShadowDialog.getLatestDialog();
        TextView title = comments.findViewById(R.id.tv_title);
        waitUntil(() -> title.getText().toString().equals("1条评论"));
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("好看");
        tap(comments.findViewById(R.id.tv_commit));
        waitUntil(() -> title.getText().toString().equals("2条评论"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // the comment with three replies links to all of them; a reply is added there
        ListAdapter shown = ((ListView) detail.findViewById(R.id.comment_listview)).getAdapter();
        waitUntil(() -> shown.getCount() == 2);
        View row = shown.getView(1, null, null);
        assertEquals("共3条回复 >", ((TextView) row.findViewById(R.id.all_reply)).getText().toString());
        tap(row.findViewById(R.id.all_reply));
        ExploreReplyListActivity replies = next(detail, ExploreReplyListActivity.class);
        waitUntil(() -> text(replies, R.id.tv_base_title).equals("共3条回复"));
        ((EditText) replies.findViewById(R.id.edit_reply)).setText("谢谢分享");
        tap(replies.findViewById(R.id.tv_reply));
        try { waitUntil(() -> text(replies, R.id.tv_base_title).equals("共4条回复")); } finally { System.out.println("DBG " + text(replies, R.id.tv_base_title) + " " + ShadowToast.getTextOfLatestToast()); }
        assertEquals("1", ShopServer.store().find("explore_replies", "reply_id", "4").getString("to_reply_user_id"));
    }
}
