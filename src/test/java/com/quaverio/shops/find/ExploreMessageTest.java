/*
 * Tests for the explore message centre. They check the unread badge on the Find tab, the four
 * per-kind counts on ExploreMessageActivity, how opening a list clears its unread count, how a
 * notice opens, and that a visitor is sent to log in. They reuse findTab, fragment and list from
 * ExploreFeedTest, and rely on message data already seeded in the store.
 */
package com.quaverio.shops.find;

import static com.quaverio.shops.find.ExploreFeedTest.findTab;
import static com.quaverio.shops.find.ExploreFeedTest.fragment;
import static com.quaverio.shops.find.ExploreFeedTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.find.ExploreMessageActivity;
import com.quaverio.shops.activity.find.ExploreMessageListActivity;
import com.quaverio.shops.activity.find.NoticInfoActivity;
import com.quaverio.shops.fragment.main.FindFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J32: the explore messages (likes, comments, notices, fans) and a report's outcome. */
public class ExploreMessageTest extends ShopTest {

    @Test
    public void unreadCountsListsAndANotice() {
        logIn();
        MainActivity main = findTab();
        View find = fragment(main, FindFragment2.class).getView();
        waitUntil(() -> text(find, R.id.tv_num).equals("7"));
        tap(find.findViewById(R.id.iv_message_white));
        ExploreMessageActivity messages = next(main, ExploreMessageActivity.class);
        waitUntil(() -> text(messages, R.id.tv_num1).equals("3"));
        assertEquals("2", text(messages, R.id.tv_num2));
        assertEquals("1", text(messages, R.id.tv_num3));
        assertEquals("1", text(messages, R.id.tv_num4));

        tap(messages.findViewById(R.id.ll1));
        ExploreMessageListActivity likes = next(messages, ExploreMessageListActivity.class);
        waitUntil(() -> list(likes, R.id.listView).getCount() == 3);
        tap(messages.findViewById(R.id.ll2));
        ExploreMessageListActivity comments = next(messages, ExploreMessageListActivity.class);
        waitUntil(() -> list(comments, R.id.listView).getCount() == 3);
        // seen now: only the notice and the fan stay unread
        ExploreMessageActivity again = Robolectric.buildActivity(ExploreMessageActivity.class).setup().get();
        waitUntil(() -> "1".equals(text(again, R.id.tv_num3)));
        assertEquals(View.GONE, again.findViewById(R.id.tv_num1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_num2).getVisibility());

        tap(messages.findViewById(R.id.ll3));
        ExploreMessageListActivity notices = next(messages, ExploreMessageListActivity.class);
        waitUntil(() -> list(notices, R.id.listView).getCount() == 2);
        // Opening the first of the 2 notices shows a report-outcome notice whose name field
        // arrives already masked.
        list(notices, R.id.listView).getView(0, null, null).findViewById(R.id.ll).performClick();
        NoticInfoActivity notice = next(notices, NoticInfoActivity.class);
        waitUntil(() -> text(notice, R.id.tv_name).length() > 0);
        assertEquals("投诉不通过通知", text(notice, R.id.tv_base_title));
        assertEquals("L***y", text(notice, R.id.tv_name));
    }

    @Test
    public void messagesNeedALogin() {
        // No logIn call is made here. The message icon starts no activity, only a dialog, and the
        // dialog's yes button starts LoginActivity.
        MainActivity main = findTab();
        View find = fragment(main, FindFragment2.class).getView();
        tap(find.findViewById(R.id.iv_message_white));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("com.quaverio.shops.activity.user_info.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
