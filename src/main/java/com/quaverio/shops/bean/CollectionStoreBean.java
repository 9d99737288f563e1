package com.quaverio.shops.bean;

import com.quaverio.shops.bean.order.ShopIntroduceBean;

import java.util.List;

/**
 * One page of the user's collected shops.
 */
public class CollectionStoreBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A favourite shop; the shop record is nested under shop.
     */
    public static class ItemsBean {
        private ShopIntroduceBean shop;

        public ShopIntroduceBean getShop() {
            return shop;
        }

        public void setShop(ShopIntroduceBean shop) {
            this.shop = shop;
        }
    }
}
