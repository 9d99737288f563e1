package com.quaverio.shops.adapter.store;

import android.content.Context;

import com.quaverio.shops.bean.store.StoreNewGoodsBean;

import java.util.List;

/**
 * Grid of the shop's most collected goods on the shop home page: picture, name and price. Taps are
 * handled by the grid's item listener in the fragment.
 */
public class StoreFirstCollectAdapter extends StoreGridGoodsAdapter {

    public StoreFirstCollectAdapter(Context context, List<StoreNewGoodsBean.ItemsBean> list) {
        super(context, list, false);
    }
}
