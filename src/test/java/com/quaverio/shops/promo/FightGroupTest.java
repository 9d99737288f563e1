/*
 * Tests of the fight group screens. The path runs from the centre to the goods page, its list of
 * open groups and one group. It goes on to the order confirmation and then the pay screen, each
 * built from the intent the previous screen started. joinButton finds a group page's join button
 * by its position in the layout. group opens a group page for detail id "2" and a given mark id.
 * The tests check the store's orders and the buyers of each pintuan_marks record, along with the
 * login and repeat-join refusals and the single-buy price.
 */
package com.quaverio.shops.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.fight_group.FGCenterActivity;
import com.quaverio.shops.activity.fight_group.FGGoodsDetailsActivity;
import com.quaverio.shops.activity.fight_group.FGOrderSureActivity;
import com.quaverio.shops.activity.fight_group.FGRuleActivity;
import com.quaverio.shops.activity.fight_group.FGTogetherActivity;
import com.quaverio.shops.activity.fight_group.FGTogetherDetailActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: the fight group centre, a goods' groups, joining one, its order. */
public class FightGroupTest extends PromoTest {

    @Test
    public void joinAnOpenGroupFromTheCentre() {
        logIn();
        FGCenterActivity centre = Robolectric.buildActivity(FGCenterActivity.class, entrance("pintuan", "拼团")).setup().get();
        ListView goods = centre.findViewById(R.id.lv_group_list);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        // The second goods row is the three-person group used in the rest of the test.
        tap(goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_fight_group));

