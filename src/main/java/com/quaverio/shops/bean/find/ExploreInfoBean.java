/*
 * Carries the data of one explore post as private fields behind getter and setter pairs: ids,
 * author account and logo, title, content, creation date and time, status, like count and liking
 * users, label, image addresses and several flags. No method holds logic: each getter returns the
 * field as stored and each setter overwrites it. Most values are strings, while is_like,
 * is_reporting and is_support are ints that read 0 until set. ExploreUserInfoBean is itself
 * Serializable and holds a list of these objects, so this class must stay Serializable for that
 * outer object to serialize.
 */
package com.quaverio.shops.bean.find;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and bytes serialized before the change then fail to
 * deserialize.
 */
public class ExploreInfoBean implements Serializable {
    /**
     * explore_id : 发现ID
     * user_id : 用户ID
     * user_account : 用户账号
     * explore_title : 发现标题
     * explore_content : 发现内容
     * explore_create_date : 发现创建日期
     * explore_create_time : 发现创建时间
     * explore_status : 发现状态
     * explore_like_count : 喜欢数
     * explore_like_user : 喜欢用户
     * explore_lable : 发现标签
     * img_url : 发现图片地址
     * is_like: 是否喜欢（1：是，0：否）
     */

    private String explore_id;
    private String user_id;
    private String user_account;
    private String explore_title;
    private String explore_content;
    private String explore_create_date;
    private String explore_create_time;
    private String explore_status;
    /**
     * The like count is text, not a number, so updating it means parsing, adding one and storing
     * the result back, e.g. "9" becomes "10".
     */
    private String explore_like_count;
    private String explore_like_user;
    private String explore_lable;
    private String img_url;
    /**
     * An unset bean reads 0 here, which is the same as the documented "no" value, so a
     * never-filled object cannot be told apart from one set to 0.
     */
    private int is_like;
    private String user_logo;
    // 是否是被举报视频  1 是 0 不是
    private int is_reporting;
    /**
     * Unlike the int flags around it, is_del is a string, so it must be compared with equals on
     * text rather than with ==, and it is null until set.
     */
    private String is_del;

    /**
     * poster_image : 宣传视频图片
     * type : 1=UGC图文，2=UGC视频，3=PHOTO
     * id : ID
     */

    private String poster_image;
    /**
     * type holds its code as text, so a check against the documented 1, 2 or 3 must compare
     * strings such as "2", not ints.
     */
    private String type;
    private String id;
    /**
     * images_url is a separate field from img_url, and setting one leaves the other untouched.
     */
    private String images_url;
    private String type_s;

    public String getExplore_id() {
        return explore_id;
    }

    public void setExplore_id(String explore_id) {
        this.explore_id = explore_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getExplore_title() {
        return explore_title;
    }

    public void setExplore_title(String explore_title) {
        this.explore_title = explore_title;
    }

    public String getExplore_content() {
        return explore_content;
    }

    public void setExplore_content(String explore_content) {
        this.explore_content = explore_content;
    }

    public String getExplore_create_date() {
        return explore_create_date;
    }

    public void setExplore_create_date(String explore_create_date) {
        this.explore_create_date = explore_create_date;
    }

    public String getExplore_create_time() {
        return explore_create_time;
    }

    public void setExplore_create_time(String explore_create_time) {
        this.explore_create_time = explore_create_time;
    }

    public String getExplore_status() {
        return explore_status;
    }

    public void setExplore_status(String explore_status) {
        this.explore_status = explore_status;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getExplore_like_count() {
        return explore_like_count;
    }

    public void setExplore_like_count(String explore_like_count) {
        this.explore_like_count = explore_like_count;
    }

    public String getExplore_like_user() {
        return explore_like_user;
    }

    public void setExplore_like_user(String explore_like_user) {
        this.explore_like_user = explore_like_user;
    }

    public String getExplore_lable() {
        return explore_lable;
    }

    public void setExplore_lable(String explore_lable) {
        this.explore_lable = explore_lable;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_s() {
        return type_s;
    }

    public void setType_s(String type_s) {
        this.type_s = type_s;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_reporting() {
        return is_reporting;
    }

    public void setIs_reporting(int is_reporting) {
        this.is_reporting = is_reporting;
    }

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }

    public int getIs_support() {
        return is_support;
    }

    public void setIs_support(int is_support) {
        this.is_support = is_support;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other int flags it reads 0 until
     * setIs_support runs.
     */
    private int is_support;
}
