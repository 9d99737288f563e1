/*
 * Holds a province name and a list of ChainBean rows through plain accessors; the list reference
 * is stored and returned as given, with no copying.
 */
package com.quaverio.shops.bean;

import java.util.List;

public class PSStoreBean {

    private String current_province;
    private List<ChainBean> chain_rows;

    public String getCurrent_province() {
        return current_province;
    }

    public void setCurrent_province(String current_province) {
        this.current_province = current_province;
    }

    public List<ChainBean> getChain_rows() {
        return chain_rows;
    }

    public void setChain_rows(List<ChainBean> chain_rows) {
        this.chain_rows = chain_rows;
    }
}
