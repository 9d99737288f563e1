/*
 * Copies views from an inflated layout into a RealFragment's fields and wires two clickable views
 * to the fragment's onViewClicked, then undoes all of it in unbind. The constructor does every
 * lookup against the source view. It stores the target and the two listener-bearing views, because
 * unbind needs them later to detach the listeners. unbind can succeed only once per binding: a
 * second call finds the target cleared and throws.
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

public class RealFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks this binding as already released.
   */
  private RealFragment target;

  /**
   * Kept only so unbind can remove the search button's click listener.
   */
  private View viewBtnSearch;

  /**
   * Kept only so unbind can remove the clear icon's click listener.
   */
  private View viewImgClear;

  /**
   * Each required lookup throws an exception naming the quoted field or method when its id is
   * absent from source, so a layout lacking any of these views stops binding here.
   */
  @UiThread
  public RealFragment_ViewBinding(final RealFragment target, View source) {
    this.target = target;

    View view;
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.lineAll = Utils.findRequiredView(source, R.id.line_all, "field 'lineAll'");
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.tvWaitPayment = Utils.findRequiredViewAsType(source, R.id.tv_wait_payment, "field 'tvWaitPayment'", TextView.class);
    target.lineWaitPayment = Utils.findRequiredViewAsType(source, R.id.line_wait_payment, "field 'lineWaitPayment'", TextView.class);
    target.rlWaitPayment = Utils.findRequiredViewAsType(source, R.id.rl_wait_payment, "field 'rlWaitPayment'", RelativeLayout.class);
    target.tvWaitReceive = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive, "field 'tvWaitReceive'", TextView.class);
    target.lineWaitReceive = Utils.findRequiredView(source, R.id.line_wait_receive, "field 'lineWaitReceive'");
    target.rlWaitReceive = Utils.findRequiredViewAsType(source, R.id.rl_wait_receive, "field 'rlWaitReceive'", RelativeLayout.class);
    target.tvWaitSend = Utils.findRequiredViewAsType(source, R.id.tv_wait_send, "field 'tvWaitSend'", TextView.class);
    target.lineWaitSend = Utils.findRequiredView(source, R.id.line_wait_send, "field 'lineWaitSend'");
    target.rlWaitSend = Utils.findRequiredViewAsType(source, R.id.rl_wait_send, "field 'rlWaitSend'", RelativeLayout.class);
    target.tvWaitEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_wait_evaluate, "field 'tvWaitEvaluate'", TextView.class);
    target.lineWaitEvaluate = Utils.findRequiredView(source, R.id.line_wait_evaluate, "field 'lineWaitEvaluate'");
    target.rlWaitEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_wait_evaluate, "field 'rlWaitEvaluate'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    viewBtnSearch = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap on
    // search gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear icon reuses the same target method, so onViewClicked receives the clicked view and
    // has to tell the two apart by it.
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onViewClicked'");
    viewImgClear = view;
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
    RealFragment target = this.target;
    // Guards against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.edit_query = null;
    target.tvAll = null;
    target.lineAll = null;
    target.rlAll = null;
    target.tvWaitPayment = null;
    target.lineWaitPayment = null;
    target.rlWaitPayment = null;
    target.tvWaitReceive = null;
    target.lineWaitReceive = null;
    target.rlWaitReceive = null;
    target.tvWaitSend = null;
    target.lineWaitSend = null;
    target.rlWaitSend = null;
    target.tvWaitEvaluate = null;
    target.lineWaitEvaluate = null;
    target.rlWaitEvaluate = null;
    target.mViewPager = null;

    // Listeners are detached before the view references are dropped, since only these fields still
    // reach those two views.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
  }
}
