package com.quaverio.shops.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * @Bref 弹出时背景变暗的PopupWindow：在弹窗下面加一层半透明颜色，可只盖住某个View下方的区域
 */

public class BackgroundDarkPopupWindow extends PopupWindow {

    private Context context;
    /**
     * Colour of the layer under the popup, e.g. 0xa0000000. 0 (the default) adds no layer.
     */
    private int darkColor = 0;
    /**
     * Window animation style of the layer; -1 fades it in and out.
     */
    private int darkStyle = -1;
    /**
     * When set, the layer starts at this view's bottom edge, so the view stays undimmed.
     */
    private View darkBelowView;
    private View darkView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, contentView.getContext());
    }

    /**
     * context should be the Activity whose window the popup is shown over.
     */
    public BackgroundDarkPopupWindow(View contentView, int width, int height, Context context) {
        super(contentView, width, height);
        this.context = context;
    }

    public void setDarkStyle(int darkStyle) {
        this.darkStyle = darkStyle;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    /**
     * The layer covers the whole window again.
     */
    public void resetDarkPosition() {
        darkBelowView = null;
    }

    /**
     * The layer covers only what lies below view. Read when the popup is shown.
     */
    public void darkBelow(View view) {
        darkBelowView = view;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isShowing()) {
            showDark(parent);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The shorter showAsDropDown forms call this one.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!isShowing()) {
            showDark(anchor);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        removeDark();
        super.dismiss();
    }

    /**
     * Adds the layer as a panel of the same window the popup goes to. It is added first, so the
     * popup lies above it. It takes no touches: a touch outside the popup still reaches the popup,
     * which then closes.
     */
    private void showDark(View parent) {
        if (darkColor == 0 || darkView != null) {
            return;
        }
        darkView = new View(context);
        darkView.setBackgroundColor(darkColor);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // A null token is filled in with the Activity window's token by its window manager.
        p.token = parent.getWindowToken();
        p.format = PixelFormat.TRANSLUCENT;
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        p.gravity = Gravity.TOP | Gravity.START;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.windowAnimations = darkStyle == -1 ? android.R.style.Animation_Toast : darkStyle;
        if (darkBelowView != null) {
            // Panel positions are relative to the Activity window, as getLocationInWindow is.
            int[] location = new int[2];
            darkBelowView.getLocationInWindow(location);
            p.x = 0;
            p.y = location[1] + darkBelowView.getHeight();
            p.height = Math.max(0, darkBelowView.getRootView().getHeight() - p.y);
        }
        getWindowManager().addView(darkView, p);
    }

    private void removeDark() {
        if (darkView != null) {
            getWindowManager().removeViewImmediate(darkView);
            darkView = null;
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
