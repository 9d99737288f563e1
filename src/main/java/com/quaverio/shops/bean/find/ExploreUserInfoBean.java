/*
 * Bundles a user's explore profile in one serializable object. It holds an ExploreUser with
 * account, sign, and follow, fan and like figures; a UserInfo with the wide account record; a
 * Count with post, draft and collection totals; a list of ExploreInfoBean posts; and an int follow
 * marker. Callers fill each part through its setter and read it back unchanged through the getter,
 * and no member derives one value from another. Because the outer class implements Serializable,
 * each nested class and ExploreInfoBean must be serializable too; otherwise Java serialization of
 * the whole object throws NotSerializableException.
 */
package com.quaverio.shops.bean.find;

import java.io.Serializable;
import java.util.List;

/**
 * Like ExploreInfoBean, this class declares no serialVersionUID, so any field change alters the
 * derived id and stops older serialized forms from being read.
 */
public class ExploreUserInfoBean implements Serializable {

    private ExploreUser explore_user;
    private UserInfo user_info;
    private Count explore_count;
    /**
     * The list's own runtime class must also be serializable for the whole bean to serialize, as
     * ArrayList is; a null list serializes as null.
     */
    private List<ExploreInfoBean> explore_base;
    /**
     * Named in camelCase unlike its neighbours, so its accessors are getIsFollow and setIsFollow.
     * It reads 0 until set.
     */
    private int isFollow;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }



    /**
     * Returns the stored list itself, so edits made through it change this bean. It is null until
     * setExplore_base runs.
     */
    public List<ExploreInfoBean> getExplore_base() {
        return explore_base;
    }

    public void setExplore_base(List<ExploreInfoBean> explore_base) {
        this.explore_base = explore_base;
    }

    public ExploreUser getExplore_user() {
        return explore_user;
    }

    public void setExplore_user(ExploreUser explore_user) {
        this.explore_user = explore_user;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public Count getExplore_count() {
        return explore_count;
    }

    public void setExplore_count(Count explore_count) {
        this.explore_count = explore_count;
    }

    /**
     * ExploreUser is static and Serializable, so it can be created alone and is written out with
     * the outer object when that object is serialized.
     */
    public static class ExploreUser implements Serializable {

        private String id;
        private String user_account;
        private String user_sign;
        private String user_id;
        private String user_follow_id;
        private String user_fans_id;
        /**
         * explore_base_count is a string set independently of the explore_base list in the outer
         * class, so the two can differ; nothing here recomputes it.
         */
        private String explore_base_count;
        private String user_like;
        /**
         * Counts are strings, e.g. "120" for followers, so arithmetic or sorting by them needs
         * parsing first. A null count means it was never set.
         */
        private String user_follow_count;
        private String user_fans_count;

        public String getExplore_base_count() {
            return explore_base_count;
        }

        public void setExplore_base_count(String explore_base_count) {
            this.explore_base_count = explore_base_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_follow_id() {
            return user_follow_id;
        }

        public void setUser_follow_id(String user_follow_id) {
            this.user_follow_id = user_follow_id;
        }

        public String getUser_fans_id() {
            return user_fans_id;
        }

        public void setUser_fans_id(String user_fans_id) {
            this.user_fans_id = user_fans_id;
        }

        public String getUser_like() {
            return user_like;
        }

        public void setUser_like(String user_like) {
            this.user_like = user_like;
        }

        public String getUser_follow_count() {
            return user_follow_count;
        }

        public void setUser_follow_count(String user_follow_count) {
            this.user_follow_count = user_follow_count;
        }

        public String getUser_fans_count() {
            return user_fans_count;
        }

        public void setUser_fans_count(String user_fans_count) {
            this.user_fans_count = user_fans_count;
        }
    }

    /**
     * Only user_logo has a getter and setter here; the remaining fields are private with no
     * accessor in this class.
     */
    public static class UserInfo implements Serializable {

        private String id;
        private String lastlogintime;
        private String user_id;
        private String user_name;
        private String user_statu;
        private String user_logintime;
        private String user_ww;
        private String user_qq;
        private String user_logo;
        private String user_bt_status;
        private String user_regtime;
        private String user_drp_id;
        private String user_talk;
        private String user_report;
        private String user_directseller_shop;
        private String user_directseller_commission;
        private String user_freeze_points;
        private String user_level_id;
        private String user_grade;
        private String user_invite;
        private String user_remark;
        private String user_growth;
        private String user_points;
        private String user_cash;
        private String user_freeze_cash;
        private String user_buy;
        private String user_parent_id;
        private String area_code;
        private String user_mobile;
        private String user_mobile_verify;
        private String user_email;
        private String user_email_verify;
        private String user_type_id;
        private String user_active_time;
        private String user_realname;
        private String user_sex;
        private String user_hobby;
        private String user_birthday;
        private String user_provinceid;
        private String user_cityid;
        private String user_areaid;
        private String user_area;
        private String user_lastip;
        private String user_am;
        private String user_update_date;
        private String user_ip;

        /**
         * Returns the logo string as stored, or null if setUser_logo never ran.
         */
        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }
    }

    /**
     * count, draft_count and collection_count are strings set by callers; no value here is summed
     * or checked against the size of the explore_base list.
     */
    public static class Count implements Serializable {

        private String count;
        private String draft_count;
        private String collection_count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDraft_count() {
            return draft_count;
        }

        public void setDraft_count(String draft_count) {
            this.draft_count = draft_count;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public void setCollection_count(String collection_count) {
            this.collection_count = collection_count;
        }
    }

}
