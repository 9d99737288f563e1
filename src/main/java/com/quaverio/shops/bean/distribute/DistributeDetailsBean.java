package com.quaverio.shops.bean.distribute;

import com.quaverio.shops.bean.GoodsBaseBean;

import java.util.List;

/**
 * One page of the supplier's distribution log; each row is a goods record with the order it went
 * into.
 */
public class DistributeDetailsBean {
    private List<GoodsBaseBean> items;

    public List<GoodsBaseBean> getItems() {
        return items;
    }

    public void setItems(List<GoodsBaseBean> items) {
        this.items = items;
    }
}
