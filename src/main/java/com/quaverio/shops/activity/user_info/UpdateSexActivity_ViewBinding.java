/*
 * Connects UpdateSexActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id and casts it into the activity's field. For the
 * three text rows it also installs a click listener that forwards to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, so binding must happen after the layout is
 * set, and unbind may run only once.
 */
package com.quaverio.shops.activity.user_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class UpdateSexActivity_ViewBinding implements Unbinder {
  private UpdateSexActivity target;

  /**
   * Kept apart from the activity fields so that unbind can still detach the listeners after those
   * fields have been nulled.
   */
  private View tvManView;
  private View tvWomanView;
  private View tvSecrecyView;

  @UiThread
  public UpdateSexActivity_ViewBinding(UpdateSexActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateSexActivity_ViewBinding(final UpdateSexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    tvManView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call onViewClicked twice and set the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onViewClicked'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    tvWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secrecy, "field 'tvSecrecy' and method 'onViewClicked'");
    target.tvSecrecy = Utils.castView(view, R.id.tv_secrecy, "field 'tvSecrecy'", TextView.class);
    tvSecrecyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    target.ivSecrecy = Utils.findRequiredViewAsType(source, R.id.iv_secrecy, "field 'ivSecrecy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateSexActivity target = this.target;
    // Nulling target first makes a second unbind fail here rather than touch views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMan = null;
    target.tvWoman = null;
    target.tvSecrecy = null;
    target.ivMan = null;
    target.ivWoman = null;
    target.ivSecrecy = null;

    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomanView.setOnClickListener(null);
    tvWomanView = null;
    tvSecrecyView.setOnClickListener(null);
    tvSecrecyView = null;
  }
}
