/*
 * Lays out an adapter's items in one row from left to right and scrolls them sideways by drag and
 * fling. A data change or new adapter sets mDataChanged, and the next onMeasure rebuilds the
 * children and sums their natural widths into mContentWidth. onLayout places them shifted left by
 * mScrollX, kept between 0 and maxScroll. Later scrolling offsets the existing children instead of
 * laying them out again, and a GestureDetector drives drag, fling and item clicks.
 */
package com.quaverio.shops.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * @Bref 横向滚动的列表：条目从左到右排开，可拖动、快速滑动，点击条目回调OnItemClickListener
 */

public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How far the row is scrolled, in px: 0 shows the first item at the left edge.
     */
    private int mScrollX = 0;
    /**
     * Total width of all items; the scroll range is this minus the view's own width.
     */
    private int mContentWidth = 0;
    /**
     * Set by the data observer and setAdapter; tells the next onMeasure to rebuild the children.
     */
    private boolean mDataChanged = false;
    private GestureDetector mGesture;
    private Scroller mScroller;
    private Rect mRect = new Rect();
    /**
     * True once a drag has begun in the current gesture; reset on each ACTION_DOWN.
     */
    private boolean mScrolling = false;

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        // Unlike onChanged, which keeps the scroll position for onLayout to clamp, invalidated
        // data starts again at the left edge.
        @Override
        public void onInvalidated() {
            mDataChanged = true;
            mScrollX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts again from its first item.
        mScrollX = 0;
        mScroller.forceFinished(true);
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Every item is a child view (the lists shown here are short), made anew on each data change.
     */
    private void fillChildren() {
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView means no view is reused; the adapter makes each item afresh.
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // The in-layout add does not request another layout, which matters since this runs
            // inside onMeasure.
            addViewInLayout(child, -1, params, true);
        }
    }

    /**
     * Example with an EXACTLY 200 height and 10 px top and bottom padding: a fixed height of 50
     * gives EXACTLY 50, MATCH_PARENT gives EXACTLY 180, and WRAP_CONTENT gives AT_MOST 180. An
     * UNSPECIFIED parent leaves every non-fixed child unbounded.
     */
    private int childHeightSpec(View child, int heightMeasureSpec) {
        LayoutParams params = child.getLayoutParams();
        int size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (params.height >= 0) {
            return MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (params.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.AT_MOST);
    }

    /**
     * Items without a fixed width are unbounded, so the row can grow wider than the view and
     * become scrollable.
     */
    private int childWidthSpec(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params.width >= 0) {
            return MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int contentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec(child), childHeightSpec(child, heightMeasureSpec));
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        mContentWidth = contentWidth;
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = maxHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY width or caps the summed width at an AT_MOST limit, while
        // mContentWidth still holds the full sum for scrolling.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children were made and measured in onMeasure, which a data change always reaches
        // through requestLayout.
        mScrollX = clampScroll(mScrollX);
        layoutChildren();
    }

    private void layoutChildren() {
        int x = getPaddingLeft() - mScrollX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScroll() {
        return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int clampScroll(int x) {
        return Math.max(0, Math.min(maxScroll(), x));
    }

    /**
     * Moves children by the change instead of laying them out again. Example: from 100 to 150, dx
     * is -50, so every child shifts 50 px left.
     */
    private void scrollToX(int x) {
        int newX = clampScroll(x);
        if (newX != mScrollX) {
            int dx = mScrollX - newX;
            mScrollX = newX;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the Scroller's position, clamped by scrollToX,
        // and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidate();
        }
    }

    /**
     * Gestures are read here, before the children, so dragging works over clickable items too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScrolling = false;
        }
        boolean wasScrolling = mScrolling;
        // Once a drag is under way, later events skip the children and reach only the detector.
        boolean handled = wasScrolling || super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        // On the event that starts a drag the children get a cancel, so an item pressed at the
        // start drops its press and gives no click.
        if (mScrolling && !wasScrolling) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return handled;
    }

    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true keeps the detector receiving the gesture; a new touch also stops a
            // running fling.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A sideways drag belongs to the row, so an outer scroll view must not take it.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            mScrolling = true;
            // distanceX is the last position minus the current one, so moving the finger left
            // makes it positive and scrolls toward later items.
            scrollToX(mScrollX + (int) distanceX);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward swipe, with negative velocity, must raise the
            // scroll position; the fling stays between 0 and maxScroll.
            mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(mRect);
                // Hit rects are in this view's coordinates, as the event is, and child index i is
                // the adapter position since children are added in order.
                if (mRect.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(child, i, mAdapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    };
}
