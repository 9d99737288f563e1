/*
 * Plain holder for a page of bargain records: the outer object only wraps the list, and each item
 * keeps its ids, prices, dates and state as text, with is_join the only number.
 */
package com.quaverio.shops.bean;

import java.util.List;

/**
 * One page of bargain goods, or of the user's own bargains.
 */
public class BargainBean {
    private List<ItemsBean> items;

    /**
     * Returns the held list itself, so a caller's changes show in this bean; it is null until set.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One bargain. is_join is 1 when the user already takes part, 0 when not; bargain_state is "0"
     * cutting, "1" success, "2" and "3" failed. Prices stay text.
     */
    public static class ItemsBean {
        private String bargain_id;
        private String buy_id;
        private String order_id;
        private String goods_name;
        private String goods_image;
        /**
         * Prices are kept as the text received, so any arithmetic on them must parse them first,
         * and an empty or non-numeric value fails at that step.
         */
        private String goods_price;//原价
        private String bargain_price;//最低可砍至
        private String bargain_price_count;//已砍
        private String overPlus;//还剩
        /**
         * The end date is stored unparsed; nothing here fixes its format.
         */
        private String user_end_date;//砍价结束时间
        /**
         * Stock is text too, so a count check must parse it first.
         */
        private String bargain_stock;
        /**
         * State is a string, so a code such as 0 must be matched as "0", not as the int 0.
         */
        private String bargain_state;
        /**
         * As an int this defaults to 0 when never set, and 0 means not taking part, so a missing
         * value counts as not joined.
         */
        private int is_join;

        public String getBargain_id() {
            return bargain_id;
        }

        public void setBargain_id(String bargain_id) {
            this.bargain_id = bargain_id;
        }

        public String getBuy_id() {
            return buy_id;
        }

        public void setBuy_id(String buy_id) {
            this.buy_id = buy_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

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

        public String getBargain_price() {
            return bargain_price;
        }

        public void setBargain_price(String bargain_price) {
            this.bargain_price = bargain_price;
        }

        public String getBargain_price_count() {
            return bargain_price_count;
        }

        public void setBargain_price_count(String bargain_price_count) {
            this.bargain_price_count = bargain_price_count;
        }

        public String getOverPlus() {
            return overPlus;
        }

        public void setOverPlus(String overPlus) {
            this.overPlus = overPlus;
        }

        public String getUser_end_date() {
            return user_end_date;
        }

        public void setUser_end_date(String user_end_date) {
            this.user_end_date = user_end_date;
        }

        public String getBargain_stock() {
            return bargain_stock;
        }

        public void setBargain_stock(String bargain_stock) {
            this.bargain_stock = bargain_stock;
        }

        public String getBargain_state() {
            return bargain_state;
        }

        public void setBargain_state(String bargain_state) {
            this.bargain_state = bargain_state;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }
    }
}
