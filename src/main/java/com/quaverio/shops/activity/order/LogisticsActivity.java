/*
 * Shows one shipment's carrier, waybill number and tracking steps. initView reads the three
 * extras, prints the waybill number, binds a SimpleAdapter to the shared list and opens the
 * loading dialog. initData posts the extras with the account key and user id, and the callback
 * closes the dialog and routes the reply. A successful status goes to parse, which refills the
 * list in place and tells the adapter to redraw. A failed status shows the server's message in
 * tvEmpty, while a network error or malformed data goes to showError.
 */
package com.quaverio.shops.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看物流: the tracking of one shipment. Callers (order list and detail, points exchange list and
 * detail) pass "order_id", "express_id" (the carrier) and "shipping_code" (the waybill number);
 * the trace is asked for with those three. The newest step comes first, as the server sends it.
 */
public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_shipping_code)
    TextView tvShippingCode;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private String orderId;
    private String expressId;
    private String shippingCode;
    /**
     * The adapter holds this exact list object, so parse must clear and refill it rather than
     * assign a new list, or the ListView would keep drawing the old rows.
     */
    private List<Map<String, String>> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Returns null because this screen has no StatueLayout; loading is shown with the dialog
        // instead.
        return null;
    }

    @Override
    protected void initView() {
        setTitle("物流信息");
        orderId = getIntent().getStringExtra("order_id");
        expressId = getIntent().getStringExtra("express_id");
        shippingCode = getIntent().getStringExtra("shipping_code");
        tvShippingCode.setText("运单编号：" + shippingCode);
        // The keys "context" and "time" must match the ones parse puts into each map, and they are
        // paired by position with tv_context and tv_time.
        listView.setAdapter(new SimpleAdapter(this, list, R.layout.item_logistics,
                new String[]{"context", "time"}, new int[]{R.id.tv_context, R.id.tv_time}));
        // Closed in both initData callbacks, whether the request succeeds or fails.
        showLoadingDialog();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Order&met=logistics&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id", orderId)
                .addParams("express_id", expressId)
                .addParams("shipping_code", shippingCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("物流信息==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                // A JSONException from a data string that is not an object, or
                                // from an item that is not one, falls through to showError.
                                parse(ParseJsonUtils.getInstance(response).parseData());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showError();
                            }
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /**
     * data: express_name, and items, each with time and context.
     */
    private void parse(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        tvExpressName.setText("物流公司：" + object.optString("express_name"));
        // Cleared first, so a second reply replaces the rows instead of appending to them.
        list.clear();
        // optJSONArray gives null when "items" is missing or is not an array; the list then stays
        // empty and the empty text appears.
        JSONArray items = object.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                // optString returns an empty string for a missing key, so a step without a time
                // still gets a row.
                map.put("time", item.optString("time"));
                map.put("context", item.optString("context"));
                list.add(map);
            }
        }
        ((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
        // For example, three items give three rows and hide tvEmpty; zero items show "暂无物流信息".
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无物流信息");
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }
}
