/*
 * Binds the activity's layout views into its annotated fields and routes clicks on the two section
 * headers to onViewClicked; unbind reverses both. The constructor does every lookup at once.
 * unbind may run only once after it, because it clears target and throws if target is already
 * null.
 */
package com.quaverio.shops.activity.panic_buying;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class PBCenterActivity_ViewBinding implements Unbinder {
    private PBCenterActivity target;

    @UiThread
    public PBCenterActivity_ViewBinding(PBCenterActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PBCenterActivity_ViewBinding(PBCenterActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so the
        // layout must contain all six ids.
        target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'bgaBanner'", BGABanner.class);
        target.physical_gridView = Utils.findRequiredViewAsType(source, R.id.physical_gridView, "field 'physical_gridView'", MyListView.class);
        target.virtual_gridView = Utils.findRequiredViewAsType(source, R.id.virtual_gridView, "field 'virtual_gridView'", MyListView.class);
        target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_physical, "field 'rl_physical' and method 'onViewClicked'");
        target.rl_physical = Utils.castView(view, R.id.rl_physical, "field 'rl_physical'", RelativeLayout.class);
        // The raw header views are kept so unbind can remove their listeners after the target
        // fields are cleared.
        rlPhysicalView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a fast
        // double tap opens the list screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_virtual, "field 'rl_virtual' and method 'onViewClicked'");
        target.rl_virtual = Utils.castView(view, R.id.rl_virtual, "field 'rl_virtual'", RelativeLayout.class);
        rlVirtualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PBCenterActivity target = this.target;
        // target doubles as the bound flag: a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgaBanner = null;
        target.physical_gridView = null;
        target.virtual_gridView = null;
        target.statueLayout = null;
        target.rl_physical = null;
        target.rl_virtual = null;

        rlPhysicalView.setOnClickListener(null);
        rlPhysicalView = null;
        rlVirtualView.setOnClickListener(null);
        rlVirtualView = null;
    }

    private View rlPhysicalView;
    private View rlVirtualView;
}
