/*
 * Robolectric tests of the search screen. open() builds SearchActivity without extras and waits
 * for its hot-word labels. Each search is checked through the started intent:
 * GoodsClassifyActivity for goods, StoreListActivity for stores, with the word in search_value.
 * The history outlives the screen through SPUtils under history_record, so the second open in the
 * first test sees the earlier words, and clearing empties both the list and that stored value. The
 * second test switches the search type through a popup, then drops the network to check that a
 * search only toasts.
 */
package com.quaverio.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.GoodsClassifyActivity;
import com.quaverio.shops.activity.SearchActivity;
import com.quaverio.shops.activity.store.StoreListActivity;
import com.quaverio.shops.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: goods search with hot words and a kept history, the switch to stores. */
public class SearchTest extends ShopTest {

    private static SearchActivity open() {
        // the home and classify tabs open it without extras
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        LabelsView hot = search.findViewById(R.id.hot_labels);
        // The hot words arrive after setup, so open() returns only once at least one label exists.
        waitUntil(() -> hot.getChildCount() > 0);
        return search;
    }

    private static String labelText(ListView list, int position) {
        // Builds a fresh row view from the adapter and reads its text, which works whether or not
        // the list is laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_search_text)).getText().toString();
    }

    @Test
    public void searchKeepsHistoryOpensResultsAndClears() {
        SearchActivity search = open();
        LabelsView hot = search.findViewById(R.id.hot_labels);
        // With four hot words and an empty history, the history block is hidden.
        assertEquals(4, hot.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());

        // a hot word opens the goods results for it
        hot.getChildAt(0).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsClassifyActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("手机", results.getStringExtra("search_value"));
        // Feeding the started intent to GoodsClassifyActivity runs the goods search for that hot
        // word, which finds two goods.
        GoodsClassifyActivity goods = Robolectric.buildActivity(GoodsClassifyActivity.class, results).setup().get();
        RecyclerView list = goods.findViewById(R.id.lv_goods_classify);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        // a typed word loses its spaces and goes on top of the history
        ((EditText) search.findViewById(R.id.edit_query)).setText(" T 恤 ");
        // The typed text loses every space, so the padded text with an inner space is searched as
        // one word.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("T恤", shadowOf(search).getNextStartedActivity().getStringExtra("search_value"));
        ListView history = search.findViewById(R.id.listView);
        // The history holds two entries: the typed word on top and the hot word tapped earlier,
        // which shows that a hot-word search is recorded too.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("T恤", labelText(history, 0));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        // Once a history exists it is shown and the hot labels are hidden.
        assertEquals(View.GONE, hot.getVisibility());

        // kept for the next visit, where a repeat counts once
        SearchActivity again = open();
        ListView kept = again.findViewById(R.id.listView);
        assertEquals(2, kept.getAdapter().getCount());
        // Row 1 holds the earlier hot word. Searching it again moves it to the top while the count
        // stays at two, since a repeat is not added twice.
        kept.performItemClick(kept.getAdapter().getView(1, null, kept), 1, 1);
        assertEquals("手机", shadowOf(again).getNextStartedActivity().getStringExtra("search_value"));
        assertEquals("手机", labelText(kept, 0));
        assertEquals(2, kept.getAdapter().getCount());

        // cleared after asking
        again.findViewById(R.id.ll_clear).performClick();
        // The clear confirmation is a posted dialog, so the looper is idled before its yes button
        // is found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(0, kept.getAdapter().getCount());
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals("", SPUtils.get("history_record", ""));
    }

    @Test
    public void storeTypeOpensStoresAndNoNetworkOpensNothing() {
        SearchActivity search = open();
        // The switch opens a popup whose child 1 picks the store type, and the type label then
        // reads the store word.
        search.findViewById(R.id.ll_switch).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(search.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) pop.getContentView().findViewById(R.id.layout)).getChildAt(1).performClick();
        assertEquals("店铺", ((TextView) search.findViewById(R.id.tv_type)).getText().toString());

        ((EditText) search.findViewById(R.id.edit_query)).setText("鲜果");
        search.findViewById(R.id.tv_search).performClick();
        Intent stores = shadowOf(search).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("鲜果", stores.getStringExtra("search_value"));
        // The store list is built from the started intent and finds one shop for the word.
        StoreListActivity found = Robolectric.buildActivity(StoreListActivity.class, stores).setup().get();
        ListView shops = found.findViewById(R.id.goods_listView);
        waitUntil(() -> shops.getAdapter().getCount() > 0);
        assertEquals(1, shops.getAdapter().getCount());

        // without a network only a toast comes
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail. The tap then shows the toast
        // and starts nothing, which the null next intent confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
