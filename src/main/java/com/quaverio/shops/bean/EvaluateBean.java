/*
 * Holds an order's reviews as a list of lists of DataBean records, all values kept as text. Every
 * getter and setter only returns or stores a reference, with no checks, defaults or copies, so a
 * field stays null until something sets it.
 */
package com.quaverio.shops.bean;

import java.util.List;

/**
 * Reviews of one order, read from the whole response: each inner list holds one goods' first review
 * and, if any, the follow-up.
 */
public class EvaluateBean {
    /**
     * A goods' first review is getData().get(i).get(0) and its follow-up is get(1). Check the
     * inner size first, since nothing here keeps an inner list non-empty, and the whole field is
     * null until set.
     */
    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * One review of one goods. scores is text such as "4.5"; image_row holds picture URLs.
     */
    public static class DataBean {
        private String goods_name;
        private String goods_price;
        private String goods_image;
        private String order_spec_info;//商品规格
        private String order_goods_num;
        private String create_time;
        private String content;
        /**
         * Kept as text, so it must be parsed before use. Float.parseFloat("4.5") gives 4.5, while
         * an empty string throws NumberFormatException and null throws NullPointerException.
         */
        private String scores;
        /**
         * Null until set. The getter hands back this same list, so adding to or removing from it
         * changes the bean itself.
         */
        private List<String> image_row;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getOrder_spec_info() {
            return order_spec_info;
        }

        public void setOrder_spec_info(String order_spec_info) {
            this.order_spec_info = order_spec_info;
        }

        public String getOrder_goods_num() {
            return order_goods_num;
        }

        public void setOrder_goods_num(String order_goods_num) {
            this.order_goods_num = order_goods_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public List<String> getImage_row() {
            return image_row;
        }

        public void setImage_row(List<String> image_row) {
            this.image_row = image_row;
        }
    }
}
