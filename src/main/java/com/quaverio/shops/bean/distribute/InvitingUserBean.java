/*
 * Holds one user's profile and account fields together with per-user figures such as invitors,
 * expends and commission, as a flat bean with a getter and setter for each field. All fields but
 * two are Strings passed through unchanged; commission is a primitive double and
 * user_directseller_shop is an untyped Object. No method validates, converts or links fields.
 * Numeric-looking values such as cash, points and ids must be parsed by callers, and the object
 * holds only what was last set.
 */
package com.quaverio.shops.bean.distribute;

public class InvitingUserBean {
    private String shop_id;
    /**
     * Kept as text while commission below is a double, so an absent invitors value reads as null,
     * whereas an absent commission reads as 0.0.
     */
    private String invitors;
    private String expends;
    /**
     * As a primitive double this field defaults to 0.0 and can never be null, so a commission that
     * was never set cannot be told apart from one set to zero. Sums of doubles carry binary
     * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004, so round before showing or comparing
     * totals.
     */
    private double commission;  /* 收益 */
    /**
     * Frozen and available cash are two separate strings. The class keeps no total and does not
     * check either against commission.
     */
    private String user_freeze_cash;
    private String user_cash;
    private String user_statu;
    /**
     * Dates and times in this class are plain strings with no format enforced, so parsing and
     * ordering them is left to callers.
     */
    private String user_birthday;
    private String user_active_time;
    private String user_ip;
    /**
     * Both user_id and id exist as separate fields with their own accessors. Nothing here copies
     * one into the other, so either may be null while the other is set.
     */
    private String user_id;
    /**
     * user_logintime and lastlogintime are distinct fields, and neither is updated when the other
     * is set.
     */
    private String user_logintime;
    private String lastlogintime;
    private String user_invite;
    private String user_name;
    private String user_email;
    /**
     * Contact fields and their verify fields (user_mobile_verify, user_email_verify) are stored
     * independently; changing the mobile or email does not reset its verify field.
     */
    private String user_mobile;
    private String user_regtime;
    private String user_level_id;
    private String user_type_id;
    private String user_remark;
    private String user_grade;
    private String user_update_date;
    private String user_mobile_verify;
    private String user_email_verify;
    /**
     * Points and frozen points are strings like the cash fields. Comparing them needs parsing,
     * since string order puts "100" before "20".
     */
    private String user_points;
    private String user_freeze_points;
    private String user_directseller_commission;
    /**
     * Typed as Object, so any value can be stored. Readers must check its runtime type with
     * instanceof before casting, or a ClassCastException is thrown.
     */
    private Object user_directseller_shop;
    private String user_realname;
    /**
     * The province, city and area ids and the user_area text are separate fields. Setting the ids
     * does not fill user_area, so they can disagree.
     */
    private String user_provinceid;
    private String user_cityid;
    private String user_areaid;
    private String user_area;
    private String user_logo;
    private String user_hobby;
    private String user_growth;
    private String user_lastip;
    private String user_drp_id;
    private String user_qq;
    private String user_report;
    private String user_buy;
    private String user_talk;
    private String user_ww;
    private String user_am;
    private String user_parent_id;
    private String user_sex;
    private String user_bt_status;
    private String id;

    /**
     * Accessor names keep the field's underscores, so JavaBeans introspection derives the property
     * name shop_id from getShop_id, matching the field name.
     */
    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getInvitors() {
        return invitors;
    }

    public void setInvitors(String invitors) {
        this.invitors = invitors;
    }

    public String getExpends() {
        return expends;
    }

    public void setExpends(String expends) {
        this.expends = expends;
    }

    public double getCommission() {
        return  commission;
    }

    /**
     * Accepts only a double. A caller holding the amount as text must parse it first, and
     * Double.parseDouble throws NullPointerException for null and NumberFormatException for text
     * like "abc".
     */
    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getUser_freeze_cash() {
        return user_freeze_cash;
    }

    public void setUser_freeze_cash(String user_freeze_cash) {
        this.user_freeze_cash = user_freeze_cash;
    }

    public String getUser_cash() {
        return user_cash;
    }

    public void setUser_cash(String user_cash) {
        this.user_cash = user_cash;
    }

    public String getUser_statu() {
        return user_statu;
    }

