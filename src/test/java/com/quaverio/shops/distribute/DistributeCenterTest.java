/*
 * Drives the distribution centre under Robolectric for a logged-in user. It covers the centre's
 * figures, a withdrawal and its records, the lists behind each tile, paging, the amount checks, an
 * invitee's view, the distributor's own shop with its edits and goods library, and lists brought
 * back after recreation. Most tests start from openCentre, which logs in, opens MainActivity, goes
 * through myTab to the centre and waits for its figures. Each further screen is reached by
 * clicking a control and passing the current activity and the expected class to next. The static
 * helpers read adapters and rows by view id and fragment pages by pager index, and ShopServer's
 * store is read directly to check what the server side recorded.
 */
package com.quaverio.shops.distribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.distribute.CommissionDetailsActivity;
import com.quaverio.shops.activity.distribute.DistributeAllGoodsActivity;
import com.quaverio.shops.activity.distribute.DistributeCashActivity;
import com.quaverio.shops.activity.distribute.DistributeCashRecordActivity;
import com.quaverio.shops.activity.distribute.DistributeCenterActivity;
import com.quaverio.shops.activity.distribute.DistributeFrozenRecordActivity;
import com.quaverio.shops.activity.distribute.DistributeGoodsActivity;
import com.quaverio.shops.activity.distribute.DistributeMoreGoodsActivity;
import com.quaverio.shops.activity.distribute.DistributeMyParentActivity;
import com.quaverio.shops.activity.distribute.DistributePackageActivity;
import com.quaverio.shops.activity.distribute.DistributeStoreActivity;
import com.quaverio.shops.activity.distribute.DistributeStoreAlterActivity;
import com.quaverio.shops.activity.distribute.DistributeStoreInfoActivity;
import com.quaverio.shops.activity.distribute.MyStoreQRCodeActivity;
import com.quaverio.shops.activity.distribute.PromotionOrderActivity;
import com.quaverio.shops.activity.distribute.PromotionUsersActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.main.MyFragment;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** J29: the distribution centre, its lists, the commission withdrawal, and the distributor's shop. */
public class DistributeCenterTest extends ShopTest {

    /** The centre as the app opens it: the "my" tab, then the 会员推广 row. */
    private static DistributeCenterActivity openCentre() {
        // Logging in before MainActivity is built means the my tab and the centre load that user's
        // data.
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        myTab(main).findViewById(R.id.rl_distribution).performClick();
        DistributeCenterActivity centre = next(main, DistributeCenterActivity.class);
        // tv4 holding text is the sign that the centre's figures have arrived; the callers assert
        // on them straight away.
        waitUntil(() -> text(centre, R.id.tv4).length() > 0);
        return centre;
    }

