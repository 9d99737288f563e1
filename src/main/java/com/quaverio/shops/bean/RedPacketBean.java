/*
 * Holds one red packet record as flat string fields plus one boolean selection flag, with a plain
 * getter and setter for each field and no other logic. Nothing is parsed, checked or derived here:
 * a setter stores the given reference and the matching getter returns it unchanged, so an unset
 * field reads as null and the flag reads as false. Fields fall into three separate groups by
 * prefix (none, redpacket_, redpacket_t_), and no accessor copies a value from one field into
 * another. No call order is required; any accessor may be called at any time.
 */
package com.quaverio.shops.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, which works
 * because every field is a String or a boolean. No serialVersionUID is declared, so the runtime
 * derives one from the class shape: adding, removing or retyping a field makes instances
 * serialized before the change fail to deserialize. Only the implicit no-argument constructor
 * exists, so a new instance starts with every String null and isSelect false.
 */
public class RedPacketBean implements Serializable {

    /**
     * Values in this unprefixed group, such as permission, active_date, limit and price, are raw
     * strings with no format or range enforced. A caller that compares or computes with them must
     * parse them and handle null or malformed text itself.
     */
    private String permission;
    /**
     * The only non-String field. Under JavaBeans naming, the pair isSelect()/setSelect(boolean)
     * exposes a property called select, not isSelect, so any tool that maps properties by accessor
     * name sees that name.
     */
    private boolean isSelect;
    private String active_date;
    private String desc;
    private String end_date;
    private String isable;
    private String limit;
    private String price;
    private String start_date;
    private String status;
    private String title;
    /**
     * Fields from here through redpacket_order_id use the redpacket_ prefix and are separate slots
     * from the unprefixed ones above. For example, setting redpacket_title leaves title and
     * redpacket_t_title untouched, so a reader must pick the field that was actually populated.
     */
    private String redpacket_id;
    private String redpacket_code;
    private String redpacket_t_id;
    private String redpacket_title;
    private String redpacket_desc;
    private String redpacket_start_date;
    private String redpacket_end_date;
    private String redpacket_price;
    private String redpacket_t_orderlimit;
    private String redpacket_state;
    private String redpacket_active_date;
    private String redpacket_owner_id;
    private String redpacket_owner_name;
    private String redpacket_order_id;
    /**
     * id is independent of redpacket_id and redpacket_t_id, and nothing keeps the three in step.
     */
    private String id;
    private String redpacket_state_label;
    /**
     * start_data and end_data are distinct from start_date and end_date at the top of the class,
     * and each pair has its own accessors. Writing start_date leaves start_data null unless it is
     * set separately.
     */
    private String start_data;
    private String end_data;
    /**
     * The redpacket_t_ fields from here to the end form a third group. Fields such as
     * redpacket_t_total, redpacket_t_giveout and redpacket_t_used are plain strings, and nothing
     * here compares one with another or checks that they parse as numbers.
     */
    private String redpacket_t_type;
    private String redpacket_t_end_date;
    private String redpacket_t_start_date;
    private String redpacket_t_title;
    private String redpacket_t_desc;
    private String redpacket_t_price;
    private String redpacket_t_total;
    private String redpacket_t_giveout;
    private String redpacket_t_used;
    private String redpacket_t_add_date;
    private String redpacket_t_update_date;
    private String redpacket_t_points;
    private String redpacket_t_img;
    private String redpacket_t_eachlimit;
    private String redpacket_t_state;
    private String redpacket_t_user_grade_limit;
    private String redpacket_t_access_method;
    private String redpacket_t_recommend;
    /**
     * Each *_label field is stored separately from the field that shares its stem, such as
     * redpacket_t_state and redpacket_t_state_label. Setting one never updates the other, so code
     * that reads both must set both.
     */
    private String redpacket_t_state_label;
    private String redpacket_t_access_method_label;
    private String redpacket_t_recommend_label;
    private String redpacket_t_end_date_day;
    private String redpacket_t_user_grade_label;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Returns the flag as last set, or false if setSelect was never called.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select while the field is isSelect, so the assignment needs no this.
     * qualifier. Renaming the parameter to isSelect would make this line assign the parameter to
     * itself and leave the field unchanged.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getActive_date() {
        return active_date;
    }

