/*
 * Stores one address record as thirteen String fields with plain getters and setters. It
 * implements Serializable so instances can be written and read with Java object serialization.
 * Every field is a String, including the ids, the default marker and the time, so any numeric
 * comparison or date handling needs parsing by the caller. Each field is null until set.
 */
package com.quaverio.shops.bean.order;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and reading data written before the change then fails with
 * InvalidClassException.
 */
public class BeanOrderSureAddress implements Serializable {

    /**
     * user_address_id and id are separate fields; nothing here links them or keeps them equal.
     */
    private String user_address_id;
    private String user_id;
    private String user_address_contact;
    /**
     * The province, city and area ids are kept apart from the user_address_area text and
     * user_address_address. Setting one does not update the others, so callers must set matching
     * values together.
     */
    private String user_address_province_id;
    private String user_address_city_id;
    private String user_address_area_id;
    private String user_address_area;
    private String user_address_address;
    private String user_address_phone;
    private String user_address_company;
    /**
     * user_address_default is a String, so testing it means comparing text, and the caller must
     * handle a null value.
     */
    private String user_address_default;
    /**
     * user_address_time is kept as a String with no parsing or format check.
     */
    private String user_address_time;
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

    public String getUser_address_default() {
        return user_address_default;
    }

    public void setUser_address_default(String user_address_default) {
        this.user_address_default = user_address_default;
    }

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
