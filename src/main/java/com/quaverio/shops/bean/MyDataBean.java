/*
 * Holds one user's profile as plain fields with getter/setter pairs, plus nested holder types for
 * contact details, messaging credentials, vouchers, points and per-status order counts. Nothing is
 * computed: each accessor only reads or writes its own field. Any parsing of the string counts,
 * flags or dates falls to the caller. The only fastjson annotation is the field rename on
 * Order_count. The user field reuses PlusBean.UserBean, so a change to that type also changes the
 * shape of this bean.
 */
package com.quaverio.shops.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MyDataBean {

    private String id;
    private String user_sex;
    private String user_logo;
    private String nickname;
    private String user_id;
    private String user_name;
    private String distribution_is_open;
    private String shop_type;
    private String user_grade;
    private String distributor_type;
    private String shop_id;
    /**
     * This shop count is a String, while favorites_goods_num and footprint_goods_num are int.
     * Callers must parse this one themselves, and they see null rather than 0 when it was never
     * set.
     */
    private String favorites_shop_num;
    /**
     * This is a primitive int, so it reads 0 until set, and an absent value cannot be told apart
     * from a real zero. The same holds for the two int counters below.
     */
    private int explore_base_count;
    /**
     * The field type is the non-static inner class UserMore, so any instance stored here had to be
     * created against some MyDataBean instance.
     */
    private UserMore user_more;
    private int favorites_goods_num;
    private int footprint_goods_num;
    private PointsBean points;
    private Order_count order_count;
    private String user_birthday;
    private Money money;
    /**
     * This uses the same PlusBean.UserBean type as PlusBean.user, so both beans share one shape
     * for the member record. UserBean is Serializable, but MyDataBean itself does not implement
     * Serializable.
     */
    private PlusBean.UserBean user;
    /**
     * The field name starts with a capital letter while its accessors are getPlusday/setPlusday.
     * The setter assigns it without "this." because the parameter differs only in case.
     */
    private String Plusday;
    private IM im;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDistributor_type() {
        return distributor_type;
    }

    public void setDistributor_type(String distributor_type) {
        this.distributor_type = distributor_type;
    }

    public Money getMoney() {
        return money;
    }

    public void setMoney(Money money) {
        this.money = money;
    }
    /**
     * This is a non-static inner class, so each instance is bound to an enclosing MyDataBean and
     * outside code must create it as outer.new Money(). Despite its name, it carries a mobile
     * number, a nickname and an avatar, not an amount.
     */
    public class Money{
        private String user_mobile;
        private String user_nickname;
        private String user_avatar;

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }

    public PlusBean.UserBean getUser() {
        return user;
    }

    public void setUser(PlusBean.UserBean user) {
        this.user = user;
    }

    public String getPlusday() {
        return Plusday;
    }

    public void setPlusday(String plusday) {
        Plusday = plusday;
    }

    public IM getIm() {
        return im;
    }

    public void setIm(IM im) {
        this.im = im;
    }

    /**
     * This inner class holds an app id and token pair. Like Money and UserMore, it needs an
     * enclosing MyDataBean instance to be constructed.
     */
    public class IM{
        private String app_id;
        private String app_token;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_token() {
            return app_token;
        }

        public void setApp_token(String app_token) {
            this.app_token = app_token;
        }
    }

    public int getExplore_base_count() {
        return explore_base_count;
    }

    public void setExplore_base_count(int explore_base_count) {
        this.explore_base_count = explore_base_count;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getDistribution_is_open() {
        return distribution_is_open;
    }

    public void setDistribution_is_open(String distribution_is_open) {
        this.distribution_is_open = distribution_is_open;
    }

    public UserMore getUser_more() {
        return user_more;
    }

    public void setUser_more(UserMore user_more) {
        this.user_more = user_more;
    }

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

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFavorites_shop_num() {
        return favorites_shop_num;
    }

    public void setFavorites_shop_num(String favorites_shop_num) {
        this.favorites_shop_num = favorites_shop_num;
    }

    public int getFavorites_goods_num() {
        return favorites_goods_num;
    }

    public void setFavorites_goods_num(int favorites_goods_num) {
        this.favorites_goods_num = favorites_goods_num;
    }

    public int getFootprint_goods_num() {
        return footprint_goods_num;
    }

    public void setFootprint_goods_num(int footprint_goods_num) {
        this.footprint_goods_num = footprint_goods_num;
    }

    public PointsBean getPoints() {
        return points;
    }

    public void setPoints(PointsBean points) {
        this.points = points;
    }

    public Order_count getOrder_count() {
        return order_count;
    }

    public void setOrder_count(Order_count order_count) {
        this.order_count = order_count;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    /**
     * This field is declared apart from the others but behaves the same way: it is null until
     * setQrCode is called.
     */
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }


    /**
     * Voucher data is held as two strings. Since voucher_expired is stored as text, any check
     * against the current time has to happen in the caller.
     */
    public class UserMore {
        private String voucher;
        private String voucher_expired;

        public String getVoucher() {
            return voucher;
        }

        public void setVoucher(String voucher) {
            this.voucher = voucher;
        }

        public String getVoucher_expired() {
            return voucher_expired;
        }

        public void setVoucher_expired(String voucher_expired) {
            this.voucher_expired = voucher_expired;
        }
    }

    /**
     * Unlike Money, IM and UserMore, this class is static nested, so it can be created without a
     * MyDataBean. Every counter here is a String. Its user_id and id repeat identifiers that also
     * exist on the outer bean, and no code here keeps them in step.
     */
    public static class PointsBean {
        private String user_id;
        private String user_blog;
        private String user_friend;
        private String user_fan;
        private String user_growth;
        private String user_points;
        private String id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_blog() {
            return user_blog;
        }

        public void setUser_blog(String user_blog) {
            this.user_blog = user_blog;
        }

        public String getUser_friend() {
            return user_friend;
        }

        public void setUser_friend(String user_friend) {
            this.user_friend = user_friend;
        }

        public String getUser_fan() {
            return user_fan;
        }

        public void setUser_fan(String user_fan) {
            this.user_fan = user_fan;
        }

        public String getUser_growth() {
            return user_growth;
        }

        public void setUser_growth(String user_growth) {
            this.user_growth = user_growth;
        }

        public String getUser_points() {
            return user_points;
        }

        public void setUser_points(String user_points) {
            this.user_points = user_points;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * This class is static nested and holds one string count per order state, from waiting through
     * finished, plus returns. Each count must be parsed before any arithmetic.
     */
    public static class Order_count {
        private String wait;
        private String payed;
        private String confirm;
        private String finish;
        // "return" is a Java keyword, so the JSON key is mapped explicitly
        @JSONField(name = "return")
        private String returnX;

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }

        public String getPayed() {
            return payed;
        }

        public void setPayed(String payed) {
            this.payed = payed;
        }

        public String getConfirm() {
            return confirm;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public String getFinish() {
            return finish;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        /**
         * The accessor pair keeps the Java name returnX. The JSON name comes only from the
         * annotation on the field above, so that annotation must stay with the field if it is
         * renamed.
         */
        public String getReturnX() {
            return returnX;
        }

        public void setReturnX(String returnX) {
            this.returnX = returnX;
        }
    }
}
