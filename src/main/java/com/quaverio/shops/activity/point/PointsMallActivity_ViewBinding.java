/*
 * Connects PointsMallActivity's tab view fields and click handler to its layout. The constructor
 * looks up the four tab icon and label views and assigns them to the activity. It then attaches
 * click listeners to the two tab containers, and both forward to onViewClicked. unbind reverses
 * this and may run only once.
 */
package com.quaverio.shops.activity.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class PointsMallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as already cleared.
   */
  private PointsMallActivity target;

  /**
   * Kept so that unbind can detach the listeners from these containers.
   */
  private View changePointsView;
  private View myPointsView;

  @UiThread
  public PointsMallActivity_ViewBinding(PointsMallActivity target) {
    // Without an explicit source, lookups search the activity window's decor view, which covers
    // the whole screen content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsMallActivity_ViewBinding(final PointsMallActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field that failed.
    target.iv_change_points = Utils.findRequiredViewAsType(source, R.id.iv_change_points, "field 'iv_change_points'", ImageView.class);
    target.tv_change_points = Utils.findRequiredViewAsType(source, R.id.tv_change_points, "field 'tv_change_points'", TextView.class);
    target.iv_my_points = Utils.findRequiredViewAsType(source, R.id.iv_my_points, "field 'iv_my_points'", ImageView.class);
    target.tv_my_points = Utils.findRequiredViewAsType(source, R.id.tv_my_points, "field 'tv_my_points'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_points, "method 'onViewClicked'");
    changePointsView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_points, "method 'onViewClicked'");
    myPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsMallActivity target = this.target;
    // Clearing target first makes a second call fail here. Nulling the fields and removing the
    // listeners drops the views' references back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_change_points = null;
    target.tv_change_points = null;
    target.iv_my_points = null;
    target.tv_my_points = null;

    changePointsView.setOnClickListener(null);
    changePointsView = null;
    myPointsView.setOnClickListener(null);
    myPointsView = null;
  }
}
