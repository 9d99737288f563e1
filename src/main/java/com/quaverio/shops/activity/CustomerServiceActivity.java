/*
 * Runs a one-to-one chat screen. initView fills the header and goods card from the extras, keeps
 * the seller account and goods id in fields, and binds a SimpleAdapter to a list of row maps.
 * initData asks the chat server for the log of the user and the seller, and on a good status parse
 * rebuilds that list and scrolls to its end. Both send buttons go through send, which posts one
 * line and, on success, clears the box and calls initData again, so after each sent line the
 * screen shows the server's copy of the whole log. Each request opens the loading dialog and
 * closes it in both of its callbacks.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
 * 联系客服: a chat with the seller of a store. Callers pass "type" (detail, order or store),
 * "shop_name", "shop_logo", "seller_name" (the seller's account, the other side of the chat)
 * and the goods being asked about ("goods_id", "goods_name", "goods_image", "goods_price",
 * "goods_market"; all empty from a store page). The goods card can be sent into the chat. The
 * chat log lives on the chat server, addressed by the user's and the seller's account names.
 */
public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.iv_goods_image)
    ImageView ivGoodsImage;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_message)
    EditText etMessage;

    /**
     * The other side of the chat: sent as "to" when loading the log and when posting a line.
     */
    private String sellerName;
    /**
     * Used three ways: an empty id hides the goods card, the id goes out with every sent line
     * (plain text too), and tapping the card passes it on to the goods detail.
     */
    private String goodsId;
    /**
     * The adapter's rows, one map per chat line with keys "from", "time" and "content"; parse
     * clears and refills it on every load.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        setTitle("联系客服");
        sellerName = intent.getStringExtra("seller_name");
        goodsId = intent.getStringExtra("goods_id");
        tvShopName.setText(intent.getStringExtra("shop_name"));
        if (!TextUtils.isEmpty(intent.getStringExtra("shop_logo"))) {
            Glide.with(this).load(intent.getStringExtra("shop_logo")).into(ivShopLogo);
        } else {
            ivShopLogo.setImageResource(R.mipmap.icon_store);
        }
        // A store page sends no goods, so the goods card stays hidden.
        if (TextUtils.isEmpty(goodsId)) {
            llGoods.setVisibility(View.GONE);
        } else {
            llGoods.setVisibility(View.VISIBLE);
            Glide.with(this).load(intent.getStringExtra("goods_image")).into(ivGoodsImage);
            tvGoodsName.setText(intent.getStringExtra("goods_name"));
            tvGoodsPrice.setText("￥" + intent.getStringExtra("goods_price"));
        }
        // The key array and the id array pair up by index, so "from" fills tv_from, "time" fills
        // tv_time and "content" fills tv_content in each row.
        adapter = new SimpleAdapter(this, list, R.layout.item_customer_service,
                new String[]{"from", "time", "content"}, new int[]{R.id.tv_from, R.id.tv_time, R.id.tv_content});
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://chat.example/index.php?ctl=Api_Chatlog&met=getChatlog&typ=json")
                .addParams("u", AccountUtils.getUserName())
                .addParams("to", sellerName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("聊天记录==", response);
                        dismissLoadingDialog();
                        // Only a good status touches the list; on a bad status or a network error
                        // the lines already shown stay as they are.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                parse(ParseJsonUtils.getInstance(response).parseData());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * data.items, oldest first, each with from (an account name), content and time. The user's
     * own lines are labelled "我", the seller's with the shop name.
     */
    private void parse(String data) throws JSONException {
        // Clearing first makes every load a full replace, which is what lets send reload after
        // posting without showing lines twice.
        list.clear();
        // optJSONArray gives null when "items" is missing or is not an array, and then the list is
        // left empty.
        JSONArray items = new JSONObject(data).optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                addLine(item.optString("from"), item.optString("content"), item.optString("time"));
            }
        }
        adapter.notifyDataSetChanged();
        // Items arrive oldest first, so the last row is the newest line.
        listView.setSelection(list.size() - 1);
    }

    private void addLine(String from, String content, String time) {
        Map<String, String> map = new HashMap<>();
        // A line counts as the user's only when its sender equals the logged-in account name
        // exactly; any other sender is shown under the shop name that initView put in the header.
        map.put("from", AccountUtils.getUserName().equals(from) ? "我" : tvShopName.getText().toString());
        map.put("content", content);
        map.put("time", time);
        list.add(map);
    }

    @OnClick({R.id.tv_send, R.id.tv_send_goods, R.id.ll_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                String content = etMessage.getText().toString().trim();
                // The text is trimmed first, so a box holding only spaces also gets the toast and
                // no request is made.
                if (content.length() == 0) {
                    showToast("请输入消息内容");
                    return;
                }
                send(content);
                break;
            case R.id.tv_send_goods:
                // The goods card goes out as a text line with the goods' name and price.
                send("[商品]" + tvGoodsName.getText().toString() + " " + tvGoodsPrice.getText().toString());
                break;
            case R.id.ll_goods:
                Intent intent = new Intent(this, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
                break;
        }
    }

    /**
     * The "u"/"to" pair matches the one initData uses, so a posted line lands in the same log that
     * is reloaded.
     */
    private void send(final String content) {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://chat.example/index.php?ctl=Api_Chatlog&met=addChatlog&typ=json")
                .addParams("u", AccountUtils.getUserName())
                .addParams("to", sellerName)
                .addParams("content", content)
                .addParams("goods_id", goodsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("发送失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The box is cleared only after a good status, so text from a failed
                            // send stays in place to try again.
                            etMessage.setText("");
                            // Reloads the log, so the line shows with the server's time.
                            initData();
                        } else {
                            showToast("发送失败，请稍后重试");
                        }
                    }
                });
    }
}
