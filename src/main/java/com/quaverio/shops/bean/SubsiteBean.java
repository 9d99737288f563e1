/*
 * Holds one subsite record as fifteen string fields, with a getter and setter for each and no
 * other logic. Setters store the given value and getters return it unchanged, so any field never
 * set reads as null.
 */
package com.quaverio.shops.bean;

/**
 * Unlike RedPacketBean, this class does not implement Serializable, so writing an instance to an
 * ObjectOutputStream throws NotSerializableException. Only the implicit no-argument constructor
 * exists, so every field starts null.
 */
public class SubsiteBean {
    /**
     * district_child_ids and sub_site_district_ids each hold a single string. Any list inside them
     * is not split or validated here, and the two are not kept consistent with each other.
     */
    private String district_child_ids;
    /**
     * id and subsite_id are independent fields; setting one leaves the other as it was.
     */
    private String id;
    private String sub_site_copyright;
    private String sub_site_des;
    private String sub_site_district_ids;
    private String sub_site_domain;
    /**
     * sub_site_is_open is a string rather than a boolean, so callers must compare its text
     * themselves, and null here only means it was never set.
     */
    private String sub_site_is_open;
    private String sub_site_logo;
    private String sub_site_name;
    /**
     * sub_site_parent_id is just a string, and no lookup of another SubsiteBean happens here.
     */
    private String sub_site_parent_id;
    private String sub_site_template;
    private String sub_site_web_des;
    private String sub_site_web_keyword;
    private String sub_site_web_title;
    private String subsite_id;

    public String getDistrict_child_ids() {
        return district_child_ids;
    }

    public void setDistrict_child_ids(String district_child_ids) {
        this.district_child_ids = district_child_ids;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSub_site_copyright() {
        return sub_site_copyright;
    }

    public void setSub_site_copyright(String sub_site_copyright) {
        this.sub_site_copyright = sub_site_copyright;
    }

    public String getSub_site_des() {
        return sub_site_des;
    }

    public void setSub_site_des(String sub_site_des) {
        this.sub_site_des = sub_site_des;
    }

    public String getSub_site_district_ids() {
        return sub_site_district_ids;
    }

    public void setSub_site_district_ids(String sub_site_district_ids) {
        this.sub_site_district_ids = sub_site_district_ids;
    }

    public String getSub_site_domain() {
        return sub_site_domain;
    }

    public void setSub_site_domain(String sub_site_domain) {
        this.sub_site_domain = sub_site_domain;
    }

    public String getSub_site_is_open() {
        return sub_site_is_open;
    }

    public void setSub_site_is_open(String sub_site_is_open) {
        this.sub_site_is_open = sub_site_is_open;
    }

    public String getSub_site_logo() {
        return sub_site_logo;
    }

    public void setSub_site_logo(String sub_site_logo) {
        this.sub_site_logo = sub_site_logo;
    }

    public String getSub_site_name() {
        return sub_site_name;
    }

    public void setSub_site_name(String sub_site_name) {
        this.sub_site_name = sub_site_name;
    }

    public String getSub_site_parent_id() {
        return sub_site_parent_id;
    }

    public void setSub_site_parent_id(String sub_site_parent_id) {
        this.sub_site_parent_id = sub_site_parent_id;
    }

    public String getSub_site_template() {
        return sub_site_template;
    }

    public void setSub_site_template(String sub_site_template) {
        this.sub_site_template = sub_site_template;
    }

    public String getSub_site_web_des() {
        return sub_site_web_des;
    }

    public void setSub_site_web_des(String sub_site_web_des) {
        this.sub_site_web_des = sub_site_web_des;
    }

    public String getSub_site_web_keyword() {
        return sub_site_web_keyword;
    }

    public void setSub_site_web_keyword(String sub_site_web_keyword) {
        this.sub_site_web_keyword = sub_site_web_keyword;
    }

    public String getSub_site_web_title() {
        return sub_site_web_title;
    }

    public void setSub_site_web_title(String sub_site_web_title) {
        this.sub_site_web_title = sub_site_web_title;
    }

    public String getSubsite_id() {
        return subsite_id;
    }

    public void setSubsite_id(String subsite_id) {
        this.subsite_id = subsite_id;
    }
}
