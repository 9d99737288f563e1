/*
 * Holds a shop's basic record, covering identity, images, contacts, grade and counts, all as plain
 * Strings. Numbers and times arrive unparsed, so a caller converts them, and any field never set
 * reads null. StoreInfoBean and StoreListBean.ShopBean extend it, so these fields also sit under
 * those types.
 */
package com.quaverio.shops.bean.order;

/**
 * A shop_base record: the shop's name, logos, contacts and counts, as text.
 */
public class ShopIntroduceBean {
    private String shop_id;
    private String shop_name;
    /**
     * The two logo fields are kept apart; setting one leaves the other as it was.
     */
    private String shop_logo;
    private String wap_shop_logo;
    private String shop_tel;
    private String shop_qq;
    private String shop_grade;
    /**
     * A count held as text: "1200" must be parsed before arithmetic, and Integer.parseInt throws
     * on null or on a non-number.
     */
    private String shop_collect;//粉丝数
    private String shop_company_address;
    /**
     * Time kept as text in whatever form it was set; nothing here parses or checks it.
     */
    private String shop_create_time;
    private String shop_workingtime;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getWap_shop_logo() {
        return wap_shop_logo;
    }

    public void setWap_shop_logo(String wap_shop_logo) {
        this.wap_shop_logo = wap_shop_logo;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getShop_qq() {
        return shop_qq;
    }

    public void setShop_qq(String shop_qq) {
        this.shop_qq = shop_qq;
    }

    public String getShop_grade() {
        return shop_grade;
    }

    public void setShop_grade(String shop_grade) {
        this.shop_grade = shop_grade;
    }

    public String getShop_collect() {
        return shop_collect;
    }

    public void setShop_collect(String shop_collect) {
        this.shop_collect = shop_collect;
    }

    public String getShop_company_address() {
        return shop_company_address;
    }

    public void setShop_company_address(String shop_company_address) {
        this.shop_company_address = shop_company_address;
    }

    public String getShop_create_time() {
        return shop_create_time;
    }

    public void setShop_create_time(String shop_create_time) {
        this.shop_create_time = shop_create_time;
    }

    public String getShop_workingtime() {
        return shop_workingtime;
    }

    public void setShop_workingtime(String shop_workingtime) {
        this.shop_workingtime = shop_workingtime;
    }
}
