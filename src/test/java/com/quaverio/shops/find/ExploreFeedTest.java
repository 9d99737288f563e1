/*
 * Robolectric tests that drive the explore screens, from the Find tab of MainActivity into post
 * details, reply lists and user pages, and then check both the text on screen and the rows that
 * ShopServer.store() holds afterwards. The static helpers at the top are shared with the other
 * explore test classes through static imports. findTab and detail both block until their screen
 * shows loaded data, so a caller can read views straight away. The tests use the inherited
 * ShopTest helpers logIn, tap, next, waitUntil, settle, text and pullUp. The expected counts (five
 * posts in the feed, four followed) depend on the data already seeded in the store.
 */
package com.quaverio.shops.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.activity.find.ExploreMessageListActivity;
import com.quaverio.shops.activity.find.ExploreReplyListActivity;
import com.quaverio.shops.activity.find.ExploreVideoDetailActivity;
import com.quaverio.shops.activity.find.FindFriendsActivity;
import com.quaverio.shops.activity.find.OtherUserActivity;
import com.quaverio.shops.activity.find.UserActivity;
import com.quaverio.shops.fragment.main.FindFragment2;
import com.quaverio.shops.fragment.main.FindItemFragment;
import com.quaverio.shops.fragment.main.FollowFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J31: the explore feed, a post's detail with like, follow, comments and replies, user pages. */
public class ExploreFeedTest extends ShopTest {

    /**
     * Returns the adapter of the ListView with this id. The cast fails if the view is some other
     * type.
     */
    static ListAdapter list(Activity a, int id) {
        return ((ListView) a.findViewById(id)).getAdapter();
    }

    /** Lays a list out so that its rows exist, and gives the row at position. */
    static View row(RecyclerView list, int position) {
        // An exact 720 by 6000 pixel measure makes the RecyclerView bind enough rows.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a
        // position beyond what fits ends in a NullPointerException at itemView. The layout is run
        // again on every call, so a row read after an adapter change is bound again.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Fragment fragment(MainActivity main, Class<?> cls) {
        // Returns the first attached fragment of the given class. If none is found it throws an
        // AssertionError naming the class, so the test fails with a clear message instead of a
        // later NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getName());
    }

    /** MainActivity on its Find tab, the discover feed loaded. */
    static MainActivity findTab() {
        // setup() takes the activity through create, start and resume. The Find tab is then
        // selected, and the method waits until the FindItemFragment feed has at least one post.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        tap(main.findViewById(R.id.rb_find));
        RecyclerView feed = fragment(main, FindItemFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> feed.getAdapter().getItemCount() > 0);
        return main;
    }

    static RecyclerView feed(MainActivity main, Class<?> tab) {
        return fragment(main, tab).getView().findViewById(R.id.recycler_view);
    }

