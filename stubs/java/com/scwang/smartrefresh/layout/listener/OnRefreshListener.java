package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement for SmartRefreshLayout 1.0.x's OnRefreshListener: heard when the content is pulled
 * down far enough at its top.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
