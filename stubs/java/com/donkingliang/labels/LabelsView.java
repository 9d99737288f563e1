/*
 * setLabels builds one TextView per label, tagged with its position, which both listeners report.
 * Every selection change goes through setLabelSelect, which calls the select-change listener only
 * when a label's state flips; setSelects deselects the unwanted labels before selecting the wanted
 * ones, and a click in a single type deselects all before selecting the clicked one. With
 * SINGLE_IRREVOCABLY, setLabels selects the first label and clicking a selected label keeps it.
 * onMeasure and onLayout both fill rows left to right, wordMargin apart, and start a row
 * lineMargin lower when the next label would pass the right padding, so an over-wide label gets
 * its own row.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaverio.shops.R;

import java.util.List;

/**
 * Replacement for LabelsView (com.donkingliang:LabelsView, not served by any registry): a TextView
 * per label, placed in rows that wrap. A click selects as the selectType attribute says (NONE by
 * default, SINGLE, SINGLE_IRREVOCABLY, MULTI) and then reaches the click listener; every change of
 * a label's selection reaches the select-change listener.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    private static final int NONE = 1;
    private static final int SINGLE = 2;
    private static final int SINGLE_IRREVOCABLY = 3;
    private static final int MULTI = 4;

    private int mSelectType;
    private ColorStateList mTextColor;
    private float mTextSize;
    private int mBackgroundResId;
    private int mBackgroundColor;
    private int mWordMargin;
    private int mLineMargin;

    private OnLabelClickListener mLabelClickListener;
    private OnLabelSelectChangeListener mLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.labels_view);
        mSelectType = a.getInt(R.styleable.labels_view_selectType, NONE);
        mTextColor = a.getColorStateList(R.styleable.labels_view_labelTextColor);
        if (mTextColor == null) {
            mTextColor = ColorStateList.valueOf(Color.BLACK);
        }
        mTextSize = a.getDimension(R.styleable.labels_view_labelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mBackgroundResId = a.getResourceId(R.styleable.labels_view_labelBackground, 0);
        mBackgroundColor = a.getColor(R.styleable.labels_view_labelBackground, Color.TRANSPARENT);
        mWordMargin = a.getDimensionPixelSize(R.styleable.labels_view_wordMargin, 0);
        mLineMargin = a.getDimensionPixelSize(R.styleable.labels_view_lineMargin, 0);
        a.recycle();
    }

    /** Shows these labels in place of the old ones; none is selected. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTag(i);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(mTextColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            if (mBackgroundResId != 0) {
                label.setBackgroundResource(mBackgroundResId);
            } else {
                label.setBackgroundColor(mBackgroundColor);
            }
            label.setOnClickListener(this);
            addView(label);
        }
        if (mSelectType == SINGLE_IRREVOCABLY) {
            setSelects(0);
        }
    }

    /** Selects the labels at these positions (only the first for the single types) and no others. */
    public void setSelects(int... positions) {
        if (mSelectType == NONE) {
            return;
        }
        int count = getChildCount();
        boolean[] select = new boolean[count];
        int selected = 0;
        for (int p : positions) {
            if (p >= 0 && p < count && !select[p]) {
                select[p] = true;
                selected++;
                if (mSelectType != MULTI && selected == 1) {
                    break;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            if (!select[i]) {
                setLabelSelect((TextView) getChildAt(i), false);
            }
        }
        for (int i = 0; i < count; i++) {
            if (select[i]) {
                setLabelSelect((TextView) getChildAt(i), true);
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mLabelSelectChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        if (mSelectType != NONE) {
            if (label.isSelected()) {
                if (mSelectType != SINGLE_IRREVOCABLY) {
                    setLabelSelect(label, false);
                }
            } else {
                if (mSelectType != MULTI) {
                    for (int i = 0; i < getChildCount(); i++) {
                        setLabelSelect((TextView) getChildAt(i), false);
                    }
                }
                setLabelSelect(label, true);
            }
        }
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick(label, label.getText().toString(), (Integer) label.getTag());
        }
    }

    private void setLabelSelect(TextView label, boolean isSelect) {
        if (label.isSelected() != isSelect) {
            label.setSelected(isSelect);
            if (mLabelSelectChangeListener != null) {
                mLabelSelectChangeListener.onLabelSelectChange(label, label.getText().toString(), isSelect, (Integer) label.getTag());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + mWordMargin + w > maxWidth) {
                contentHeight += lineHeight + mLineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mWordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            contentWidth = Math.max(contentWidth, lineWidth);
        }
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }
}
