/*
 * Holds one list of Items, and that single item type serves brands as well as goods. An item
 * carries the brand pair, the common pair or goods_name as its list supplies them, and fields that
 * are not filled stay null.
 */
package com.quaverio.shops.bean.find;

import java.util.List;

/**
 * Brands (or goods of a brand, or bought goods) to tag a post with.
 */
public class BrandBean {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * A brand, or one goods under it.
     */
    public static class Items {
        /**
         * Read the pair that the current list fills; reading brand_name from a goods item gives
         * null.
         */
        private String brand_id;
        private String brand_name;
        private String common_id;
        private String common_name;
        /**
         * goods_name is a field apart from common_name, and nothing here copies one into the
         * other.
         */
        private String goods_name;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getCommon_id() {
            return common_id;
        }

        public void setCommon_id(String common_id) {
            this.common_id = common_id;
        }

        public String getCommon_name() {
            return common_name;
        }

        public void setCommon_name(String common_name) {
            this.common_name = common_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }
}
