/*
 * Looks up ShopNewGoodsFragment's grid and status layout by id when the fragment binds, and sets
 * both fields to null on unbind.
 */
package com.quaverio.shops.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;

public class ShopNewGoodsFragment_ViewBinding implements Unbinder {
  private ShopNewGoodsFragment target;

  @UiThread
  public ShopNewGoodsFragment_ViewBinding(ShopNewGoodsFragment target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent from the layout or the view has another type.
    target.gvNewGoods = Utils.findRequiredViewAsType(source, R.id.gv_new_goods, "field 'gvNewGoods'", MyGridView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException instead of clearing the
    // fields again.
    ShopNewGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvNewGoods = null;
    target.statueLayout = null;
  }
}
