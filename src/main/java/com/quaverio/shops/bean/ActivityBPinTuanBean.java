/*
 * Describes one group-purchase goods entry. It holds the pintuan and detail ids, the goods id,
 * name and image, a buyer count and person number, and three prices: group, single-buy and
 * original. Each is a String with a getter and setter that only store or return it.
 */
package com.quaverio.shops.bean;

public class ActivityBPinTuanBean {
    /**
     * The buyer count and person number are kept as separate strings. Nothing here computes how
     * many more buyers a group needs, so a caller must parse both and handle null.
     */
    private String buyer_count;
    private String detail_id;
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String person_num;
    private String pintuan_id;
    private String pintuan_name;

    private String price;//一起拼单价
    private String price_one;//单买单价
    /**
     * The original price completes the three price fields. The class never compares the three or
     * derives one from another.
     */
    private String price_ori;

    public String getBuyer_count() {
        return buyer_count;
    }

    public void setBuyer_count(String buyer_count) {
        this.buyer_count = buyer_count;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPerson_num() {
        return person_num;
    }

    public void setPerson_num(String person_num) {
        this.person_num = person_num;
    }

    public String getPintuan_id() {
        return pintuan_id;
    }

    public void setPintuan_id(String pintuan_id) {
        this.pintuan_id = pintuan_id;
    }

    public String getPintuan_name() {
        return pintuan_name;
    }

    public void setPintuan_name(String pintuan_name) {
        this.pintuan_name = pintuan_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_one() {
        return price_one;
    }

    public void setPrice_one(String price_one) {
        this.price_one = price_one;
    }

    public String getPrice_ori() {
        return price_ori;
    }

    public void setPrice_ori(String price_ori) {
        this.price_ori = price_ori;
    }
}
