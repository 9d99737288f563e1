package com.quaverio.shops.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Bref 文字颜色从左到右渐变的TextView
 */

public class GradientTextView extends TextView {

    /**
     * Colours of the gradient, from the left end of the text to its right end. Null draws the
     * plain text colour.
     */
    private int[] colorList;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is built at draw time from the first line's bounds, so it follows the text
        // after any setText or gravity change.
        Layout layout = getLayout();
        if (colorList != null && colorList.length > 1 && layout != null && layout.getLineCount() > 0) {
            float left = layout.getLineLeft(0);
            float right = Math.max(layout.getLineRight(0), left + 1);
            getPaint().setShader(new LinearGradient(left, 0, right, 0, colorList, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
