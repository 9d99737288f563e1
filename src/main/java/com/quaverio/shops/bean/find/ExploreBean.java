/*
 * Serializable holder that joins an untyped explore_base value with a MessageSum group of counters
 * and a UserInfo profile record. explore_base is declared as Object, so its real type is known
 * only at runtime, and callers must check and cast it before use. The class and both nested
 * classes implement Serializable, so an instance can be written with Java object serialization
 * only if a non-null explore_base also holds a Serializable object. Otherwise writeObject throws
 * NotSerializableException.
 */
package com.quaverio.shops.bean.find;

import java.io.Serializable;

public class ExploreBean implements Serializable {

    private Object explore_base;
    private MessageSum message_sum;
    private UserInfo user_info;

    public Object getExplore_base() {
        return explore_base;
    }

    public void setExplore_base(Object explore_base) {
        this.explore_base = explore_base;
    }

    public MessageSum getMessage_sum() {
        return message_sum;
    }

    public void setMessage_sum(MessageSum message_sum) {
        this.message_sum = message_sum;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Most of these counters are strings, while message_sum is an int that defaults to 0. This
     * message_sum is a field of the nested object and is separate from the outer class's
     * message_sum field, which holds this whole object.
     */
    public static class MessageSum implements Serializable {
        private String comment_sum;
        private String report_sum;
        private String like_sum;
        private String fans_sum;
        private int message_sum;

    }

    /**
     * Every field of this profile record is a String, including ids, points and cash amounts, so
     * amounts must be parsed, for example into BigDecimal, before arithmetic. This class shares
     * its simple name with ExploreDetailBean.UserInfo, but the two are unrelated types with
     * different fields, so code that uses both must qualify them.
     */
    public static class UserInfo implements Serializable {
        private String user_id;
        private String user_name;
        private String user_email;
        private String user_email_verify;
        private String user_mobile;
        private String user_mobile_verify;
        private String user_type_id;
        private String user_sex;
        private String user_birthday;
        private String user_remark;
        private String user_parent_id;
        private String user_regtime;
        private String user_logintime;
        private String user_lastip;
        private String user_ip;
        private String user_grade;
        private String user_statu;
        private String user_points;
        private String user_freeze_points;
        private String user_cash;
        private String user_freeze_cash;
        private String area_code;
        private String user_area;
        private String user_areaid;
        private String user_cityid;
        private String user_provinceid;
        private String user_invite;
        private String user_talk;
        private String user_report;
        private String user_hobby;
        private String user_qq;
        private String user_ww;
        private String user_logo;
        private String user_level_id;
        private String user_am;
        private String user_growth;
        private String lastlogintime;
        private String user_active_time;
        private String user_bt_status;
        private String user_drp_id;
        private String user_directseller_commission;
        private String user_directseller_shop;
        private String user_buy;
        private String user_update_date;
        private String user_realname;
        private String id;

    }
}
