/*
 * Groups one PointsBean, a chosen count, a points total and a list of addresses into one
 * Serializable object. The accessors only store and return references, and nothing checks that
 * total_points agrees with the count or with the PointsBean's own fields.
 */
package com.quaverio.shops.bean.point;

import com.quaverio.shops.bean.order.OrderSureAddressBean;

import java.io.Serializable;
import java.util.List;

public class PointOrderSureBean implements Serializable{
    /**
     * The count is a String while total_points is an int, so a caller combining them must parse
     * the count first.
     */
    private String points_goods_choosenum;
    private int total_points;
    private PointsBean points_goods_info;
    private List<OrderSureAddressBean> address;

    public String getPoints_goods_choosenum() {
        return points_goods_choosenum;
    }

    public void setPoints_goods_choosenum(String points_goods_choosenum) {
        this.points_goods_choosenum = points_goods_choosenum;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }

    public PointsBean getPoints_goods_info() {
        return points_goods_info;
    }

    public void setPoints_goods_info(PointsBean points_goods_info) {
        this.points_goods_info = points_goods_info;
    }

    public List<OrderSureAddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<OrderSureAddressBean> address) {
        this.address = address;
    }
}
