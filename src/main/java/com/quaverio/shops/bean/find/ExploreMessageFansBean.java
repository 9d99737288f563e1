/*
 * Wraps a list of User entries together with an untyped user_info value; the getters and setters
 * store and return references as given. User keeps an id, the user's sign, name and logo, a follow
 * code and an attention flag, plus a long run of profile fields such as mobile, email, points,
 * cash and area ids. The nested UserInfo holds follow and fan counts and ids as strings. No method
 * computes anything, and nothing here links the two follow-state fields to each other.
 */
package com.quaverio.shops.bean.find;

import java.util.List;

public class ExploreMessageFansBean {

    /**
     * Declared as Object, so no type is enforced: whatever is stored comes back unchanged, and a
     * caller must check its runtime type before casting.
     */
    private Object user_info;
    /**
     * Null until setUser runs. getUser hands back the same list, so edits made through it reach
     * this bean.
     */
    private List<User> user;

    public Object getUser_info() {
        return user_info;
    }

    public void setUser_info(Object user_info) {
        this.user_info = user_info;
    }

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    /**
     * UserInfo is static, so it can be created without a fans bean. Its counts are all strings,
     * e.g. a follow count of "12" needs parsing before arithmetic.
     */
    public static class UserInfo {

        private String user_id;
        private String user_sign;
        private String user_account;
        private String user_follow_count;
        /**
         * user_follow_id and user_fans_id are single strings rather than lists, and this class
         * does no splitting or counting of the ids they hold.
         */
        private String user_follow_id;
        private String user_fans_count;
        private String user_fans_id;
        private String explore_base_count;
        private String user_like;
        private String id;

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

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }

        public String getUser_follow_count() {
            return user_follow_count;
        }

        public void setUser_follow_count(String user_follow_count) {
            this.user_follow_count = user_follow_count;
        }

        public String getUser_follow_id() {
            return user_follow_id;
        }

        public void setUser_follow_id(String user_follow_id) {
            this.user_follow_id = user_follow_id;
        }

        public String getUser_fans_count() {
            return user_fans_count;
        }

        public void setUser_fans_count(String user_fans_count) {
            this.user_fans_count = user_fans_count;
        }

        public String getUser_fans_id() {
            return user_fans_id;
        }

        public void setUser_fans_id(String user_fans_id) {
            this.user_fans_id = user_fans_id;
        }

        public String getExplore_base_count() {
            return explore_base_count;
        }

        public void setExplore_base_count(String explore_base_count) {
            this.explore_base_count = explore_base_count;
        }

        public String getUser_like() {
            return user_like;
        }

        public void setUser_like(String user_like) {
            this.user_like = user_like;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class User {
        /**
         * id has no getter or setter here, so within this class it is reachable only through the
         * field itself.
         */
        private String id;

        /**
         * user_id : 用户id
         * user_sign : 用户简介
         * user_name : 用户名
         * is_follow : 1 加关注  2取消关注
         * attention_status
         * user_logo 头像
         */

        private String user_id;

        private String user_sign;
        private String user_name;
        /**
         * Reads 0 until set, which falls outside the documented 1 and 2, so code checking the
         * follow state has to handle 0 as well.
         */
        private int is_follow;
        /**
         * Kept separately from is_follow: setting one never changes the other, and this flag reads
         * false until setAttention_status runs.
         */
        private boolean attention_status;
        private String user_logo;
        /**
         * From area_code onward no field has a getter or setter here. Only user_id, user_name,
         * user_logo, user_sign, is_follow and attention_status are exposed.
         */
        private String area_code;
        private String lastlogintime;
        private String user_active_time;
        private String user_am;
        private String user_area;
        private String user_areaid;
        private String user_birthday;
        private String user_bt_status;
        private String user_buy;
        private String user_cash;
        private String user_cityid;
        private String user_directseller_commission;
        private String user_directseller_shop;
        private String user_drp_id;
        private String user_email;
        private String user_email_verify;
        private String user_freeze_cash;
        private String user_freeze_points;
        private String user_grade;
        private String user_growth;
        private String user_hobby;
        private String user_invite;
        private String user_ip;
        private String user_lastip;
        private String user_level_id;
        private String user_logintime;
        private String user_mobile;
        private String user_mobile_verify;
        private String user_parent_id;
        private String user_points;
        private String user_provinceid;
        private String user_qq;
        private String user_realname;
        private String user_regtime;
        private String user_remark;
        private String user_report;
        private String user_sex;
        private String user_statu;
        private String user_talk;
        private String user_type_id;
        private String user_update_date;
        private String user_ww;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }

        /**
         * Returns the stored code as is, with no mapping to a boolean, so callers compare it
         * against the documented values directly.
         */
        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public boolean isAttention_status() {
            return attention_status;
        }

        public void setAttention_status(boolean attention_status) {
            this.attention_status = attention_status;
        }
    }
}
