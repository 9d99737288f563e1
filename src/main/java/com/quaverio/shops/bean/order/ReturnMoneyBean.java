/*
 * Holds one page of return entries as plain mutable state. The outer object carries paging
 * counters, a status code and a loosely typed goods value, and a nested static class carries the
 * fields of each return entry. Nothing is computed: every getter returns exactly what its matching
 * setter last stored. Until a setter runs, ints and doubles read as 0 and references read as null.
 * Entries are built on their own and attached through setItems, which keeps the caller's list
 * itself rather than a copy.
 */
package com.quaverio.shops.bean.order;

import java.util.List;

public class ReturnMoneyBean {

    /**
     * The paging counters are independent ints with no cross-checks. Nothing stops page from
     * exceeding total, or records from disagreeing with items.size(), so callers must keep them
     * consistent themselves.
     */
    private int page;
    private int total;
    private int totalsize;
    private int records;
    /**
     * Stored as given, with no set of allowed values defined or checked here; a bean whose setter
     * was never called reports 0.
     */
    private int state;
    /**
     * Typed as Object, so whatever value is assigned keeps its runtime type unchanged. Callers
     * must check the type and cast before use, and an unset bean returns null.
     */
    private Object goods_list;
    /**
     * Null until setItems runs, so code that iterates over getItems() on a new bean needs a null
     * check. An empty list and a missing list are distinct states here.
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

    public Object getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(Object goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean's contents.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show up here.
     * Passing null brings back the unset state.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested type, so an entry needs no enclosing ReturnMoneyBean instance and can be
     * created and filled on its own before it is placed in a list.
     */
    public static class ItemsBean {

        private int order_return_id;
        private String order_number;
        private int order_is_virtual;
        /**
         * Amounts in this entry use double, so a value such as 0.1 cannot be stored exactly and a
         * sum of several amounts may differ in the last digits. Compare with a tolerance, or round
         * before display.
         */
        private double order_amount;
        private int order_goods_id;
        private String order_goods_name;
        /**
         * Unlike order_amount, the unit price is kept as text, so arithmetic needs parsing first.
         * For example, "12.50" must become 12.5 before it is multiplied by order_goods_num, and a
         * null or non-numeric value makes that parsing fail.
         */
        private String order_goods_price;
        private int order_goods_num;
        private String order_goods_pic;
        private String return_code;
        /**
         * Numeric code with a separate text field, return_type_text. The two are set
         * independently, so nothing here keeps them in agreement.
         */
        private int return_type;
        private int seller_user_id;
        private String seller_user_account;
        private int buyer_user_id;
        private String buyer_user_account;
        /**
         * Time values in this entry are plain strings with no parsing or format check, so sorting
         * or comparing them by time needs conversion by the caller.
         */
        private String return_add_time;
        private int return_reason_id;
        private String return_reason;
        private String return_message;
        private String return_real_name;
        private int return_addr_id;
        private String return_addr_name;
        private String return_addr;
        /**
         * Held as an int, so leading zeros are lost: a code written 012345 reads back as 12345,
         * and restoring its written form needs the expected width.
         */
        private int return_post_code;
        private String return_tel;
        private String return_mobile;
        /**
         * Paired with return_state_text, which is set separately. Calling one setter does not
         * update the other field.
         */
        private int return_state;
        private double return_cash;
        private String return_shop_time;
        private String return_shop_message;
        private String return_finish_time;
        /**
         * Another double amount, so any total that combines return_cash and this fee inherits
         * floating-point rounding.
         */
        private double return_commision_fee;
        private String return_platform_message;
        private int return_goods_return;
        /**
         * Separate from order_return_id. Both are plain ints set independently, and nothing here
         * ties their values together.
         */
        private int id;
        private String return_state_text;
        private String return_type_text;

        public int getOrder_return_id() {
            return order_return_id;
        }

