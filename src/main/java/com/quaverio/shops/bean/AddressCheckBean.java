/*
 * Holds a recipient's name, mobile and extra info together with a delivery address given as city
 * and area text, province and area ids, and a street address. Every field is a String with a plain
 * getter and setter. There is no city id field, and nothing checks that the area text matches the
 * area id.
 */
package com.quaverio.shops.bean;

public class AddressCheckBean {
    private String addressee_mobile;
    private String addressee_name;
    /**
     * This extra info is stored as given beside the name and mobile. The class does not build it
     * from them or check it against them.
     */
    private String addressee_user_info;
    private String area;
    private String city;
    private String user_address_address;
    private String user_address_area_id;
    private String user_address_province_id;

    public String getAddressee_mobile() {
        return addressee_mobile;
    }

    public void setAddressee_mobile(String addressee_mobile) {
        this.addressee_mobile = addressee_mobile;
    }

    public String getAddressee_name() {
        return addressee_name;
    }

    public void setAddressee_name(String addressee_name) {
        this.addressee_name = addressee_name;
    }

    public String getAddressee_user_info() {
        return addressee_user_info;
    }

    public void setAddressee_user_info(String addressee_user_info) {
        this.addressee_user_info = addressee_user_info;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_address_address() {
        return user_address_address;
    }

    public void setUser_address_address(String user_address_address) {
        this.user_address_address = user_address_address;
    }

    public String getUser_address_area_id() {
        return user_address_area_id;
    }

    public void setUser_address_area_id(String user_address_area_id) {
        this.user_address_area_id = user_address_area_id;
    }

    public String getUser_address_province_id() {
        return user_address_province_id;
    }

    public void setUser_address_province_id(String user_address_province_id) {
        this.user_address_province_id = user_address_province_id;
    }
}
