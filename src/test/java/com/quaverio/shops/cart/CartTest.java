/*
 * Exercises the cart, both as MainActivity's cart tab and as ShoppingCartActivity, reading the
 * store rows and goods rows the adapters produce. store binds a fresh view holder for one
 * position, and goods asks the goods list's adapter for row 0. Each read therefore reflects the
 * adapter's current data, and taps on those views reach the listeners bound to that data. After
 * each change the view totals are compared with the "carts" list in ShopServer.store().
 */
package com.quaverio.shops.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.ShoppingCartActivity;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.dialog.GoodsDiscountDialog;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.widget.InquiryDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16: the cart tab and ShoppingCartActivity. */
public class CartTest extends ShopTest {

    /** The store row at position, bound as the list binds it. */
    static View store(View cart, int position) {
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // A new holder of view type 0 each call: the returned row is a detached copy bound to the
        // current data, not a row on screen.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    /** The first goods row of a store row. */
    static View goods(View store) {
        ListView lv = store.findViewById(R.id.lv_goods);
        // A null convertView makes the adapter inflate a new row.
        return lv.getAdapter().getView(0, null, lv);
    }

    static int stores(View cart) {
        return ((RecyclerView) cart.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    static JSONArray carts() {
        return ShopServer.store().list("carts");
    }

    @Test
    public void cartTabTotalsChangesDeletesAndSettles() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        tap(main.findViewById(R.id.rb_shopping_cart));
        ViewPager pager = main.findViewById(R.id.home_container);
        // Page 3 of the main pager is the cart fragment; its view only exists after the tab has
        // been tapped above.
        View cart = ((FragmentAdapter) pager.getAdapter()).getItem(3).getView();
        waitUntil(() -> stores(cart) == 2);
        assertEquals("Quaverio 自营旗舰店", text(store(cart, 0), R.id.tv_shop_name));
        assertEquals("鲜果坊", text(store(cart, 1), R.id.tv_shop_name));
        assertEquals("x2", text(goods(store(cart, 0)), R.id.tv_number));
        // the first store's vouchers, in the discount dialog
        tap(store(cart, 0).findViewById(R.id.tv_go_voucher));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GoodsDiscountDialog);
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_voucher)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // check all, then leave the second store out
        tap(cart.findViewById(R.id.checkBox));
        // With everything checked: 158.00 for the first store's two items plus 89.00 for the
        // second store's one item gives 247.00 over three pieces.
        assertEquals("247.00", text(cart, R.id.tv_money));
        assertEquals("去结算(3)", text(cart, R.id.tv_pay));
        tap(store(cart, 1).findViewById(R.id.rel_check));
        // Unchecking the second store leaves its 89.00 out: 158.00 and two pieces.
        assertEquals("158.00", text(cart, R.id.tv_money));
        assertEquals("去结算(2)", text(cart, R.id.tv_pay));

        // one more T-shirt: the count's buttons show in edit mode; the stand-in keeps it, totals and badge follow
        assertFalse(shown(goods(store(cart, 0)), R.id.tv_add));
        tap(cart.findViewById(R.id.tv_edit));
        assertTrue(shown(goods(store(cart, 0)), R.id.tv_add));
        tap(goods(store(cart, 0)).findViewById(R.id.tv_add));
        // 158.00 for two shirts is 79.00 each, so a third makes 237.00. The wait covers the server
        // round trip.
        waitUntil(() -> "237.00".equals(text(cart, R.id.tv_money)));
        assertEquals("3", carts().getJSONObject(0).getString("goods_num"));
        // The badge counts every piece in the cart, checked or not: 3 shirts plus 1 gives 4.
        assertEquals("4", text(main.findViewById(R.id.rl_cart), R.id.tv_main_cart_num));

        // settle the checked line
        tap(cart.findViewById(R.id.tv_edit));
        // Leaving edit mode first makes the bar's pay button settle the checked lines instead of
        // deleting them.
        tap(cart.findViewById(R.id.tv_pay));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent sure = shadowOf(main).getNextStartedActivity();
        assertEquals(RealOrderSureActivity.class.getName(), sure.getComponent().getClassName());
        // Only the checked line's cart id is passed on; the unchecked line stays stored with
        // cart_select "0".
        assertEquals("1", sure.getStringExtra("cart_id"));
        assertEquals("0", carts().getJSONObject(1).getString("cart_select"));

        // delete it from the edit bar: the cart reloads with one store
        tap(cart.findViewById(R.id.tv_edit));
        // The edit bar's delete removes the checked line after the dialog's yes, and the cart
        // reloads with the other store only.
        tap(cart.findViewById(R.id.rl_delete).findViewById(R.id.tv_delete));
        tap(((InquiryDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes));
        waitUntil(() -> stores(cart) == 1 && carts().size() == 1);
        assertEquals("鲜果坊", text(store(cart, 0), R.id.tv_shop_name));
    }

    @Test
    public void cartRefusesWhatItShould() {
        // not logged in: an empty cart
        ShoppingCartActivity none = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Without a login the edit button is hidden and no store rows are loaded.
        assertEquals(View.GONE, none.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(0, stores(none.getWindow().getDecorView()));

        logIn();
        ShoppingCartActivity again = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        View cart = again.getWindow().getDecorView();
        waitUntil(() -> stores(cart) == 2);
        tap(cart.findViewById(R.id.tv_pay));
        // Paying with nothing checked is refused with a toast.
        assertEquals("您还没选择商品噢", ShadowToast.getTextOfLatestToast());

        tap(cart.findViewById(R.id.tv_edit));
        tap(goods(store(cart, 1)).findViewById(R.id.tv_reduce));
        // A count of 1 cannot be reduced; the toast says so.
        assertEquals("不能再少了!", ShadowToast.getTextOfLatestToast());

        // more than the stock, typed in
        tap(goods(store(cart, 1)).findViewById(R.id.tv_change_number));
        InquiryDialog edit = (InquiryDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_number)).setText("999");
        // 999 is over the stock: the server refuses and the stored count stays 1.
        tap(edit.findViewById(R.id.yes));
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", carts().getJSONObject(1).getString("goods_num"));

        tap(cart.findViewById(R.id.back));
        assertTrue(again.isFinishing());
    }
}
