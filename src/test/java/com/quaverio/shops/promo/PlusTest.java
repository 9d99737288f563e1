/*
 * Covers the PLUS membership screens against the user and list records kept by ShopServer.store().
 * The first test starts from a user already on the trial, reads the index and goods fragments, and
 * filters the goods by keyword. It then buys a yearly card and reaches PayMethodActivity, where
 * neither payment app is present, so the order stays unpaid. The second test removes the user's
 * plus record and identities, starts the trial, and is sent to IDIdentityActivity because no real
 * name exists. It then walks the form's validation one field at a time before a full submission,
 * with photo and submit feeding the form.
 */
package com.quaverio.shops.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.plus.IDIdentityActivity;
import com.quaverio.shops.activity.plus.PlusActivity;
import com.quaverio.shops.activity.plus.PlusBuyActivity;
import com.quaverio.shops.activity.plus.PlusIndexActivity;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.fragment.plus.PlusGoodsFragment;
import com.quaverio.shops.fragment.plus.PlusIndexFragment;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** J28: the PLUS pages, buying (the payment answers unpaid), the trial, the real-name check. */
public class PlusTest extends PromoTest {

    /**
     * The plus object of user id 1 in the store; its user_status is read to see whether the trial
     * still holds, and it is "1" at the end of both tests.
     */
    static JSONObject plus() {
        return ShopServer.store().userById("1").getJSONObject("plus");
    }

