/*
 * Wraps a single PointsBean; goods_detail stays null until setGoods_detail stores one.
 */
package com.quaverio.shops.bean.point;

public class PointGoodsDetailBean {

    private PointsBean goods_detail;

    public PointsBean getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(PointsBean goods_detail) {
        this.goods_detail = goods_detail;
    }
}
