/*
 * Holds one buyer delivery address as plain text for the order-confirmation flow. Every field is a
 * String that is read and written only through its matching getter and setter, with no parsing,
 * validation or default value. A field therefore stays null until something sets it. The class
 * implements Serializable, so a whole instance can be written out and restored through Java
 * serialization.
 */
package com.quaverio.shops.bean.order;

import java.io.Serializable;

public class OrderSureAddressBean implements Serializable {
    /**
     * The address's own key. It is separate from the generic id field further down, and nothing in
     * this class copies one value into the other.
     */
    private String user_address_id;
    //买家id
    private String user_id;
    //收货人姓名
    private String user_address_contact;
    //区域信息
    private String user_address_province_id;
    /**
     * The province, city and area ids are set one at a time. The readable area text beside them is
     * also set on its own, and nothing here keeps it matching the ids. Whoever fills this bean has
     * to set all four together, or the text and the ids can disagree.
     */
    private String user_address_city_id;
    private String user_address_area_id;
    private String user_address_area;
    //收货地址
    private String user_address_address;
    //电话号码
    private String user_address_phone;
    //单位名称
    private String user_address_company;
    //默认地址
    private String user_address_default;
    //时间
    private String user_address_time;
    /**
     * A second identifier next to user_address_id. Callers must know which of the two their data
     * source fills; this class never reconciles them.
     */
    private String id;

    public String getUser_address_id() {
        return user_address_id;
    }

    public void setUser_address_id(String user_address_id) {
        this.user_address_id = user_address_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_address_contact() {
        return user_address_contact;
    }

    public void setUser_address_contact(String user_address_contact) {
        this.user_address_contact = user_address_contact;
    }

    public String getUser_address_province_id() {
        return user_address_province_id;
    }

    public void setUser_address_province_id(String user_address_province_id) {
        this.user_address_province_id = user_address_province_id;
    }

    public String getUser_address_city_id() {
        return user_address_city_id;
    }

    public void setUser_address_city_id(String user_address_city_id) {
        this.user_address_city_id = user_address_city_id;
    }

    public String getUser_address_area_id() {
        return user_address_area_id;
    }

    public void setUser_address_area_id(String user_address_area_id) {
        this.user_address_area_id = user_address_area_id;
    }

    public String getUser_address_area() {
        return user_address_area;
    }

    public void setUser_address_area(String user_address_area) {
        this.user_address_area = user_address_area;
    }

    public String getUser_address_address() {
        return user_address_address;
    }

    public void setUser_address_address(String user_address_address) {
        this.user_address_address = user_address_address;
    }

    public String getUser_address_phone() {
        return user_address_phone;
    }

    public void setUser_address_phone(String user_address_phone) {
        this.user_address_phone = user_address_phone;
    }

    public String getUser_address_company() {
        return user_address_company;
    }

    public void setUser_address_company(String user_address_company) {
        this.user_address_company = user_address_company;
    }

    /**
     * The default-address flag is held as text, not as a boolean. Compare it against the exact
     * strings the data source sends, and expect null if it was never set.
     */
    public String getUser_address_default() {
        return user_address_default;
    }

    public void setUser_address_default(String user_address_default) {
        this.user_address_default = user_address_default;
    }

    /**
     * The time is kept as raw text. Convert it before doing any date comparison or arithmetic.
     */
    public String getUser_address_time() {
        return user_address_time;
    }

    public void setUser_address_time(String user_address_time) {
        this.user_address_time = user_address_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
