package com.quaverio.shops.bean;

import java.util.List;

/**
 * One bargain seen in detail: the same record as a BargainBean item, plus its owner, what is left
 * to cut and the friends who helped.
 */
public class BargainDetailBean extends BargainBean.ItemsBean {
    private String user_name;
    private String user_logo;
    private String over_price;//剩余
    private List<UserBean> join_user;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getOver_price() {
        return over_price;
    }

    public void setOver_price(String over_price) {
        this.over_price = over_price;
    }

    public List<UserBean> getJoin_user() {
        return join_user;
    }

    public void setJoin_user(List<UserBean> join_user) {
        this.join_user = join_user;
    }

    /**
     * A friend who helped cut, and how much that cut took off.
     */
    public static class UserBean {
        private String user_name;
        private String user_logo;
        private String bargain_price;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public String getBargain_price() {
            return bargain_price;
        }

        public void setBargain_price(String bargain_price) {
            this.bargain_price = bargain_price;
        }
    }
}
