/*
 * Recolours a row of tabs when the pager selects a page. The selected tab's text turns red and its
 * underline is shown in red, while every other tab gets the title colour and an invisible
 * underline. Scroll progress and scroll state changes are ignored.
 */
package com.quaverio.shops.widget.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quaverio.shops.R;

import java.util.List;

/**
 * @Bref 页面切换监听：选中页的标签变红并显示下划线，其余标签恢复
 */

public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Index i of tabList and lineList belongs to page i of the pager.
     */
    private List<TextView> tabList;
    private List<View> lineList;

    public TabOnPageChangeListener(Context context, List<TextView> tabList, List<View> lineList) {
        this.context = context;
        this.tabList = tabList;
        this.lineList = lineList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Loops over tabList, so lineList must be at least as long; a position with no matching
        // tab leaves every tab unhighlighted.
        for (int i = 0; i < tabList.size(); i++) {
            if (i == position) {
                tabList.get(i).setTextColor(context.getResources().getColor(R.color.red_button));
                lineList.get(i).setBackgroundColor(context.getResources().getColor(R.color.red_button));
                lineList.get(i).setVisibility(View.VISIBLE);
            } else {
                tabList.get(i).setTextColor(context.getResources().getColor(R.color.black_title));
                // INVISIBLE, unlike GONE, keeps the line's space in the layout.
                lineList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
