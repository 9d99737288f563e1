/*
 * Holds the values of one goods entry under two parallel name groups, short names such as
 * points_goodsid and points_goodsname and longer points_goods_* names, plus labels, an id and a
 * sell state. Each accessor only stores or returns its field, with no checks, so an unset field
 * reads as null, or as 0 for the two int fields. Being Serializable with no declared
 * serialVersionUID, its serialized form depends on the class's exact members.
 */
package com.quaverio.shops.bean.point;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure. Adding, removing
 * or retyping a member changes that value, and previously serialized instances then fail to load
 * with InvalidClassException.
 */
public class PointsBean implements Serializable {

    private String points_recid;

    private String points_orderid;

    /**
     * points_goodsid and points_goods_id are separate fields, as are points_goodsname and
     * points_goods_name, points_goodspoints and points_goods_points, and points_goodsimage and
     * points_goods_image. Setting one never fills its partner, so a reader must use the same name
     * the writer used.
     */
    private String points_goodsid;

    private String points_goodsname;

    private String points_goodspoints;

    /**
     * points_goodsnum is a String, so a count of 0, a blank value and an unset null all look
     * different to callers.
     */
    private String points_goodsnum;

    private String points_goodsimage;

    private String points_cart_id;

    private String points_user_id;

    /**
     * total_points is an int, unlike the String points fields, so it reads as 0 when unset.
     * Nothing here recomputes it from points_goods_points and a chosen count.
     */
    private int total_points;

    /**
     * PointOrderSureBean has a field with the same name; the two are independent values, and
     * copying between them is left to callers.
     */
    private String points_goods_choosenum;

    public String getPoints_goods_choosenum() {
        return points_goods_choosenum;
    }

    public void setPoints_goods_choosenum(String points_goods_choosenum) {
        this.points_goods_choosenum = points_goods_choosenum;
    }

    /**
     * Each _label field sits beside a raw value: points_goods_shelves, points_goods_recommend and
     * points_goods_limitgrade. Nothing derives a label from its raw value, so each label must be
     * set on its own.
     */
    private String points_goods_shelves_label;


    private String points_goods_recommend_label;

    public String getPoints_goods_shelves_label() {
        return points_goods_shelves_label;
    }

    public void setPoints_goods_shelves_label(String points_goods_shelves_label) {
        this.points_goods_shelves_label = points_goods_shelves_label;
    }

    public String getPoints_goods_recommend_label() {
        return points_goods_recommend_label;
    }

    public void setPoints_goods_recommend_label(String points_goods_recommend_label) {
        this.points_goods_recommend_label = points_goods_recommend_label;
    }

    /**
     * Numeric-looking values such as price, points, storage, salenum, view, limitnum and sort are
     * Strings. Arithmetic or ordering needs parsing, since text comparison puts "10" before "9".
     */
    private String points_goods_id;
    private String points_goods_name;
    private String points_goods_price;
    private String points_goods_points;
    private String points_goods_image;
    private String points_goods_tag;
    private String points_goods_serial;
    private String points_goods_storage;
    private String points_goods_shelves;
    private String points_goods_recommend;
    private String points_goods_add_time;
    private String points_goods_keywords;
    private String points_goods_description;
    private String points_goods_body;
    private String points_goods_salenum;
    private String points_goods_view;
    private String points_goods_limitgrade;
    private String points_goods_limitgrade_label;
    /**
     * points_goods_islimit and points_goods_islimittime are Strings, not booleans. Callers test
     * them by string content and must handle null.
     */
    private String points_goods_islimit;
    private String points_goods_limitnum;
    private String points_goods_islimittime;
    /**
     * Start and end times are unparsed Strings. Nothing checks their format or that the start
     * precedes the end.
     */
    private String points_goods_starttime;
    private String points_goods_endtime;
    private String points_goods_sort;

    public String getPoints_goods_limitgrade_label() {
        return points_goods_limitgrade_label;
    }

    public void setPoints_goods_limitgrade_label(String points_goods_limitgrade_label) {
        this.points_goods_limitgrade_label = points_goods_limitgrade_label;
    }