    public void setActive_date(String active_date) {
        this.active_date = active_date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getIsable() {
        return isable;
    }

    public void setIsable(String isable) {
        this.isable = isable;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessors do not follow field order, and this pair for redpacket_t_img sits among the
     * unprefixed ones, so look members up by name rather than by position.
     */
    public String getRedpacket_t_img() {
        return redpacket_t_img;
    }

    public void setRedpacket_t_img(String redpacket_t_img) {
        this.redpacket_t_img = redpacket_t_img;
    }

    public String getRedpacket_id() {
        return redpacket_id;
    }

    public void setRedpacket_id(String redpacket_id) {
        this.redpacket_id = redpacket_id;
    }

    public String getRedpacket_code() {
        return redpacket_code;
    }

    public void setRedpacket_code(String redpacket_code) {
        this.redpacket_code = redpacket_code;
    }

    public String getRedpacket_t_id() {
        return redpacket_t_id;
    }

    public void setRedpacket_t_id(String redpacket_t_id) {
        this.redpacket_t_id = redpacket_t_id;
    }

    public String getRedpacket_title() {
        return redpacket_title;
    }

    public void setRedpacket_title(String redpacket_title) {
        this.redpacket_title = redpacket_title;
    }

    public String getRedpacket_desc() {
        return redpacket_desc;
    }

    public void setRedpacket_desc(String redpacket_desc) {
        this.redpacket_desc = redpacket_desc;
    }

    public String getRedpacket_start_date() {
        return redpacket_start_date;
    }

    public void setRedpacket_start_date(String redpacket_start_date) {
        this.redpacket_start_date = redpacket_start_date;
    }

    public String getRedpacket_end_date() {
        return redpacket_end_date;
    }

    public void setRedpacket_end_date(String redpacket_end_date) {
        this.redpacket_end_date = redpacket_end_date;
    }

    public String getRedpacket_price() {
        return redpacket_price;
    }

    public void setRedpacket_price(String redpacket_price) {
        this.redpacket_price = redpacket_price;
    }

    public String getRedpacket_t_orderlimit() {
        return redpacket_t_orderlimit;
    }

    public void setRedpacket_t_orderlimit(String redpacket_t_orderlimit) {
        this.redpacket_t_orderlimit = redpacket_t_orderlimit;
    }

    public String getRedpacket_state() {
        return redpacket_state;
    }

    public void setRedpacket_state(String redpacket_state) {
        this.redpacket_state = redpacket_state;
    }

    public String getRedpacket_active_date() {
        return redpacket_active_date;
    }

    public void setRedpacket_active_date(String redpacket_active_date) {
        this.redpacket_active_date = redpacket_active_date;
    }

    public String getRedpacket_owner_id() {
        return redpacket_owner_id;
    }

    public void setRedpacket_owner_id(String redpacket_owner_id) {
        this.redpacket_owner_id = redpacket_owner_id;
    }

    public String getRedpacket_owner_name() {
        return redpacket_owner_name;
    }

    public void setRedpacket_owner_name(String redpacket_owner_name) {
        this.redpacket_owner_name = redpacket_owner_name;
    }

    public String getRedpacket_order_id() {
        return redpacket_order_id;
    }

    public void setRedpacket_order_id(String redpacket_order_id) {
        this.redpacket_order_id = redpacket_order_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRedpacket_state_label() {
        return redpacket_state_label;
    }

    public void setRedpacket_state_label(String redpacket_state_label) {
        this.redpacket_state_label = redpacket_state_label;
    }

    public String getStart_data() {
        return start_data;
    }

    public void setStart_data(String start_data) {
        this.start_data = start_data;
    }

    public String getEnd_data() {
        return end_data;
    }

    public void setEnd_data(String end_data) {
        this.end_data = end_data;
    }

    public String getRedpacket_t_type() {
        return redpacket_t_type;
    }

    public void setRedpacket_t_type(String redpacket_t_type) {
        this.redpacket_t_type = redpacket_t_type;
    }

    public String getRedpacket_t_title() {
        return redpacket_t_title;
    }

    public void setRedpacket_t_title(String redpacket_t_title) {
        this.redpacket_t_title = redpacket_t_title;
    }

    public String getRedpacket_t_desc() {
        return redpacket_t_desc;
    }

    public void setRedpacket_t_desc(String redpacket_t_desc) {
        this.redpacket_t_desc = redpacket_t_desc;
    }

    public String getRedpacket_t_start_date() {
        return redpacket_t_start_date;
    }

    public void setRedpacket_t_start_date(String redpacket_t_start_date) {
        this.redpacket_t_start_date = redpacket_t_start_date;
    }

    public String getRedpacket_t_end_date() {
        return redpacket_t_end_date;
    }

    public void setRedpacket_t_end_date(String redpacket_t_end_date) {
        this.redpacket_t_end_date = redpacket_t_end_date;
    }

    /**
     * redpacket_t_price is separate from price and redpacket_price, and this getter returns only
     * its own field's value, never a fallback to either of the others.
     */
    public String getRedpacket_t_price() {
        return redpacket_t_price;
    }

    public void setRedpacket_t_price(String redpacket_t_price) {
        this.redpacket_t_price = redpacket_t_price;
    }

    public String getRedpacket_t_state() {
        return redpacket_t_state;
    }

    public void setRedpacket_t_state(String redpacket_t_state) {
        this.redpacket_t_state = redpacket_t_state;
    }

    public String getRedpacket_t_total() {
        return redpacket_t_total;
    }

    public void setRedpacket_t_total(String redpacket_t_total) {
        this.redpacket_t_total = redpacket_t_total;
    }

    public String getRedpacket_t_giveout() {
        return redpacket_t_giveout;
    }

    public void setRedpacket_t_giveout(String redpacket_t_giveout) {
        this.redpacket_t_giveout = redpacket_t_giveout;
    }

    public String getRedpacket_t_used() {
        return redpacket_t_used;
    }

    public void setRedpacket_t_used(String redpacket_t_used) {
        this.redpacket_t_used = redpacket_t_used;
    }

    public String getRedpacket_t_add_date() {
        return redpacket_t_add_date;
    }

    public void setRedpacket_t_add_date(String redpacket_t_add_date) {
        this.redpacket_t_add_date = redpacket_t_add_date;
    }

    public String getRedpacket_t_update_date() {
        return redpacket_t_update_date;
    }

    public void setRedpacket_t_update_date(String redpacket_t_update_date) {
        this.redpacket_t_update_date = redpacket_t_update_date;
    }

    public String getRedpacket_t_points() {
        return redpacket_t_points;
    }

    public void setRedpacket_t_points(String redpacket_t_points) {
        this.redpacket_t_points = redpacket_t_points;
    }

    public String getRedpacket_t_eachlimit() {
        return redpacket_t_eachlimit;
    }

    public void setRedpacket_t_eachlimit(String redpacket_t_eachlimit) {
        this.redpacket_t_eachlimit = redpacket_t_eachlimit;
    }

    public String getRedpacket_t_user_grade_limit() {
        return redpacket_t_user_grade_limit;
    }

    public void setRedpacket_t_user_grade_limit(String redpacket_t_user_grade_limit) {
        this.redpacket_t_user_grade_limit = redpacket_t_user_grade_limit;
    }

    public String getRedpacket_t_access_method() {
        return redpacket_t_access_method;
    }

    public void setRedpacket_t_access_method(String redpacket_t_access_method) {
        this.redpacket_t_access_method = redpacket_t_access_method;
    }

    public String getRedpacket_t_recommend() {
        return redpacket_t_recommend;
    }

    public void setRedpacket_t_recommend(String redpacket_t_recommend) {
        this.redpacket_t_recommend = redpacket_t_recommend;
    }

    public String getRedpacket_t_state_label() {
        return redpacket_t_state_label;
    }

    public void setRedpacket_t_state_label(String redpacket_t_state_label) {
        this.redpacket_t_state_label = redpacket_t_state_label;
    }

    public String getRedpacket_t_access_method_label() {
        return redpacket_t_access_method_label;
    }

    public void setRedpacket_t_access_method_label(String redpacket_t_access_method_label) {
        this.redpacket_t_access_method_label = redpacket_t_access_method_label;
    }

    public String getRedpacket_t_recommend_label() {
        return redpacket_t_recommend_label;
    }

    public void setRedpacket_t_recommend_label(String redpacket_t_recommend_label) {
        this.redpacket_t_recommend_label = redpacket_t_recommend_label;
    }

    /**
     * redpacket_t_end_date_day is its own stored field, not computed from redpacket_t_end_date. It
     * stays null until it is set explicitly.
     */
    public String getRedpacket_t_end_date_day() {
        return redpacket_t_end_date_day;
    }

    public void setRedpacket_t_end_date_day(String redpacket_t_end_date_day) {
        this.redpacket_t_end_date_day = redpacket_t_end_date_day;
    }

    public String getRedpacket_t_user_grade_label() {
        return redpacket_t_user_grade_label;
    }

    public void setRedpacket_t_user_grade_label(String redpacket_t_user_grade_label) {
        this.redpacket_t_user_grade_label = redpacket_t_user_grade_label;
    }
}
