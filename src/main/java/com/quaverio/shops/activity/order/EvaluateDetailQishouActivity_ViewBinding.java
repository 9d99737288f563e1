/*
 * Binds the five view fields of EvaluateDetailQishouActivity to views in its layout, and clears
 * them again. The one-argument constructor delegates with the window's decor view as the root. The
 * two-argument constructor looks up each id under source, and the required lookup fails if a view
 * is absent or of another type. unbind nulls target before the fields, so a second call throws
 * instead of clearing twice.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StarBar;
import com.quaverio.shops.widget.StatueLayout;

public class EvaluateDetailQishouActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private EvaluateDetailQishouActivity target;

  @UiThread
  public EvaluateDetailQishouActivity_ViewBinding(EvaluateDetailQishouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDetailQishouActivity_ViewBinding(EvaluateDetailQishouActivity target,
      View source) {
    this.target = target;

    // The field name in each lookup is the label used in the failure message when that id cannot
    // be found or cast.
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.tv_evaluate_goods_content = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_goods_content, "field 'tv_evaluate_goods_content'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDetailQishouActivity target = this.target;
    // Makes unbind one-shot: a second call fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.statueLayout = null;
    target.starBar = null;
    target.tv_evaluate_goods_content = null;
    target.tv_evaluate = null;
    target.tv_time = null;
  }
}
