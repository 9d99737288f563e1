/*
 * Walks a logged-in buyer through evaluating the goods and the rider of a finished order, then
 * reads the results back on the detail screens and in a goods item's comment list. Every
 * submission is checked twice: on screen, and as records in the ShopServer store that the screens
 * write to. stars turns a star count into a touch position on a StarBar. toEvaluate opens the
 * order list's to-evaluate tab from the My tab and hands back the OrderActivity, whose shadow
 * records the screens its rows open. evaluations filters the stored evaluations by order id. The
 * other tests cover comment tabs surviving a recreate and the rule that each goods row needs text
 * or a picture.
 */
package com.quaverio.shops.order;

import static com.quaverio.shops.order.OrderTest.fragment;
import static com.quaverio.shops.order.OrderTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.CommentGoodsActivity;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.order.EvaluateDetailQishouActivity;
import com.quaverio.shops.activity.order.EvaluateDetailsActivity;
import com.quaverio.shops.activity.order.GoEvaluateActivity;
import com.quaverio.shops.activity.order.GoEvaluateQishouActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.goods.GoodsDiscussFragment;
import com.quaverio.shops.fragment.order.RealFragment;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;
import com.quaverio.shops.widget.StarBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;

/** J22: the goods of a done order evaluated (stars, text, a picture), the evaluation's details, the rider's, goods comments. */
public class EvaluateTest extends ShopTest {

