/*
 * Shows a drop-down menu in a PopupWindow anchored to a view, built from an array of labels and an
 * optional parallel array of icon resources. The constructor inflates every row up front and
 * measures the card; show creates the window on its first call and reuses it afterwards. Tapping a
 * row passes that row's label to the OnClick callback and closes the window, and closing sets the
 * host window's alpha back to 1.
 */
package com.quaverio.shops.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ScreenUtils;

/**
 * @Bref 气泡视图
 */

public class Pop implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity context;
    private PopupWindow popupWindow;
    private View cardView;
    private OnClick onClick;

    public Pop(Activity context, String[] strs, OnClick onClick) {
        this(context, null, strs, onClick);
    }

    /**
     * When both arrays are given but their lengths differ, construction stops here with no view
     * built and no callback stored.
     */
    public Pop(Activity context, int[] res, String[] strs, OnClick onClick) {
        if (res != null && strs != null && res.length != strs.length) {
            return;
        }
        this.onClick = onClick;
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        cardView = layoutInflater.inflate(R.layout.menu_more, null);
        LinearLayout layout = cardView.findViewById(R.id.layout);
        // Background depends on the icon count: one icon uses pro_bg, two or more pro_bg_2, and no
        // icons a plain white color.
        if (res != null && res.length > 0) {
            if (res.length == 1) {
                layout.setBackgroundResource(R.mipmap.pro_bg);
            } else {
                layout.setBackgroundResource(R.mipmap.pro_bg_2);
            }
        } else {
            layout.setBackgroundResource(R.color.white);
        }

        for (int i = 0; i < strs.length; i++) {
            LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.menu_more_item, null);
            TextView textView = itemLayout.findViewById(R.id.text);
            textView.setText(strs[i]);
            itemLayout.setOnClickListener(this);
            ImageView imageView = itemLayout.findViewById(R.id.image);
            // With icons each row shows its icon and white text; without icons the image is
            // removed from layout and the text uses the title color.
            if (res != null && res.length > 0) {
                imageView.setImageResource(res[i]);
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.black_title));
            }
            // Hides the divider under the last row so only rows between items are separated.
            if (i == strs.length - 1) {
                View view = itemLayout.findViewById(R.id.line);
                view.setVisibility(View.GONE);
            }
            layout.addView(itemLayout);
        }
        // Measuring with 0 specs means unspecified size, so the card has a measured size before
        // the window is created.
        cardView.measure(0, 0);
    }

    @Override
    public void onClick(View v) {
        // The row's label is read back from its text view, so the callback receives exactly the
        // string from strs; without a callback the window stays open.
        if (this.onClick != null) {
            onClick.onClick(((TextView) v.findViewById(R.id.text)).getText().toString());
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().setAttributes(layoutParams);
    }

    public void show(View view, boolean isWidth, boolean isMaster) {
        if (ScreenUtils.WIDTH_SCREEN <= 0) {
            ScreenUtils.initiScreenParam(context);
        }

        // The window and its width are set on the first call only, so isWidth from later calls
        // changes the anchor offset but not the width.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(cardView);
            if (isWidth) {//弹窗长度和TopView一样长
                popupWindow.setWidth(view.getWidth());
            } else {
                // A quarter of the screen width, for example 1080 px gives 270 px; the master
                // offset below then shifts left by 1080/6 = 180 px.
                popupWindow.setWidth(ScreenUtils.WIDTH_SCREEN / 4);
            }
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives the window a transparent background, used together with outside-touchable so
            // taps outside can close it.
            ColorDrawable cd = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
            popupWindow.update();
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (isWidth) {
            popupWindow.showAsDropDown(view);
        } else {
            if (isMaster) {
                popupWindow.showAsDropDown(view, -ScreenUtils.WIDTH_SCREEN / 6, 0);
            } else {
                popupWindow.showAsDropDown(view, -5, 0);
            }

        }

        //设置弹窗消失监听器
        popupWindow.setOnDismissListener(this);
        popupWindow.update();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnClick {
        void onClick(String str);
    }
}
