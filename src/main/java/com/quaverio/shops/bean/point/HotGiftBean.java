/*
 * Wraps one page of points gifts: the outer holder has only points_goods, which holds the page's
 * items and the total.
 */
package com.quaverio.shops.bean.point;

import java.util.List;

/**
 * One page of points gifts; totalsize is the count of all of them, as text.
 */
public class HotGiftBean {
    private PointsGoodsBean points_goods;

    public PointsGoodsBean getPoints_goods() {
        return points_goods;
    }

    public void setPoints_goods(PointsGoodsBean points_goods) {
        this.points_goods = points_goods;
    }

    public static class PointsGoodsBean {
        /**
         * Text, so parse it before comparing with items.size(); e.g. "35" here with 10 items means
         * 35 in all and 10 on this page.
         */
        private String totalsize;
        private List<PointsBean> items;

        public String getTotalsize() {
            return totalsize;
        }

        public void setTotalsize(String totalsize) {
            this.totalsize = totalsize;
        }

        public List<PointsBean> getItems() {
            return items;
        }

        public void setItems(List<PointsBean> items) {
            this.items = items;
        }
    }
}
