/*
 * Holds one order's details as plain mutable values: header fields covering timing, state, shop,
 * seller, receiver, payment, pricing, evaluation and presale data, plus a list of line items of
 * the nested GoodsListBean type. Data enters only through setters and leaves only through getters.
 * No method reads one field to compute another, checks a value, or depends on the order of calls.
 * Every field except order_refund_nums and goods_list is a String, so numbers, amounts, times and
 * flags are kept as text and any parsing or arithmetic is left to callers.
 */
package com.quaverio.shops.bean.order;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one applies and every field starts
 * unset: the String fields and goods_list are null, and order_refund_nums is 0. Each accessor is
 * get or set plus the field name with its first letter raised, so order_id gives getOrder_id and
 * setOrder_id. Under JavaBeans introspection that pair yields a property still named order_id, so
 * tools that work from accessors see the underscore names unchanged.
 */
public class OrderDetailBean {

    /**
     * Fields ending in _time, such as this one, order_create_time and payment_time, are stored as
     * raw text. No format is enforced here, so comparing or sorting them needs parsing by the
     * caller, and two differently formatted strings for the same moment are not equal.
     */
    private String cancel_time;
    /**
     * Nothing links this field to order_status, or order_refund_status_con to order_refund_status.
     * Each is set and read on its own, so a caller that changes one must update any companion
     * value itself.
     */
    private String order_state_con;
    private String order_refund_status_con;
    /**
     * order_shipping_code and order_shipping_express_id are independent Strings; setting one never
     * clears or checks the other.
     */
    private String order_shipping_code;
    private String order_shipping_express_id;

    private String shop_phone;

    private String seller_user_name;
    private String seller_user_id;
    private String order_id;
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    private String order_create_time;

    private String order_receiver_name;
    private String order_receiver_address;
    private String order_receiver_contact;
    private String order_receiver_date;
    private String payment_id;
    private String payment_other_number;
    private String payment_name;
    private String payment_time;
    private String payment_number;
    /**
     * Amounts such as this, order_shipping_fee, voucher_price and final_price are Strings. With
     * "12.50" and "3.00", the expression a + b concatenates to "12.503.00" rather than 15.50, so
     * both values must be parsed first, and a null or non-numeric value is the caller's to handle.
     */
    private String order_payment_amount;
    private String order_shipping_fee;
    private String order_shipping_time;
    private String order_finished_time;
    /**
     * Kept as a String here, while the order list's item type holds order_status as an int. A
     * value copied between the two types needs conversion, for example "3" to 3, and
     * Integer.parseInt throws NumberFormatException if this field is still null.
     */
    private String order_status;
    private String order_refund_status;
    /**
     * Fields named with is_, such as this one, is_presale, order_is_bargain and is_open_im, are
     * Strings rather than booleans. A check must compare text with equals, not ==, and treat null
     * as a separate case.
     */
    private String order_is_virtual;
    /**
     * A String here but an int in the order list's item type, so the same value cannot be assigned
     * across the two without conversion.
     */
    private String district_id;
    private String id;
    private String shop_self_support;
    private String distributor_id;
    private String distributor_evaluation;
    /**
     * is_presale, final_price, presale_deposit and presale_final_time are stored independently; no
     * method checks that they agree with one another.
     */
    private String is_presale;
    private String final_price;
    private String presale_deposit;
    private String presale_final_time;
    private String order_is_bargain;

    private String order_message;

    private String voucher_price;
    private String order_user_discount;
    private String order_invoice;
    private String order_rpt_price;

    private String order_buyer_evaluation_status;
    private String order_buyer_evaluation_time;
    private String is_open_im;

    private String order_shop_benefit;

    /**
     * The only int field. When unset it reads as 0, so a missing value cannot be told apart from a
     * real zero, unlike the String fields, which read as null when unset. The setter accepts any
     * int, including negatives.
     */
    private int order_refund_nums;

    /**
     * Null until setGoods_list is called, so code that iterates it must check for null as well as
     * for an empty list.
     */
    private List<GoodsListBean> goods_list;

