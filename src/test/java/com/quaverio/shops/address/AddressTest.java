/*
 * Drives the address screens under Robolectric against the records held in ShopServer.store(): the
 * address list, the add and edit form, the region picker screen and the region dialog. next and
 * answer act out a startActivityForResult round trip. next builds the requested screen from the
 * intent the caller queued, and answer takes that same request off the queue, hands the closed
 * screen's result back and runs the main looper. pick walks the picker one level at a time: it
 * taps the row with the wanted district name and waits until a new level replaces the list. Each
 * step is checked both in the views and in the stored address records.
 */
package com.quaverio.shops.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.AddAddressActivity;
import com.quaverio.shops.activity.AddressListActivity;
import com.quaverio.shops.activity.ChooseAddressActivity;
import com.quaverio.shops.bean.AddressBean;
import com.quaverio.shops.dialog.AddressDialog;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.widget.InquiryDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19: the address list, adding with the region picker, editing, default and delete. */
public class AddressTest extends ShopTest {

    /**
     * Sets the text directly, with no key events; the cast fails if the id is not an EditText.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Opens the screen the last tap started for a result. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Peeks rather than takes, so the request stays queued for answer to match the result
        // against later.
        Intent i = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup() carries the screen through create, start and resume, so its views exist and its
        // start-up requests have been sent before the caller touches it.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Hands the closed screen's result back to the one that started it. */
    static void answer(Activity from, Activity closed) {
        // This removes the request from the queue, so each answer must pair with exactly one
        // earlier next; a second call would take the following request.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(closed.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        // Runs the posted work, so the result handling has changed the views before the caller's
        // next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear scan by district name with no end check: the name must be in the list, or the scan
     * runs past the last row.
     */
    static int index(ListView levels, String name) {
        int i = 0;
        while (!name.equals(((AddressBean.ItemsBean) levels.getAdapter().getItem(i)).getDistrict_name())) {
            i++;
        }
        return i;
    }

    /** Taps the named regions in the picker's list, one level after the other. */
    static void pick(ListView levels, String... names) {
        for (String name : names) {
            // A level may still be loading, so the scan waits for a non-empty list first.
            waitUntil(() -> levels.getAdapter() != null && levels.getAdapter().getCount() > 0);
            // The adapter and its first row are kept by reference so the wait below can tell when
            // the tap has loaded the next level.
            Object before = levels.getAdapter();
            Object first = levels.getAdapter().getItem(0);
            int i = index(levels, name);
            levels.performItemClick(null, i, i);
            // The wait ends when the picker has swapped the adapter, emptied it, or put a
            // different first row in it. For the last level the picker finishes instead, and the
            // caller waits for that.
            waitUntil(() -> levels.getAdapter() != before || levels.getAdapter().getCount() == 0
                    || levels.getAdapter().getItem(0) != first);
        }
    }

    static JSONObject address(String id) {
        // Reads the stored record by its id field; the delete step expects null once the record is
        // gone.
        return ShopServer.store().find("addresses", "user_address_id", id);
    }

    @Test
    public void addWithRegionEditDefaultAndDelete() throws Exception {
        logIn();
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("address", "0")).setup().get();
        ListView list = addresses.findViewById(R.id.list_address);
        waitUntil(() -> list.getAdapter() != null);
        // Two seeded addresses, and the first row carries the default label.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("默认地址", ((TextView) row(list, 0).findViewById(R.id.tv_default_address)).getText().toString());

        // a new address, its region from the picker
        tapAfterPause(addresses.findViewById(R.id.tv_add_address));
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        type(add, R.id.et_user_name, "李四");
        type(add, R.id.et_user_phone, "13911112222");
        type(add, R.id.et_user_address, "天河路1号");
        tapAfterPause(add.findViewById(R.id.tv_address_location));
        ChooseAddressActivity region = next(add, ChooseAddressActivity.class);
        // Province, city and district: three taps. The picker finishes itself after the district,
        // which is why the next line waits.
        pick(region.findViewById(R.id.lv_location), "广东省", "广州市", "天河区");
        waitUntil(region::isFinishing);
        answer(add, region);
        // The label is the three names each followed by a space, so it ends with a trailing space.
        assertEquals("广东省 广州市 天河区 ", text(add, R.id.tv_address_location));
        // This address type is stored as attribute "2", as checked below.
        tapAfterPause(add.findViewById(R.id.tv_type2));
        tapAfterPause(add.findViewById(R.id.tv_save_address));
        waitUntil(add::isFinishing);
        // The new record gets id "3", after the seeded 1 and 2, and its area id is the district's,
        // 440106.
        JSONObject made = address("3");
        assertEquals("440106", made.getString("user_address_area_id"));
        assertEquals("广东省 广州市 天河区", made.getString("user_address_area"));
        assertEquals("2", made.getString("user_address_attribute"));
        // Returning the form's result makes the list reload, so it grows to three rows.
        answer(addresses, add);
        waitUntil(() -> list.getAdapter().getCount() == 3);

        // edit its street
        tapAfterPause(row(list, 2).findViewById(R.id.tv_edit_address));
        // The same form opened from a row's edit link shows the edit title.
        AddAddressActivity edit = next(addresses, AddAddressActivity.class);
        assertEquals("编辑收货地址", text(edit, R.id.tv_base_title));
        type(edit, R.id.et_user_address, "天河路2号");
        tapAfterPause(edit.findViewById(R.id.tv_save_address));
        waitUntil(edit::isFinishing);
        assertEquals("天河路2号", address("3").getString("user_address_address"));
        // The city id from the earlier pick survives an edit that only touches the street.
        assertEquals("440100", address("3").getString("user_address_city_id"));

        // make it the default, then delete the Beijing one
        tapAfterPause(row(list, 2).findViewById(R.id.ck_address_select));
        // Checking row 2 makes address 3 the default and clears the flag on address 1, so only one
        // default remains.
        waitUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", address("3").getString("user_address_default"));
        assertEquals("0", address("1").getString("user_address_default"));
        tapAfterPause(row(list, 1).findViewById(R.id.tv_del_address));
        // Delete only happens after the yes button of the confirm dialog; row 1 is address 2.
        tapAfterPause(((InquiryDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes));
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(null, address("2"));
    }

    @Test
    public void formRefusesGapsAndRecognisesPastedText() throws Exception {
        logIn();
        // Built with no extras, so the form is in add mode and shows the add title.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        assertEquals("新增收货地址", text(add, R.id.tv_base_title));

        // the goods page's region dialog: province, city, area
        String[] chosen = new String[2];
        // The callback gets the names joined by '<' and the district id; the array lets the lambda
        // hand both out.
        AddressDialog dialog = new AddressDialog(add, (address, districtId) -> {
            chosen[0] = address;
            chosen[1] = districtId;
        });
        dialog.show();
        ListView areas = dialog.findViewById(R.id.lv_address);
        // pick covers the two taps that load a further level. The district tap is made by hand
        // because no new level follows it, and the callback must already have run when chosen is
        // read.
        pick(areas, "上海市", "上海市");
        int i = index(areas, "浦东新区");
        areas.performItemClick(null, i, i);
        assertEquals("上海市<上海市<浦东新区", chosen[0]);
        assertEquals("310115", chosen[1]);

        tapAfterPause(add.findViewById(R.id.tv_save_address));
        // An empty form is refused with a toast before any save request.
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_address, "随便写写");
        tapAfterPause(add.findViewById(R.id.tv_check));
        // Recognition is answered asynchronously, hence the wait for the failure toast.
        waitUntil(() -> "未能识别地址，请检查后重试".equals(ShadowToast.getTextOfLatestToast()));

        // a region picked first, then a pasted address in another city
        tapAfterPause(add.findViewById(R.id.tv_address_location));
        ChooseAddressActivity region = next(add, ChooseAddressActivity.class);
        pick(region.findViewById(R.id.lv_location), "广东省", "广州市", "天河区");
        waitUntil(region::isFinishing);
        answer(add, region);
        // The pasted line wins over the region picked just before: the name, phone, region and
        // street are split out of it.
        type(add, R.id.et_address, "王五 13822223333 浙江省杭州市西湖区文三路90号");
        tapAfterPause(add.findViewById(R.id.tv_check));
        waitUntil(() -> "王五".equals(text(add, R.id.et_user_name)));
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.tv_address_location));
        assertEquals("文三路90号", text(add, R.id.et_user_address));
        // Seven digits fail the phone check.
        type(add, R.id.et_user_phone, "1382222");
        tapAfterPause(add.findViewById(R.id.tv_save_address));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_user_phone, "13822223333");
        // Ticking the default row makes the saved record the default, checked below.
        tapAfterPause(add.findViewById(R.id.ll_defult));
        tapAfterPause(add.findViewById(R.id.tv_save_address));
        waitUntil(add::isFinishing);
        // The stored city is the pasted city's, not the earlier pick's 440100.
        assertEquals("330100", address("3").getString("user_address_city_id"));
        assertEquals("1", address("3").getString("user_address_default"));

    }
}
