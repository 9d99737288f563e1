/*
 * Builds a horizontal row of text tabs, each with an underline, from a ViewPager adapter's titles
 * and keeps the highlight in step with the pager. The size setters and setCurrentItem only store
 * values; setViewPager then reads the page count, builds every tab once in initTab and registers
 * PageListener, so those setters must be called before it. The three lists hold each tab's
 * container, title and underline at the tab's position, and both the click handlers and the color
 * updates index them by that position. changeTitleAlpha stores an alpha that onPageSelected reuses
 * while page 0 is selected.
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

public class MyTabLayout extends FrameLayout {

    /**
     * Parallel lists filled in tab order by initTab; index i in each list belongs to page i.
     */
    private ArrayList<RelativeLayout> parentViews = new ArrayList<>();
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<View> lineViews = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout tabLayout;
    private int tabCount;
    private PageListener pageListener;
    /**
     * Last alpha passed to changeTitleAlpha, 0 to 255; onPageSelected applies it only while page 0
     * is selected.
     */
    private int mAlpha = 255;
    /**
     * Text size is in sp, spacing and underline width in dp; initTab reads them once, so changes
     * made after the tabs exist do not affect them.
     */
    private int textSize = 16, textSpace = 8, lineWidth = 32;
    /**
     * Position drawn as selected when the tabs are built; it only sets initial colors and does not
     * move the pager.
     */
    private int currentItem = 0;

    public MyTabLayout(Context context, AttributeSet attrs) {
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
     * The page count and titles are read from the adapter here, so the adapter must already be
     * set. setOnPageChangeListener holds a single listener, replacing any set earlier on this
     * pager.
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
        // Converts dp to pixels rounding to nearest: 8 dp at density 3.0 gives 8*3+0.5 = 24.5,
        // truncated to 24 px, used as each tab's left and right margin.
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
            // Tab i gets id i*128, giving 0, 128, 256 and so on; the click handler recovers the
            // tab's position by matching this id.
            parentLayout.setId(i * 128);
            // 重写标签的点击事件
            parentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scans for the position whose container has this id; for the third tab, id
                    // 256 matches j = 2 and the pager moves to page 2, which fires onPageSelected
                    // to recolor the tabs when the page changes.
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
            // The underline is lineWidth dp wide and a fixed 2 dp high, pinned to the bottom of
            // its tab.
            int lineWidth = (int) (this.lineWidth * scale + 0.5f);
            int lineHeight = (int) (2 * scale + 0.5f);
            RelativeLayout.LayoutParams params_lin = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
            params_lin.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            line.setLayoutParams(params_lin);
            parentLayout.addView(line);

            // Initial colors only; once built, onPageSelected and changeTitleAlpha set these
            // colors.
            if (i == currentItem) {
                line.setBackgroundColor(getResources().getColor(R.color.red_button));
                title.setTextColor(getResources().getColor(R.color.red_button));
            } else {
                line.setBackgroundColor(getResources().getColor(R.color.transparent));
                title.setTextColor(getResources().getColor(R.color.black_title));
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
            // The first tab gets one color and every other tab another, both at the given alpha,
            // whatever page is selected; underlines other than the first become fully transparent.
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
            // Three cases per tab: the selected tab on page 0 uses the stored alpha; a selected
            // tab on any other page uses the resource color; unselected tabs use the stored alpha
            // only while page 0 is selected. Example: mAlpha 128 with position 0 draws every title
            // at alpha 128, while position 1 takes all colors from resources.
            for (int i = 0; i < tabCount; i++) {
                TextView textView = titleViews.get(i);
                View lineView = lineViews.get(i);
                if (i == position && position == 0) {
                    textView.setTextColor(Color.argb(mAlpha, 254, 36, 75));
                    lineView.setBackgroundColor(Color.argb(mAlpha, 254, 36, 75));
                } else if (i == position) {
                    textView.setTextColor(getResources().getColor(R.color.red_button));
                    lineView.setBackgroundColor(getResources().getColor(R.color.red_button));
                } else {
                    textView.setTextColor((position == 0) ? Color.argb(mAlpha, 34, 34, 34) : getResources().getColor(R.color.black_title));
                    lineView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        }
    }
}