    /** The "my" tab, once it has loaded the user's data. */
    static View myTab(MainActivity main) {
        // The my tab is chosen first. Its fragment is then found by type among the manager's
        // fragments, not by pager index.
        main.findViewById(R.id.rb_my).performClick();
        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f.getView();
            }
        }
        // The loop reassigns my, so its final value is copied into a local the lambda below can
        // capture. If no MyFragment was found, root is null.
        View root = my;
        // The member level text starting with lv is taken as the sign that the user's data has
        // loaded.
        waitUntil(() -> text(root, R.id.tv_member_level).startsWith("lv"));
        return root;
    }

    /**
     * Inflates a fresh row with a null parent and reads one TextView from it, so rows can be
     * checked whether or not the list has drawn them.
     */
    static String rowText(ListAdapter adapter, int position, int id) {
        return text(adapter.getView(position, null, null), id);
    }

    /** The adapter of a list or grid, null until the screen has set one. */
    static ListAdapter list(View root, int id) {
        // The cast to AbsListView lets one helper serve both ListView and GridView ids.
        return ((AbsListView) root.findViewById(id)).getAdapter();
    }

    static ListAdapter list(Activity a, int id) {
        return list(a.getWindow().getDecorView(), id);
    }

    static View page(Activity a, int i) {
        // Takes page i's fragment from the pager adapter. Its view is null until the fragment has
        // built one, so callers wait on the list inside it.
        Fragment f = ((FragmentAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(i);
        return f.getView();
    }

    @Test
    public void centreShowsCommissionsAndAWithdrawalIsRecorded() {
        DistributeCenterActivity centre = openCentre();
        // invitees 2, 3 (direct) and 4 (indirect): settled 16.80 + 3.95, less 10.00 withdrawn
        assertEquals("￥10.75", text(centre, R.id.tv_money));
        assertEquals("20.75", text(centre, R.id.tv4));
        assertEquals("3", text(centre, R.id.tv6));
        assertEquals("4", text(centre, R.id.tv7));
        assertEquals("4", text(centre, R.id.tv8));
        assertEquals("0", text(centre, R.id.tv9));

        // The cash screen shows the same 10.75 as available, and the 7.00 frozen commission is
        // kept outside that balance.
        centre.findViewById(R.id.tv_cash).performClick();
        DistributeCashActivity cash = next(centre, DistributeCashActivity.class);
        waitUntil(() -> text(cash, R.id.tv_money).length() > 0);
        assertEquals("可提现余额10.75元", text(cash, R.id.tv_money));
        assertEquals("冻结金额7.00元 >", text(cash, R.id.tv_money2));

        ((EditText) cash.findViewById(R.id.et_money)).setText("5.5");
        cash.findViewById(R.id.tv_cash).performClick();
        // Both conditions are waited on because the toast can appear before the balance reloads.
        // The balance should then read 10.75 − 5.50 = 5.25.
        waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()) && text(cash, R.id.tv_money).contains("5.25"));
        // The store already held one withdrawal, so the new one is entry 1, recorded with two
        // decimals as 5.50 from the input 5.5.
        JSONArray withdraws = ShopServer.store().obj("distribution").getJSONArray("withdraws");
        assertEquals(2, withdraws.size());
        assertEquals("5.50", withdraws.getJSONObject(1).getString("withdraw_amount"));
        // the centre heard RefreshEvent 12 and shows the new balance
        waitUntil(() -> "￥5.25".equals(text(centre, R.id.tv_money)));

        cash.findViewById(R.id.right_text).performClick();
        DistributeCashRecordActivity records = next(cash, DistributeCashRecordActivity.class);
        waitUntil(() -> list(records, R.id.goods_list) != null);
        ListAdapter rows = list(records, R.id.goods_list);
        // The record list shows the pending 5.50 request in row 0 and the earlier, completed
        // withdrawal in row 1.
        assertEquals(2, rows.getCount());
        assertEquals("提现金额：￥5.50", rowText(rows, 0, R.id.tv_amount));
        assertEquals("审核中", rowText(rows, 0, R.id.tv_status));
        assertEquals("提现成功", rowText(rows, 1, R.id.tv_status));

        // the frozen commission: wangfang's paid, not yet finished order
        cash.findViewById(R.id.tv_money2).performClick();
        DistributeFrozenRecordActivity frozen = next(cash, DistributeFrozenRecordActivity.class);
        // The frozen total of 7.00 is a single first-level commission on one order.
        assertEquals("7.00", text(frozen, R.id.tv_money));
        ListAdapter frozenRows = list(frozen, R.id.goods_list);
        assertEquals(1, frozenRows.getCount());
        assertEquals("订单号:DD20240610001", rowText(frozenRows, 0, R.id.tv_order_number));
        assertEquals("1级佣金", rowText(frozenRows, 0, R.id.tv_level));
    }

    @Test
    public void centreTilesOpenTheirLists() {
        DistributeCenterActivity centre = openCentre();

        centre.findViewById(R.id.tv_money).performClick();
        CommissionDetailsActivity commissions = next(centre, CommissionDetailsActivity.class);
        // Both pages are taken before the wait, which then covers the list of each.
        View direct = page(commissions, 0);
        View indirect = page(commissions, 1);
        waitUntil(() -> list(direct, R.id.listView) != null && list(indirect, R.id.listView) != null);
        assertEquals(1, list(direct, R.id.listView).getCount());
        // The direct 16.80 and the indirect 3.95 are the two amounts that make up the centre's
        // 20.75.
        assertEquals("￥16.80", rowText(list(direct, R.id.listView), 0, R.id.tv_commission));
        assertEquals("买家：zhaolei", rowText(list(indirect, R.id.listView), 0, R.id.tv_buyer));
        assertEquals("￥3.95", rowText(list(indirect, R.id.listView), 0, R.id.tv_commission));

        centre.findViewById(R.id.ll6).performClick();
        PromotionUsersActivity users = next(centre, PromotionUsersActivity.class);
        // The wait includes tv_third_num, so all three level counts have arrived before the
        // assertions. The list holds the three first-level invitees counted in tv_first_num.
        waitUntil(() -> list(users, R.id.goods_listView) != null
                && text(users, R.id.tv_third_num).equals("1"));
        assertEquals("3", text(users, R.id.tv_first_num));
        assertEquals("2", text(users, R.id.tv_second_num));
        assertEquals(3, list(users, R.id.goods_listView).getCount());

        centre.findViewById(R.id.ll7).performClick();
        PromotionOrderActivity orders = next(centre, PromotionOrderActivity.class);
        // Page 0 lists all orders and page 3 the finished ones: four orders in all, two of them
        // finished, with the indirect 3.95 commission in row 1 of the finished page.
        View all = page(orders, 0);
        View finished = page(orders, 3);
        waitUntil(() -> list(all, R.id.listView) != null && list(finished, R.id.listView) != null);
        assertEquals(4, list(all, R.id.listView).getCount());
        assertEquals("待付款", rowText(list(all, R.id.listView), 0, R.id.tv_order_state));
        assertEquals(2, list(finished, R.id.listView).getCount());
        assertEquals("￥3.95", rowText(list(finished, R.id.listView), 1, R.id.tv_commission));

        centre.findViewById(R.id.ll8).performClick();
        DistributeGoodsActivity goods = next(centre, DistributeGoodsActivity.class);
        waitUntil(() -> list(goods, R.id.goods_list) != null);
        ListAdapter goodsRows = list(goods, R.id.goods_list);
        assertEquals(3, goodsRows.getCount());

        // the seed user has no inviter
        centre.findViewById(R.id.ll9).performClick();
        // Nothing is started; the toast is the only response.
        assertNull(shadowOf(centre).getNextStartedActivity());
        assertEquals("你没有邀请人", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls the list to its end and pulls it up for more. */
    static void pullForMore(Activity a, int list) {
        ((ListView) a.findViewById(list)).scrollListBy(10000);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(a.findViewById(R.id.refreshLayout));
    }

    @Test
    public void pullingForMoreInvitedUsersOrGoodsRepeatsNoRow() {
        DistributeCenterActivity centre = openCentre();
        centre.findViewById(R.id.ll6).performClick();
        PromotionUsersActivity users = next(centre, PromotionUsersActivity.class);
        // Three users fill the only page. Pulling for more must not append the same rows again, so
        // the count stays 3 after the end-of-data toast.
        waitUntil(() -> list(users, R.id.goods_listView) != null && list(users, R.id.goods_listView).getCount() == 3);
        settle();
        pullForMore(users, R.id.goods_listView);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list(users, R.id.goods_listView).getCount());

        centre.findViewById(R.id.ll8).performClick();
        DistributeGoodsActivity goods = next(centre, DistributeGoodsActivity.class);
        waitUntil(() -> list(goods, R.id.goods_list) != null);
        // Clearing toasts stops the users list's end-of-data toast from satisfying the next wait
        // at once.
        ShadowToast.reset();
        pullForMore(goods, R.id.goods_list);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list(goods, R.id.goods_list).getCount());
    }

    @Test
    public void cashRefusesAnEmptyZeroOrTooLargeAmount() {
        DistributeCenterActivity centre = openCentre();
        centre.findViewById(R.id.tv_cash).performClick();
        DistributeCashActivity cash = next(centre, DistributeCashActivity.class);
        waitUntil(() -> text(cash, R.id.tv_money).length() > 0);
        EditText amount = cash.findViewById(R.id.et_money);
        // Each case pairs an input with the toast it should raise. A blank field, 0 and .5 all get
        // the not-above-zero message, and 10.76 is one cent over the 10.75 balance.
        String[][] cases = {{"", "提现金额不得小于或等于0！"}, {"0", "提现金额不得小于或等于0！"},
                {".5", "提现金额不得小于或等于0！"}, {"10.76", "提现金额不能高于当前余额！"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            cash.findViewById(R.id.tv_cash).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The input doubles as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // The store still holds only its first withdrawal, so none of the refused amounts was
        // recorded.
        assertEquals(1, ShopServer.store().obj("distribution").getJSONArray("withdraws").size());
    }

    @Test
    public void anInviteeSeesTheirInviterButHasNoShop() {
        // The invitee signs in through the login screen instead of logIn, and the stored key
        // becoming non-empty marks the login as done.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("wangfang");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> !AccountUtils.getKey().isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        View my = myTab(main);
        my.findViewById(R.id.rl_distribution).performClick();
        DistributeCenterActivity centre = next(main, DistributeCenterActivity.class);
        waitUntil(() -> text(centre, R.id.tv9).length() > 0);
        // For this user tv9 is 1 and tv6 is 0. With that, ll9 opens the parent screen with
        // parent_id 1 instead of the no-inviter toast.
        assertEquals("1", text(centre, R.id.tv9));
        assertEquals("0", text(centre, R.id.tv6));
        centre.findViewById(R.id.ll9).performClick();
        DistributeMyParentActivity parent = next(centre, DistributeMyParentActivity.class);
        assertEquals("1", parent.getIntent().getStringExtra("parent_id"));
        waitUntil(() -> text(parent, R.id.user_name).equals("小夸"));

        // not a distributor: "my shop" explains how to become one instead of opening it
        shadowOf(Looper.getMainLooper()).idle();
        my.findViewById(R.id.rl_my_shop).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A dialog shows the requirement to invite members, and no activity is started.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message).contains("邀请3名会员"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myShopShowsItsGoodsAndKeepsEdits() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        View my = myTab(main);
        my.findViewById(R.id.rl_my_shop).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        DistributeStoreActivity store = next(main, DistributeStoreActivity.class);
        waitUntil(() -> text(store, R.id.tv_name).length() > 0 && list(store, R.id.hot_goods_grid).getCount() > 0);
        assertEquals("小夸的小店", text(store, R.id.tv_name));
        // The shop shows two recommended goods and four hot ones.
        assertEquals(2, list(store, R.id.recommend_goods_grid).getCount());
        assertEquals(4, list(store, R.id.hot_goods_grid).getCount());
        // best selling first
        assertEquals("每日坚果 750g 礼盒", rowText(list(store, R.id.hot_goods_grid), 0, R.id.tv_goods_name));

        store.findViewById(R.id.tv_change).performClick();
        DistributeStoreAlterActivity alter = next(store, DistributeStoreAlterActivity.class);
        waitUntil(() -> text(alter, R.id.et_name).length() > 0);
        assertEquals("13800138000", text(alter, R.id.et_phone));
        ((EditText) alter.findViewById(R.id.et_name)).setText("小夸好物");
        alter.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The new name is checked in the store's first shop record, then on the store screen,
        // which is expected to show it without being reopened.
        assertEquals("小夸好物", ShopServer.store().obj("distribution").getJSONArray("shops").getJSONObject(0).getString("distribution_name"));
        waitUntil(() -> "小夸好物".equals(text(store, R.id.tv_name)));

        // a new logo picked from a file that is no picture (decoded as a phone does): the upload
        // stops and says so
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The storage permission is granted up front, and the logo click is expected to start the
        // picker, whose intent is taken next.
        shadowOf(alter.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        alter.findViewById(R.id.iv_logo).performClick();
        Intent pick = shadowOf(alter).getNextStartedActivity();
        Uri notes = Uri.parse("content://picker/notes");
        // The content URI is backed by a few bytes of text, which BitmapFactory cannot decode once
        // invalid data is no longer allowed.
        shadowOf(alter.getContentResolver()).registerInputStream(notes, new ByteArrayInputStream("不是图片".getBytes(StandardCharsets.UTF_8)));
        shadowOf(alter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(notes));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        forgetLastClick();

        store.findViewById(R.id.rl_store_info).performClick();
        DistributeStoreInfoActivity info = next(store, DistributeStoreInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_name).length() > 0);
        assertEquals("好物推荐", text(info, R.id.tv_info));

        store.findViewById(R.id.rl_recommend).performClick();
        DistributeMoreGoodsActivity more = next(store, DistributeMoreGoodsActivity.class);
        waitUntil(() -> list(more, R.id.goods_grid).getCount() == 2);

        // the goods library: the 4 in the shop, then the 8 not yet in it; one is added
        store.findViewById(R.id.tv_goods).performClick();
        DistributeAllGoodsActivity library = next(store, DistributeAllGoodsActivity.class);
        AbsListView rows = library.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        library.findViewById(R.id.ll2).performClick();
        // ll2 switches the library from the four goods in the shop to the eight not in it.
        waitUntil(() -> rows.getAdapter().getCount() == 8);
        library.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding with nothing checked is refused with a toast.
        assertEquals("请选择至少一个进行加入分销店铺", ShadowToast.getTextOfLatestToast());
        // Checking row 0 and adding moves one item. The library drops from 8 to 7, the store's
        // shop_goods grows from 4 to 5, and the shop's hot grid follows to 5.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_check).performClick();
        library.findViewById(R.id.tv_add).performClick();
        waitUntil(() -> "加入分销店铺成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 7);
        assertEquals(5, ShopServer.store().obj("distribution").getJSONArray("shop_goods").size());
        waitUntil(() -> list(store, R.id.hot_goods_grid).getCount() == 5);

        // the shop's QR code and the upgrade package, from the "my" tab
        my.findViewById(R.id.rl_store).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        MyStoreQRCodeActivity qr = next(main, MyStoreQRCodeActivity.class);
        // The QR screen counts as ready once it has an image and the shop's new name.
        waitUntil(() -> ((ImageView) qr.findViewById(R.id.iv_QR_code)).getDrawable() != null
                && "小夸好物".equals(text(qr, R.id.tv_name)));
        my.findViewById(R.id.iv_gift).performClick();
        DistributePackageActivity gift = next(main, DistributePackageActivity.class);
        waitUntil(() -> text(gift, R.id.tv_price).length() > 0);
        // The upgrade package costs 399.00 and holds three goods.
        assertEquals("399.00", text(gift, R.id.tv_price));
        assertEquals(3, list(gift, R.id.goods_grid).getCount());
    }

    @Test
    public void commissionsAndPromotionOrdersComeBackWhenTheSystemMakesThemAgain() {
        DistributeCenterActivity centre = openCentre();
        centre.findViewById(R.id.tv_money).performClick();
        // The centre's intents are passed to new controllers, so both screens are built as the
        // centre asked for them and can then be recreated as the system would recreate them.
        ActivityController<CommissionDetailsActivity> commissions = Robolectric.buildActivity(CommissionDetailsActivity.class,
                nextOf(centre, CommissionDetailsActivity.class)).setup();
        centre.findViewById(R.id.ll7).performClick();
        ActivityController<PromotionOrderActivity> orders = Robolectric.buildActivity(PromotionOrderActivity.class,
                nextOf(centre, PromotionOrderActivity.class)).setup();
        // Both screens finish loading before recreation, so the later checks show that the
        // restored pages load their lists again.
        settle();
        commissions.recreate();
        orders.recreate();
        // The pages are read through each recreated activity's fragment manager, so the views
        // checked belong to the restored screens.
        View indirect = shownPage(commissions.get().getSupportFragmentManager(), R.id.viewPager, 1);
        View finished = shownPage(orders.get().getSupportFragmentManager(), R.id.viewPager, 3);
        waitUntil(() -> list(indirect, R.id.listView) != null && list(finished, R.id.listView) != null);
        assertEquals("买家：zhaolei", rowText(list(indirect, R.id.listView), 0, R.id.tv_buyer));
        assertEquals(2, list(finished, R.id.listView).getCount());
    }
}
