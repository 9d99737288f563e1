/*
 * Holds one page of shops for a shop list. Each entry reuses the shop_base fields and adds its own
 * counts, location, collected flag and a few recommended goods. Values are Strings throughout, so
 * counts, distances and prices need parsing, and unset fields and lists read null.
 */
package com.quaverio.shops.bean.store;

import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.bean.order.ShopIntroduceBean;

import java.util.List;

/**
 * One page of shops.
 */
public class StoreListBean {
    /**
     * The page's shops in the order given, stored without a copy; null until set.
     */
    private List<ShopBean> items;

    public List<ShopBean> getItems() {
        return items;
    }

    public void setItems(List<ShopBean> items) {
        this.items = items;
    }

    /**
     * One shop (its shop_base record) with its goods count, distance, whether the user collected it
     * ("1") and some goods.
     */
    public static class ShopBean extends ShopIntroduceBean {
        private String goods_num;
        /**
         * Text holding a number, e.g. "1500" parses to 1500; parse before sorting, since as
         * Strings "900" sorts after "1500".
         */
        private String distance;//米
        private String entity_xxaddr;
        /**
         * Only the text "1" marks a collected shop; "0", "" or null do not.
         */
        private String is_collect;
        private GoodsRecommendedBean goods_recommended;

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getEntity_xxaddr() {
            return entity_xxaddr;
        }

        public void setEntity_xxaddr(String entity_xxaddr) {
            this.entity_xxaddr = entity_xxaddr;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public GoodsRecommendedBean getGoods_recommended() {
            return goods_recommended;
        }

        public void setGoods_recommended(GoodsRecommendedBean goods_recommended) {
            this.goods_recommended = goods_recommended;
        }

        /**
         * One more holder level around the list, so the items sit at
         * getGoods_recommended().getItems(), and each step may be null.
         */
        public static class GoodsRecommendedBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * A recommended goods: the goods list record plus its own picture and price.
             */
            public static class ItemsBean extends GoodsClassifyBean.ItemsBean {
                /**
                 * These add to the inherited goods list fields; if that record has a field of the
                 * same name, this one hides it rather than replacing it, as Java fields are not
                 * overridden.
                 */
                private String goods_image;
                private String goods_price;

                public String getGoods_image() {
                    return goods_image;
                }

                public void setGoods_image(String goods_image) {
                    this.goods_image = goods_image;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }
            }
        }
    }
}
