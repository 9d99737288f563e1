/*
 * Holds one discounted goods entry. It carries ids for the discount, its goods row, the goods, the
 * common record and the shop, along with name, title and explanation texts, goods data such as
 * price, image, sales count and spec string, a discount price and percent, a time window, and a
 * separate plus price, plus status and num. Every value except plus_status is a String, so numbers
 * and times pass through as text with no parsing or checks. Fields left unset are null, while
 * plus_status starts at 0. Each getter and setter only reads or writes its own field.
 */
package com.quaverio.shops.bean;

public class ActivityBDiscountBean {
    private String common_a_first;
    private String common_id;
    /**
     * This flag is a String, not a boolean, so any yes/no meaning it carries must be read from its
     * text by the caller.
     */
    private String common_is_directseller;
    private String discount_explain;
    private String discount_goods_id;
    /**
     * The recommend and state values are also raw text, and no method interprets them.
     */
    private String discount_goods_recommend;
    private String discount_goods_state;
    private String discount_id;
    private String discount_name;
    /**
     * The percent and price sit side by side and are never computed from goods_price here. For
     * example, setting goods_price alone leaves discount_price unchanged, so the caller must keep
     * them in step.
     */
    private String discount_percent;
    private String discount_price;
    private String discount_title;
    /**
     * The end and start times are kept as strings, and nothing checks their order or format.
     */
    private String goods_end_time;
    private String goods_id;
    private String goods_image;
    private String goods_lower_limit;
    private String goods_name;
    private String goods_price;
    private String goods_salenum; // 销售数量
    /**
     * The spec string is stored exactly as given, with no splitting into separate specs.
     */
    private String goods_spec_str;
    private String goods_start_time;
    private String id;
    private String shop_id;

    /**
     * The plus price is a second price string, independent of discount_price and goods_price.
     */
    private String plus_price;
    /**
     * This is the only int field. It reads 0 until setPlus_status is called, so an explicit 0 and
     * a never-set status cannot be told apart.
     */
    private int plus_status;
    /**
     * Unlike plus_status, num is held as text, so the caller must parse it and handle null.
     */
    private String num;

    public String getPlus_price() {
        return plus_price;
    }

    public void setPlus_price(String plus_price) {
        this.plus_price = plus_price;
    }

    /**
     * Returns 0 when no status was ever set.
     */
    public int getPlus_status() {
        return plus_status;
    }

    public void setPlus_status(int plus_status) {
        this.plus_status = plus_status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommon_is_directseller() {
        return common_is_directseller;
    }

    public void setCommon_is_directseller(String common_is_directseller) {
        this.common_is_directseller = common_is_directseller;
    }

    public String getCommon_a_first() {
        return common_a_first;
    }

    public void setCommon_a_first(String common_a_first) {
        this.common_a_first = common_a_first;
    }

    public String getCommon_id() {
        return common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getDiscount_explain() {
        return discount_explain;
    }

    public void setDiscount_explain(String discount_explain) {
        this.discount_explain = discount_explain;
    }

    public String getDiscount_goods_id() {
        return discount_goods_id;
    }

    public void setDiscount_goods_id(String discount_goods_id) {
        this.discount_goods_id = discount_goods_id;
    }

    public String getDiscount_goods_recommend() {
        return discount_goods_recommend;
    }

    public void setDiscount_goods_recommend(String discount_goods_recommend) {
        this.discount_goods_recommend = discount_goods_recommend;
    }

    public String getDiscount_goods_state() {
        return discount_goods_state;
    }

    public void setDiscount_goods_state(String discount_goods_state) {
        this.discount_goods_state = discount_goods_state;
    }

    public String getDiscount_id() {
        return discount_id;
    }

    public void setDiscount_id(String discount_id) {
        this.discount_id = discount_id;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public String getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(String discount_percent) {
        this.discount_percent = discount_percent;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public String getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(String goods_end_time) {
        this.goods_end_time = goods_end_time;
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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getGoods_spec_str() {
        return goods_spec_str;
    }

    public void setGoods_spec_str(String goods_spec_str) {
        this.goods_spec_str = goods_spec_str;
    }
}
