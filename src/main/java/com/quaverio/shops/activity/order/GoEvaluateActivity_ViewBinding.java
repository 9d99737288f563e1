/*
 * Connects GoEvaluateActivity to its layout: the constructor finds the status layout, the list and
 * the confirm button in the source view, stores them in the activity's fields and sends confirm
 * taps to onViewClicked. unbind reverses this and may run only once.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class GoEvaluateActivity_ViewBinding implements Unbinder {
  private GoEvaluateActivity target;

  private View tvEvaluateConfirmView;

  @UiThread
  public GoEvaluateActivity_ViewBinding(GoEvaluateActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoEvaluateActivity_ViewBinding(final GoEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.lvEvaluateOrder = Utils.findRequiredViewAsType(source, R.id.lv_evaluate_order, "field 'lvEvaluateOrder'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluate_confirm, "field 'tvEvaluateConfirm' and method 'onViewClicked'");
    target.tvEvaluateConfirm = Utils.castView(view, R.id.tv_evaluate_confirm, "field 'tvEvaluateConfirm'", TextView.class);
    // Kept so unbind can detach the click listener after the field is cleared.
    tvEvaluateConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoEvaluateActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statueLayout = null;
    target.lvEvaluateOrder = null;
    target.tvEvaluateConfirm = null;

    tvEvaluateConfirmView.setOnClickListener(null);
    tvEvaluateConfirmView = null;
  }
}
