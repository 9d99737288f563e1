/*
 * Collects what the points mall front page needs into one object: a banner image, the user record,
 * the user's points record and a list of gifts. Two fields reuse MyDataBean types, and the gifts
 * use the same PointsBean as HotGiftBean's items.
 */
package com.quaverio.shops.bean.point;

import com.quaverio.shops.bean.MyDataBean;

import java.util.List;

/**
 * The points mall front page: its banner, the user (head picture), the user's points and the gifts.
 */
public class MallPointsBean {
    private String promotiom_img;
    private MyDataBean user_info;
    private MyDataBean.PointsBean user_resource;
    /**
     * A bare list, not wrapped in a page holder with a total as in HotGiftBean; null until set.
     */
    private List<PointsBean> points_goods;

    public String getPromotiom_img() {
        return promotiom_img;
    }

    public void setPromotiom_img(String promotiom_img) {
        this.promotiom_img = promotiom_img;
    }

    public MyDataBean getUser_info() {
        return user_info;
    }

    public void setUser_info(MyDataBean user_info) {
        this.user_info = user_info;
    }

    public MyDataBean.PointsBean getUser_resource() {
        return user_resource;
    }

    public void setUser_resource(MyDataBean.PointsBean user_resource) {
        this.user_resource = user_resource;
    }

    public List<PointsBean> getPoints_goods() {
        return points_goods;
    }

    public void setPoints_goods(List<PointsBean> points_goods) {
        this.points_goods = points_goods;
    }
}
