package com.quaverio.shops.bean;

/**
 * The whole cart response (status and data) read in one go; data is the same cart ShoppingCartBean
 * reads.
 */
public class ShopCartBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends ShoppingCartBean {
    }
}