    public String getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }

    public String getDistributor_evaluation() {
        return distributor_evaluation;
    }

    public void setDistributor_evaluation(String distributor_evaluation) {
        this.distributor_evaluation = distributor_evaluation;
    }

    public String getOrder_is_bargain() {
        return order_is_bargain;
    }

    public void setOrder_is_bargain(String order_is_bargain) {
        this.order_is_bargain = order_is_bargain;
    }

    public String getPayment_other_number() {
        return payment_other_number;
    }

    public void setPayment_other_number(String payment_other_number) {
        this.payment_other_number = payment_other_number;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public String getFinal_price() {
        return final_price;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public String getPresale_deposit() {
        return presale_deposit;
    }

    public void setPresale_deposit(String presale_deposit) {
        this.presale_deposit = presale_deposit;
    }

    public String getPresale_final_time() {
        return presale_final_time;
    }

    public void setPresale_final_time(String presale_final_time) {
        this.presale_final_time = presale_final_time;
    }

    public String getOrder_shop_benefit() {
        return order_shop_benefit;
    }

    public void setOrder_shop_benefit(String order_shop_benefit) {
        this.order_shop_benefit = order_shop_benefit;
    }

    /**
     * Returns the primitive directly, so callers never see null here, even when no value was ever
     * set.
     */
    public int getOrder_refund_nums() {
        return order_refund_nums;
    }

    public void setOrder_refund_nums(int order_refund_nums) {
        this.order_refund_nums = order_refund_nums;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getOrder_rpt_price() {
        return order_rpt_price;
    }

    public void setOrder_rpt_price(String order_rpt_price) {
        this.order_rpt_price = order_rpt_price;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getOrder_user_discount() {
        return order_user_discount;
    }

    public void setOrder_user_discount(String order_user_discount) {
        this.order_user_discount = order_user_discount;
    }

    public String getOrder_buyer_evaluation_status() {
        return order_buyer_evaluation_status;
    }

    public void setOrder_buyer_evaluation_status(String order_buyer_evaluation_status) {
        this.order_buyer_evaluation_status = order_buyer_evaluation_status;
    }

    public String getOrder_buyer_evaluation_time() {
        return order_buyer_evaluation_time;
    }

    public void setOrder_buyer_evaluation_time(String order_buyer_evaluation_time) {
        this.order_buyer_evaluation_time = order_buyer_evaluation_time;
    }

    public String getIs_open_im() {
        return is_open_im;
    }

    public void setIs_open_im(String is_open_im) {
        this.is_open_im = is_open_im;
    }

    public String getOrder_shipping_code() {
        return order_shipping_code;
    }

    public void setOrder_shipping_code(String order_shipping_code) {
        this.order_shipping_code = order_shipping_code;
    }

    public String getOrder_shipping_express_id() {
        return order_shipping_express_id;
    }

    public void setOrder_shipping_express_id(String order_shipping_express_id) {
        this.order_shipping_express_id = order_shipping_express_id;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getSeller_user_name() {
        return seller_user_name;
    }

    public void setSeller_user_name(String seller_user_name) {
        this.seller_user_name = seller_user_name;
    }

    public String getSeller_user_id() {
        return seller_user_id;
    }

    public void setSeller_user_id(String seller_user_id) {
        this.seller_user_id = seller_user_id;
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

    public String getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getOrder_receiver_name() {
        return order_receiver_name;
    }

    public void setOrder_receiver_name(String order_receiver_name) {
        this.order_receiver_name = order_receiver_name;
    }

    public String getOrder_receiver_address() {
        return order_receiver_address;
    }

    public void setOrder_receiver_address(String order_receiver_address) {
        this.order_receiver_address = order_receiver_address;
    }

    public String getOrder_receiver_contact() {
        return order_receiver_contact;
    }

    public void setOrder_receiver_contact(String order_receiver_contact) {
        this.order_receiver_contact = order_receiver_contact;
    }

    public String getOrder_receiver_date() {
        return order_receiver_date;
    }

    public void setOrder_receiver_date(String order_receiver_date) {
        this.order_receiver_date = order_receiver_date;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_number() {
        return payment_number;
    }

    public void setPayment_number(String payment_number) {
        this.payment_number = payment_number;
    }

    public String getOrder_shipping_time() {
        return order_shipping_time;
    }

    public void setOrder_shipping_time(String order_shipping_time) {
        this.order_shipping_time = order_shipping_time;
    }

    public String getOrder_finished_time() {
        return order_finished_time;
    }

    public void setOrder_finished_time(String order_finished_time) {
        this.order_finished_time = order_finished_time;
    }

    public String getOrder_invoice() {
        return order_invoice;
    }

    public void setOrder_invoice(String order_invoice) {
        this.order_invoice = order_invoice;
    }

    public String getOrder_payment_amount() {
        return order_payment_amount;
    }

    public void setOrder_payment_amount(String order_payment_amount) {
        this.order_payment_amount = order_payment_amount;
    }

    public String getOrder_shipping_fee() {
        return order_shipping_fee;
    }

    public void setOrder_shipping_fee(String order_shipping_fee) {
        this.order_shipping_fee = order_shipping_fee;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_refund_status() {
        return order_refund_status;
    }

    public void setOrder_refund_status(String order_refund_status) {
        this.order_refund_status = order_refund_status;
    }

    public String getOrder_is_virtual() {
        return order_is_virtual;
    }

    public void setOrder_is_virtual(String order_is_virtual) {
        this.order_is_virtual = order_is_virtual;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_state_con() {
        return order_state_con;
    }

    public void setOrder_state_con(String order_state_con) {
        this.order_state_con = order_state_con;
    }

    public String getOrder_refund_status_con() {
        return order_refund_status_con;
    }

    public void setOrder_refund_status_con(String order_refund_status_con) {
        this.order_refund_status_con = order_refund_status_con;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getShop_self_support() {
        return shop_self_support;
    }

    public void setShop_self_support(String shop_self_support) {
        this.shop_self_support = shop_self_support;
    }

    /**
     * Returns the stored List itself, not a copy. Adding or removing elements through the result
     * changes this bean's list as well.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Stores the given reference as is and accepts null. Later edits made to the passed list show
     * through getGoods_list.
     */
    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Static, so a line item can be created without an enclosing OrderDetailBean. It shares its
     * simple name with OrderListBean.ItemsBean.GoodsListBean but is a separate type: here
     * common_id, id, order_goods_num and shop_id are Strings, while there they are ints. Instances
     * cannot be passed between the two without converting fields, and an import of the wrong one
     * still compiles wherever only the shared String fields are used.
     */
    public static class GoodsListBean {

        /**
         * order_goods_id and id are separate Strings with separate setters; nothing keeps them
         * equal.
         */
        private String order_goods_id;
        /**
         * Separate from the enclosing bean's order_id. Setting one does not update the other, so a
         * line item can hold a different value from its parent order.
         */
        private String order_id;
        private String goods_id;
        private String common_id;
        private String goods_name;
        private String goods_price;
        /**
         * Held as text, like goods_price. Any arithmetic combining the two needs both parsed
         * first; with "2" and "9.90", the + operator yields "29.90", not a number.
         */
        private String order_goods_num;
        private String goods_image;
        private String shop_id;
        /**
         * goods_return_status, goods_refund_status and their _con counterparts are four
         * independent Strings; none is derived from another.
         */
        private String goods_return_status;
        private String goods_refund_status;
        private String id;
        private String goods_refund_status_con;
        private String goods_return_status_con;

        /**
         * Null until set. The getter returns the stored list itself, so edits through it reach
         * this line item.
         */
        private List<String> order_spec_info;
        private String evaluation_count;
        private String pintuan_temp_order;
        /**
         * rgl_flag and rgl_val are set and read separately; nothing here ties one to the other or
         * checks either value.
         */
        private String rgl_flag;
        private String rgl_val;
        /**
         * Kept as text even though its name suggests a count, so comparing it with order_goods_num
         * needs both parsed.
         */
        private String order_goods_returnnum;

        public String getOrder_goods_returnnum() {
            return order_goods_returnnum;
        }

        public void setOrder_goods_returnnum(String order_goods_returnnum) {
            this.order_goods_returnnum = order_goods_returnnum;
        }

        public String getRgl_val() {
            return rgl_val;
        }

        public void setRgl_val(String rgl_val) {
            this.rgl_val = rgl_val;
        }

        public String getRgl_flag() {
            return rgl_flag;
        }

        public void setRgl_flag(String rgl_flag) {
            this.rgl_flag = rgl_flag;
        }

        public String getPintuan_temp_order() {
            return pintuan_temp_order;
        }

        public void setPintuan_temp_order(String pintuan_temp_order) {
            this.pintuan_temp_order = pintuan_temp_order;
        }

        public String getEvaluation_count() {
            return evaluation_count;
        }

        public void setEvaluation_count(String evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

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

        public String getCommon_id() {
            return common_id;
        }

        public void setCommon_id(String common_id) {
            this.common_id = common_id;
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

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_refund_status_con() {
            return goods_refund_status_con;
        }

        public void setGoods_refund_status_con(String goods_refund_status_con) {
            this.goods_refund_status_con = goods_refund_status_con;
        }

        public String getGoods_return_status_con() {
            return goods_return_status_con;
        }

        public void setGoods_return_status_con(String goods_return_status_con) {
            this.goods_return_status_con = goods_return_status_con;
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<String> getOrder_spec_info() {
            return order_spec_info;
        }

        /**
         * Keeps the caller's reference, so the caller and this bean share one List after the call.
         */
        public void setOrder_spec_info(List<String> order_spec_info) {
            this.order_spec_info = order_spec_info;
        }
    }
}
