package com.quaverio.shops.bean;

import com.quaverio.shops.bean.goods.GoodsClassifyBean;

/**
 * Goods offered by a distributor (package, more goods and store lists); the lists are read item by
 * item into GoodsBean.
 */
public class PackageGoodsBean {

    /**
     * One goods, the same common record as a goods list item.
     */
    public static class GoodsBean extends GoodsClassifyBean.ItemsBean {
    }
}
