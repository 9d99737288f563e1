/*
 * Models a list of saved delivery addresses. The outer class only wraps a List of the nested
 * entries. Each entry carries address and user ids, contact, phone, company, province, city and
 * area ids, area text, street address, default flag and time as Strings, plus a boolean selection
 * flag. The setter keeps the caller's list reference and the getter returns that same list, so
 * changes made through either side are shared. The nested class is static and Serializable, so an
 * entry can be serialized on its own, while the outer wrapper is not Serializable.
 */
package com.quaverio.shops.bean;

import java.io.Serializable;
import java.util.List;

public class BeanAddress {
    /**
     * This stays null until setAddress_list is called, so callers iterating it must check for null
     * first.
     */
    private List<AddressListBean> address_list;

    public List<AddressListBean> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<AddressListBean> address_list) {
        this.address_list = address_list;
    }

    /**
     * Because the class is static, entries hold no reference to an enclosing BeanAddress and can
     * be moved between lists or passed around alone.
     */
    public static class AddressListBean implements Serializable {
        private String user_address_attribute;
        /**
         * This is the only non-String field. It starts false, and its accessors use the boolean
         * bean form isChecked and setChecked.
         */
        private boolean isChecked;//是否选中此地址
        private String user_address_id;
        private String user_id;
        private String user_address_contact;//收货人名称

        public String getUser_address_attribute() {
            return user_address_attribute;
        }

        public void setUser_address_attribute(String user_address_attribute) {
            this.user_address_attribute = user_address_attribute;
        }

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

        /**
         * These fields are declared after the accessors that use them. Java allows this, so the
         * order has no effect on behaviour.
         */
        private String user_address_province_id;
        private String user_address_city_id;
        private String user_address_area_id;
        private String user_address_area;
        private String user_address_address;
        private String user_address_phone;
        private String user_address_company;
        /**
         * The default flag is text, not a boolean, and nothing here ensures that only one entry in
         * the list is marked as default.
         */
        private String user_address_default;
        private String user_address_time;
        private String id;

        /**
         * Returns false for any entry never passed to setChecked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
