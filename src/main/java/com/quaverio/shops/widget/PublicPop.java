/*
 * Inflates one row per PublicPopBean into the popup's list, colouring selected entries red and the
 * rest in the title colour, then at once shows a full-width dimming popup below topView. Each
 * row's click closes the popup and then reports the row's index. The listener is read at click
 * time, so setting it after the constructor returns still works.
 */
package com.quaverio.shops.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.PublicPopBean;

import java.util.List;

/**
 * @Bref 通用选项弹窗：在topView下方弹出选项列表，选中项标红，下方背景变暗
 */

public class PublicPop {

    /**
     * Created after the rows are built, but the row listeners only read it when a row is clicked,
     * by which time it is set.
     */
    private BackgroundDarkPopupWindow popupWindow;
    private OnSelectListener onSelectListener;

    /**
     * The popup opens right away below topView. Tapping an option closes it and reports the
     * option's index in list.
     */
    public PublicPop(Activity activity, List<PublicPopBean> list, View topView) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.view_public_pop, null);
        LinearLayout layout = contentView.findViewById(R.id.layout);
        // An empty list adds no rows, but the popup is still shown.
        for (int i = 0; i < list.size(); i++) {
            // Inflating with the parent and false applies the item's XML layout params without
            // attaching it; addView below attaches it.
            View itemView = inflater.inflate(R.layout.view_public_pop_item, layout, false);
            TextView textView = itemView.findViewById(R.id.text);
            textView.setText(list.get(i).getTitle());
            if (list.get(i).isSelect()) {
                textView.setTextColor(activity.getResources().getColor(R.color.red_button));
            } else {
                textView.setTextColor(activity.getResources().getColor(R.color.black_title));
            }
            // The last option has no divider under it.
            if (i == list.size() - 1) {
                itemView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // A final copy of i, because the anonymous listener cannot capture the changing loop
            // variable.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(position);
                    }
                }
            });
            layout.addView(itemView);
        }

        popupWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        // Focusable with a background: a touch outside or back closes it.
        popupWindow.setFocusable(true);
        // Colour 0 is fully transparent, so the drawable adds nothing visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setDarkStyle(-1);
        // Black with alpha 0xA0, roughly 63% opaque.
        popupWindow.setDarkColor(Color.parseColor("#a0000000"));
        popupWindow.resetDarkPosition();
        // Only what lies below topView is dimmed, so the tab bar stays clear.
        popupWindow.darkBelow(topView);
        popupWindow.showAsDropDown(topView, 0, 0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
