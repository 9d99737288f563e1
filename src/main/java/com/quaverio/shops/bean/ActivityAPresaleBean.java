/*
 * Carries the data for one goods item in a presale activity. It holds ids that link the item to
 * its goods, common record, shop and presale, plus the goods' name, image and price, four time
 * fields, and the presale deposit, percent and price. Every field is a String with a matching
 * getter and setter, and any field never set stays null. No method parses, validates or relates
 * one field to another, so numbers and times stay as text that callers must convert themselves.
 */
package com.quaverio.shops.bean;

public class ActivityAPresaleBean {
    private String common_id;
    /**
     * The end, final and final-end times are unparsed strings, like the start time further down.
     * Nothing here checks that the start comes before the end or that the final window follows it,
     * so a caller comparing them must parse each value and handle null.
     */
    private String goods_end_time;
    private String goods_final_time;
    private String goods_final_time_end;
    private String goods_id;
    private String goods_image;
    /**
     * The lower limit is held as text only, and no method enforces it.
     */
    private String goods_lower_limit;
    private String goods_name;
    private String goods_price;
    private String goods_start_time;
    /**
     * This id is a separate field from presale_id and presale_goods_id, and the class never ties
     * them together.
     */
    private String id;
    private String presale_deposit;//预售定金
    private String presale_goods_id;
    private String presale_goods_state;
    private String presale_id;
    private String presale_name;//活动title
    /**
     * The deposit, percent and price are stored independently, and none is computed from
     * goods_price or from the others. A caller that changes one must set the related values
     * itself, or the fields will disagree.
     */
    private String presale_percent;
    private String presale_price;//预售价格
    private String shop_id;


    public String getCommon_id() {
        return common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(String goods_end_time) {
        this.goods_end_time = goods_end_time;
    }

    public String getGoods_final_time() {
        return goods_final_time;
    }

    public void setGoods_final_time(String goods_final_time) {
        this.goods_final_time = goods_final_time;
    }

    public String getGoods_final_time_end() {
        return goods_final_time_end;
    }

    public void setGoods_final_time_end(String goods_final_time_end) {
        this.goods_final_time_end = goods_final_time_end;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_lower_limit() {
        return goods_lower_limit;
    }

    public void setGoods_lower_limit(String goods_lower_limit) {
        this.goods_lower_limit = goods_lower_limit;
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

    public String getGoods_start_time() {
        return goods_start_time;
    }

    public void setGoods_start_time(String goods_start_time) {
        this.goods_start_time = goods_start_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPresale_deposit() {
        return presale_deposit;
    }

    public void setPresale_deposit(String presale_deposit) {
        this.presale_deposit = presale_deposit;
    }

    public String getPresale_goods_id() {
        return presale_goods_id;
    }

    public void setPresale_goods_id(String presale_goods_id) {
        this.presale_goods_id = presale_goods_id;
    }

    public String getPresale_goods_state() {
        return presale_goods_state;
    }

    public void setPresale_goods_state(String presale_goods_state) {
        this.presale_goods_state = presale_goods_state;
    }

    public String getPresale_id() {
        return presale_id;
    }

    public void setPresale_id(String presale_id) {
        this.presale_id = presale_id;
    }

    public String getPresale_name() {
        return presale_name;
    }

    public void setPresale_name(String presale_name) {
        this.presale_name = presale_name;
    }

    public String getPresale_percent() {
        return presale_percent;
    }

    public void setPresale_percent(String presale_percent) {
        this.presale_percent = presale_percent;
    }

    public String getPresale_price() {
        return presale_price;
    }

    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
