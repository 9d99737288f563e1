/*
 * Describes one store location. It holds the store's ids, name, contact person, mobile and
 * landline, province, city and county names with their ids, street address, image, opening hours,
 * traffic line and added time, plus a goods stock value. All fields are Strings with plain getters
 * and setters. Nothing is parsed or validated, and unset fields are null.
 */
package com.quaverio.shops.bean;

public class ChainBean {
    private String chain_address;
    /**
     * The location is kept twice, once as names and once as ids, and nothing keeps the two in
     * step. A caller that changes a city name must also set the matching city id itself, and the
     * same applies to province and county.
     */
    private String chain_city;
    private String chain_city_id;//城市ID
    private String chain_contacter;
    private String chain_county;//县（区）名称
    private String chain_county_id;//县（区）ID
    /**
     * The chain id and id are separate fields, and no method links them.
     */
    private String chain_id;
    private String chain_img;//门店图片
    /**
     * The mobile and the landline are stored separately, and either may be null when only one was
     * set.
     */
    private String chain_mobile;
    private String chain_name;
    private String chain_opening_hours;//营业时间
    private String chain_province;
    private String chain_province_id;
    private String chain_telephone;//固定电话
    private String chain_time;//添加时间
    private String chain_traffic_line;//交通线路
    private String id;

    /**
     * The goods stock sits apart from the store's own details. Because it is text, a caller
     * checking availability must parse it and handle null or non-numeric values.
     */
    private String goods_stock;

    public String getChain_address() {
        return chain_address;
    }

    public void setChain_address(String chain_address) {
        this.chain_address = chain_address;
    }

    public String getChain_city() {
        return chain_city;
    }

    public void setChain_city(String chain_city) {
        this.chain_city = chain_city;
    }

    public String getChain_city_id() {
        return chain_city_id;
    }

    public void setChain_city_id(String chain_city_id) {
        this.chain_city_id = chain_city_id;
    }

    public String getChain_contacter() {
        return chain_contacter;
    }

    public void setChain_contacter(String chain_contacter) {
        this.chain_contacter = chain_contacter;
    }

    public String getChain_county() {
        return chain_county;
    }

    public void setChain_county(String chain_county) {
        this.chain_county = chain_county;
    }

    public String getChain_county_id() {
        return chain_county_id;
    }

    public void setChain_county_id(String chain_county_id) {
        this.chain_county_id = chain_county_id;
    }

    public String getChain_id() {
        return chain_id;
    }

    public void setChain_id(String chain_id) {
        this.chain_id = chain_id;
    }

    public String getChain_img() {
        return chain_img;
    }

    public void setChain_img(String chain_img) {
        this.chain_img = chain_img;
    }

    public String getChain_mobile() {
        return chain_mobile;
    }

    public void setChain_mobile(String chain_mobile) {
        this.chain_mobile = chain_mobile;
    }

    public String getChain_name() {
        return chain_name;
    }

    public void setChain_name(String chain_name) {
        this.chain_name = chain_name;
    }

    public String getChain_opening_hours() {
        return chain_opening_hours;
    }

    public void setChain_opening_hours(String chain_opening_hours) {
        this.chain_opening_hours = chain_opening_hours;
    }

    public String getChain_province() {
        return chain_province;
    }

    public void setChain_province(String chain_province) {
        this.chain_province = chain_province;
    }

    public String getChain_province_id() {
        return chain_province_id;
    }

    public void setChain_province_id(String chain_province_id) {
        this.chain_province_id = chain_province_id;
    }

    public String getChain_telephone() {
        return chain_telephone;
    }

    public void setChain_telephone(String chain_telephone) {
        this.chain_telephone = chain_telephone;
    }

    public String getChain_time() {
        return chain_time;
    }

    public void setChain_time(String chain_time) {
        this.chain_time = chain_time;
    }

    public String getChain_traffic_line() {
        return chain_traffic_line;
    }

    public void setChain_traffic_line(String chain_traffic_line) {
        this.chain_traffic_line = chain_traffic_line;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }
}
