/*
 * Describes an order together with its goods lines. The outer class carries order-level text
 * fields plus a list of GoodsListBean entries, and the nested class carries per-goods text fields.
 * Both classes only store and return what callers set, with no validation, parsing or
 * cross-checks. Amounts, counts and statuses stay as strings, and unset fields read as null. The
 * outer order_id and each goods entry's order_id are separate fields that nothing here keeps in
 * step.
 */
package com.quaverio.shops.bean.distribute;

import java.util.List;

public class DistributeOrderBean {
    /**
     * Amounts here and in order_goods_amount are strings. The class never checks that the payment
     * amount relates to the goods amount or to the goods list.
     */
    private String order_payment_amount;
    private String directseller_type;
    private String order_id;
    private String shop_id;
    private String shop_name;
    private String order_state_con;
    private String directseller_is_settlement;
    /**
     * Null until setGoods_list is called, because no empty list is created by default, so callers
     * iterating it must check for null first.
     */
    private List<GoodsListBean> goods_list;
    private String buyer_user_name;
    private String order_create_time;
    private String order_goods_amount;
    /**
     * The two commission fields are independent strings; nothing here adds them, compares them or
     * fills one from the other.
     */
    private String directseller_commission_0;
    private String directseller_commission_1;


    public String getOrder_payment_amount() {
        return order_payment_amount;
    }

    public void setOrder_payment_amount(String order_payment_amount) {
        this.order_payment_amount = order_payment_amount;
    }

    public String getDirectseller_type() {
        return directseller_type;
    }

    public void setDirectseller_type(String directseller_type) {
        this.directseller_type = directseller_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getOrder_state_con() {
        return order_state_con;
    }

    public void setOrder_state_con(String order_state_con) {
        this.order_state_con = order_state_con;
    }

    public String getDirectseller_is_settlement() {
        return directseller_is_settlement;
    }

    public void setDirectseller_is_settlement(String directseller_is_settlement) {
        this.directseller_is_settlement = directseller_is_settlement;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's goods.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here too; passing null clears it.
     */
    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getBuyer_user_name() {
        return buyer_user_name;
    }

    public void setBuyer_user_name(String buyer_user_name) {
        this.buyer_user_name = buyer_user_name;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getOrder_goods_amount() {
        return order_goods_amount;
    }

    public void setOrder_goods_amount(String order_goods_amount) {
        this.order_goods_amount = order_goods_amount;
    }

    public String getDirectseller_commission_0() {
        return directseller_commission_0;
    }

    public void setDirectseller_commission_0(String directseller_commission_0) {
        this.directseller_commission_0 = directseller_commission_0;
    }

    public String getDirectseller_commission_1() {
        return directseller_commission_1;
    }

    public void setDirectseller_commission_1(String directseller_commission_1) {
        this.directseller_commission_1 = directseller_commission_1;
    }

    /**
     * Declared static, so a goods entry can be built on its own without an enclosing
     * DistributeOrderBean instance.
     */
    public static class GoodsListBean {

        private String order_id;
        private String goods_id;
        private String goods_name;
        private String goods_price;
        /**
         * A count kept as text. A line total needs both this and goods_price parsed by the caller,
         * e.g. "2" and "9.50" give 19.00.
         */
        private String order_goods_num;
        private String goods_image;
        /**
         * Has the same name as the outer order's commission field but is stored separately per
         * entry; the outer value is not computed from these.
         */
        private String directseller_commission_0;
        /**
         * Each status appears as a raw field and a _con field. The class sets neither from the
         * other, so they can disagree if only one is set.
         */
        private String goods_refund_status_con;
        private String order_goods_status;
        private String goods_return_status;
        private String goods_return_status_con;
        private String goods_refund_status;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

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

        public String getOrder_goods_num() {
            return order_goods_num;
        }

        public void setOrder_goods_num(String order_goods_num) {
            this.order_goods_num = order_goods_num;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getDirectseller_commission_0() {
            return directseller_commission_0;
        }

        public void setDirectseller_commission_0(String directseller_commission_0) {
            this.directseller_commission_0 = directseller_commission_0;
        }

        public String getGoods_refund_status_con() {
            return goods_refund_status_con;
        }

        public void setGoods_refund_status_con(String goods_refund_status_con) {
            this.goods_refund_status_con = goods_refund_status_con;
        }

        public String getOrder_goods_status() {
            return order_goods_status;
        }

        public void setOrder_goods_status(String order_goods_status) {
            this.order_goods_status = order_goods_status;
        }

        public String getGoods_return_status_con() {
            return goods_return_status_con;
        }

        public void setGoods_return_status_con(String goods_return_status_con) {
            this.goods_return_status_con = goods_return_status_con;
        }

        public String getGoods_return_status() {
            return goods_return_status;
        }

        public void setGoods_return_status(String goods_return_status) {
            this.goods_return_status = goods_return_status;
        }

        public String getGoods_refund_status() {
            return goods_refund_status;
        }

        public void setGoods_refund_status(String goods_refund_status) {
            this.goods_refund_status = goods_refund_status;
        }
    }
}
