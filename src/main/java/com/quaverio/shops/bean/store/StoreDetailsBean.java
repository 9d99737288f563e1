package com.quaverio.shops.bean.store;

import com.quaverio.shops.bean.goods.GoodsClassifyBean;

import java.util.List;

/**
 * The shop page: the shop and its recommended goods.
 */
public class StoreDetailsBean {
    private StoreInfoBean store_info;
    private List<RecGoodsListBean> rec_goods_list;

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public List<RecGoodsListBean> getRec_goods_list() {
        return rec_goods_list;
    }

    public void setRec_goods_list(List<RecGoodsListBean> rec_goods_list) {
        this.rec_goods_list = rec_goods_list;
    }

    /**
     * A recommended goods, the same common record as a goods list item.
     */
    public static class RecGoodsListBean extends GoodsClassifyBean.ItemsBean {
    }
}
