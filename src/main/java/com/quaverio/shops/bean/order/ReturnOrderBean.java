/*
 * Gathers what a return request starts from into one holder: the reasons to pick from, the order
 * goods with its paid amounts, the whole order and the largest quantity that may go back. Nothing
 * here checks one part against another. Each getter returns just what its setter stored.
 */
package com.quaverio.shops.bean.order;

import java.util.List;

/**
 * What a return request starts from: the reasons to choose from, the order goods, its order and how
 * many may go back.
 */
public class ReturnOrderBean {
    /**
     * Stored as the caller's list, not copied, and null until set, so a caller checks it before
     * iterating.
     */
    private List<ReasonBean> reason;
    private GoodsBean goods;
    private OrderBean order;
    /**
     * A plain int, so it reads 0 when never set, which a caller cannot tell apart from a real 0.
     */
    private int return_goods_nums;

    public List<ReasonBean> getReason() {
        return reason;
    }

    public void setReason(List<ReasonBean> reason) {
        this.reason = reason;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public int getReturn_goods_nums() {
        return return_goods_nums;
    }

    public void setReturn_goods_nums(int return_goods_nums) {
        this.return_goods_nums = return_goods_nums;
    }

    public static class ReasonBean {
        /**
         * Id and text of one reason are kept as a pair of Strings, and either may be null.
         */
        private String order_return_reason_id;
        private String order_return_reason_content;

        public String getOrder_return_reason_id() {
            return order_return_reason_id;
        }

        public void setOrder_return_reason_id(String order_return_reason_id) {
            this.order_return_reason_id = order_return_reason_id;
        }

        public String getOrder_return_reason_content() {
            return order_return_reason_content;
        }

        public void setOrder_return_reason_content(String order_return_reason_content) {
            this.order_return_reason_content = order_return_reason_content;
        }
    }

    /**
     * The order goods, with what was paid for it.
     */
    public static class GoodsBean extends OrderDetailBean.GoodsListBean {
        /**
         * Both amounts are text, so any sum or comparison needs parsing first; as Strings, "9.90"
         * compares greater than "10.00".
         */
        private String order_goods_payment_amount;//实付(不含运费)
        private String order_goods_amount;

        public String getOrder_goods_payment_amount() {
            return order_goods_payment_amount;
        }

        public void setOrder_goods_payment_amount(String order_goods_payment_amount) {
            this.order_goods_payment_amount = order_goods_payment_amount;
        }

        public String getOrder_goods_amount() {
            return order_goods_amount;
        }

        public void setOrder_goods_amount(String order_goods_amount) {
            this.order_goods_amount = order_goods_amount;
        }
    }

    /**
     * Adds nothing to the order detail record and only gives it a name inside this holder.
     */
    public static class OrderBean extends OrderDetailBean {
    }
}
