/*
 * Applies for a return of one item of a finished order and follows it into the My tab's refund and
 * return lists and the return's details. A second test checks the form's refusals, in order, and
 * the server turning down a second return for the same goods. returnForm opens the order's details
 * as the order list would, taps return on the mouse row and builds the form once its price has
 * loaded. chooseReason picks a reason from the popup list, and tab waits for a page of the return
 * screen to hold n rows. Results are checked both on screen and in the store's returns list.
 */
package com.quaverio.shops.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.order.ApplyDrawbackActivity;
import com.quaverio.shops.activity.order.OrderDetailsActivity;
import com.quaverio.shops.activity.order.RefundDetailActivity;
import com.quaverio.shops.activity.order.ReturnActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J21: a return applied for from the order's details, the refund and return lists, the return's details. */
public class RefundTest extends ShopTest {

    /** The done order's details, as the order list opens them, and the mouse's return form. */
    static ApplyDrawbackActivity returnForm() {
        // The extras are those the order list passes for this finished, not yet evaluated order.
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent()
                .putExtra("order_id", "DD20240510001").putExtra("evaluation_status", "0")).setup().get();
        ListView goods = detail.findViewById(R.id.lv_order_detail);
        waitUntil(() -> goods.getAdapter() != null);
        // Row 1 is the mouse, the goods the return is for.
        assertEquals("退货", text(row(goods, 1), R.id.tv_real_all_order_list_return_goods));
        row(goods, 1).findViewById(R.id.tv_real_all_order_list_return_goods).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        // The form is opened with type "1", for which its title reads 申请退货.
        assertEquals("1", apply.getStringExtra("type"));
        ApplyDrawbackActivity form = Robolectric.buildActivity(ApplyDrawbackActivity.class, apply).setup().get();
        // The price is filled in asynchronously, so a non-empty amount marks the loaded form.
        waitUntil(() -> !text(form, R.id.tv_money).isEmpty());
        return form;
    }

    static void chooseReason(ApplyDrawbackActivity form, int position) {
        tap(form.findViewById(R.id.ll_drawback_reason));
        // The latest popup is the reason list opened by the tap just before.
        ListView reasons = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_drawback_goods_reason);
        // The position is passed as both position and id to the list's item click.
        reasons.performItemClick(null, position, position);
    }

    static ListView tab(ReturnActivity returns, int index, int n) {
        ViewPager pager = returns.findViewById(R.id.show_order_viewpager);
        // Unlike OrderTest.tab, the page is not switched. The page fragment must already have a
        // view, or getView() returns null.
        ListView list = ((FragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.listView);
        // The adapter may not be set yet, so it is checked for null before its count is read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    @Test
    public void aReturnIsAppliedForAndListedWithItsDetails() throws Exception {
        Store s = ShopServer.store();
        logIn();
        ApplyDrawbackActivity form = returnForm();
        assertEquals("申请退货", text(form, R.id.tv_base_title));
        assertEquals("静音无线鼠标", text(form, R.id.iv_real_all_order_list_goods_name));
        assertEquals("￥59.00", text(form, R.id.tv_money));
        assertEquals("1", text(form, R.id.tv_number));
        chooseReason(form, 2);
        assertEquals("商品质量问题", text(form, R.id.tv_drawback_reason));
        ((EditText) form.findViewById(R.id.tv_drawback_explain)).setText("滚轮失灵");
        // The counter shows the explanation's 4 characters against a limit of 200.
        assertEquals("4/200", text(form, R.id.text_count));
        tap(form.findViewById(R.id.tv_drawback_confirm));
        waitUntil(form::isFinishing);
        assertEquals("退货申请成功", ShadowToast.getTextOfLatestToast());
        JSONObject made = (JSONObject) s.list("returns").get(s.list("returns").size() - 1);
        // The stored record has return_type "2", and its cash is one mouse at 59.00.
        assertEquals("2", made.getString("return_type"));
        assertEquals("59.00", made.getString("return_cash"));

        // the My tab's refund entrance: two refunds, and the new return above the two earlier ones
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.rl_refund).performClick();
        ReturnActivity returns = Robolectric.buildActivity(ReturnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The refund page holds two refunds, and row 0 is the phone at ￥2299.00.
        ListView refunds = tab(returns, 0, 2);
        assertEquals("星耀X1 智能手机 曜石黑 256G", text(row(refunds, 0), R.id.iv_real_all_order_list_goods_name));
        assertEquals("￥2299.00", text(row(refunds, 0), R.id.tv_return_money_total));
        // The return page has three rows, and row 0 is the new return, newest first.
        ListView goodsBack = tab(returns, 1, 3);
        assertEquals("等待商家审核", text(row(goodsBack, 0), R.id.tv_my_order_state));
        assertEquals("DD20240510001", text(row(goodsBack, 0), R.id.tv_return_money_order_num));
        row(goodsBack, 0).findViewById(R.id.ll_return_goods).performClick();

        Intent details = shadowOf(returns).getNextStartedActivity();
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, details).setup().get();
        waitUntil(() -> !text(detail, R.id.tv_refund_order_reason).isEmpty());
        assertEquals("退货详情", text(detail, R.id.tv_base_title));
        assertEquals("商品质量问题", text(detail, R.id.tv_refund_order_reason));
        assertEquals("滚轮失灵", text(detail, R.id.tv_refund_order_explain));
        // The details format the amount with one decimal, ￥59.0, where the form showed ￥59.00.
        assertEquals("￥59.0", text(detail, R.id.tv_refund_order_money));
        assertEquals("等待商家审核", text(detail, R.id.tv_refund_order_states));
        assertEquals("静音无线鼠标", text(detail, R.id.iv_real_all_order_list_goods_name));

        // the details closed before their answer arrives: the answer is dropped
        ActivityController<RefundDetailActivity> closed = Robolectric.buildActivity(RefundDetailActivity.class, details).create();
        // answersWaiting is called between create and destroy. After the destroy, idling the
        // looper delivers the answer to a destroyed screen, and the test passes if that throws
        // nothing.
        answersWaiting();
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReturnNeedsAReasonAndATextAndIsNotAskedTwice() {
        Store s = ShopServer.store();
        logIn();
        ApplyDrawbackActivity form = returnForm();
        // The quantity starts at its maximum of 1, so adding is refused and reducing to 0 is
        // refused.
        tap(form.findViewById(R.id.tv_number_add));
        assertEquals("已是最大退货数量", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tv_number_reduce));
        assertEquals("退货数量不能为0", ShadowToast.getTextOfLatestToast());
        // The form checks the reason before the explanation, and each refusal leaves it open.
        tap(form.findViewById(R.id.tv_drawback_confirm));
        assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());
        chooseReason(form, 0);
        tap(form.findViewById(R.id.tv_drawback_confirm));
        assertEquals("请输入申请原因", ShadowToast.getTextOfLatestToast());
        // The count is taken before the first valid submit, so the end check measures both
        // attempts.
        int before = s.list("returns").size();
        ((EditText) form.findViewById(R.id.tv_drawback_explain)).setText("不想要了");
        tap(form.findViewById(R.id.tv_drawback_confirm));
        waitUntil(form::isFinishing);

        // the details still offer a return for the goods: the server refuses the second one
        ApplyDrawbackActivity again = returnForm();
        chooseReason(again, 0);
        ((EditText) again.findViewById(R.id.tv_drawback_explain)).setText("再申请一次");
        tap(again.findViewById(R.id.tv_drawback_confirm));
        waitUntil(() -> "该商品已在处理中，请勿重复申请".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // Only the first application added a record, and the refused second one left the store
        // unchanged.
        assertEquals(before + 1, s.list("returns").size());
    }
}