    /** A touch on the right half of the bar's n-th star, at the size its layout gives it. */
    static void stars(StarBar bar, int n) {
        // The width is unspecified and the height is exact, so the measured height equals the
        // layout height. That height is used as the size of one star.
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(bar.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        float size = bar.getMeasuredHeight();
        // The touch lands at x = (n-1)·size·1.3 + size·0.75, which treats each star plus its gap
        // as 1.3 star sizes. Example: with size 20 and n = 4, x = 78 + 15 = 93 and y = 10. Only an
        // ACTION_UP event is sent, with no ACTION_DOWN before it.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (n - 1) * size * 1.3f + size * 0.75f, size / 2, 0));
    }

    /** The done orders to evaluate, from the My tab's entrance. */
    static ListView toEvaluate(MainActivity main, OrderActivity[] opened) {
        // The to-evaluate entrance on the My tab starts OrderActivity. Its intent is taken from
        // main's shadow and built by hand.
        main.findViewById(R.id.rl_wait_evaluate).performClick();
        // opened is a one-slot out-parameter, so the caller gets the OrderActivity and can read
        // the activities its rows start later.
        opened[0] = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Page 4 of the real-orders pager is the to-evaluate list, which loads two orders.
        return tab(fragment(opened[0], RealFragment.class), 4, 2);
    }

    static List<JSONObject> evaluations(String orderId) {
        // The list keeps the store's order, so callers can read index 0 as the first goods row
        // submitted.
        return ShopServer.store().list("evaluations").stream().map(o -> (JSONObject) o)
                .filter(e -> orderId.equals(e.getString("order_id"))).collect(Collectors.toList());
    }

    @Test
    public void goodsAndRiderEvaluatedThenShown() {
        Store s = ShopServer.store();
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        OrderActivity[] orders = new OrderActivity[1];
        ListView done = toEvaluate(main, orders);
        // Row 0 still offers evaluating both goods and rider, while row 1 is already evaluated and
        // only offers viewing.
        assertEquals("评价商品", text(row(done, 0), R.id.tv_my_order_evaluate));
        assertEquals("评价骑手", text(row(done, 0), R.id.tv_my_qishou_evaluate));
        assertEquals("查看评价", text(row(done, 1), R.id.tv_my_order_evaluate));
        row(done, 0).findViewById(R.id.tv_my_order_evaluate).performClick();
        GoEvaluateActivity evaluate = Robolectric.buildActivity(GoEvaluateActivity.class, shadowOf(orders[0]).getNextStartedActivity()).setup().get();
        ListView goods = evaluate.findViewById(R.id.lv_evaluate_order);
        waitUntil(() -> goods.getAdapter() != null);
        // The order has two goods: the shirt in row 0 and the mouse in row 1.
        assertEquals(2, goods.getAdapter().getCount());

        // the shirt: a photo from the picker and a line; the mouse: four stars and a line
        shadowOf(evaluate.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permission was granted just before, so the tap starts a content picker for a
        // result rather than asking for permission.
        row(goods, 0).findViewById(R.id.ll_showImg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(evaluate).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is registered as the content of the picked URI, so the activity has real
        // image bytes to decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(evaluate.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(evaluate).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The row is fetched again after the result, so the image grid is read from the current
        // view.
        View shirt = row(goods, 0);
        assertEquals(View.VISIBLE, shirt.findViewById(R.id.gv_evaluate_imgs).getVisibility());
        ((EditText) shirt.findViewById(R.id.et_evaluate_goods_content)).setText("做工不错");
        View mouse = row(goods, 1);
        stars(mouse.findViewById(R.id.starBar), 4);
        ((EditText) mouse.findViewById(R.id.et_evaluate_goods_content)).setText("滚轮顺滑");
        tap(evaluate.findViewById(R.id.tv_evaluate_confirm));
        // The activity finishes only after a successful submit, so waiting for isFinishing also
        // waits for the server's answer.
        waitUntil(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> made = evaluations("DD20240510001");
        assertEquals("做工不错", made.get(0).getString("content"));
        // The untouched shirt bar is stored as "5", while the touched mouse bar is stored as
        // "4.0". The two formats differ, and the asserts pin both.
        assertEquals("5", made.get(0).getString("scores"));
        // The picked photo was uploaded, and the address returned for it is what the evaluation
        // stores.
        assertTrue(made.get(0).getJSONArray("image").getString(0).startsWith("https://shop.example/img/upload_"));
        assertEquals("4.0", made.get(1).getString("scores"));
        assertEquals("good", made.get(1).getString("result"));
        // Submitting also marks the order's buyer evaluation status "1" in the store.
        assertEquals("1", s.find("orders", "order_id", "DD20240510001").getString("order_buyer_evaluation_status"));

        // the list now offers the evaluation's details
        waitUntil(() -> "查看评价".equals(text(row(done, 0), R.id.tv_my_order_evaluate)));
        row(done, 0).findViewById(R.id.tv_my_order_evaluate).performClick();
        EvaluateDetailsActivity details = Robolectric.buildActivity(EvaluateDetailsActivity.class, shadowOf(orders[0]).getNextStartedActivity()).setup().get();
        ListView shown = details.findViewById(R.id.lv_evaluate_order);
        waitUntil(() -> shown.getAdapter() != null);
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals("滚轮顺滑", text(row(shown, 1), R.id.tv_first_evaluate_content));
        // Row 0 shows a picture area because the shirt's evaluation carried the uploaded photo.
        assertEquals(View.VISIBLE, row(shown, 0).findViewById(R.id.AL_evaluate_pic).getVisibility());

        // the rider: four stars read as 好
        row(done, 0).findViewById(R.id.tv_my_qishou_evaluate).performClick();
        GoEvaluateQishouActivity rider = Robolectric.buildActivity(GoEvaluateQishouActivity.class, shadowOf(orders[0]).getNextStartedActivity()).setup().get();
        stars(rider.findViewById(R.id.starBar), 4);
        // The 好 label updates on the touch itself, before anything is submitted.
        assertEquals("好", text(rider, R.id.tv_evaluate));
        ((EditText) rider.findViewById(R.id.et_evaluate_goods_content)).setText("送货很快");
        tap(rider.findViewById(R.id.tv_evaluate_confirm));
        waitUntil(rider::isFinishing);
        // The rider's evaluation is a separate record in rider_evaluations, keyed by the same
        // order id.
        assertEquals("4.0", s.find("rider_evaluations", "order_id", "DD20240510001").getString("scores"));
        waitUntil(() -> "已评价骑手".equals(text(row(done, 0), R.id.tv_my_qishou_evaluate)));
        row(done, 0).findViewById(R.id.tv_my_qishou_evaluate).performClick();
        EvaluateDetailQishouActivity riderShown = Robolectric.buildActivity(EvaluateDetailQishouActivity.class,
                shadowOf(orders[0]).getNextStartedActivity()).setup().get();
        waitUntil(() -> "送货很快".equals(text(riderShown, R.id.tv_evaluate_goods_content)));
        assertEquals("好", text(riderShown, R.id.tv_evaluate));
        // The time is only checked for being non-empty, since its value comes from the moment of
        // submission.
        assertFalse(text(riderShown, R.id.tv_time).isEmpty());

        // the shirt's comments, as its detail screen opens them
        CommentGoodsActivity comments = Robolectric.buildActivity(CommentGoodsActivity.class,
                new Intent().putExtra("goods_id", "1014")).setup().get();
        // The with-picture count is 1 because only the shirt's evaluation had a photo. The wait
        // also covers the comments loading.
        waitUntil(() -> "带图评价 1".equals(text(comments, R.id.tv_dis_image)));
        ViewPager kinds = fragment(comments, GoodsDiscussFragment.class).getView().findViewById(R.id.viewpager);
        // Page 0 of the discussion pager is the list of all comments, taken from the adapter's
        // fragment.
        ListView all = ((FragmentAdapter) kinds.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 1);
        assertEquals("做工不错", text(row(all, 0), R.id.tv_discuss_content));
    }

    @Test
    public void commentsTheSystemMakesAgainKeepTheirKinds() {
        ActivityController<CommentGoodsActivity> comments = Robolectric.buildActivity(CommentGoodsActivity.class,
                new Intent().putExtra("goods_id", "1001")).setup();
        settle();
        // recreate destroys the activity and builds it again, as the system does. The settle calls
        // let each round of loading finish.
        comments.recreate();
        settle();
        // Page 3 must still hold its one comment after the recreate, showing each tab kept its
        // kind of comment.
        ListView bad = tab(fragment(comments.get(), GoodsDiscussFragment.class), 3, 1);
        assertEquals("发热有点明显。", text(row(bad, 0), R.id.tv_discuss_content));
    }

    @Test
    public void anEvaluationNeedsTextOrAPicture() {
        logIn();
        GoEvaluateActivity evaluate = Robolectric.buildActivity(GoEvaluateActivity.class, new Intent()
                .putExtra("order_id", "DD20240510001").putExtra("from", "real")).setup().get();
        ListView goods = evaluate.findViewById(R.id.lv_evaluate_order);
        waitUntil(() -> goods.getAdapter() != null);
        ((EditText) row(goods, 0).findViewById(R.id.et_evaluate_goods_content)).setText("做工不错");
        tap(evaluate.findViewById(R.id.tv_evaluate_confirm));
        assertEquals("请填写评价内容或上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
        // Nothing reaches the store when the check fails.
        assertEquals(0, evaluations("DD20240510001").size());
    }
}
