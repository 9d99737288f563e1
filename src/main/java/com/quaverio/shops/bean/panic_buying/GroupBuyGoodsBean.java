/*
 * Holds one group-buy goods record as mutable fields with plain getters and setters. Prices,
 * counts, ids and times are mostly stored as Strings, while reduce and is_start are ints and
 * expirationTime is a long. No constructor is declared, so the implicit one leaves strings null
 * and numbers 0 until setters run. No method derives one field from another.
 */
package com.quaverio.shops.bean.panic_buying;

public class GroupBuyGoodsBean {

    /**
     * Declared ahead of its field, which Java permits. Nothing here derives the value from
     * groupbuy_endtime, so it stays 0 until setExpirationTime is called.
     */
    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * The unit of this long is not fixed by this class, so whoever sets it and whoever reads it
     * must agree on it; milliseconds and seconds differ by a factor of 1000.
     */
    private long expirationTime;

    private String groupbuy_id;
    private String groupbuy_name;
    /**
     * Start and end times are plain strings with no parsing. The separate expirationTime is not
     * recomputed when they change.
     */
    private String groupbuy_starttime;
    private String groupbuy_endtime;
    private String goods_id;
    private String common_id;
    private String goods_name;
    private String shop_id;
    private String shop_name;
    /**
     * Both prices are strings, so a difference needs parsing first: "100.00" and "80.00" give 20.
     * Null or non-numeric text fails to parse.
     */
    private String goods_price;
    private String groupbuy_price;
    /**
     * Stored as given and not computed from the two prices, so it can disagree with them if only
     * one of them is updated.
     */
    private String groupbuy_rebate;
    /**
     * Quantities and limits are strings, and comparing them as text misorders values such as "9"
     * and "10". Parse them before checks such as purchased quantity against the upper limit.
     */
    private String groupbuy_virtual_quantity;
    private String groupbuy_upper_limit;
    private String groupbuy_buyer_count;
    private String groupbuy_buy_quantity;
    private String groupbuy_intro;
    /**
     * The state, recommend and type codes each have a matching _label field that is set
     * separately; setting a code does not refresh its label.
     */
    private String groupbuy_state;
    private String groupbuy_recommend;
    private String groupbuy_type;
    private String groupbuy_views;
    private String groupbuy_cat_id;
    private String groupbuy_scat_id;
    private String groupbuy_city_id;
    private String groupbuy_area_id;
    private String groupbuy_image;
    private String groupbuy_image_rec;
    private String groupbuy_remark;
    private String id;
    private String groupbuy_recommend_label;
    private String groupbuy_state_label;
    private String groupbuy_type_label;
    /**
     * One of the few int fields. When unset it reads 0, which callers cannot tell apart from an
     * explicit 0.
     */
    private int reduce;
    /**
     * Text rather than a number, so any ratio or percentage arithmetic needs parsing first.
     */
    private String rate;
    /**
     * The two stock values are kept separately as strings. Neither is checked against the other or
     * against the buy quantity.
     */
    private String goods_stock;
    private String common_stock;
    /**
     * Int flag stored independently of the start and end time strings, so it does not change as
     * time passes unless setIs_start is called.
     */
    private int is_start;

    public String getGroupbuy_id() {
        return groupbuy_id;
    }

    public void setGroupbuy_id(String groupbuy_id) {
        this.groupbuy_id = groupbuy_id;
    }

    public String getGroupbuy_name() {
        return groupbuy_name;
    }

    public void setGroupbuy_name(String groupbuy_name) {
        this.groupbuy_name = groupbuy_name;
    }

    public String getGroupbuy_starttime() {
        return groupbuy_starttime;
    }

    public void setGroupbuy_starttime(String groupbuy_starttime) {
        this.groupbuy_starttime = groupbuy_starttime;
    }

    public String getGroupbuy_endtime() {
        return groupbuy_endtime;
    }

