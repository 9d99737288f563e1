/*
 * One flat voucher record serves three sources, each filling its own group of fields and leaving
 * the others null, so a reader picks the group by where the list came from. ShoppingCartBean,
 * PromotionInfoBean and VoucherBean all list this type, so a field change reaches each of them.
 * Every field is a String, so Java serialization of this type needs nothing more; there is no
 * logic, only a getter and a setter per field.
 */
package com.quaverio.shops.bean.order;

import java.io.Serializable;

/**
 * One voucher. The plain fields (price, limit, title, end_time, isable) come with an order being
 * confirmed, voucher_* with the user's own vouchers and voucher_t_* with voucher templates on
 * offer; status "不使用店铺代金券" marks the user's opt-out. All text, as sent.
 */
public class OrderSureVoucherBean implements Serializable {
    /**
     * id is in none of the groups the class comment names; the template group has voucher_t_id,
     * and the user's-voucher group has no id field at all.
     */
    private String id;
    private String title;
    /**
     * price and limit stay text, so any sum or comparison parses them first.
     */
    private String price;
    private String limit;
    private String end_time;
    /**
     * isable and permission are text compared as sent, and null matches no value.
     */
    private String isable;
    private String permission;
    /**
     * Compared as exact text; any other value, null included, is not the opt-out.
     */
    private String status;
    /**
     * The voucher_* group repeats title, price and limit under its own names, so code that reads
     * both kinds must pick the right getter.
     */
    private String voucher_title;
    private String voucher_price;
    private String voucher_limit;
    /**
     * voucher_end_date is a date held as text; nothing here parses it or checks it against the
     * current day.
     */
    private String voucher_end_date;
    private String voucher_state;
    private String voucher_shop_id;
    /**
     * voucher_shop_id and voucher_shop_name tie a user's voucher to one shop; the plain group has
     * no shop field.
     */
    private String voucher_shop_name;
    /**
     * Templates carry their own id here, not in id.
     */
    private String voucher_t_id;
    private String voucher_t_title;
    private String voucher_t_price;
    private String voucher_t_limit;
    private String voucher_t_points;//兑换所需积分
    /**
     * Both are text, so remaining stock needs them parsed first: a total of "100" with "40" given
     * out leaves 60.
     */
    private String voucher_t_total;
    private String voucher_t_giveout;//已领取
    /**
     * Text like every date here, with no parsing in this class.
     */
    private String voucher_t_end_date_day;
    /**
     * Held as sent; nothing here loads or checks it.
     */
    private String voucher_t_customimg;
    /**
     * Any value other than "1", null included, means not yet received.
     */
    private String is_get;//"1" 已领取

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIsable() {
        return isable;
    }

    public void setIsable(String isable) {
        this.isable = isable;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVoucher_title() {
        return voucher_title;
    }

    public void setVoucher_title(String voucher_title) {
        this.voucher_title = voucher_title;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_limit() {
        return voucher_limit;
    }

    public void setVoucher_limit(String voucher_limit) {
        this.voucher_limit = voucher_limit;
    }

    public String getVoucher_end_date() {
        return voucher_end_date;
    }

    public void setVoucher_end_date(String voucher_end_date) {
        this.voucher_end_date = voucher_end_date;
    }

    public String getVoucher_state() {
        return voucher_state;
    }

    public void setVoucher_state(String voucher_state) {
        this.voucher_state = voucher_state;
    }

    public String getVoucher_shop_id() {
        return voucher_shop_id;
    }

    public void setVoucher_shop_id(String voucher_shop_id) {
        this.voucher_shop_id = voucher_shop_id;
    }

    public String getVoucher_shop_name() {
        return voucher_shop_name;
    }

    public void setVoucher_shop_name(String voucher_shop_name) {
        this.voucher_shop_name = voucher_shop_name;
    }

    public String getVoucher_t_id() {
        return voucher_t_id;
    }

    public void setVoucher_t_id(String voucher_t_id) {
        this.voucher_t_id = voucher_t_id;
    }

    public String getVoucher_t_title() {
        return voucher_t_title;
    }

    public void setVoucher_t_title(String voucher_t_title) {
        this.voucher_t_title = voucher_t_title;
    }

    public String getVoucher_t_price() {
        return voucher_t_price;
    }

    public void setVoucher_t_price(String voucher_t_price) {
        this.voucher_t_price = voucher_t_price;
    }

    public String getVoucher_t_limit() {
        return voucher_t_limit;
    }

    public void setVoucher_t_limit(String voucher_t_limit) {
        this.voucher_t_limit = voucher_t_limit;
    }

    public String getVoucher_t_points() {
        return voucher_t_points;
    }

    public void setVoucher_t_points(String voucher_t_points) {
        this.voucher_t_points = voucher_t_points;
    }

    public String getVoucher_t_total() {
        return voucher_t_total;
    }

    public void setVoucher_t_total(String voucher_t_total) {
        this.voucher_t_total = voucher_t_total;
    }

    public String getVoucher_t_giveout() {
        return voucher_t_giveout;
    }

    public void setVoucher_t_giveout(String voucher_t_giveout) {
        this.voucher_t_giveout = voucher_t_giveout;
    }

    public String getVoucher_t_end_date_day() {
        return voucher_t_end_date_day;
    }

    public void setVoucher_t_end_date_day(String voucher_t_end_date_day) {
        this.voucher_t_end_date_day = voucher_t_end_date_day;
    }

    public String getVoucher_t_customimg() {
        return voucher_t_customimg;
    }

    public void setVoucher_t_customimg(String voucher_t_customimg) {
        this.voucher_t_customimg = voucher_t_customimg;
    }

    public String getIs_get() {
        return is_get;
    }

    public void setIs_get(String is_get) {
        this.is_get = is_get;
    }
}
