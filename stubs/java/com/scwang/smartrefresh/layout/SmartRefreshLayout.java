/*
 * trackDrag, run from both touch callbacks, records the down point and, on a move past the touch
 * slop, starts a pull down (mDragging 1) if refresh is on and nothing under the finger can scroll
 * up, or a pull up (-1) if load more is on and nothing can scroll down, never while refreshing or
 * loading. Interception then hands the gesture to onTouchEvent, which moves the content by half
 * the finger's travel. A release short of 60dp springs back; a longer one parks the content at
 * 60dp and calls the listener, and it stays there until finishRefresh or finishLoadmore; at
 * density 2 the finger must travel 240px.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for SmartRefreshLayout 1.0.x (not served by any registry): a layout around its one
 * content view. Pulling the content down at its top calls the refresh listener, pulling it up at
 * its bottom calls the load-more listener; the content stays moved aside until finishRefresh /
 * finishLoadmore. No header or footer views are drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private boolean mEnableRefresh = true;
    // As in 1.0.x: load more is off until enabled or until a load-more listener is set.
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownX;
    private float mDownY;
    // 1 while pulling down, -1 while pulling up, 0 otherwise
    private int mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return mDragging != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        View content = getChildAt(0);
        if (mDragging == 0 || content == null) {
            // keeps the gesture when no child takes it, so that a later move can start a pull
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY((mDragging > 0 ? Math.max(0, dy) : Math.min(0, dy)) * DRAG_RATE);
                break;
            case MotionEvent.ACTION_UP:
                float moved = content.getTranslationY();
                int direction = mDragging;
                mDragging = 0;
                if (Math.abs(moved) < mTriggerDistance) {
                    moveContent(0);
                } else if (direction > 0) {
                    mRefreshing = true;
                    moveContent(mTriggerDistance);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    mLoading = true;
                    moveContent(-mTriggerDistance);
                    if (mLoadmoreListener != null) {
                        mLoadmoreListener.onLoadmore(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                moveContent(0);
                break;
        }
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != 0 || mRefreshing || mLoading) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !canScroll(this, -1, mDownX, mDownY)) {
                    mDragging = 1;
                } else if (dy < -mTouchSlop && mEnableLoadmore && !canScroll(this, 1, mDownX, mDownY)) {
                    mDragging = -1;
                }
                break;
        }
    }

    private void moveContent(float translationY) {
        View content = getChildAt(0);
        if (content != null) {
            content.animate().translationY(translationY).setDuration(250).start();
        }
    }

    /** Whether the view under (x, y), or one inside it, can still scroll in that direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
