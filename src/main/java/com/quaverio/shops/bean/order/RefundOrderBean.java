package com.quaverio.shops.bean.order;

/**
 * One return or refund in detail: the return record of the list, the goods returned and its order.
 */
public class RefundOrderBean extends ReturnMoneyBean.ItemsBean {
    private OrderDetailBean.GoodsListBean refund_goods;
    private OrderDetailBean order;

    public OrderDetailBean.GoodsListBean getRefund_goods() {
        return refund_goods;
    }

    public void setRefund_goods(OrderDetailBean.GoodsListBean refund_goods) {
        this.refund_goods = refund_goods;
    }

    public OrderDetailBean getOrder() {
        return order;
    }

    public void setOrder(OrderDetailBean order) {
        this.order = order;
    }
}
