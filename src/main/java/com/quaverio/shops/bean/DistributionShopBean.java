/*
 * Holds a distribution shop's profile: shop id, name, description, logo, phone and template. Each
 * is a String with a getter and setter that only read or write that field. Nothing here validates
 * the phone or checks the logo value, and unset fields are null.
 */
package com.quaverio.shops.bean;

public class DistributionShopBean {
    private String distribution_desc;
    private String distribution_logo;
    private String distribution_name;
    private String distribution_phone;
    private String distribution_shop_id;
    /**
     * The template is stored as text only, and this class does not choose or apply it.
     */
    private String distribution_template;

    public String getDistribution_desc() {
        return distribution_desc;
    }

    public void setDistribution_desc(String distribution_desc) {
        this.distribution_desc = distribution_desc;
    }

    public String getDistribution_logo() {
        return distribution_logo;
    }

    public void setDistribution_logo(String distribution_logo) {
        this.distribution_logo = distribution_logo;
    }

    public String getDistribution_name() {
        return distribution_name;
    }

    public void setDistribution_name(String distribution_name) {
        this.distribution_name = distribution_name;
    }

    public String getDistribution_phone() {
        return distribution_phone;
    }

    public void setDistribution_phone(String distribution_phone) {
        this.distribution_phone = distribution_phone;
    }

    public String getDistribution_shop_id() {
        return distribution_shop_id;
    }

    public void setDistribution_shop_id(String distribution_shop_id) {
        this.distribution_shop_id = distribution_shop_id;
    }

    public String getDistribution_template() {
        return distribution_template;
    }

    public void setDistribution_template(String distribution_template) {
        this.distribution_template = distribution_template;
    }
}