    public void setGroupbuy_endtime(String groupbuy_endtime) {
        this.groupbuy_endtime = groupbuy_endtime;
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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGroupbuy_price() {
        return groupbuy_price;
    }

    public void setGroupbuy_price(String groupbuy_price) {
        this.groupbuy_price = groupbuy_price;
    }

    public String getGroupbuy_rebate() {
        return groupbuy_rebate;
    }

    public void setGroupbuy_rebate(String groupbuy_rebate) {
        this.groupbuy_rebate = groupbuy_rebate;
    }

    public String getGroupbuy_virtual_quantity() {
        return groupbuy_virtual_quantity;
    }

    public void setGroupbuy_virtual_quantity(String groupbuy_virtual_quantity) {
        this.groupbuy_virtual_quantity = groupbuy_virtual_quantity;
    }

    public String getGroupbuy_upper_limit() {
        return groupbuy_upper_limit;
    }

    public void setGroupbuy_upper_limit(String groupbuy_upper_limit) {
        this.groupbuy_upper_limit = groupbuy_upper_limit;
    }

    public String getGroupbuy_buyer_count() {
        return groupbuy_buyer_count;
    }

    public void setGroupbuy_buyer_count(String groupbuy_buyer_count) {
        this.groupbuy_buyer_count = groupbuy_buyer_count;
    }

    public String getGroupbuy_buy_quantity() {
        return groupbuy_buy_quantity;
    }

    public void setGroupbuy_buy_quantity(String groupbuy_buy_quantity) {
        this.groupbuy_buy_quantity = groupbuy_buy_quantity;
    }

    public String getGroupbuy_intro() {
        return groupbuy_intro;
    }

    public void setGroupbuy_intro(String groupbuy_intro) {
        this.groupbuy_intro = groupbuy_intro;
    }

    public String getGroupbuy_state() {
        return groupbuy_state;
    }

    public void setGroupbuy_state(String groupbuy_state) {
        this.groupbuy_state = groupbuy_state;
    }

    public String getGroupbuy_recommend() {
        return groupbuy_recommend;
    }

    public void setGroupbuy_recommend(String groupbuy_recommend) {
        this.groupbuy_recommend = groupbuy_recommend;
    }

    public String getGroupbuy_type() {
        return groupbuy_type;
    }

    public void setGroupbuy_type(String groupbuy_type) {
        this.groupbuy_type = groupbuy_type;
    }

    public String getGroupbuy_views() {
        return groupbuy_views;
    }

    public void setGroupbuy_views(String groupbuy_views) {
        this.groupbuy_views = groupbuy_views;
    }

    public String getGroupbuy_cat_id() {
        return groupbuy_cat_id;
    }

    public void setGroupbuy_cat_id(String groupbuy_cat_id) {
        this.groupbuy_cat_id = groupbuy_cat_id;
    }

    public String getGroupbuy_scat_id() {
        return groupbuy_scat_id;
    }

    public void setGroupbuy_scat_id(String groupbuy_scat_id) {
        this.groupbuy_scat_id = groupbuy_scat_id;
    }

    public String getGroupbuy_city_id() {
        return groupbuy_city_id;
    }

    public void setGroupbuy_city_id(String groupbuy_city_id) {
        this.groupbuy_city_id = groupbuy_city_id;
    }

    public String getGroupbuy_area_id() {
        return groupbuy_area_id;
    }

    public void setGroupbuy_area_id(String groupbuy_area_id) {
        this.groupbuy_area_id = groupbuy_area_id;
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

    public String getGroupbuy_remark() {
        return groupbuy_remark;
    }

    public void setGroupbuy_remark(String groupbuy_remark) {
        this.groupbuy_remark = groupbuy_remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupbuy_recommend_label() {
        return groupbuy_recommend_label;
    }

    public void setGroupbuy_recommend_label(String groupbuy_recommend_label) {
        this.groupbuy_recommend_label = groupbuy_recommend_label;
    }

    public String getGroupbuy_state_label() {
        return groupbuy_state_label;
    }

    public void setGroupbuy_state_label(String groupbuy_state_label) {
        this.groupbuy_state_label = groupbuy_state_label;
    }

    public String getGroupbuy_type_label() {
        return groupbuy_type_label;
    }

    public void setGroupbuy_type_label(String groupbuy_type_label) {
        this.groupbuy_type_label = groupbuy_type_label;
    }

    public int getReduce() {
        return reduce;
    }

    public void setReduce(int reduce) {
        this.reduce = reduce;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public String getCommon_stock() {
        return common_stock;
    }

    public void setCommon_stock(String common_stock) {
        this.common_stock = common_stock;
    }

    public int getIs_start() {
        return is_start;
    }

    /**
     * Accepts any int; no range is enforced, so values other than 0 and 1 are kept as given.
     */
    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }
}
