/*
 * Draws a slide-to-verify bar and moves its square thumb with the finger. onTouchEvent updates
 * thumbLeft and calls invalidate, and onDraw paints everything from that value and the success
 * flag. A release at the right end sets success, redraws in the passed state and calls every added
 * listener once. Any other release, or a cancel, snaps the thumb back to 0. After success every
 * touch is refused, and nothing resets the flag.
 */
package com.quaverio.shops.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaverio.shops.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Bref 滑动验证条：按住左侧滑块拖到最右边即验证通过
 */

public class SlideView extends View {

    private static final int TRACK_COLOR = 0xFFE8E8E8;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int HINT_COLOR = 0xFF999999;

    /**
     * Listeners run in the order they were added; a listener added twice is called twice.
     */
    private List<OnSlideListener> slideListeners = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    /**
     * Left edge of the thumb, from 0 to getWidth() - thumb width.
     */
    private float thumbLeft = 0;
    /**
     * Distance from the thumb's left edge to the finger, fixed at ACTION_DOWN.
     */
    private float touchOffset;
    private boolean dragging = false;
    /**
     * Set once the thumb reached the right end. It then stays there and ignores touches.
     */
    private boolean success = false;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 sp in pixels; scaledDensity also follows the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addSlideListener(OnSlideListener listener) {
        slideListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 44 dp, so 132 px at density 3, is the wanted height unless the parent's spec decides
        // otherwise; the thumb's width follows whatever height results.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * The thumb is a square as tall as the view.
     */
    private float thumbWidth() {
        return getHeight();
    }

    /**
     * If the view is narrower than it is tall, this is negative, and the clamp in ACTION_MOVE then
     * holds thumbLeft at 0.
     */
    private float maxLeft() {
        return getWidth() - thumbWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int passColor = getResources().getColor(R.color.red_button);
        float w = getWidth();
        float h = getHeight();
        // Track
        paint.setColor(TRACK_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRect(rect, paint);
        // Passed part of the track
        paint.setColor(passColor);
        // Fills up to the thumb's centre: with height 132 and thumbLeft 200, the red part runs
        // from 0 to 266.
        rect.set(0, 0, thumbLeft + thumbWidth() / 2, h);
        canvas.drawRect(rect, paint);
        // Hint text
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically; ascent is negative, so ascent -40, descent 10 and h 132
        // give a baseline of 66 + 15 = 81.
        float baseline = h / 2 - (fm.ascent + fm.descent) / 2;
        // One Paint serves every shape and text, so its colour is set again before each drawing
        // call.
        paint.setColor(success ? 0xFFFFFFFF : HINT_COLOR);
        canvas.drawText(success ? "验证通过" : "请按住滑块，拖动到最右边", w / 2, baseline, paint);
        // Thumb with an arrow, or a tick when done
        paint.setColor(THUMB_COLOR);
        rect.set(thumbLeft, 0, thumbLeft + thumbWidth(), h);
        canvas.drawRect(rect, paint);
        paint.setColor(success ? passColor : HINT_COLOR);
        canvas.drawText(success ? "✓" : ">>", thumbLeft + thumbWidth() / 2, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (success) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press on the thumb starts a drag.
                if (event.getX() < thumbLeft || event.getX() > thumbLeft + thumbWidth()) {
                    return false;
                }
                dragging = true;
                // Keeping the offset stops the thumb's left edge from jumping under the finger; a
                // press at x 250 with thumbLeft 200 stores 50.
                touchOffset = event.getX() - thumbLeft;
                // Asks the parents not to intercept the rest of this gesture, so a scrolling
                // parent does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to [0, maxLeft]: with offset 50, a finger at x 700 on a 600 px view
                    // with a 132 px thumb gives 650, which is cut to 468.
                    thumbLeft = Math.max(0, Math.min(maxLeft(), event.getX() - touchOffset));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only ACTION_UP can succeed; thumbLeft is clamped, so reaching maxLeft means
                    // the thumb is at the right end.
                    if (event.getAction() == MotionEvent.ACTION_UP && thumbLeft >= maxLeft()) {
                        thumbLeft = maxLeft();
                        success = true;
                        invalidate();
                        for (OnSlideListener listener : slideListeners) {
                            listener.onSlideSuccess();
                        }
                    } else {
                        // Let go before the end: the thumb goes back to the start.
                        thumbLeft = 0;
                        invalidate();
                    }
                }
                return true;
        }
        // Other actions, such as those for extra pointers, get View's default handling.
        return super.onTouchEvent(event);
    }

    public interface OnSlideListener {
        void onSlideSuccess();
    }
}
