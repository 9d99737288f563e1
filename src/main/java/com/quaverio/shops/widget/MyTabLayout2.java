/*
 * Builds a horizontal row of tabs from a ViewPager adapter's titles, marking the selected tab with
 * a white underline and 18 sp text while the others stay at 16 sp. Configuration setters must run
 * before setViewPager, which reads the page count, builds every tab once in initTab and attaches
 * PageListener. The container, title and underline lists are indexed by page position and shared
 * by the click handlers, changeTitleAlpha and onPageSelected. onPageSelected changes only text
 * size and underline color, so title colors set by changeTitleAlpha stay until it is called again.
 */
package com.quaverio.shops.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;

import java.util.ArrayList;

/**
 * @Bref 自定义Tab布局
 */

public class MyTabLayout2 extends FrameLayout {

    /**
     * Parallel lists filled in tab order; index i in each list belongs to page i.
     */
    private ArrayList<RelativeLayout> parentViews = new ArrayList<>();
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<View> lineViews = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout tabLayout;
    private int tabCount;
    private PageListener pageListener;
    /**
     * Stored by changeTitleAlpha; onPageSelected here does not read it.
     */
    private int mAlpha = 255;
    /**
     * Read once by initTab; spacing and underline width are dp, textSize is sp and is later
     * replaced by 18 or 16 sp per tab.
     */
    private int textSize = 16, textSpace = 8, lineWidth = 32;
    /**
     * Selects which tab is drawn large with a visible underline when built; the pager's page is
     * not changed.
     */
    private int currentItem = 0;

    public MyTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSizeForSP(int textSize) {
        this.textSize = textSize;
    }

    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * The adapter must be attached because its count and titles are read immediately; setting the
     * listener replaces any earlier single listener on the pager.
     */
    public void setViewPager(ViewPager pager) {
        if (pager == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.pager = pager;
        tabCount = pager.getAdapter().getCount();
        initTab();
        pageListener = new PageListener();
        pager.setOnPageChangeListener(pageListener);
    }

    private void initTab() {
        float scale = getResources().getDisplayMetrics().density;
        // dp to pixels with rounding: 8 dp at density 2.0 gives 16.5, truncated to 16 px of margin
        // on each side of a tab.
        int textSpace = (int) (this.textSpace * scale + 0.5f);
        //Tab布局
        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER);
        tabLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params_lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(params_lay);
        addView(tabLayout);
        //子Tab布局
        for (int i = 0; i < tabCount; i++) {
            final RelativeLayout parentLayout = new RelativeLayout(getContext());
            parentLayout.setGravity(RelativeLayout.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params_view.setMargins(textSpace, 0, textSpace, 0);
            parentLayout.setLayoutParams(params_view);
            // Ids are i*128, so tab 1 is 128; the click handler maps the id back to its position.
            parentLayout.setId(i * 128);
            // 重写标签的点击事件
            parentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the tab with id 128 only j = 1 matches, so the pager moves to page 1 and
                    // onPageSelected resizes the tabs when the page changes.
                    for (int j = 0; j < tabCount; j++) {
                        if (parentLayout.getId() == parentViews.get(j).getId()) {
                            pager.setCurrentItem(j);
                        }
                    }
                }
            });
            // 标签名称
            TextView title = new TextView(getContext());
            RelativeLayout.LayoutParams params_tle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tle.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setLayoutParams(params_tle);
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            parentLayout.addView(title);
            /*底部线条*/
            View line = new View(getContext());
            // Underline is lineWidth dp by 2 dp, aligned to the bottom of its tab.
            int lineWidth = (int) (this.lineWidth * scale + 0.5f);
            int lineHeight = (int) (2 * scale + 0.5f);
            RelativeLayout.LayoutParams params_lin = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
            params_lin.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            line.setLayoutParams(params_lin);
            parentLayout.addView(line);

            // The size applied from textSize above is overridden here: 18 sp for the selected tab,
            // 16 sp for the rest, with white titles either way.
            if (i == currentItem) {
                line.setBackgroundColor(getResources().getColor(R.color.white));
                title.setTextColor(getResources().getColor(R.color.white));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                line.setBackgroundColor(getResources().getColor(R.color.transparent));
                title.setTextColor(getResources().getColor(R.color.white));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            tabLayout.addView(parentLayout);
            parentViews.add(parentLayout);
            titleViews.add(title);
            lineViews.add(line);
        }
    }

    /**
     * 滚动的时候改变的 Title 透明度
     */
    public void changeTitleAlpha(int alpha) {
        this.mAlpha = alpha;
        for (int i = 0; i < tabCount; i++) {
            TextView textView = titleViews.get(i);
            // Replaces the white titles with alpha-blended colors: the first tab one color, the
            // others another; underlines other than the first become fully transparent.
            textView.setTextColor((i == 0) ? Color.argb(alpha, 254, 36, 75) : Color.argb(alpha, 34, 34, 34));
            View lineView = lineViews.get(i);
            lineView.setBackgroundColor((i == 0) ? Color.argb(alpha, 254, 36, 75) : Color.argb(0, 255, 255, 255));
        }
    }

    // viewpager的change监听
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabCount; i++) {
                TextView textView = titleViews.get(i);
                View lineView = lineViews.get(i);
                // Both selected cases give the same result: 18 sp and a white underline; every
                // other tab drops to 16 sp with a transparent underline. Example: selecting page 2
                // of 3 enlarges tab 2 and shrinks tabs 0 and 1.
                if (i == position && position == 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    lineView.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (i == position) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    lineView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    lineView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        }
    }
}
