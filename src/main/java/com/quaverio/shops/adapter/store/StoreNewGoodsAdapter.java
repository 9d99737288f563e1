package com.quaverio.shops.adapter.store;

import android.content.Context;

import com.quaverio.shops.bean.goods.GoodsClassifyBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the shop's newest goods: picture, name and price. Tapping a cell opens the goods detail
 * (the grid has no item listener of its own).
 */
public class StoreNewGoodsAdapter extends StoreGridGoodsAdapter {

    public StoreNewGoodsAdapter(Context context, List<GoodsClassifyBean.ItemsBean> list) {
        super(context, list, true);
    }

    @Override
    String goodsId(GoodsClassifyBean.ItemsBean bean) {
        String goods_id = bean.getGoods_id();
        // The shop goods list sends goods_id as an array of goods; use the first entry's
        // id, as the shop home page does.
        if (goods_id.contains("[{")) {
            try {
                JSONArray array = new JSONArray(goods_id);
                JSONObject obj = (JSONObject) array.get(0);
                goods_id = obj.getString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return goods_id;
    }
}