        // the nuts in a group of three: two of its three open groups shown, "more" opens them all
        FGGoodsDetailsActivity detail = next(centre, FGGoodsDetailsActivity.class);
        waitUntil(() -> "[3人团]".equals(text(detail, R.id.tv_group_type)));
        assertEquals("￥69.00", text(detail, R.id.tv_goods_money));
        assertEquals("单买价：￥89.00", text(detail, R.id.tv_single_money));
        ListView shown = detail.findViewById(R.id.lv_group_fight);
        // The goods page shows only two of the three open groups, and the "more" link is visible
        // because there are more.
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_more).getVisibility());
        tap(detail.findViewById(R.id.ll_rule));
        assertEquals("拼团规则", text(next(detail, FGRuleActivity.class), R.id.tv_base_title));
        tap(detail.findViewById(R.id.ll_group_fight));
        FGTogetherActivity together = next(detail, FGTogetherActivity.class);
        ListView groups = together.findViewById(R.id.lv_group_fight);
        waitUntil(() -> groups.getAdapter() != null);
        assertEquals(3, groups.getAdapter().getCount());
        View last = groups.getAdapter().getView(2, null, groups);
        assertEquals("还差2人成团", text(last, R.id.tv_number));
        tap(last.findViewById(R.id.tv_btn));

        // that group: one member, two missing; joining it places an order waiting for payment
        FGTogetherDetailActivity group = next(together, FGTogetherDetailActivity.class);
        TextView join = joinButton(group);
        // The tips and the button text come from the same load, so the tips are waited for before
        // the button is read.
        waitUntil(() -> "还差2人,一起拼成功".equals(text(group, R.id.tv_tips)));
        assertEquals("立即拼团", join.getText().toString());
        tap(join);
        FGOrderSureActivity sure = next(group, FGOrderSureActivity.class);
        waitUntil(() -> "张三".equals(text(sure, R.id.tv_user_name)));
        assertEquals("￥69.00", text(sure, R.id.tv_order_money));
        tap(sure.findViewById(R.id.tv_order_commit));
        // The confirmation screen finishes after the server accepts the order, and only then are
        // the toast and store checked.
        waitUntil(sure::isFinishing);
        assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
        JSONArray orders = ShopServer.store().list("orders");
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        // The newest order is the last in the store; status "1" means it is waiting for payment.
        assertEquals("1", order.getString("order_status"));
        assertEquals("69.00", order.getString("order_payment_amount"));
        JSONArray buyers = ShopServer.store().find("pintuan_marks", "mark_id", "4").getJSONArray("buyers");
        // Group mark 4 now lists this order as its second buyer, after the member already there.
        assertEquals(order.getString("order_id"), buyers.getJSONObject(1).getString("order_id"));
        Intent pay = shadowOf(sure).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the uorder id of the new order.
        assertEquals(order.getString("uorder_id"), pay.getStringExtra("u_order_id"));
    }

    /** The group page's own join button (the goods grid's rows have a tv_fight_group too). */
    static TextView joinButton(FGTogetherDetailActivity group) {
        // Takes the parent of tv_tips as the group page's layout.
        ViewGroup page = (ViewGroup) group.findViewById(R.id.tv_tips).getParent();
        // The join button is taken as the child just after rl_rule; for example, if rl_rule is
        // child 3, child 4 is returned. If the layout order changes, this returns the wrong view.
        return (TextView) page.getChildAt(page.indexOfChild(group.findViewById(R.id.rl_rule)) + 1);
    }

    static FGTogetherDetailActivity group(String markId) {
        // Detail id "2" is fixed here; only the group's mark id varies between calls.
        return Robolectric.buildActivity(FGTogetherDetailActivity.class,
                new Intent().putExtra("detail_id", "2").putExtra("mark_id", markId)).setup().get();
    }

    @Test
    public void joiningNeedsALoginOnceAGroupAndSingleBuyHasItsOwnPrice() {
        FGTogetherDetailActivity open = group("4");
        TextView join = joinButton(open);
        // Non-empty tips mean the group has loaded before the button is tapped.
        waitUntil(() -> !text(open, R.id.tv_tips).isEmpty());
        tap(join);
        yes(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        // this user is in group 3 already: the page says so, and the server refuses an order into it
        logIn();
        FGTogetherDetailActivity mine = group("3");
        TextView again = joinButton(mine);
        waitUntil(() -> "不可重复参团".equals(again.getText().toString()));
        // On a group the user has already joined, the button shows that joining again is not
        // allowed and does not accept taps.
        assertFalse(again.isClickable());
        // The confirmation screen is built directly with mark 3 so the server's refusal is tested
        // apart from the disabled button; yes on its dialog finishes the screen.
        FGOrderSureActivity refused = Robolectric.buildActivity(FGOrderSureActivity.class, new Intent().putExtra("goods_id", "1019")
                .putExtra("pt_detail_id", "2").putExtra("mark_id", "3").putExtra("goods_type", "pintuan")).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog once = ShadowDialog.getLatestDialog();
        assertEquals("同一个团只能参加一次", ((TextView) once.findViewById(R.id.title)).getText().toString());
        yes(once);
        assertTrue(refused.isFinishing());

        // bought alone from the goods page: the single price
        FGGoodsDetailsActivity detail = Robolectric.buildActivity(FGGoodsDetailsActivity.class,
                new Intent().putExtra("goods_id", "1019").putExtra("detail_id", "2")).setup().get();
        waitUntil(() -> "[3人团]".equals(text(detail, R.id.tv_group_type)));
        tap(detail.findViewById(R.id.ll_buy_single));
        FGOrderSureActivity alone = next(detail, FGOrderSureActivity.class);
        // Single buy passes goods_type "alone" and is priced at 89.00, against 69.00 for the group
        // price.
        assertEquals("alone", alone.getIntent().getStringExtra("goods_type"));
        waitUntil(() -> "￥89.00".equals(text(alone, R.id.tv_order_money)));
    }

    @Test
    public void aSingleBuyStoppedByTheLoginLeavesTheGroupBuyAGroupBuy() {
        FGGoodsDetailsActivity detail = Robolectric.buildActivity(FGGoodsDetailsActivity.class,
                new Intent().putExtra("goods_id", "1019").putExtra("detail_id", "2")).setup().get();
        waitUntil(() -> "[3人团]".equals(text(detail, R.id.tv_group_type)));
        tap(detail.findViewById(R.id.ll_buy_single));
        // Logged out, single buy asks for a login first.
        yes(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        logIn();
        tap(detail.findViewById(R.id.ll_buy_group));
        // After login, a group-buy tap must still open with "pintuan"; the interrupted single-buy
        // choice must not carry over.
        assertEquals("pintuan", next(detail, FGOrderSureActivity.class).getIntent().getStringExtra("goods_type"));
    }
}
