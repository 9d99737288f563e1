/*
 * Bundles a user's points screen into three parts: the balance record from MyDataBean, a table of
 * points per action, and one page of log lines. Every value in WebBean and ItemsBean is a String,
 * so numbers and times need parsing before use and read null when never set. The parts are
 * independent, and nothing here ties the balance to the sum of the log.
 */
package com.quaverio.shops.bean.point;

import com.quaverio.shops.bean.MyDataBean;

import java.util.List;

/**
 * The user's points (points), how many points each action gives (web) and a page of the points log
 * (items).
 */
public class UserPointsBean {
    private MyDataBean.PointsBean points;
    private WebBean web;
    /**
     * Stored as the caller's list, not copied; null until set, which is not the same as an empty
     * page.
     */
    private List<ItemsBean> items;

    public MyDataBean.PointsBean getPoints() {
        return points;
    }

    public void setPoints(MyDataBean.PointsBean points) {
        this.points = points;
    }

    public WebBean getWeb() {
        return web;
    }

    public void setWeb(WebBean web) {
        this.web = web;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class WebBean {
        /**
         * One amount per action, each as text: "10" must be parsed before it can be added to a
         * balance.
         */
        private String points_reg;
        private String points_login;
        private String points_evaluate;
        private String points_order;
        private String points_recharge;

        public String getPoints_reg() {
            return points_reg;
        }

        public void setPoints_reg(String points_reg) {
            this.points_reg = points_reg;
        }

        public String getPoints_login() {
            return points_login;
        }

        public void setPoints_login(String points_login) {
            this.points_login = points_login;
        }

        public String getPoints_evaluate() {
            return points_evaluate;
        }

        public void setPoints_evaluate(String points_evaluate) {
            this.points_evaluate = points_evaluate;
        }

        public String getPoints_order() {
            return points_order;
        }

        public void setPoints_order(String points_order) {
            this.points_order = points_order;
        }

        public String getPoints_recharge() {
            return points_recharge;
        }

        public void setPoints_recharge(String points_recharge) {
            this.points_recharge = points_recharge;
        }
    }

    /**
     * One points log line; points_log_type "1" is a gain.
     */
    public static class ItemsBean {
        /**
         * Held as text, so "1" and "01" are different values here; type "1" with points "20" reads
         * as a gain of 20.
         */
        private String points_log_type;
        private String points_log_points;
        private String points_log_desc;
        /**
         * Time as text, stored as set; nothing here orders the log by it.
         */
        private String points_log_time;

        public String getPoints_log_type() {
            return points_log_type;
        }

        public void setPoints_log_type(String points_log_type) {
            this.points_log_type = points_log_type;
        }

        public String getPoints_log_points() {
            return points_log_points;
        }

        public void setPoints_log_points(String points_log_points) {
            this.points_log_points = points_log_points;
        }

        public String getPoints_log_desc() {
            return points_log_desc;
        }

        public void setPoints_log_desc(String points_log_desc) {
            this.points_log_desc = points_log_desc;
        }

        public String getPoints_log_time() {
            return points_log_time;
        }

        public void setPoints_log_time(String points_log_time) {
            this.points_log_time = points_log_time;
        }
    }
}
