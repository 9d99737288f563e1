package com.quaverio.shops.bean;

/**
 * One goods of the browse history (and of the distributor's goods list), built by the screens
 * from the common_* fields of each record. isSelect is the row's check box in edit mode.
 */
public class BrowseRecordsBean {
    private String goods_img;
    private String goods_name;
    private String goods_price;
    private String goods_id;
    private String common_id;
    private boolean isSelect;//是否选中

    public BrowseRecordsBean(String goods_img, String goods_name, String goods_price, String goods_id, String common_id, boolean isSelect) {
        this.goods_img = goods_img;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_id = goods_id;
        this.common_id = common_id;
        this.isSelect = isSelect;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getCommon_id() {
        return common_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
