package com.quaverio.shops.widget.sidebar;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Bref 城市选择页的构建器：设置标题、索引栏和城市列表后，start() 打开 EasySideBarActivity
 *
 * The picked city comes back to the activity's onActivityResult with request code 17 and the
 * name in the extra "selected". Going back without a pick returns no data.
 */

public class EasySideBarBuilder {

    public static final int REQUEST_CODE = 17;
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_INDEX_COLOR = "index_color";
    static final String EXTRA_LAZY_RESPOND = "lazy_respond";
    static final String EXTRA_HOT_CITY_LIST = "hot_city_list";
    static final String EXTRA_INDEX_ITEMS = "index_items";
    static final String EXTRA_LOCATION_CITY = "location_city";
    static final String EXTRA_MAX_OFFSET = "max_offset";

    private Activity activity;
    private Intent intent;

    public EasySideBarBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, EasySideBarActivity.class);
    }

    public EasySideBarBuilder setTitle(String title) {
        intent.putExtra(EXTRA_TITLE, title);
        return this;
    }

    /**
     * Text colour of the index bar, as ARGB.
     */
    public EasySideBarBuilder setIndexColor(int indexColor) {
        intent.putExtra(EXTRA_INDEX_COLOR, indexColor);
        return this;
    }

    /**
     * True: the list jumps to a section when the finger leaves the index bar; false: while it
     * moves over it.
     */
    public EasySideBarBuilder isLazyRespond(boolean lazyRespond) {
        intent.putExtra(EXTRA_LAZY_RESPOND, lazyRespond);
        return this;
    }

    public EasySideBarBuilder setHotCityList(List<String> hotCityList) {
        intent.putStringArrayListExtra(EXTRA_HOT_CITY_LIST, new ArrayList<>(hotCityList));
        return this;
    }

    /**
     * Labels of the index bar. Label 0 heads the location section, label 1 the city list.
     */
    public EasySideBarBuilder setIndexItems(List<String> indexItems) {
        intent.putStringArrayListExtra(EXTRA_INDEX_ITEMS, new ArrayList<>(indexItems));
        return this;
    }

    public EasySideBarBuilder setLocationCity(String locationCity) {
        intent.putExtra(EXTRA_LOCATION_CITY, locationCity);
        return this;
    }

    /**
     * How far, in dp, the touched index label moves out to the left.
     */
    public EasySideBarBuilder setMaxOffset(int maxOffset) {
        intent.putExtra(EXTRA_MAX_OFFSET, maxOffset);
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
