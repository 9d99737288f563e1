/*
 * Wraps a list of result items together with paging fields. The list setter keeps the caller's
 * reference, and the getter returns that same list.
 */
package com.quaverio.shops.bean;

import java.util.List;

public class FindBean {
    private List<FindItemBean> items;
    private int page;
    private int total;
    private boolean hasmore;
    private String records;
    private String totalsize;

    public List<FindItemBean> getItems() {
        return items;
    }

    public void setItems(List<FindItemBean> items) {
        this.items = items;
    }
}
