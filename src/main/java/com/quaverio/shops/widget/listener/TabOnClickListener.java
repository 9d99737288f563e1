package com.quaverio.shops.widget.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @Bref 标签点击监听：点击后切换到对应页面
 */

public class TabOnClickListener implements View.OnClickListener {

    private int index;
    private ViewPager viewPager;

    public TabOnClickListener(int index, ViewPager viewPager) {
        this.index = index;
        this.viewPager = viewPager;
    }

    @Override
    public void onClick(View v) {
        // The pager then calls onPageSelected, where TabOnPageChangeListener recolours the tabs.
        viewPager.setCurrentItem(index);
    }
}
