/*
 * Holds a shop as the goods detail and shop page show it, layering store-named fields, ratings and
 * slider images over the inherited shop_base fields. The two sets are separate fields, so pairs
 * such as shop_name and store_name or shop_logo and store_logo can differ, and nothing here keeps
 * them in step. Unlike the rest, store_collect is an int and is_favorate a boolean, so a caller
 * can add to the count or flip the flag without parsing; they read 0 and false when never set.
 */
package com.quaverio.shops.bean.store;

import com.quaverio.shops.bean.order.ShopIntroduceBean;

import java.util.List;

/**
 * A shop as the goods detail and the shop page carry it (store_* names), on top of the shop_base
 * record. is_favorate and store_collect change on screen when the user collects the shop.
 */
public class StoreInfoBean extends ShopIntroduceBean {
    /**
     * Member and user fields are separate Strings, set independently of the inherited shop fields.
     */
    private String member_id;
    private String member_name;
    private String user_name;
    private String store_name;
    private String store_logo;
    private String store_avatar;
    private String wap_store_avatar;
    private String store_tel;
    private String mb_title_img;//店铺头图
    /**
     * An int here while the inherited shop_collect is a String; the two are separate fields, so
     * updating one leaves the other as it was. Example: setStore_collect(getStore_collect() + 1)
     * turns 41 into 42.
     */
    private int store_collect;//收藏数
    /**
     * The getter is isIs_favorate, the boolean form of the field name; it reads false until set.
     */
    private boolean is_favorate;//是否已收藏
    private String is_open_im;//"1" 开启客服
    /**
     * A separate field from is_open_im, differing only in the case of I; each has its own getter
     * and setter, and nothing here copies one into the other.
     */
    private String is_open_Im;
    /**
     * Null until set; it holds three score records, each with one credit as text, so
     * getStore_credit().getStore_desccredit().getCredit() needs a null check at each step.
     */
    private StoreCreditBean store_credit;
    /**
     * Stored as given and not copied; each slider holds one image address as text.
     */
    private List<MbSlidersBean> mb_sliders;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_avatar() {
        return store_avatar;
    }

    public void setStore_avatar(String store_avatar) {
        this.store_avatar = store_avatar;
    }

    public String getWap_store_avatar() {
        return wap_store_avatar;
    }

    public void setWap_store_avatar(String wap_store_avatar) {
        this.wap_store_avatar = wap_store_avatar;
    }

    public String getStore_tel() {
        return store_tel;
    }

    public void setStore_tel(String store_tel) {
        this.store_tel = store_tel;
    }

    public String getMb_title_img() {
        return mb_title_img;
    }

    public void setMb_title_img(String mb_title_img) {
        this.mb_title_img = mb_title_img;
    }

    public int getStore_collect() {
        return store_collect;
    }

    public void setStore_collect(int store_collect) {
        this.store_collect = store_collect;
    }

    public boolean isIs_favorate() {
        return is_favorate;
    }

    public void setIs_favorate(boolean is_favorate) {
        this.is_favorate = is_favorate;
    }

    public String getIs_open_im() {
        return is_open_im;
    }

    public void setIs_open_im(String is_open_im) {
        this.is_open_im = is_open_im;
    }

    public String getIs_open_Im() {
        return is_open_Im;
    }

    public void setIs_open_Im(String is_open_Im) {
        this.is_open_Im = is_open_Im;
    }

    public StoreCreditBean getStore_credit() {
        return store_credit;
    }

    public void setStore_credit(StoreCreditBean store_credit) {
        this.store_credit = store_credit;
    }

    public List<MbSlidersBean> getMb_sliders() {
        return mb_sliders;
    }

    public void setMb_sliders(List<MbSlidersBean> mb_sliders) {
        this.mb_sliders = mb_sliders;
    }

    /**
     * Shop scores for description, service and delivery.
     */
    public static class StoreCreditBean {
        /**
         * The three scores share one CreditBean type, and each can be null independently of the
         * others.
         */
        private CreditBean store_desccredit;
        private CreditBean store_servicecredit;
        private CreditBean store_deliverycredit;

        public CreditBean getStore_desccredit() {
            return store_desccredit;
        }

        public void setStore_desccredit(CreditBean store_desccredit) {
            this.store_desccredit = store_desccredit;
        }

        public CreditBean getStore_servicecredit() {
            return store_servicecredit;
        }

        public void setStore_servicecredit(CreditBean store_servicecredit) {
            this.store_servicecredit = store_servicecredit;
        }

        public CreditBean getStore_deliverycredit() {
            return store_deliverycredit;
        }

        public void setStore_deliverycredit(CreditBean store_deliverycredit) {
            this.store_deliverycredit = store_deliverycredit;
        }

        public static class CreditBean {
            /**
             * A score as text, e.g. "4.8"; parse it before comparing or averaging.
             */
            private String credit;

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }
        }
    }

    public static class MbSlidersBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
