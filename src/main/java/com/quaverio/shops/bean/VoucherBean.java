package com.quaverio.shops.bean;

import com.quaverio.shops.bean.order.OrderSureVoucherBean;

import java.util.List;

/**
 * One page of vouchers (the user's, a shop's, or those on offer).
 */
public class VoucherBean {
    private List<OrderSureVoucherBean> items;

    public List<OrderSureVoucherBean> getItems() {
        return items;
    }

    public void setItems(List<OrderSureVoucherBean> items) {
        this.items = items;
    }
}
