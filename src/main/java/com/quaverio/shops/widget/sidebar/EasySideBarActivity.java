/*
 * Reads its options from the launching Intent, then builds a scrolling list of two sections, the
 * located city and the pickable cities, plus an index bar with one label per index item. Touching
 * the bar maps the finger's height to a label, highlights it through showTouched, and scrolls to
 * that section's header either at once or on release when lazy respond is on. Tapping a city
 * returns it under EXTRA_SELECTED with RESULT_OK and finishes; the back button finishes without
 * setting a result.
 */
package com.quaverio.shops.widget.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaverio.shops.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Bref 城市选择页：当前定位城市和城市列表，右侧索引栏跳到对应分组；点选城市后带回结果
 */

public class EasySideBarActivity extends Activity {

    /**
     * Cities per row in addSection, and the width that padding of the last row aims for.
     */
    private static final int COLUMNS = 3;

    private ScrollView scrollView;
    private LinearLayout indexBar;
    private TextView hintView;
    /**
     * Section i of the list starts at sectionViews.get(i); index label i jumps there.
     */
    private List<View> sectionViews = new ArrayList<>();
    private List<TextView> indexViews = new ArrayList<>();
    /**
     * True scrolls once, on release; false scrolls on every change of touched label.
     */
    private boolean lazyRespond;
    /**
     * In px after conversion from the dp value in the Intent.
     */
    private float maxOffset;
    /**
     * The label under the finger, -1 when none.
     */
    private int touchIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_side_bar);
        Intent intent = getIntent();
        lazyRespond = intent.getBooleanExtra(EasySideBarBuilder.EXTRA_LAZY_RESPOND, false);
        // The extra is in dp: at density 2 a value of 20 becomes 40 px. A missing extra gives 0,
        // so the labels do not move.
        maxOffset = intent.getIntExtra(EasySideBarBuilder.EXTRA_MAX_OFFSET, 0) * getResources().getDisplayMetrics().density;
        int indexColor = intent.getIntExtra(EasySideBarBuilder.EXTRA_INDEX_COLOR, 0xFF0095EE);
        String title = intent.getStringExtra(EasySideBarBuilder.EXTRA_TITLE);
        String locationCity = intent.getStringExtra(EasySideBarBuilder.EXTRA_LOCATION_CITY);
        List<String> hotCityList = intent.getStringArrayListExtra(EasySideBarBuilder.EXTRA_HOT_CITY_LIST);
        List<String> indexItems = intent.getStringArrayListExtra(EasySideBarBuilder.EXTRA_INDEX_ITEMS);
        // Missing lists become empty ones, so the code below needs no null checks.
        if (hotCityList == null) {
            hotCityList = new ArrayList<>();
        }
        if (indexItems == null) {
            indexItems = new ArrayList<>();
        }

        ((TextView) findViewById(R.id.side_bar_title)).setText(title);
        findViewById(R.id.side_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollView = findViewById(R.id.side_bar_scroll);
        indexBar = findViewById(R.id.side_bar_index);
        hintView = findViewById(R.id.side_bar_hint);
        LinearLayout content = findViewById(R.id.side_bar_content);

        // Section 0: the city located now.
        List<String> locationList = new ArrayList<>();
        if (locationCity != null && locationCity.length() > 0) {
            locationList.add(locationCity);
        }
        // A missing index item gives an empty header. Sections are added in order, so section i
        // matches index label i; labels past the second have no section, and scrollToSection
        // ignores them.
        addSection(content, indexItems.size() > 0 ? indexItems.get(0) : "", locationList);
        // Section 1: every city that can be picked.
        addSection(content, indexItems.size() > 1 ? indexItems.get(1) : "", hotCityList);

        for (String item : indexItems) {
            TextView indexView = new TextView(this);
            indexView.setText(item);
            indexView.setTextColor(indexColor);
            indexView.setTextSize(12);
            indexView.setGravity(Gravity.CENTER);
            // 6 dp of padding on every side of each label.
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            indexView.setPadding(padding, padding, padding, padding);
            indexBar.addView(indexView);
            indexViews.add(indexView);
        }
        indexBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onIndexTouch(event);
                // Returning true keeps the bar receiving the rest of the gesture after
                // ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * A header line, then the cities in rows of three.
     */
    private void addSection(LinearLayout content, String header, List<String> cities) {
        float density = getResources().getDisplayMetrics().density;
        TextView headerView = new TextView(this);
        headerView.setText(header);
        headerView.setTextSize(14);
        headerView.setTextColor(0xFF999999);
        headerView.setPadding((int) (16 * density), (int) (10 * density), 0, (int) (10 * density));
        content.addView(headerView);
        // Only the header is recorded, so a jump scrolls to the header's top.
        sectionViews.add(headerView);

        LinearLayout row = null;
        for (int i = 0; i < cities.size(); i++) {
            // A new row starts every three cities, at indices 0, 3, 6 and so on.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding((int) (10 * density), 0, (int) (40 * density), 0);
                content.addView(row);
            }
            final String city = cities.get(i);
            TextView cityView = new TextView(this);
            cityView.setText(city);
            cityView.setTextSize(14);
            cityView.setTextColor(0xFF222222);
            cityView.setGravity(Gravity.CENTER);
            cityView.setSingleLine(true);
            cityView.setBackgroundColor(0xFFFFFFFF);
            // Width 0 with weight 1 splits the row equally among its cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (36 * density), 1);
            params.setMargins((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
            cityView.setLayoutParams(params);
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(city);
                }
            });
            row.addView(cityView);
        }
        // The last row keeps its cells a third wide.
        if (row != null) {
            // 7 cities leave 7 % 3 = 1, so spaces are added for i = 1 and 2; a full last row
            // (remainder 0) gets none, and an empty list leaves row null.
            for (int i = cities.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                View space = new View(this);
                space.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                row.addView(space);
            }
        }
    }

    private void select(String city) {
        Intent data = new Intent();
        data.putExtra(EasySideBarBuilder.EXTRA_SELECTED, city);
        // The caller gets the city under EXTRA_SELECTED in its activity result.
        setResult(RESULT_OK, data);
        finish();
    }

    private void onIndexTouch(MotionEvent event) {
        int count = indexViews.size();
        if (count == 0) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The bar's height is split evenly among the labels: 10 labels on a 500 px bar put
                // y 260 at 5.2, so label 5. The clamp covers a finger dragged above or below the
                // bar.
                int index = (int) (event.getY() / indexBar.getHeight() * count);
                index = Math.max(0, Math.min(count - 1, index));
                // Only a change of label does anything, so moving within one label is ignored.
                if (index != touchIndex) {
                    touchIndex = index;
                    showTouched(index);
                    if (!lazyRespond) {
                        scrollToSection(index);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never scrolls, even in lazy mode.
                if (lazyRespond && touchIndex >= 0 && event.getAction() == MotionEvent.ACTION_UP) {
                    scrollToSection(touchIndex);
                }
                touchIndex = -1;
                showTouched(-1);
                break;
        }
    }

    /**
     * The touched label moves out by maxOffset, its neighbours by half of that, and the label
     * is shown large over the list. -1 puts everything back.
     */
    private void showTouched(int index) {
        for (int i = 0; i < indexViews.size(); i++) {
            int distance = Math.abs(i - index);
            // With maxOffset 40, the touched label moves 40 px, its neighbours 20 and the rest 0;
            // the negative translation moves them left.
            float offset = (index < 0 || distance > 1) ? 0 : maxOffset / (distance + 1);
            indexViews.get(i).setTranslationX(-offset);
        }
        if (index < 0) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(indexViews.get(index).getText());
            hintView.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToSection(int index) {
        if (index < sectionViews.size()) {
            // The header's top within its parent is used as the scroll target.
            scrollView.smoothScrollTo(0, sectionViews.get(index).getTop());
        }
    }
}