    /**
     * id is a separate field from points_goods_id and points_recid, and nothing here keeps them
     * equal.
     */
    private String id;
    /**
     * sell_state is an int, so an unset state reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int sell_state;

    public String getPoints_recid() {
        return points_recid;
    }

    public void setPoints_recid(String points_recid) {
        this.points_recid = points_recid;
    }

    public String getPoints_orderid() {
        return points_orderid;
    }

    public void setPoints_orderid(String points_orderid) {
        this.points_orderid = points_orderid;
    }

    public String getPoints_goodsid() {
        return points_goodsid;
    }

    public void setPoints_goodsid(String points_goodsid) {
        this.points_goodsid = points_goodsid;
    }

    public String getPoints_goodsname() {
        return points_goodsname;
    }

    public void setPoints_goodsname(String points_goodsname) {
        this.points_goodsname = points_goodsname;
    }

    public String getPoints_goodspoints() {
        return points_goodspoints;
    }

    public void setPoints_goodspoints(String points_goodspoints) {
        this.points_goodspoints = points_goodspoints;
    }

    public String getPoints_goodsnum() {
        return points_goodsnum;
    }

    public void setPoints_goodsnum(String points_goodsnum) {
        this.points_goodsnum = points_goodsnum;
    }

    public String getPoints_goodsimage() {
        return points_goodsimage;
    }

    public void setPoints_goodsimage(String points_goodsimage) {
        this.points_goodsimage = points_goodsimage;
    }

    public String getPoints_cart_id() {
        return points_cart_id;
    }

    public void setPoints_cart_id(String points_cart_id) {
        this.points_cart_id = points_cart_id;
    }

    public String getPoints_user_id() {
        return points_user_id;
    }
    public void setPoints_user_id(String points_user_id) {
        this.points_user_id = points_user_id;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }



    public String getPoints_goods_id() {
        return points_goods_id;
    }

    public void setPoints_goods_id(String points_goods_id) {
        this.points_goods_id = points_goods_id;
    }

    public String getPoints_goods_name() {
        return points_goods_name;
    }

    public void setPoints_goods_name(String points_goods_name) {
        this.points_goods_name = points_goods_name;
    }

    public String getPoints_goods_price() {
        return points_goods_price;
    }

    public void setPoints_goods_price(String points_goods_price) {
        this.points_goods_price = points_goods_price;
    }

    public String getPoints_goods_points() {
        return points_goods_points;
    }

    public void setPoints_goods_points(String points_goods_points) {
        this.points_goods_points = points_goods_points;
    }

    public String getPoints_goods_image() {
        return points_goods_image;
    }

    public void setPoints_goods_image(String points_goods_image) {
        this.points_goods_image = points_goods_image;
    }

    public String getPoints_goods_tag() {
        return points_goods_tag;
    }

    public void setPoints_goods_tag(String points_goods_tag) {
        this.points_goods_tag = points_goods_tag;
    }

    public String getPoints_goods_serial() {
        return points_goods_serial;
    }

    public void setPoints_goods_serial(String points_goods_serial) {
        this.points_goods_serial = points_goods_serial;
    }

    public String getPoints_goods_storage() {
        return points_goods_storage;
    }

    public void setPoints_goods_storage(String points_goods_storage) {
        this.points_goods_storage = points_goods_storage;
    }

    public String getPoints_goods_shelves() {
        return points_goods_shelves;
    }

    public void setPoints_goods_shelves(String points_goods_shelves) {
        this.points_goods_shelves = points_goods_shelves;
    }

    public String getPoints_goods_recommend() {
        return points_goods_recommend;
    }

    public void setPoints_goods_recommend(String points_goods_recommend) {
        this.points_goods_recommend = points_goods_recommend;
    }

    public String getPoints_goods_add_time() {
        return points_goods_add_time;
    }

    public void setPoints_goods_add_time(String points_goods_add_time) {
        this.points_goods_add_time = points_goods_add_time;
    }

    public String getPoints_goods_keywords() {
        return points_goods_keywords;
    }

    public void setPoints_goods_keywords(String points_goods_keywords) {
        this.points_goods_keywords = points_goods_keywords;
    }

    public String getPoints_goods_description() {
        return points_goods_description;
    }

    public void setPoints_goods_description(String points_goods_description) {
        this.points_goods_description = points_goods_description;
    }

    public String getPoints_goods_body() {
        return points_goods_body;
    }

    public void setPoints_goods_body(String points_goods_body) {
        this.points_goods_body = points_goods_body;
    }

    public String getPoints_goods_salenum() {
        return points_goods_salenum;
    }

    public void setPoints_goods_salenum(String points_goods_salenum) {
        this.points_goods_salenum = points_goods_salenum;
    }

    public String getPoints_goods_view() {
        return points_goods_view;
    }

    public void setPoints_goods_view(String points_goods_view) {
        this.points_goods_view = points_goods_view;
    }

    public String getPoints_goods_limitgrade() {
        return points_goods_limitgrade;
    }

    public void setPoints_goods_limitgrade(String points_goods_limitgrade) {
        this.points_goods_limitgrade = points_goods_limitgrade;
    }

    public String getPoints_goods_islimit() {
        return points_goods_islimit;
    }

    public void setPoints_goods_islimit(String points_goods_islimit) {
        this.points_goods_islimit = points_goods_islimit;
    }

    public String getPoints_goods_limitnum() {
        return points_goods_limitnum;
    }

    public void setPoints_goods_limitnum(String points_goods_limitnum) {
        this.points_goods_limitnum = points_goods_limitnum;
    }

    public String getPoints_goods_islimittime() {
        return points_goods_islimittime;
    }

    public void setPoints_goods_islimittime(String points_goods_islimittime) {
        this.points_goods_islimittime = points_goods_islimittime;
    }

    public String getPoints_goods_starttime() {
        return points_goods_starttime;
    }

    public void setPoints_goods_starttime(String points_goods_starttime) {
        this.points_goods_starttime = points_goods_starttime;
    }

    public String getPoints_goods_endtime() {
        return points_goods_endtime;
    }

    public void setPoints_goods_endtime(String points_goods_endtime) {
        this.points_goods_endtime = points_goods_endtime;
    }

    public String getPoints_goods_sort() {
        return points_goods_sort;
    }

    public void setPoints_goods_sort(String points_goods_sort) {
        this.points_goods_sort = points_goods_sort;
    }

    /**
     * Returns this object's own id field, not points_goods_id or points_goodsid, even when only
     * those were set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSell_state() {
        return sell_state;
    }

    /**
     * Stores any int unchanged; no range of states is enforced here.
     */
    public void setSell_state(int sell_state) {
        this.sell_state = sell_state;
    }
}
