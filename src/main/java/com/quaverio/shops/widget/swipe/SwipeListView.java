package com.quaverio.shops.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * @Bref 可左滑的ListView：向左拖动一行，露出该行右侧隐藏的按钮（如删除）
 *
 * A row can slide when its item view is a ViewGroup whose children reach past its right edge
 * (e.g. content as wide as the list, then a delete button): the part beyond the edge is the
 * hidden menu, and the row scrolls by at most that much. One row is open at a time.
 */

public class SwipeListView extends ListView {

    private int touchSlop;
    private float downX, downY;
    /**
     * The row under the finger, and the one left open by the last swipe.
     */
    private View touchView, openView;
    private boolean swiping = false;
    /**
     * Set when a touch only closed the open row; the rest of that gesture is eaten.
     */
    private boolean closing = false;
    private Scroller scroller;
    private View scrollingView;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // A recycled row comes back shut, so a reused view never shows another row's menu.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                view.scrollTo(0, 0);
                if (view == openView) {
                    openView = null;
                }
            }
        });
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // After a change (e.g. the row was deleted) the open row may show other data: shut it.
        if (openView != null) {
            scroller.forceFinished(true);
            openView.scrollTo(0, 0);
            openView = null;
        }
    }

    /**
     * How far a row can slide: how much its children reach past its right edge.
     */
    private int menuWidth(View row) {
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                right = Math.max(right, child.getRight());
            }
        }
        return Math.max(0, right - row.getWidth());
    }

    private void smoothScrollRow(View row, int toX) {
        scroller.forceFinished(true);
        scrollingView = row;
        scroller.startScroll(row.getScrollX(), 0, toX - row.getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrollingView != null && scroller.computeScrollOffset()) {
            scrollingView.scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                touchView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // A touch on another row closes the open one first.
                if (openView != null && openView != touchView) {
                    smoothScrollRow(openView, 0);
                    openView = null;
                    closing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A mostly sideways move past the touch slop, on a row that has a menu, starts a swipe.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (touchView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && menuWidth(touchView) > 0) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                closing = false;
            }
            return true;
        }
        if (!swiping) {
            // Rows that take no touches leave the whole gesture to the list itself, so the swipe
            // is also looked for here.
            if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            } else {
                return super.onTouchEvent(ev);
            }
        }
        int menuWidth = menuWidth(touchView);
        int start = touchView == openView ? menuWidth : 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (start - (ev.getX() - downX));
                touchView.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Past half of the menu it snaps open, otherwise shut.
                if (touchView.getScrollX() > menuWidth / 2) {
                    smoothScrollRow(touchView, menuWidth);
                    openView = touchView;
                } else {
                    smoothScrollRow(touchView, 0);
                    if (openView == touchView) {
                        openView = null;
                    }
                }
                return true;
        }
        return true;
    }
}