    @Test
    public void aTrialMemberBuysAndThePaymentStaysUnpaid() {
        // logIn comes first so the PLUS page loads the signed-in user's name and trial state.
        logIn();
        PlusActivity page = Robolectric.buildActivity(PlusActivity.class, entrance("plus", "PLUS会员")).setup().get();
        View index = fragment(page, PlusIndexFragment.class).getView();
        assertEquals("试用30天后到期", text(index, R.id.tv_try_logo));
        assertEquals("小夸", text(index, R.id.tv_name));
        assertEquals(3, ((GridView) index.findViewById(R.id.plus_goods_grid)).getAdapter().getCount());
        tap(page.findViewById(R.id.tv_goods));
        View goods = fragment(page, PlusGoodsFragment.class).getView();
        GridView grid = goods.findViewById(R.id.plus_goods_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // a keyword leaves the goods whose name holds it
        ((EditText) goods.findViewById(R.id.edit_query)).setText("曲奇");
        // Advancing the main looper by 500 ms runs any task posted that far ahead, such as a
        // delayed keyword search, before the filtered count is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        // The item is read through getItem as a PlusBean.ItemsBean rather than from a bound row
        // view.
        assertEquals("黄油曲奇饼干 400g", ((PlusBean.ItemsBean) grid.getAdapter().getItem(0)).getCommon_name());

        // the real name has passed: paying opens the payment for a new PLUS order
        tap(index.findViewById(R.id.tv_type));
        PlusBuyActivity buy = next(page, PlusBuyActivity.class);
        // The plan loads from the server, so its type label is awaited before the button text and
        // price are checked.
        waitUntil(() -> "年卡会员".equals(text(buy, R.id.tv_type)));
        assertEquals("立即支付", text(buy, R.id.tv_pay));
        assertEquals("￥99.00", text(buy, R.id.tv_price));
        tap(buy.findViewById(R.id.tv_pay));
        // the payment comes once the order is made, and the real-name page does not open again
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(buy, PayMethodActivity.class);
        // Once PayMethodActivity is taken off the queue, nothing else remains, so the identity
        // page was not started as well.
        assertNull(shadowOf(buy).getNextStartedActivity());
        JSONObject order = (JSONObject) ShopServer.store().list("plus_orders").get(0);
        // The payment screen is tied to the stored order by its uorder value and by the cost
        // string.
        assertEquals(order.getString("uorder"), pay.getIntent().getStringExtra("u_order_id"));
        assertEquals("99.00", pay.getIntent().getStringExtra("order_cost"));

        // neither payment app is here: nothing is paid and the trial stays
        tap(pay.findViewById(R.id.rl_ali));
        assertEquals("没有安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.rl_wechat));
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Both taps end in toasts without any payment, so the store still reports the order
        // unpaid.
        assertFalse(ShopServer.store().isPaid(order.getString("uorder")));
        assertEquals("1", plus().getString("user_status"));
    }

    /** A picture for one side of the ID: picked from the gallery, then cropped into small.jpg. */
    static void photo(IDIdentityActivity id, int side) throws Exception {
        tap(id.findViewById(side));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        // The gallery option starts an ACTION_PICK for a result; answering it with a media content
        // URI makes the activity start a crop request next.
        Intent pick = shadowOf(id).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(id).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(id).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs here, so the file the crop would write is made directly: a 48 by 30
        // JPEG at quality 90 in external storage, named to match the crop output's last path
        // segment checked below.
        try (FileOutputStream f = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        assertEquals("small.jpg", out.getLastPathSegment());
        // Returning RESULT_OK with an empty intent completes the crop, after which the side's add
        // icon is hidden, as the caller checks.
        shadowOf(id).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    static String submit(IDIdentityActivity id) {
        // Returns the latest toast right after the tap, so each validation message can be compared
        // in turn.
        tap(id.findViewById(R.id.bt_sub));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theTrialThenTheRealNameWithItsChecks() throws Exception {
        logIn();
        // Removing the plus record and clearing identities puts the user back before any trial or
        // real-name submission, so tv_try offers the free trial.
        ShopServer.store().userById("1").remove("plus");
        ShopServer.store().list("identities").clear();
        PlusIndexActivity index = Robolectric.buildActivity(PlusIndexActivity.class, entrance("plus", "PLUS会员")).setup().get();
        assertEquals("免费试用30天", text(index, R.id.tv_try));
        tap(index.findViewById(R.id.tv_try));
        // The trial's answer arrives asynchronously and shows in a popup window, not a toast.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View tried = popup();
        assertEquals("试用开通成功", text(tried, R.id.tv1));
        assertEquals("1", plus().getString("user_status"));

        // buying needs the real name first
        tap(index.findViewById(R.id.tv_open));
        PlusBuyActivity buy = next(index, PlusBuyActivity.class);
        waitUntil(() -> "先实名 再购买".equals(text(buy, R.id.tv_pay)));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_identity).getVisibility());
        tap(buy.findViewById(R.id.tv_pay));
        IDIdentityActivity id = next(buy, IDIdentityActivity.class);
        // No PLUS order exists yet, because without a real name the pay button leads to the
        // identity form instead of creating an order.
        assertEquals(0, ShopServer.store().list("plus_orders").size());

        // each field is checked in turn before anything is sent
        assertEquals("姓名不能为空", submit(id));
        ((TextView) id.findViewById(R.id.et_name)).setText("李四");
        assertEquals("证件类型不能为空", submit(id));
        tap(id.findViewById(R.id.tv_idtype));
        // tv1 in the ID type dialog picks 身份证.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv1));
        assertEquals("身份证", text(id, R.id.tv_idtype));
        ((TextView) id.findViewById(R.id.et_idnum)).setText("310115199505200011");
        // This number differs from the accepted one below only in its last character, so the
        // number check depends on that character and not only on the length of 18.
        assertEquals("证件号码不正确", submit(id));
        ((TextView) id.findViewById(R.id.et_idnum)).setText("310115199505200010");
        assertEquals("证件有效期不能为空", submit(id));
        tap(id.findViewById(R.id.iv_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May, giving 2035-05-20 once the
        // positive button is tapped.
        date.updateDate(2035, 4, 20);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2035-05-20", text(id, R.id.tv_time));
        assertEquals("请上传证件正面照", submit(id));
        photo(id, R.id.fl_zheng);
        assertEquals(View.GONE, id.findViewById(R.id.iv_zheng_add).getVisibility());
        assertEquals("请上传证件背面照", submit(id));
        // After the back picture every checked field is filled, so the next submission reaches the
        // server.
        photo(id, R.id.fl_fan);

        // sent with both pictures: waiting for review, which the purchase page now says
        tap(id.findViewById(R.id.bt_sub));
        // Success finishes the activity; waiting on isFinishing keeps the toast from being read
        // before the request returns.
        waitUntil(id::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JSONObject sent = (JSONObject) ShopServer.store().list("identities").get(0);
        // The stored state "1" is the one the purchase page reports as under review; a non-empty
        // front logo shows that the front picture went with the submission.
        assertEquals("1", sent.getString("user_identity_statu"));
        assertEquals("李四", sent.getString("user_realname"));
        assertEquals("2035-05-20", sent.getString("user_identity_end_time"));
        assertFalse(sent.getString("user_identity_font_logo").isEmpty());
        // The purchase page stays alive behind the form and must change its pay label to the
        // under-review text.
        waitUntil(() -> "实名认证审核中…".equals(text(buy, R.id.tv_pay)));
    }
}
