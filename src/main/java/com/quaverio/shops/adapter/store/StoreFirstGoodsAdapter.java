package com.quaverio.shops.adapter.store;

import android.content.Context;

import com.quaverio.shops.bean.store.StoreDetailsBean;

import java.util.List;

/**
 * Grid of the goods the shop recommends on its home page: picture, name and price. Tapping a cell
 * opens that goods' detail page with its goods_id (the grid has no item listener of its own).
 */
public class StoreFirstGoodsAdapter extends StoreGridGoodsAdapter {

    public StoreFirstGoodsAdapter(Context context, List<StoreDetailsBean.RecGoodsListBean> list) {
        super(context, list, true);
    }
}
