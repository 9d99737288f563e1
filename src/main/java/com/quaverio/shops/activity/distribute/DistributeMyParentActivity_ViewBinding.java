/*
 * Connects the three views of DistributeMyParentActivity (avatar, user name and WeChat name) to
 * their fields by id, and sets them back to null in unbind.
 */
package com.quaverio.shops.activity.distribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DistributeMyParentActivity_ViewBinding implements Unbinder {
    private DistributeMyParentActivity target;

    @UiThread
    public DistributeMyParentActivity_ViewBinding(DistributeMyParentActivity target) {
        // Uses the window's decor view as the root for lookups, so binding must happen after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistributeMyParentActivity_ViewBinding(DistributeMyParentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // without one of these ids fails when it is bound.
        target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'ivUserLogo'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
        target.tvWxname = Utils.findRequiredViewAsType(source, R.id.wx_name, "field 'tvWxname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributeMyParentActivity target = this.target;
        // Bindings can be cleared only once; the first unbind sets target to null, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view references are released so the activity no longer holds them once unbound.
        target.ivUserLogo = null;
        target.tvUserName = null;
        target.tvWxname = null;
    }
}
