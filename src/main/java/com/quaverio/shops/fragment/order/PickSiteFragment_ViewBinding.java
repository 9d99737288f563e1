/*
 * Binds PickSiteFragment's views. The constructor looks up each field's view in the source view by
 * id and assigns it to the fragment. It also sends clicks on the search button and the clear icon
 * to onViewClicked. unbind reverses this: it nulls every field, clears both listeners and drops
 * the target. A second unbind throws.
 */
package com.quaverio.shops.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class PickSiteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PickSiteFragment target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View btnSearchView;
  private View imgClearView;

  @UiThread
  public PickSiteFragment_ViewBinding(final PickSiteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.lineAll = Utils.findRequiredView(source, R.id.line_all, "field 'lineAll'");
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    target.lineCompleted = Utils.findRequiredView(source, R.id.line_Completed, "field 'lineCompleted'");
    target.rlCompleted = Utils.findRequiredViewAsType(source, R.id.rl_completed, "field 'rlCompleted'", RelativeLayout.class);
    target.tvWaitEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_wait_evaluate, "field 'tvWaitEvaluate'", TextView.class);
    target.lineWaitEvaluate = Utils.findRequiredView(source, R.id.line_wait_evaluate, "field 'lineWaitEvaluate'");
    target.rlWaitEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_wait_evaluate, "field 'rlWaitEvaluate'", RelativeLayout.class);
    target.tvWaitPick = Utils.findRequiredViewAsType(source, R.id.tv_wait_pick, "field 'tvWaitPick'", TextView.class);
    target.lineWaitPick = Utils.findRequiredView(source, R.id.line_wait_pick, "field 'lineWaitPick'");
    target.rlWaitPick = Utils.findRequiredViewAsType(source, R.id.rl_wait_pick, "field 'rlWaitPick'", RelativeLayout.class);
    target.tvWaitPayment = Utils.findRequiredViewAsType(source, R.id.tv_wait_payment, "field 'tvWaitPayment'", TextView.class);
    target.lineWaitPayment = Utils.findRequiredView(source, R.id.line_wait_payment, "field 'lineWaitPayment'");
    target.rlWaitPayment = Utils.findRequiredViewAsType(source, R.id.rl_wait_payment, "field 'rlWaitPayment'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // One local is reused for both clickable views.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onViewClicked'");
    imgClearView = view;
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
    PickSiteFragment target = this.target;
    // A second unbind fails fast rather than clearing fields on a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_query = null;
    target.tvAll = null;
    target.lineAll = null;
    target.rlAll = null;
    target.tvCompleted = null;
    target.lineCompleted = null;
    target.rlCompleted = null;
    target.tvWaitEvaluate = null;
    target.lineWaitEvaluate = null;
    target.rlWaitEvaluate = null;
    target.tvWaitPick = null;
    target.lineWaitPick = null;
    target.rlWaitPick = null;
    target.tvWaitPayment = null;
    target.lineWaitPayment = null;
    target.rlWaitPayment = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
