/*
 * Holds one page of return or refund records: paging counters, a state code, and a list of items.
 * Each item carries the order line's name, price, quantity and picture, plus the return's time,
 * status text and cash amount. Values are stored and returned unchanged. No counter is derived
 * from the items list, so the counts and the list can disagree.
 */
package com.quaverio.shops.bean.order;

import java.util.List;

/**
 * Not Serializable; instances are plain in-memory holders.
 */
public class ReturnGoodsBean {

    /**
     * Page number as given by the source. It is not checked against total.
     */
    private int page;
    /**
     * The three counters total, totalsize and records are set independently. None of them is
     * computed from items.size().
     */
    private int total;
    //这个是总条数
    private int totalsize;
    private int records;
    /**
     * Int state code that defaults to 0 when never set.
     */
    private int state;
    /**
     * Null until set. Check for null before iterating.
     */
    private List<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static, so an ItemsBean can be created without an outer ReturnGoodsBean.
     */
    public static class ItemsBean {

        private String order_goods_name;
        /**
         * Price is a double while return_cash is a String. Comparing them means parsing the cash
         * text first.
         */
        private double order_goods_price;
        private int order_goods_num;
        private String order_goods_pic;
        private String seller_user_account;
        /**
         * Add time as raw text; it is not parsed here.
         */
        private String return_add_time;
        /**
         * Record id and order_goods_id are separate ints. Both default to 0 when missing.
         */
        private int id;
        private String return_state_text;
        private int order_goods_id;
        private String order_number;
        /**
         * Refund amount as text; null until set.
         */
        private String return_cash;

        public String getReturn_cash() {
            return return_cash;
        }

        public void setReturn_cash(String return_cash) {
            this.return_cash = return_cash;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public int getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(int order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public String getOrder_goods_name() {
            return order_goods_name;
        }

        public void setOrder_goods_name(String order_goods_name) {
            this.order_goods_name = order_goods_name;
        }

        public double getOrder_goods_price() {
            return order_goods_price;
        }

        public void setOrder_goods_price(double order_goods_price) {
            this.order_goods_price = order_goods_price;
        }

        public int getOrder_goods_num() {
            return order_goods_num;
        }

        public void setOrder_goods_num(int order_goods_num) {
            this.order_goods_num = order_goods_num;
        }

        public String getOrder_goods_pic() {
            return order_goods_pic;
        }

        public void setOrder_goods_pic(String order_goods_pic) {
            this.order_goods_pic = order_goods_pic;
        }

        public String getSeller_user_account() {
            return seller_user_account;
        }

        public void setSeller_user_account(String seller_user_account) {
            this.seller_user_account = seller_user_account;
        }

        public String getReturn_add_time() {
            return return_add_time;
        }

        public void setReturn_add_time(String return_add_time) {
            this.return_add_time = return_add_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReturn_state_text(String return_state_text) {
            this.return_state_text = return_state_text;
        }

        public String getReturn_state_text() {
            return return_state_text;
        }
    }
}
