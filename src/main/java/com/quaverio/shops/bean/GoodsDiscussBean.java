/*
 * Holds the review summary of one goods and a page of its reviews, all as text with plain getters
 * and setters. items is a list of lists, while goods_review_rows is a flat list. Both hold
 * ItemsBean, which reuses every field of the order review record and adds two of its own.
 */
package com.quaverio.shops.bean;

import java.util.List;

/**
 * Goods reviews: how many (num), the counts per kind, the newest reviews (goods_review_rows) and a
 * page of reviews grouped per order goods (items).
 */
public class GoodsDiscussBean {
    /**
     * A count kept as text. Integer.parseInt("25") gives 25, but null or "" throws, so guard it
     * before showing it as a number.
     */
    private String num;//评价数
    private CountBean count;
    /**
     * A review is reached as getItems().get(i).get(j). Neither list level is guaranteed non-empty
     * here, so test sizes first.
     */
    private List<List<ItemsBean>> items;
    private List<ItemsBean> goods_review_rows;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public List<List<ItemsBean>> getItems() {
        return items;
    }

    public void setItems(List<List<ItemsBean>> items) {
        this.items = items;
    }

    public List<ItemsBean> getGoods_review_rows() {
        return goods_review_rows;
    }

    public void setGoods_review_rows(List<ItemsBean> goods_review_rows) {
        this.goods_review_rows = goods_review_rows;
    }

    /**
     * How many reviews of each kind.
     */
    public static class CountBean {
        /**
         * Five counts as text, each parsed on its own. Nothing here keeps all_count equal to the
         * sum of the others.
         */
        private String all_count;
        private String good_count;
        private String middle_count;
        private String bad_count;
        private String img_count;

        public String getAll_count() {
            return all_count;
        }

        public void setAll_count(String all_count) {
            this.all_count = all_count;
        }

        public String getGood_count() {
            return good_count;
        }

        public void setGood_count(String good_count) {
            this.good_count = good_count;
        }

        public String getMiddle_count() {
            return middle_count;
        }

        public void setMiddle_count(String middle_count) {
            this.middle_count = middle_count;
        }

        public String getBad_count() {
            return bad_count;
        }

        public void setBad_count(String bad_count) {
            this.bad_count = bad_count;
        }

        public String getImg_count() {
            return img_count;
        }

        public void setImg_count(String img_count) {
            this.img_count = img_count;
        }
    }

    /**
     * One review, the same record as an order review, with the reviewer's name and head picture.
     */
    public static class ItemsBean extends EvaluateBean.DataBean {
        /**
         * These two fields sit on top of the nine inherited ones, so an ItemsBean has eleven
         * fields. It can be passed wherever an EvaluateBean.DataBean is expected.
         */
        private String user_name;
        private String user_logo;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }
    }
}
