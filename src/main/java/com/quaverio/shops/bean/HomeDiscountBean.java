package com.quaverio.shops.bean;

import java.util.List;

/**
 * One page of discounted goods, each item as the home page's discount activity carries it.
 */
public class HomeDiscountBean {
    private List<ActivityBDiscountBean> items;

    public List<ActivityBDiscountBean> getItems() {
        return items;
    }

    public void setItems(List<ActivityBDiscountBean> items) {
        this.items = items;
    }
}