        public void setOrder_return_id(int order_return_id) {
            this.order_return_id = order_return_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public int getOrder_is_virtual() {
            return order_is_virtual;
        }

        public void setOrder_is_virtual(int order_is_virtual) {
            this.order_is_virtual = order_is_virtual;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(double order_amount) {
            this.order_amount = order_amount;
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

        public String getOrder_goods_price() {
            return order_goods_price;
        }

        public void setOrder_goods_price(String order_goods_price) {
            this.order_goods_price = order_goods_price;
        }

        public int getOrder_goods_num() {
            return order_goods_num;
        }

        /**
         * Accepts any int, including zero or negative counts; no range is enforced.
         */
        public void setOrder_goods_num(int order_goods_num) {
            this.order_goods_num = order_goods_num;
        }

        public String getOrder_goods_pic() {
            return order_goods_pic;
        }

        public void setOrder_goods_pic(String order_goods_pic) {
            this.order_goods_pic = order_goods_pic;
        }

        public String getReturn_code() {
            return return_code;
        }

        public void setReturn_code(String return_code) {
            this.return_code = return_code;
        }

        public int getReturn_type() {
            return return_type;
        }

        public void setReturn_type(int return_type) {
            this.return_type = return_type;
        }

        public int getSeller_user_id() {
            return seller_user_id;
        }

        public void setSeller_user_id(int seller_user_id) {
            this.seller_user_id = seller_user_id;
        }

        public String getSeller_user_account() {
            return seller_user_account;
        }

        public void setSeller_user_account(String seller_user_account) {
            this.seller_user_account = seller_user_account;
        }

        public int getBuyer_user_id() {
            return buyer_user_id;
        }

        public void setBuyer_user_id(int buyer_user_id) {
            this.buyer_user_id = buyer_user_id;
        }

        public String getBuyer_user_account() {
            return buyer_user_account;
        }

        public void setBuyer_user_account(String buyer_user_account) {
            this.buyer_user_account = buyer_user_account;
        }

        public String getReturn_add_time() {
            return return_add_time;
        }

        public void setReturn_add_time(String return_add_time) {
            this.return_add_time = return_add_time;
        }

        public int getReturn_reason_id() {
            return return_reason_id;
        }

        public void setReturn_reason_id(int return_reason_id) {
            this.return_reason_id = return_reason_id;
        }

        public String getReturn_reason() {
            return return_reason;
        }

        public void setReturn_reason(String return_reason) {
            this.return_reason = return_reason;
        }

        public String getReturn_message() {
            return return_message;
        }

        public void setReturn_message(String return_message) {
            this.return_message = return_message;
        }

        public String getReturn_real_name() {
            return return_real_name;
        }

        public void setReturn_real_name(String return_real_name) {
            this.return_real_name = return_real_name;
        }

        public int getReturn_addr_id() {
            return return_addr_id;
        }

        public void setReturn_addr_id(int return_addr_id) {
            this.return_addr_id = return_addr_id;
        }

        public String getReturn_addr_name() {
            return return_addr_name;
        }

        public void setReturn_addr_name(String return_addr_name) {
            this.return_addr_name = return_addr_name;
        }

        public String getReturn_addr() {
            return return_addr;
        }

        public void setReturn_addr(String return_addr) {
            this.return_addr = return_addr;
        }

        public int getReturn_post_code() {
            return return_post_code;
        }

        public void setReturn_post_code(int return_post_code) {
            this.return_post_code = return_post_code;
        }

        public String getReturn_tel() {
            return return_tel;
        }

        public void setReturn_tel(String return_tel) {
            this.return_tel = return_tel;
        }

        public String getReturn_mobile() {
            return return_mobile;
        }

        public void setReturn_mobile(String return_mobile) {
            this.return_mobile = return_mobile;
        }

        public int getReturn_state() {
            return return_state;
        }

        public void setReturn_state(int return_state) {
            this.return_state = return_state;
        }

        public double getReturn_cash() {
            return return_cash;
        }

        public void setReturn_cash(double return_cash) {
            this.return_cash = return_cash;
        }

        public String getReturn_shop_time() {
            return return_shop_time;
        }

        public void setReturn_shop_time(String return_shop_time) {
            this.return_shop_time = return_shop_time;
        }

        public String getReturn_shop_message() {
            return return_shop_message;
        }

        public void setReturn_shop_message(String return_shop_message) {
            this.return_shop_message = return_shop_message;
        }

        public String getReturn_finish_time() {
            return return_finish_time;
        }

        public void setReturn_finish_time(String return_finish_time) {
            this.return_finish_time = return_finish_time;
        }

        public double getReturn_commision_fee() {
            return return_commision_fee;
        }

        public void setReturn_commision_fee(double return_commision_fee) {
            this.return_commision_fee = return_commision_fee;
        }

        public String getReturn_platform_message() {
            return return_platform_message;
        }

        public void setReturn_platform_message(String return_platform_message) {
            this.return_platform_message = return_platform_message;
        }

        public int getReturn_goods_return() {
            return return_goods_return;
        }

        public void setReturn_goods_return(int return_goods_return) {
            this.return_goods_return = return_goods_return;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReturn_state_text() {
            return return_state_text;
        }

        public void setReturn_state_text(String return_state_text) {
            this.return_state_text = return_state_text;
        }

        public String getReturn_type_text() {
            return return_type_text;
        }

        public void setReturn_type_text(String return_type_text) {
            this.return_type_text = return_type_text;
        }
    }
}
