/*
 * Carries a refresh signal through EventBus; receivers check type and react only to their own
 * value, such as 2 in CollectGoodsFragment and 7 in CollectStoreFragment. Each constructor sets
 * type with at most one payload field, and the rest keep Java defaults, except that isGetCartData
 * starts true.
 */
package com.quaverio.shops.event;

public class RefreshEvent {

    /**
     * Stays true unless the (int, boolean) constructor or setGetCartData changes it.
     */
    private boolean isGetCartData = true;
    /**
     * Chosen by the poster; each receiver compares it against its own fixed value.
     */
    private int type;
    private int pointNumber;
    private String orderStatue;
    private boolean isLogin;

    public RefreshEvent() {
    }

    public RefreshEvent(int type) {
        this.type = type;
    }

    public RefreshEvent(int type, int pointNumber) {
        this.type = type;
        this.pointNumber = pointNumber;
    }

    public RefreshEvent(int type, String orderStatue) {
        this.type = type;
        this.orderStatue = orderStatue;
    }

    public RefreshEvent(int type, boolean isGetCartData) {
        this.type = type;
        this.isGetCartData = isGetCartData;
    }

    /**
     * Leaves type at 0.
     */
    public RefreshEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isGetCartData() {
        return isGetCartData;
    }

    public void setGetCartData(boolean getCartData) {
        isGetCartData = getCartData;
    }

    public String getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(String orderStatue) {
        this.orderStatue = orderStatue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        this.isLogin = login;
    }
}
