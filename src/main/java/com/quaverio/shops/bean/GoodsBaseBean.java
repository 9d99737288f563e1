/*
 * Carries one goods record wherever goods appear, with every value as text and bare getters and
 * setters. It implements Serializable and has only String fields, so the whole record can be
 * written with Java serialization as it stands. No serialVersionUID is declared, so the runtime
 * derives one from the class shape. Adding, removing or retyping a field therefore makes earlier
 * serialized copies unreadable.
 */
package com.quaverio.shops.bean;

import java.io.Serializable;

/**
 * One goods_base record as the server nests it in carts, orders, favourites and lists. Numbers and
 * prices stay text, as sent.
 */
public class GoodsBaseBean implements Serializable {
    private String goods_id;
    private String cat_id;
    private String shop_name;
    private String goods_name;
    private String goods_image;
    /**
     * Prices are text, so compare them as numbers, not strings. "9.00".compareTo("10.00") is
     * positive even though 9 is less; new BigDecimal gives the right order and keeps the cents.
     */
    private String goods_price;
    private String goods_num;//购买数量
    private String spec_str;//规格
    private String sumprice;//小计
    /**
     * Stock and sales are text too. Integer.parseInt("0") is 0, but null or "" throws, so guard
     * before any arithmetic.
     */
    private String goods_stock;//库存
    private String goods_salenum;//销量
    /**
     * Both limits are text. Parse them before comparing with goods_num, since as text "9" sorts
     * after "10".
     */
    private String upper_limit;//限购上限
    private String lower_limit;//起购数量
    /**
     * Compare with "presale".equals(getPromotion_type()), which gives false rather than throwing
     * when the type is null.
     */
    private String promotion_type;//presale 为预售
    private String presale_deposit;//定金
    private String presale_price;//预售价
    private String order_id;

    /**
     * Every getter returns the field as stored, null included; no defaults are filled in.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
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

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getSpec_str() {
        return spec_str;
    }

    public void setSpec_str(String spec_str) {
        this.spec_str = spec_str;
    }

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public String getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(String lower_limit) {
        this.lower_limit = lower_limit;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPresale_deposit() {
        return presale_deposit;
    }

    public void setPresale_deposit(String presale_deposit) {
        this.presale_deposit = presale_deposit;
    }

    public String getPresale_price() {
        return presale_price;
    }

    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
