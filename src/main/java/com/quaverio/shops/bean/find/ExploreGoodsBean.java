/*
 * Holds an image, name, current price, id and marked original price as plain strings, each read
 * and written through its own getter and setter with no checks or conversion.
 */
package com.quaverio.shops.bean.find;

public class ExploreGoodsBean {
  //图片
    private String common_image;
    //标题
    private String common_name;
    //现价
    private String common_price;
    //商品id
    private String common_id;
    //原价标价
    private String common_market_price;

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

    /**
     * Returns the stored text unchanged, so a price such as "12.50" must be parsed before any
     * arithmetic or comparison with common_market_price.
     */
    public String getCommon_price() {
        return common_price;
    }

    public void setCommon_price(String common_price) {
        this.common_price = common_price;
    }

    public String getCommon_id() {
        return common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getCommon_market_price() {
        return common_market_price;
    }

    public void setCommon_market_price(String common_market_price) {
        this.common_market_price = common_market_price;
    }
}