    public void setUser_statu(String user_statu) {
        this.user_statu = user_statu;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_active_time() {
        return user_active_time;
    }

    public void setUser_active_time(String user_active_time) {
        this.user_active_time = user_active_time;
    }

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_logintime() {
        return user_logintime;
    }

    public void setUser_logintime(String user_logintime) {
        this.user_logintime = user_logintime;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getUser_invite() {
        return user_invite;
    }

    public void setUser_invite(String user_invite) {
        this.user_invite = user_invite;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_regtime() {
        return user_regtime;
    }

    public void setUser_regtime(String user_regtime) {
        this.user_regtime = user_regtime;
    }

    public String getUser_level_id() {
        return user_level_id;
    }

    public void setUser_level_id(String user_level_id) {
        this.user_level_id = user_level_id;
    }

    public String getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(String user_type_id) {
        this.user_type_id = user_type_id;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }

    public String getUser_update_date() {
        return user_update_date;
    }

    public void setUser_update_date(String user_update_date) {
        this.user_update_date = user_update_date;
    }

    public String getUser_mobile_verify() {
        return user_mobile_verify;
    }

    public void setUser_mobile_verify(String user_mobile_verify) {
        this.user_mobile_verify = user_mobile_verify;
    }

    public String getUser_email_verify() {
        return user_email_verify;
    }

    public void setUser_email_verify(String user_email_verify) {
        this.user_email_verify = user_email_verify;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }

    public String getUser_freeze_points() {
        return user_freeze_points;
    }

    public void setUser_freeze_points(String user_freeze_points) {
        this.user_freeze_points = user_freeze_points;
    }

    public String getUser_directseller_commission() {
        return user_directseller_commission;
    }

    public void setUser_directseller_commission(String user_directseller_commission) {
        this.user_directseller_commission = user_directseller_commission;
    }

    /**
     * Returns whatever object was set, possibly null. Since the declared type is Object, nothing
     * at compile time restricts what comes back.
     */
    public Object getUser_directseller_shop() {
        return user_directseller_shop;
    }

    public void setUser_directseller_shop(Object user_directseller_shop) {
        this.user_directseller_shop = user_directseller_shop;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_provinceid() {
        return user_provinceid;
    }

    public void setUser_provinceid(String user_provinceid) {
        this.user_provinceid = user_provinceid;
    }

    public String getUser_cityid() {
        return user_cityid;
    }

    public void setUser_cityid(String user_cityid) {
        this.user_cityid = user_cityid;
    }

    public String getUser_areaid() {
        return user_areaid;
    }

    public void setUser_areaid(String user_areaid) {
        this.user_areaid = user_areaid;
    }

    public String getUser_area() {
        return user_area;
    }

    public void setUser_area(String user_area) {
        this.user_area = user_area;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_hobby() {
        return user_hobby;
    }

    public void setUser_hobby(String user_hobby) {
        this.user_hobby = user_hobby;
    }

    public String getUser_growth() {
        return user_growth;
    }

    public void setUser_growth(String user_growth) {
        this.user_growth = user_growth;
    }

    public String getUser_lastip() {
        return user_lastip;
    }

    public void setUser_lastip(String user_lastip) {
        this.user_lastip = user_lastip;
    }

    public String getUser_drp_id() {
        return user_drp_id;
    }

    public void setUser_drp_id(String user_drp_id) {
        this.user_drp_id = user_drp_id;
    }

    public String getUser_qq() {
        return user_qq;
    }

    public void setUser_qq(String user_qq) {
        this.user_qq = user_qq;
    }

    public String getUser_report() {
        return user_report;
    }

    public void setUser_report(String user_report) {
        this.user_report = user_report;
    }

    public String getUser_buy() {
        return user_buy;
    }

    public void setUser_buy(String user_buy) {
        this.user_buy = user_buy;
    }

    public String getUser_talk() {
        return user_talk;
    }

    public void setUser_talk(String user_talk) {
        this.user_talk = user_talk;
    }

    public String getUser_ww() {
        return user_ww;
    }

    public void setUser_ww(String user_ww) {
        this.user_ww = user_ww;
    }

    public String getUser_am() {
        return user_am;
    }

    public void setUser_am(String user_am) {
        this.user_am = user_am;
    }

    public String getUser_parent_id() {
        return user_parent_id;
    }

    public void setUser_parent_id(String user_parent_id) {
        this.user_parent_id = user_parent_id;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_bt_status() {
        return user_bt_status;
    }

    public void setUser_bt_status(String user_bt_status) {
        this.user_bt_status = user_bt_status;
    }

    public String getId() {
        return id;
    }

    /**
     * Like every other setter here, it overwrites the previous value without checks, so calling it
     * with null clears the id.
     */
    public void setId(String id) {
        this.id = id;
    }

}
