/*
 * Describes one group-buy offer. It holds the goods id, name and regular price, the group-buy id,
 * name, price, start and end times, two images, quantity and buyer count, and the shop name. All
 * fields are Strings with plain getters and setters, and unset fields stay null. No value is
 * derived from another.
 */
package com.quaverio.shops.bean;

public class ActivityBGroupbuyBean {

    private String goods_id;
    private String goods_name;
    private String goods_price;
    /**
     * The buy quantity and buyer count are separate strings. No method compares them or works out
     * how many places remain, so a caller must parse both itself.
     */
    private String groupbuy_buy_quantity;
    private String groupbuy_buyer_count;
    private String groupbuy_endtime;
    private String groupbuy_id;
    /**
     * The two image fields are stored independently, and neither falls back to the other when it
     * is null or empty.
     */
    private String groupbuy_image;
    private String groupbuy_image_rec;
    private String groupbuy_name;
    /**
     * The group-buy price and goods_price are both text, and no saving or percentage is computed
     * from them here.
     */
    private String groupbuy_price;
    /**
     * The start and end times are unparsed strings, so a caller deciding whether the offer is
     * running must parse both.
     */
    private String groupbuy_starttime;
    /**
     * The shop is identified here by name only; the class has no shop id field.
     */
    private String shop_name;

    public String getGroupbuy_buy_quantity() {
        return groupbuy_buy_quantity;
    }

    public void setGroupbuy_buy_quantity(String groupbuy_buy_quantity) {
        this.groupbuy_buy_quantity = groupbuy_buy_quantity;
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

    public String getGroupbuy_buyer_count() {
        return groupbuy_buyer_count;
    }

    public void setGroupbuy_buyer_count(String groupbuy_buyer_count) {
        this.groupbuy_buyer_count = groupbuy_buyer_count;
    }

    public String getGroupbuy_endtime() {
        return groupbuy_endtime;
    }

    public void setGroupbuy_endtime(String groupbuy_endtime) {
        this.groupbuy_endtime = groupbuy_endtime;
    }

    public String getGroupbuy_id() {
        return groupbuy_id;
    }

    public void setGroupbuy_id(String groupbuy_id) {
        this.groupbuy_id = groupbuy_id;
    }

    public String getGroupbuy_image() {
        return groupbuy_image;
    }

    public void setGroupbuy_image(String groupbuy_image) {
        this.groupbuy_image = groupbuy_image;
    }

    public String getGroupbuy_image_rec() {
        return groupbuy_image_rec;
    }

    public void setGroupbuy_image_rec(String groupbuy_image_rec) {
        this.groupbuy_image_rec = groupbuy_image_rec;
    }

    public String getGroupbuy_name() {
        return groupbuy_name;
    }

    public void setGroupbuy_name(String groupbuy_name) {
        this.groupbuy_name = groupbuy_name;
    }

    public String getGroupbuy_price() {
        return groupbuy_price;
    }

    public void setGroupbuy_price(String groupbuy_price) {
        this.groupbuy_price = groupbuy_price;
    }

    public String getGroupbuy_starttime() {
        return groupbuy_starttime;
    }

    public void setGroupbuy_starttime(String groupbuy_starttime) {
        this.groupbuy_starttime = groupbuy_starttime;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
