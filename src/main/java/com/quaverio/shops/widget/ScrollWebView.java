/*
 * A WebView with only the two-argument constructor used for layout inflation.
 */
package com.quaverio.shops.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Bref 放在滚动页面中的WebView
 */

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
