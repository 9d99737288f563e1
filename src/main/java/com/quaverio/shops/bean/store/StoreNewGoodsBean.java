package com.quaverio.shops.bean.store;

import com.quaverio.shops.bean.goods.GoodsClassifyBean;

/**
 * A shop's goods sorted by collections or sales: the same goods list page as GoodsClassifyBean
 * (Shop goodsList).
 */
public class StoreNewGoodsBean extends GoodsClassifyBean {
}