    static ExploreDetailActivity detail(String exploreId) {
        // Opens the detail with an empty "type" extra, and counts the post as loaded once tv_title
        // has any text.
        Intent intent = new Intent().putExtra("type", "").putExtra("explore_id", exploreId);
        ExploreDetailActivity detail = Robolectric.buildActivity(ExploreDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void feedOpensAPostToLikeFollowAndComment() {
        // Row 4 of the five-post feed is the post stored with explore_id "1". It arrives already
        // liked (12 likes) with its author followed, which is why the taps below lower the count
        // to 11 and change the follow label.
        logIn();
        MainActivity main = findTab();
        RecyclerView all = feed(main, FindItemFragment.class);
        RecyclerView followed = feed(main, FollowFragment.class);
        waitUntil(() -> all.getAdapter().getItemCount() == 5 && followed.getAdapter().getItemCount() == 4);
        assertEquals("周末早餐", text(row(all, 1), R.id.tv_goods_name));
        row(all, 4).findViewById(R.id.ll).performClick();

        ExploreDetailActivity detail = next(main, ExploreDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("夏天的第一件T恤", text(detail, R.id.tv_title));
        assertEquals("L***y", text(detail, R.id.tv_name));
        assertEquals("已关注", text(detail, R.id.textView));
        assertEquals("· 12", text(detail, R.id.tv_liked_num));
        // On the picture detail, the share icon gives the failure toast directly, without a share
        // dialog.
        tap(detail.findViewById(R.id.right_img));
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());

        // the like and the follow are taken back
        tap(detail.findViewById(R.id.ll_liked));
        waitUntil(() -> text(detail, R.id.tv_liked_num).equals("· 11"));
        assertEquals("11", ShopServer.store().find("explores", "explore_id", "1").getString("explore_like_count"));
        tap(detail.findViewById(R.id.ll_follow));
        waitUntil(() -> text(detail, R.id.textView).equals("关注"));
        // Unfollowing the author refreshes the followed feed from 4 posts to 1, so three of the
        // four followed posts came from this author.
        waitUntil(() -> followed.getAdapter().getItemCount() == 1);

        // a comment through the dialog
        tap(detail.findViewById(R.id.ll_comment));
        Dialog comments = ShadowDialog.getLatestDialog();
        TextView title = comments.findViewById(R.id.tv_title);
        // The dialog loads its comments asynchronously, so the test waits for the count of 1
        // before it types. The commit then raises it to 2.
        waitUntil(() -> title.getText().toString().equals("1条评论"));
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("好看");
        tap(comments.findViewById(R.id.tv_commit));
        waitUntil(() -> title.getText().toString().equals("2条评论"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The detail screen's own comment list and its counter refresh as well, and both move from
        // 1 to 2.
        waitUntil(() -> list(detail, R.id.comment_listview).getCount() == 2);
        assertEquals("（2）", text(detail, R.id.tv_comment_num));

        // the search box filters the feed
        ((EditText) fragment(main, FindFragment2.class).getView().findViewById(R.id.edit_query)).setText("水果");
        // Moves the main looper's clock 500 ms forward so that any delayed work posted by the text
        // change runs. Only then does the test wait for the feed to narrow to its single match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("周末水果开箱", text(row(all, 0), R.id.tv_goods_name));
    }

    @Test
    public void aVideoPostIsLikedAndShared() {
        // Row 2 is a video post with explore_id "3", so it opens ExploreVideoDetailActivity
        // instead of the picture detail. Its like count goes from 8 to 9, both on screen and in
        // the store.
        logIn();
        MainActivity main = findTab();
        RecyclerView all = feed(main, FindItemFragment.class);
        waitUntil(() -> all.getAdapter().getItemCount() == 5);
        row(all, 2).findViewById(R.id.ll).performClick();
        ExploreVideoDetailActivity video = next(main, ExploreVideoDetailActivity.class);
        waitUntil(() -> text(video, R.id.tv_title).equals("周末水果开箱"));
        assertEquals("8", text(video, R.id.tv_liked_num));
        tap(video.findViewById(R.id.ll_liked));
        waitUntil(() -> text(video, R.id.tv_liked_num).equals("9"));
        assertEquals("9", ShopServer.store().find("explores", "explore_id", "3").getString("explore_like_count"));

        // The share dialog is opened again before each of its three choices. WeChat ends in the
        // failure toast, copy puts the post's link on the clipboard, and save hands a
        // DownloadManager request to the shadow, which the test reads back as request 0.
        tap(video.findViewById(R.id.right_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat));
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
        tap(video.findViewById(R.id.right_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) video.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/tmpl/explore_base.php?explore_id=3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(video.findViewById(R.id.right_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_save));
        DownloadManager downloads = (DownloadManager) video.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("https://shop.example/video/explore_3.mp4"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void repliesAreListedAnsweredAndDeleted() {
        // The first comment of post 1 shows 2 replies inline, while its link reports 3 in total.
        // Opening the full list gives the title count that each later step changes: 3 to 4 to 5
        // and back to 4.
        logIn();
        ExploreDetailActivity detail = detail("1");
        View comment = list(detail, R.id.comment_listview).getView(0, null, null);
        assertEquals(2, ((ListView) comment.findViewById(R.id.lv_reply)).getAdapter().getCount());
        assertEquals("共3条回复 >", text(comment, R.id.all_reply));
        tap(comment.findViewById(R.id.all_reply));
        ExploreReplyListActivity replies = next(detail, ExploreReplyListActivity.class);
        waitUntil(() -> text(replies, R.id.tv_base_title).equals("共3条回复"));
        EditText box = replies.findViewById(R.id.edit_reply);

        // to the comment, then to Lily's reply tapped in the list
        box.setText("谢谢分享");
        tap(replies.findViewById(R.id.tv_reply));
        waitUntil(() -> text(replies, R.id.tv_base_title).equals("共4条回复"));
        // Lets the reloaded reply list settle before its rows are read. The new reply, stored as
        // reply_id "4", is addressed to user "1".
        settle();
        assertEquals("1", ShopServer.store().find("explore_replies", "reply_id", "4").getString("to_reply_user_id"));
        // Tapping a reply's text turns the box into an answer to that reply's author. The answer,
        // stored as reply_id "5", then carries to_reply_id "1" and to_reply_user_id "2".
        list(replies, R.id.listView).getView(0, null, null).findViewById(R.id.tv_content).performClick();
        assertEquals("回复@Lily", box.getHint().toString());
        box.setText("收到");
        tap(replies.findViewById(R.id.tv_reply));
        waitUntil(() -> text(replies, R.id.tv_base_title).equals("共5条回复"));
        settle(); // the list is loaded again
        JSONObject answer = ShopServer.store().find("explore_replies", "reply_id", "5");
        assertEquals("1", answer.getString("to_reply_id"));
        assertEquals("2", answer.getString("to_reply_user_id"));

        // the own reply is deleted through DelDialog
        list(replies, R.id.listView).getView(2, null, null).findViewById(R.id.tv_content).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_del));
        waitUntil(() -> text(replies, R.id.tv_base_title).equals("共4条回复"));
        assertEquals("删除回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ShopServer.store().find("explore_replies", "reply_id", "3").getString("is_del"));
    }

    @Test
    public void userPagesAndFindingFriends() {
        // Row 0's author is user "2", who has 3 posts and is followed. After unfollowing, no
        // explore_follows row with that follow_user_id is left.
        logIn();
        MainActivity main = findTab();
        // the author of a post in the feed
        RecyclerView all = feed(main, FindItemFragment.class);
        waitUntil(() -> all.getAdapter().getItemCount() == 5);
        row(all, 0).findViewById(R.id.user_logo).performClick();
        OtherUserActivity other = next(main, OtherUserActivity.class);
        waitUntil(() -> text(other, R.id.tv11).equals("文章(3)"));
        assertEquals("已关注", text(other, R.id.textView));
        tap(other.findViewById(R.id.ll_follow));
        waitUntil(() -> text(other, R.id.textView).equals("关注"));
        assertNull(ShopServer.store().find("explore_follows", "follow_user_id", "2"));

        // the own page: counts, signature, whom the user follows, interesting people
        FindFragment2 find = (FindFragment2) fragment(main, FindFragment2.class);
        tap(find.getView().findViewById(R.id.user_logo));
        UserActivity own = next(main, UserActivity.class);
        // The user's own page shows 1 post and 1 draft. The signature edited through the dialog is
        // written to the explore_users row with user_id "1".
        waitUntil(() -> text(own, R.id.tv21).equals("草稿(1)"));
        assertEquals("文章(1)", text(own, R.id.tv11));
        assertEquals("爱生活，爱分享", text(own, R.id.text));
        tap(own.findViewById(R.id.img_set));
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.edit)).setText("记录好物");
        sign.findViewById(R.id.yes).performClick();
        waitUntil(() -> text(own, R.id.text).equals("记录好物"));
        assertEquals("记录好物", ShopServer.store().find("explore_users", "user_id", "1").getString("user_sign"));

        // With user "2" now unfollowed, the following list holds one entry. The interesting-people
        // list holds two people, and the first is already followed, so tapping it unfollows user
        // "3".
        tap(own.findViewById(R.id.rl1));
        ExploreMessageListActivity following = next(own, ExploreMessageListActivity.class);
        waitUntil(() -> list(following, R.id.listView).getCount() == 1);
        tap(own.findViewById(R.id.tv_release));
        FindFriendsActivity friends = next(own, FindFriendsActivity.class);
        waitUntil(() -> list(friends, R.id.listView).getCount() == 2);
        View wang = list(friends, R.id.listView).getView(0, null, null);
        assertEquals("王芳", text(wang, R.id.tv_name));
        tap(wang.findViewById(R.id.textView));
        waitUntil(() -> text(wang, R.id.textView).equals("关注"));
        assertNull(ShopServer.store().find("explore_follows", "follow_user_id", "3"));
    }

    @Test
    public void aVisitorCannotLikeOrCommentAndEmptyCommentsAreRefused() {
        // No logIn call is made here, so the like is refused with the login toast and the count
        // stays at 12.
        ExploreDetailActivity detail = detail("1");
        tap(detail.findViewById(R.id.ll_liked));
        waitUntil(() -> "需要登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("· 12", text(detail, R.id.tv_liked_num));

        tap(detail.findViewById(R.id.ll_comment));
        Dialog comments = ShadowDialog.getLatestDialog();
        // An empty comment is refused before the login check runs. A non-empty one reaches the
        // login check, and explore_comments keeps its 3 seeded rows.
        tap(comments.findViewById(R.id.tv_commit));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("好看");
        tap(comments.findViewById(R.id.tv_commit));
        waitUntil(() -> "需要登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ShopServer.store().list("explore_comments").size());
    }

    @Test
    public void aLikeInTheFeedStaysAfterTheListIsDrawnAgain() {
        // Liking through iv_good changes the row's counter. Redrawing with notifyDataSetChanged
        // binds the row again from the adapter's data, so the new number must also be stored
        // there, not only in the view.
        logIn();
        RecyclerView all = feed(findTab(), FindItemFragment.class);
        waitUntil(() -> all.getAdapter().getItemCount() == 5);
        View first = row(all, 0);
        String before = text(first, R.id.tv_number);
        tap(first.findViewById(R.id.iv_good));
        waitUntil(() -> !text(first, R.id.tv_number).equals(before));
        String after = text(first, R.id.tv_number);
        all.getAdapter().notifyDataSetChanged();
        assertEquals(after, text(row(all, 0), R.id.tv_number));
    }

    @Test
    public void aCommentSentAsTheDialogClosesStillCounts() {
        logIn();
        // The dialog is closed right after the commit, before the answer arrives. The detail's
        // counter must still move from 1 to 2.
        ExploreDetailActivity detail = detail("1");
        assertEquals("（1）", text(detail, R.id.tv_comment_num));
        tap(detail.findViewById(R.id.ll_comment));
        Dialog comments = ShadowDialog.getLatestDialog();
        waitUntil(() -> text(comments, R.id.tv_title).equals("1条评论"));
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("好看");
        tap(comments.findViewById(R.id.tv_commit));
        tap(comments.findViewById(R.id.iv_close));
        waitUntil(() -> text(detail, R.id.tv_comment_num).equals("（2）"));
    }

    @Test
    public void aFollowedFeedEmptiedMeanwhileEndsBelowItsPosts() {
        // Removes every follow row of user "1" directly from the store's list. Pulling up for the
        // next page then finds nothing. The four posts already shown stay, and the empty-state
        // view ll_no stays hidden.
        logIn();
        View follow = fragment(findTab(), FollowFragment.class).getView();
        RecyclerView followed = follow.findViewById(R.id.recycler_view);
        waitUntil(() -> followed.getAdapter().getItemCount() == 4);
        ShopServer.store().list("explore_follows").removeIf(f -> "1".equals(((JSONObject) f).getString("user_id")));
        pullUp(follow.findViewById(R.id.base_refresh_layout));
        settle();
        assertEquals(View.GONE, follow.findViewById(R.id.ll_no).getVisibility());
        assertEquals(4, followed.getAdapter().getItemCount());
    }
}
