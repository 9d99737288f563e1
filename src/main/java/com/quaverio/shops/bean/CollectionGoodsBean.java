package com.quaverio.shops.bean;

import java.util.List;

/**
 * One page of the user's collected goods.
 */
public class CollectionGoodsBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A favourite: the goods id and the goods record itself in detail.
     */
    public static class ItemsBean {
        private String goods_id;
        private GoodsBaseBean detail;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public GoodsBaseBean getDetail() {
            return detail;
        }

        public void setDetail(GoodsBaseBean detail) {
            this.detail = detail;
        }
    }
}
