package com.quaverio.shops.distribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.distribute.CommissionDetailsActivity;
import com.quaverio.shops.activity.distribute.DistributeCashActivity;
import com.quaverio.shops.activity.distribute.DistributeCashRecordActivity;
import com.quaverio.shops.activity.distribute.DistributeCenterActivity;
import com.quaverio.shops.activity.distribute.DistributeFrozenRecordActivity;
import com.quaverio.shops.activity.distribute.DistributeGoodsActivity;
import com.quaverio.shops.activity.distribute.PromotionOrderActivity;
import com.quaverio.shops.activity.distribute.PromotionUsersActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.main.MyFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J29: the distribution centre, its lists and the commission withdrawal. */
public class DistributeCenterTest extends ShopTest {

    @Before
    public void seed() {
        ShopServer.store().reset();
    }

    /** The centre as the app opens it: the "my" tab, then the 会员推广 row. */
    private static DistributeCenterActivity openCentre() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        myTab(main).findViewById(R.id.rl_distribution).performClick();
        DistributeCenterActivity centre = next(main, DistributeCenterActivity.class);
        waitUntil(() -> text(centre, R.id.tv4).length() > 0);
        return centre;
    }

    /** The "my" tab, once it has loaded the user's data. */
    static View myTab(MainActivity main) {
        main.findViewById(R.id.rb_my).performClick();
        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f.getView();
            }
        }
        View root = my;
        waitUntil(() -> text(root, R.id.tv_member_level).startsWith("lv"));
        return root;
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String rowText(ListAdapter adapter, int position, int id) {
        return text(adapter.getView(position, null, null), id);
    }

    static ListAdapter list(View root, int id) {
        return ((ListView) root.findViewById(id)).getAdapter();
    }

    static View page(FragmentActivity a, int viewPager, int i) {
        Fragment f = ((FragmentAdapter) ((android.support.v4.view.ViewPager) a.findViewById(viewPager)).getAdapter()).getItem(i);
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

        centre.findViewById(R.id.tv_cash).performClick();
        DistributeCashActivity cash = next(centre, DistributeCashActivity.class);
        waitUntil(() -> text(cash, R.id.tv_money).length() > 0);
        assertEquals("可提现余额10.75元", text(cash, R.id.tv_money));
        assertEquals("冻结金额7.00元 >", text(cash, R.id.tv_money2));

        ((EditText) cash.findViewById(R.id.et_money)).setText("5.5");
        cash.findViewById(R.id.tv_cash).performClick();
        waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()) && text(cash, R.id.tv_money).contains("5.25"));
        JSONArray withdraws = ShopServer.store().obj("distribution").getJSONArray("withdraws");
        assertEquals(2, withdraws.size());
        assertEquals("5.50", withdraws.getJSONObject(1).getString("withdraw_amount"));
        // the centre heard RefreshEvent 12 and shows the new balance
        waitUntil(() -> "￥5.25".equals(text(centre, R.id.tv_money)));

        cash.findViewById(R.id.right_text).performClick();
        DistributeCashRecordActivity records = next(cash, DistributeCashRecordActivity.class);
        waitUntil(() -> list(records.getWindow().getDecorView(), R.id.goods_list) != null);
        ListAdapter rows = list(records.getWindow().getDecorView(), R.id.goods_list);
        assertEquals(2, rows.getCount());
        assertEquals("提现金额：￥5.50", rowText(rows, 0, R.id.tv_amount));
        assertEquals("审核中", rowText(rows, 0, R.id.tv_status));
        assertEquals("提现成功", rowText(rows, 1, R.id.tv_status));

        // the frozen commission: wangfang's paid, not yet finished order
        cash.findViewById(R.id.tv_money2).performClick();
        DistributeFrozenRecordActivity frozen = next(cash, DistributeFrozenRecordActivity.class);
        assertEquals("7.00", text(frozen, R.id.tv_money));
        ListAdapter frozenRows = list(frozen.getWindow().getDecorView(), R.id.goods_list);
        assertEquals(1, frozenRows.getCount());
        assertEquals("订单号:DD20240610001", rowText(frozenRows, 0, R.id.tv_order_number));
        assertEquals("1级佣金", rowText(frozenRows, 0, R.id.tv_level));
    }

    @Test
    public void centreTilesOpenTheirLists() {
        DistributeCenterActivity centre = openCentre();

        centre.findViewById(R.id.tv_money).performClick();
        CommissionDetailsActivity commissions = next(centre, CommissionDetailsActivity.class);
        View direct = page(commissions, R.id.viewPager, 0);
        View indirect = page(commissions, R.id.viewPager, 1);
        waitUntil(() -> list(direct, R.id.listView) != null && list(indirect, R.id.listView) != null);
        assertEquals(1, list(direct, R.id.listView).getCount());
        assertEquals("￥16.80", rowText(list(direct, R.id.listView), 0, R.id.tv_commission));
        assertEquals("买家：zhaolei", rowText(list(indirect, R.id.listView), 0, R.id.tv_buyer));
        assertEquals("￥3.95", rowText(list(indirect, R.id.listView), 0, R.id.tv_commission));

        centre.findViewById(R.id.ll6).performClick();
        PromotionUsersActivity users = next(centre, PromotionUsersActivity.class);
        waitUntil(() -> users.findViewById(R.id.goods_listView) != null && list(users.getWindow().getDecorView(), R.id.goods_listView) != null
                && text(users, R.id.tv_third_num).equals("1"));
        assertEquals("3", text(users, R.id.tv_first_num));
        assertEquals("2", text(users, R.id.tv_second_num));
        assertEquals(3, list(users.getWindow().getDecorView(), R.id.goods_listView).getCount());

        centre.findViewById(R.id.ll7).performClick();
        PromotionOrderActivity orders = next(centre, PromotionOrderActivity.class);
        View all = page(orders, R.id.viewPager, 0);
        View finished = page(orders, R.id.viewPager, 3);
        waitUntil(() -> list(all, R.id.listView) != null && list(finished, R.id.listView) != null);
        assertEquals(4, list(all, R.id.listView).getCount());
        assertEquals("待付款", rowText(list(all, R.id.listView), 0, R.id.tv_order_state));
        assertEquals(2, list(finished, R.id.listView).getCount());
        assertEquals("￥3.95", rowText(list(finished, R.id.listView), 1, R.id.tv_commission));

        centre.findViewById(R.id.ll8).performClick();
        DistributeGoodsActivity goods = next(centre, DistributeGoodsActivity.class);
        waitUntil(() -> list(goods.getWindow().getDecorView(), R.id.goods_list) != null);
        ListAdapter goodsRows = list(goods.getWindow().getDecorView(), R.id.goods_list);
        assertEquals(3, goodsRows.getCount());

        // the seed user has no inviter
        centre.findViewById(R.id.ll9).performClick();
        assertNull(shadowOf(centre).getNextStartedActivity());
        assertEquals("你没有邀请人", ShadowToast.getTextOfLatestToast());
    }
}
