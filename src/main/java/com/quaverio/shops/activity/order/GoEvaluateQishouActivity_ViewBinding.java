/*
 * Connects GoEvaluateQishouActivity to its layout: the constructor looks up the status layout,
 * star bar, text field, label and confirm button, assigns them to the activity's fields and routes
 * confirm taps to onViewClicked. unbind clears those fields, removes the click listener and throws
 * if run a second time.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StarBar;
import com.quaverio.shops.widget.StatueLayout;

public class GoEvaluateQishouActivity_ViewBinding implements Unbinder {
  private GoEvaluateQishouActivity target;

  private View tvEvaluateConfirmView;

  @UiThread
  public GoEvaluateQishouActivity_ViewBinding(GoEvaluateQishouActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoEvaluateQishouActivity_ViewBinding(final GoEvaluateQishouActivity target, View source) {
    this.target = target;

    View view;
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.et_evaluate_goods_content = Utils.findRequiredViewAsType(source, R.id.et_evaluate_goods_content, "field 'et_evaluate_goods_content'", EditText.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    // Looked up untyped first so the same view can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_evaluate_confirm, "field 'tvEvaluateConfirm' and method 'onViewClicked'");
    target.tvEvaluateConfirm = Utils.castView(view, R.id.tv_evaluate_confirm, "field 'tvEvaluateConfirm'", TextView.class);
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
    GoEvaluateQishouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statueLayout = null;
    target.starBar = null;
    target.et_evaluate_goods_content = null;
    target.tv_evaluate = null;
    target.tvEvaluateConfirm = null;

    // The listener is removed through the saved view, since the activity's field was already
    // cleared above.
    tvEvaluateConfirmView.setOnClickListener(null);
    tvEvaluateConfirmView = null;
  }
}
