/*
 * Flat mutable holder of six string fields: an id, an images id, a brand id and name, and a common
 * id and name. Every value, ids included, starts as null and is stored and returned without change
 * or validation.
 */
package com.quaverio.shops.bean.find;

public class AddGoodsItemBean {

    /**
     * Because the ids are strings, matching two items must use equals, and "07" and "7" count as
     * different values.
     */
    private String id;
    private String images_id;
    private String brand_id;
    private String brand_name;
    private String common_id;
    private String common_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImages_id() {
        return images_id;
    }

    public void setImages_id(String images_id) {
        this.images_id = images_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCommon_id() {
        return common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getCommon_name() {
        return common_name;
    }

    public void setCommon_name(String common_name) {
        this.common_name = common_name;
    }
}
