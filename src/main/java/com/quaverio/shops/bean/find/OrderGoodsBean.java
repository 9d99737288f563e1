/*
 * Declares the fields of one order line item as private strings with no constructor or methods, so
 * code outside the class can reach them only through reflection, and each stays null until
 * something sets it.
 */
package com.quaverio.shops.bean.find;

public class OrderGoodsBean {

    private String order_goods_id;
    private String order_id;
    private String spec_id;
    private String order_spec_info;
    private String goods_id;
    private String goods_name;
    /**
     * Prices, quantities and amounts are all text, so a goods_price of 2.50 and an order_goods_num
     * of 3 yield 7.50 only after both are converted to numbers.
     */
    private String goods_price;
    private String order_goods_num;
    private String order_goods_amount;
    private String order_goods_payment_amount;
    private String order_goods_point_fee;
    private String order_goods_commission;
    private String order_goods_finish_time;
    private String goods_image;
    private String goods_return_status;
    private String order_goods_status;
    private String goods_refund_status;
    private String buyer_user_id;
    private String shop_id;
    private String brand_id;
    private String brand_name;
    private String common_id;
    private String directseller_id;
    /**
     * The three directseller commission fields and their three refund fields are independent
     * strings; nothing links a commission to its refund.
     */
    private String directseller_commission_0;
    private String directseller_commission_1;
    private String directseller_commission_2;
    private String directseller_commission_0_refund;
    private String directseller_commission_1_refund;
    private String directseller_commission_2_refund;
    private String directseller_flag;
    private String goods_class_id;
    private String directseller_is_settlement;
    private String directseller_goods_discount;
    private String order_goods_discount_fee;
    private String order_goods_source_ship;
    private String order_goods_benefit;
    private String order_goods_adjust_fee;
    private String order_goods_source_id;
    private String order_goods_returnnum;
    private String order_goods_evaluation_status;
    private String order_goods_time;
}
