/*
 * Binds the three SpecialActivity view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType fails when a
 * view is missing or of the wrong type, and its message names the field.
 */
package com.quaverio.shops.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyGridView;

public class SpecialActivity_ViewBinding implements Unbinder {
    private SpecialActivity target;

    @UiThread
    public SpecialActivity_ViewBinding(SpecialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialActivity_ViewBinding(SpecialActivity target, View source) {
        this.target = target;

        target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bgaBanner'", BGABanner.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.goods_grid, "field 'myGridView'", MyGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgaBanner = null;
        target.llData = null;
        target.myGridView = null;
    }
}
