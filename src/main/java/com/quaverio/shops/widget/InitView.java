package com.quaverio.shops.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * @Bref 弹窗初始化：底部弹出、宽度铺满屏幕
 */

public class InitView {

    /**
     * Call before show(): the window keeps these attributes when the dialog's content is set.
     */
    public static void initBottomDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The theme's window padding would keep the dialog off the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
