/*
 * Carries one membership offer: the user's display name and logo, trial days and end date, the
 * member's record as UserBean, several benefit values kept as strings, and a list of ItemsBean
 * goods with member prices. Each method only stores or returns a field. This class and both nested
 * types implement Serializable, so a whole instance, including its user and item list, can go
 * through Java serialization. None of them declares a serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or retyping fields therefore makes previously serialized
 * data unreadable.
 */
package com.quaverio.shops.bean;

import java.io.Serializable;
import java.util.List;

public class PlusBean implements Serializable {

    /**
     * This is a primitive int, read as 0 until set. Nothing here gives its values a meaning, so
     * callers decide how to interpret it.
     */
    private int hasPlusday;
    private String user_logo;
    private String user_name;
    /**
     * The field and its accessors getPlusTyp/setPlusTyp share this exact spelling, so any rename
     * must change all three together.
     */
    private String plusTyp;
    private String tryDays;
    /**
     * The end date is kept as raw text; nothing in this class parses or checks its format.
     */
    private String userPlusEndDate;
    private UserBean user;
    /**
     * These benefit values through plus_red_packet are all Strings, so numeric work on them needs
     * parsing by the caller, and an unset one is null rather than 0.
     */
    private String plus_general_red;
    private String plus_quota;
    private String plus_integral;
    private String plus_rate;
    private String plus_red_packet;
    /**
     * This is a primitive int, unlike the string benefit fields above, so it is 0 when never set.
     */
    private int pct;
    /**
     * Java serialization of a PlusBean only succeeds if the list instance stored here is itself
     * serializable, as ArrayList is. ItemsBean already implements Serializable.
     */
    private List<ItemsBean> items;

    public int getHasPlusday() {
        return hasPlusday;
    }

    public void setHasPlusday(int hasPlusday) {
        this.hasPlusday = hasPlusday;
    }

    public int getPct() {
        return pct;
    }

    public void setPct(int pct) {
        this.pct = pct;
    }

    public String getPlusTyp() {
        return plusTyp;
    }

    public void setPlusTyp(String plusTyp) {
        this.plusTyp = plusTyp;
    }

    public String getPlus_general_red() {
        return plus_general_red;
    }

    public void setPlus_general_red(String plus_general_red) {
        this.plus_general_red = plus_general_red;
    }

    public String getPlus_integral() {
        return plus_integral;
    }

    public void setPlus_integral(String plus_integral) {
        this.plus_integral = plus_integral;
    }

    public String getPlus_quota() {
        return plus_quota;
    }

    public void setPlus_quota(String plus_quota) {
        this.plus_quota = plus_quota;
    }

    public String getPlus_rate() {
        return plus_rate;
    }

    public void setPlus_rate(String plus_rate) {
        this.plus_rate = plus_rate;
    }

    public String getPlus_red_packet() {
        return plus_red_packet;
    }

    public void setPlus_red_packet(String plus_red_packet) {
        this.plus_red_packet = plus_red_packet;
    }

    public String getTryDays() {
        return tryDays;
    }

    public void setTryDays(String tryDays) {
        this.tryDays = tryDays;
    }

    public String getUserPlusEndDate() {
        return userPlusEndDate;
    }

    public void setUserPlusEndDate(String userPlusEndDate) {
        this.userPlusEndDate = userPlusEndDate;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * This class is static nested, so it can be built on its own. It holds the goods' identifiers
     * (plus_id, common_id, goods_common_id, goods_id), display name and image, and the member
     * price alongside the normal common_price. All prices are strings.
     */
    public static class ItemsBean implements Serializable {
        private String plus_id;
        private String common_id;
        private String goods_common_id;
        private String goods_id;
        private String common_name;
        private String common_price;
        private String common_image;
        private String create_time;
        /**
         * The deletion marker is stored as a String while plus_status below is an int, so the two
         * flags are read and compared differently.
         */
        private String is_del;
        private int plus_status;
        private String plus_price;
        private String shop_id;

        public String getCommon_id() {
            return common_id;
        }

        public void setCommon_id(String common_id) {
            this.common_id = common_id;
        }

        public String getCommon_image() {
            return common_image;
        }

        public void setCommon_image(String common_image) {
            this.common_image = common_image;
        }

        public String getCommon_name() {
            return common_name;
        }

        public void setCommon_name(String common_name) {
            this.common_name = common_name;
        }

        public String getCommon_price() {
            return common_price;
        }

        public void setCommon_price(String common_price) {
            this.common_price = common_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getGoods_common_id() {
            return goods_common_id;
        }

        public void setGoods_common_id(String goods_common_id) {
            this.goods_common_id = goods_common_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getPlus_id() {
            return plus_id;
        }

        public void setPlus_id(String plus_id) {
            this.plus_id = plus_id;
        }

        public String getPlus_price() {
            return plus_price;
        }

        public void setPlus_price(String plus_price) {
            this.plus_price = plus_price;
        }

        public int getPlus_status() {
            return plus_status;
        }

        public void setPlus_status(int plus_status) {
            this.plus_status = plus_status;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }
    }

    /**
     * This member record is also used by MyDataBean.user. Adding or changing a field here affects
     * both beans and, since no serialVersionUID is declared, the serialized form of PlusBean as
     * well.
     */
    public static class UserBean implements Serializable {
        private String id;
        private String user_id;
        private String user_status;
        /**
         * The creation time, end_date and issue_day are all kept as strings; this class does no
         * conversion.
         */
        private String create_time;
        private String end_date;
        private String issue_day;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIssue_day() {
            return issue_day;
        }

        public void setIssue_day(String issue_day) {
            this.issue_day = issue_day;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }
    }
}
