package com.quaverio.shops.bean.fight_group;

/**
 * One member of a group buy, shown by head picture; an empty one stands for a free place.
 */
public class BuyerBean {
    private String user_logo;

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }
}
