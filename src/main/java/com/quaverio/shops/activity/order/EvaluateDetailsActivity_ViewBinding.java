/*
 * Binds statueLayout and lvEvaluateOrder of EvaluateDetailsActivity to views in its layout. The
 * one-argument constructor uses the window's decor view as the root. unbind clears target and then
 * both fields, and a second call throws.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class EvaluateDetailsActivity_ViewBinding implements Unbinder {
  private EvaluateDetailsActivity target;

  @UiThread
  public EvaluateDetailsActivity_ViewBinding(EvaluateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDetailsActivity_ViewBinding(EvaluateDetailsActivity target, View source) {
    this.target = target;

    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    // The lookup fails if lv_evaluate_order is missing from the layout or is not a ListView.
    target.lvEvaluateOrder = Utils.findRequiredViewAsType(source, R.id.lv_evaluate_order, "field 'lvEvaluateOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDetailsActivity target = this.target;
    // Guards against a repeated unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statueLayout = null;
    target.lvEvaluateOrder = null;
  }
}
