/*
 * Shows a grid of goods from one distribution shop in a single request, with no paging. The shop
 * id and a status value come from the intent extras "id" and "status" and are posted along with
 * the account key and the user id. The response's data.goods array is mapped by fastjson and
 * appended to the list that the grid adapter already holds.
 */
package com.quaverio.shops.activity.distribute;

import android.widget.GridView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.StoreGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PackageGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeMoreGoodsActivity extends BaseActivity {
    @BindView(R.id.goods_grid)
    GridView goods_grid;

    private StoreGoodsAdapter adapter;
    private List<PackageGoodsBean.GoodsBean> list = new ArrayList<>();
    private int firstRow = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_more_goods;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Returning null means this screen supplies no status layout of its own to the base class.
        return null;
    }

    @Override
    protected void initView() {
        setTitle("商品列表");
        showLoadingDialog();
        // The adapter is bound to the still-empty shared list here, so after the response parse
        // only needs to notify it.
        adapter = new StoreGoodsAdapter(DistributeMoreGoodsActivity.this, list);
        goods_grid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=getMoreGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("distribution_shop_id", getIntent().getStringExtra("id"))
                .addParams("status", getIntent().getStringExtra("status"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        LogUtils.LogMy("response==", response);
                        parse(response);
                    }
                });
    }

    private void parse(String json) {
        // The status view is cleared before parsing, so a later showError is the only state that
        // can replace it.
        hideStatueView();
        try {
            JSONObject object = new JSONObject(json);
            // A status other than "200" leaves the list unchanged, but the adapter is still
            // notified below.
            if (object.optString("status").equals("200")) {
                JSONObject data = object.optJSONObject("data");
                JSONArray array = data.optJSONArray("goods");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        PackageGoodsBean.GoodsBean invitingUserBean = JSON.parseObject(jsonObject.toString(), PackageGoodsBean.GoodsBean.class);
                        // Items are appended without clearing, so each call to parse adds to what
                        // is already in the grid.
                        list.add(invitingUserBean);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new StoreGoodsAdapter(DistributeMoreGoodsActivity.this, list);
                goods_grid.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }
}
