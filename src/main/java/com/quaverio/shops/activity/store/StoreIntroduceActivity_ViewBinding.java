/*
 * Binds the views of a StoreIntroduceActivity layout into that activity's fields, and clears them
 * again on unbind. The two-argument constructor finds each view by id under a root view and casts
 * it to the field's type, throwing if a view is missing or of the wrong type. The one-argument
 * constructor uses the activity window's decor view as that root. unbind may run only once,
 * because it nulls the stored target before releasing the view fields.
 */
package com.quaverio.shops.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class StoreIntroduceActivity_ViewBinding implements Unbinder {
    private StoreIntroduceActivity target;

    @UiThread
    public StoreIntroduceActivity_ViewBinding(StoreIntroduceActivity target) {
        // Uses the decor view as the root, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreIntroduceActivity_ViewBinding(StoreIntroduceActivity target, View source) {
        this.target = target;

        // The description string only appears in the exception message when the view is absent or
        // has the wrong type.
        target.shopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_logo, "field 'shopLogo'", ImageView.class);
        target.shopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'shopType'", TextView.class);
        target.shopTypeBottom = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_type, "field 'shopTypeBottom'", TextView.class);
        target.shopCollectNum = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_collect_num, "field 'shopCollectNum'", TextView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_name, "field 'shopName'", TextView.class);
        target.shopAddress = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_address, "field 'shopAddress'", TextView.class);
        target.shopTime = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_time, "field 'shopTime'", TextView.class);
        target.shopPhone = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_phone_num, "field 'shopPhone'", TextView.class);
        target.shopWorksTime = Utils.findRequiredViewAsType(source, R.id.iv_shop_introduce_works_time, "field 'shopWorksTime'", TextView.class);
        target.iv_shop_qq = Utils.findRequiredViewAsType(source, R.id.iv_shop_qq, "field 'iv_shop_qq'", TextView.class);
        target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreIntroduceActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so the binding no longer holds the
        // activity afterwards.
        this.target = null;

        target.shopLogo = null;
        target.shopType = null;
        target.shopTypeBottom = null;
        target.shopCollectNum = null;
        target.shopName = null;
        target.shopAddress = null;
        target.shopTime = null;
        target.shopPhone = null;
        target.shopWorksTime = null;
        target.iv_shop_qq = null;
        target.statueLayout = null;
    }
}
