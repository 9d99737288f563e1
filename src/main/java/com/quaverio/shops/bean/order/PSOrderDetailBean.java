/*
 * Extends the order detail record with two parts for an order collected in store: the store where
 * it is picked up and the code used to pick it up. Each sits in its own nested type and reads null
 * until set.
 */
package com.quaverio.shops.bean.order;

import com.quaverio.shops.bean.ChainBean;

/**
 * A pick-up order: the order detail record plus the pick-up store and the pick-up code.
 */
public class PSOrderDetailBean extends OrderDetailBean {
    private ChainInfoBean chain_info;//门店
    private ChainCodeBean chain_code;//提货码

    public ChainInfoBean getChain_info() {
        return chain_info;
    }

    public void setChain_info(ChainInfoBean chain_info) {
        this.chain_info = chain_info;
    }

    public ChainCodeBean getChain_code() {
        return chain_code;
    }

    public void setChain_code(ChainCodeBean chain_code) {
        this.chain_code = chain_code;
    }

    /**
     * Adds no fields of its own, so it carries exactly what ChainBean holds, under a name local to
     * this order.
     */
    public static class ChainInfoBean extends ChainBean {
    }

    public static class ChainCodeBean {
        /**
         * The code's id as text; null until set.
         */
        private String chain_code_id;

        public String getChain_code_id() {
            return chain_code_id;
        }

        public void setChain_code_id(String chain_code_id) {
            this.chain_code_id = chain_code_id;
        }
    }
}
