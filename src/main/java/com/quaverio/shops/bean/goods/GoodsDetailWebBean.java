/*
 * Carries six String fields of goods detail content, each with a plain getter and setter that
 * store and return the value unchanged. Every field is null until set.
 */
package com.quaverio.shops.bean.goods;

public class GoodsDetailWebBean {

    private String common_body;
    private String brand_name;
    private String common_detail;
    private String common_property_row;
    /**
     * goods_format_bottom and goods_format_top are two separate strings. Nothing here combines
     * them or places them around common_body or common_detail, so any layout is up to the caller.
     */
    private String goods_format_bottom;
    private String goods_format_top;

    public String getCommon_body() {
        return common_body;
    }

    public void setCommon_body(String common_body) {
        this.common_body = common_body;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCommon_detail() {
        return common_detail;
    }

    public void setCommon_detail(String common_detail) {
        this.common_detail = common_detail;
    }

    public String getCommon_property_row() {
        return common_property_row;
    }

    public void setCommon_property_row(String common_property_row) {
        this.common_property_row = common_property_row;
    }

    public String getGoods_format_bottom() {
        return goods_format_bottom;
    }

    public void setGoods_format_bottom(String goods_format_bottom) {
        this.goods_format_bottom = goods_format_bottom;
    }

    public String getGoods_format_top() {
        return goods_format_top;
    }

    public void setGoods_format_top(String goods_format_top) {
        this.goods_format_top = goods_format_top;
    }

}
