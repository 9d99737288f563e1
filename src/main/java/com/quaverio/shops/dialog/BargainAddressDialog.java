/*
 * Shows the user's saved delivery addresses for a bargain in a dialog over a dimmed activity, with
 * a close button and an entry that opens the add-address screen. The list is fetched on create,
 * and again whenever a RefreshEvent of type 11 arrives on the main thread. The dialog registers on
 * the default EventBus in onCreate and unregisters in dismiss. Each reload rebuilds the list and
 * passes it, with this dialog, the activity and the bargain id, to a new adapter.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.AddAddressActivity;
import com.quaverio.shops.adapter.BargainAddressAdapter;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址Dialog
 */

public class BargainAddressDialog extends Dialog {

    @BindView(R.id.lv_address)
    ListView listAddress;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Host activity; cleared on dismiss, after which a further dismiss skips both the window
     * restore and unregistering.
     */
    private Activity activity;
    private SweetAlertDialog dialog;
    private WindowManager.LayoutParams mLp;

    private BargainAddressAdapter adapter;
    /**
     * Passed through to every adapter built for the list.
     */
    private String bargain_id;

    /**
     * Shared with the adapter and refilled on each successful response.
     */
    private List<BeanAddress.AddressListBean> list = new ArrayList<>();

    public BargainAddressDialog(Activity activity, String bargain_id) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.bargain_id = bargain_id;
        dialog = new SweetAlertDialog(activity);
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_bargain_address);
        ButterKnife.bind(this);
        // Registered after the views are bound, so refresh events can reload the list; dismiss
        // undoes it.
        EventBus.getDefault().register(this);

        getAddress();

        adapterScreen();
    }

    @OnClick({R.id.iv_close, R.id.ll_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            // Opens the add-address screen while this dialog stays open, so a later refresh event
            // can reload its list.
            case R.id.ll_add_address:
                Intent intent = new Intent(activity, AddAddressActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Posts the user's key and id and reads data.address_list, an object whose values are each one
     * address; the keys serve only to walk it.
     */
    private void getAddress() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_User&met=address&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that fails the status check changes nothing, leaving the
                        // previous list in place.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String s = data.getString("address_list");
                                LogUtils.LogMy("s----------------------", s);
                                // address_list is read as a string and then parsed again as an
                                // object, so it must be a JSON object, not an array.
                                JSONObject jsonObject2 = new JSONObject(s);
                                Iterator<String> iter = jsonObject2.keys();
                                // A refresh reloads the whole list
                                list.clear();
                                // Notifying the old adapter right after clearing empties the view,
                                // so an empty address_list leaves no stale rows.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    String value = jsonObject2.getString(key);
                                    // Each value is parsed with fastjson into one address bean and
                                    // appended in the iterator's order.
                                    BeanAddress.AddressListBean addressListBean = JSON.parseObject(value, BeanAddress.AddressListBean.class);
                                    list.add(addressListBean);
                                    // A new adapter is set after each address is added, so after
                                    // the loop the adapter in use holds the full list. For
                                    // example, three addresses build three adapters, and the last
                                    // one shows all three.
                                    if (list != null && list.size() != 0) {
                                        adapter = new BargainAddressAdapter(BargainAddressDialog.this, list, activity,bargain_id);
                                        listAddress.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            } catch (JSONException e) {
                                // On a parse error the list keeps whatever entries were added
                                // before the failure.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Full screen width and half the height, e.g. 960 px on a 1920 px tall screen.
     */
    private void adapterScreen() {
        // 获得手机的宽度和高度
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity), CommonTools.getScreenHeight(activity) / 2));
    }

    /**
     * Dims the host window to 60% opacity until dismiss.
     */
    public void setBackGroundToGrey() {
        mLp = activity.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity == null) {
            return;
        }
        // Restores full opacity and leaves FLAG_DIM_BEHIND cleared.
        mLp.alpha = 1f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity = null;
        // Stops refresh events from reaching a dismissed dialog; skipped if activity was already
        // null.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 11 triggers a reload; other refresh events are ignored.
        if (event.getType() == 11) {
            getAddress();
        }
    }
}
