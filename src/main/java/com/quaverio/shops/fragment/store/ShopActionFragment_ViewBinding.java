/*
 * Butter Knife view binding for ShopActionFragment. The constructor finds the required views
 * lv_send, lv_discounts and statueLayout in the source view, checks them against MyListView and
 * StatueLayout, and assigns them to the target's fields. unbind nulls all three fields and the
 * target reference.
 */
package com.quaverio.shops.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class ShopActionFragment_ViewBinding implements Unbinder {
  private ShopActionFragment target;

  @UiThread
  public ShopActionFragment_ViewBinding(ShopActionFragment target, View source) {
    this.target = target;

    target.lvSend = Utils.findRequiredViewAsType(source, R.id.lv_send, "field 'lvSend'", MyListView.class);
    target.lvDiscounts = Utils.findRequiredViewAsType(source, R.id.lv_discounts, "field 'lvDiscounts'", MyListView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActionFragment target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSend = null;
    target.lvDiscounts = null;
    target.statueLayout = null;
  }
}
