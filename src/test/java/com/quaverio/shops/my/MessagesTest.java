/*
 * Covers the site messages, the information centre and an article screen, each built with
 * Robolectric and checked against ShopServer's store. row inflates one list row through the
 * adapter and reads a text view by id. Tests wait for list counts with waitUntil and call settle
 * before asserting wherever a later answer could still change the screen. The last test has no
 * assertion: it passes when idling after the centre is destroyed throws nothing.
 */
package com.quaverio.shops.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.FindInfoActivity;
import com.quaverio.shops.activity.InformationCenterActivity;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.MessageActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J36: the site messages, the information centre and an article (its store, a complaint). */
public class MessagesTest extends ShopTest {

    /**
     * A null convertView builds a fresh row, so positions beyond the visible part of the list can
     * be read.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesFromTheHomePageNeedALoginAndListTheUsersOwn() {
        // Built before logIn, so the message entrance only asks for a login, and yes starts
        // LoginActivity.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> out.findViewById(R.id.rel_message) != null);
        out.findViewById(R.id.rel_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // A second MainActivity is built after logIn, because the first one was set up logged out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.rel_message) != null);
        main.findViewById(R.id.rel_message).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        ListView list = messages.findViewById(R.id.lv_message);
        // Counts only the messages of user "1", so other users' messages must not appear.
        int mine = MyPageTest.mine("messages", "user_id");
        waitUntil(() -> list.getAdapter().getCount() == mine);
        assertEquals("订单已发货", row(list, 0, R.id.tv_message_title));
        assertEquals("2024-05-21 15:00:00", row(list, 0, R.id.tv_message_time));
        // Once the list is shown, every message of user "1" in the store has message_islook "1".
        assertTrue(ShopServer.store().list("messages").stream().map(o -> (JSONObject) o)
                .filter(m -> "1".equals(m.getString("user_id"))).allMatch(m -> "1".equals(m.getString("message_islook"))));
    }

    @Test
    public void informationCentreListsByClassAndAnArticleTakesAComplaint() {
        // the home "zixun" entrance opens it without extras
        InformationCenterActivity centre = Robolectric.buildActivity(InformationCenterActivity.class, new Intent()).setup().get();
        ListView list = centre.findViewById(R.id.listView);
        RadioGroup classes = centre.findViewById(R.id.radiogroup);
        // Two articles and three class buttons together show both the classes and the first
        // class's list have arrived.
        waitUntil(() -> list.getAdapter().getCount() == 2 && classes.getChildCount() == 3);
        settle(); // the first class is asked for twice; a late answer must not follow the next tap
        assertEquals("鲜果坊六月产地直发", row(list, 0, R.id.tv_title));
        assertEquals("商城公告", ((TextView) classes.getChildAt(1)).getText().toString());
        // Child 1 is the second class; its list replaces the first one, and tapping child 0 brings
        // the first list back.
        classes.getChildAt(1).performClick();
        waitUntil(() -> "会员积分规则调整说明".equals(row(list, 0, R.id.tv_title)));
        assertEquals("夏季新品上市", row(list, 1, R.id.tv_title));
        classes.getChildAt(0).performClick();
        waitUntil(() -> "鲜果坊六月产地直发".equals(row(list, 0, R.id.tv_title)));

        // the article: one more read, its store, a complaint
        Store s = ShopServer.store();
        // The read count is taken before the article opens, so the screen must show it plus one.
        int reads = Integer.parseInt(s.find("news", "id", "2").getString("number"));
        int complaints = s.list("news_complaints").size();
        // Row 0 is article id "2", passed to FindInfoActivity as the "id" extra.
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("id"));
        FindInfoActivity article = Robolectric.buildActivity(FindInfoActivity.class, open).setup().get();
        waitUntil(() -> "鲜果坊六月产地直发".equals(text(article, R.id.tv_title)));
        assertEquals((reads + 1) + "条阅读", text(article, R.id.tv_readnum));
        assertEquals("鲜果坊", text(article, R.id.tv_authorname));
        assertEquals(View.VISIBLE, article.findViewById(R.id.tv_shop).getVisibility());

        // A confirmed complaint shows a toast, hides the button and adds exactly one row to
        // news_complaints.
        article.findViewById(R.id.tv_complaint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(() -> "投诉成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, article.findViewById(R.id.tv_complaint).getVisibility());
        assertEquals(complaints + 1, s.list("news_complaints").size());

        // The shop button opens the store page of shop "3".
        article.findViewById(R.id.tv_shop).performClick();
        Intent store = shadowOf(article).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("3", store.getStringExtra("shop_id"));
    }

    @Test
    public void informationCentreBackOnlineKeepsOneButtonAClassAndEmptiesForAClassWithNone() {
        InformationCenterActivity centre = Robolectric.buildActivity(InformationCenterActivity.class, new Intent()).setup().get();
        ListView list = centre.findViewById(R.id.listView);
        RadioGroup classes = centre.findViewById(R.id.radiogroup);
        waitUntil(() -> list.getAdapter().getCount() == 2 && classes.getChildCount() == 3);
        settle();

        // offline, then back online through the panel's retry, which asks for the classes again
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the centre show ll_no_network when tv2 is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(centre.findViewById(R.id.tv2));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_no_network).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(centre.findViewById(R.id.buttonError));
        settle();
        // The retry asks for the classes again, and the group still holds three buttons, one per
        // class, not six.
        assertEquals(3, classes.getChildCount());

        // the mall notices, once they have no article left
        ShopServer.store().list("news").removeIf(n -> "1".equals(((JSONObject) n).getString("newsclass_id")));
        classes.getChildAt(1).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void informationCentreClosedBeforeItsClassesArriveDropsThem() throws Exception {
        // create().start() without resume; answersWaiting runs before the activity is stopped and
        // destroyed.
        ActivityController<InformationCenterActivity> closed = Robolectric.buildActivity(InformationCenterActivity.class, new Intent()).create().start();
        answersWaiting();
        closed.stop().destroy();
        // Idling runs whatever is still posted to the main looper after destroy.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
