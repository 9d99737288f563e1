/*
 * Binds the views of a VirtualFragment layout into the fragment's fields and sends taps on the
 * search button and the clear icon to its onViewClicked. unbind undoes all of this. The
 * constructor runs on the UI thread once the layout is inflated. unbind may run only once; after
 * it, the fragment's view fields are null and both click listeners are detached.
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

public class VirtualFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. It is set to null on unbind, which is how a second
   * unbind is detected.
   */
  private VirtualFragment target;

  /**
   * Kept so unbind can detach the click listener, since the fragment has no field for this view.
   */
  private View btnSearch;

  private View imgClear;

  @UiThread
  public VirtualFragment_ViewBinding(final VirtualFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, if the id is absent from source
    // or the view is not of the given class. A layout change that drops or retypes one of these
    // views therefore fails here, not later.
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    // The underline views are looked up as plain View, so any view type is accepted for them.
    target.lineAll = Utils.findRequiredView(source, R.id.line_all, "field 'lineAll'");
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.tvWaitPayment = Utils.findRequiredViewAsType(source, R.id.tv_wait_payment, "field 'tvWaitPayment'", TextView.class);
    target.lineWaitPayment = Utils.findRequiredView(source, R.id.line_wait_payment, "field 'lineWaitPayment'");
    target.rlWaitPayment = Utils.findRequiredViewAsType(source, R.id.rl_wait_payment, "field 'rlWaitPayment'", RelativeLayout.class);
    target.tvWaitUse = Utils.findRequiredViewAsType(source, R.id.tv_wait_use, "field 'tvWaitUse'", TextView.class);
    target.lineWaitUse = Utils.findRequiredView(source, R.id.line_wait_use, "field 'lineWaitUse'");
    target.rlWaitUse = Utils.findRequiredViewAsType(source, R.id.rl_wait_use, "field 'rlWaitUse'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearch = view;
    // Both listeners call the same onViewClicked, which has to tell the two views apart by the id
    // of the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onViewClicked'");
    imgClear = view;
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
    VirtualFragment target = this.target;
    // A second call fails at once instead of nulling the fields of a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_query = null;
    target.tvAll = null;
    target.lineAll = null;
    target.rlAll = null;
    target.tvWaitPayment = null;
    target.lineWaitPayment = null;
    target.rlWaitPayment = null;
    target.tvWaitUse = null;
    target.lineWaitUse = null;
    target.rlWaitUse = null;
    target.mViewPager = null;

    // Detaching the listeners drops each view's reference to the inner listener and, through it,
    // to the fragment.
    btnSearch.setOnClickListener(null);
    btnSearch = null;
    imgClear.setOnClickListener(null);
    imgClear = null;
  }
}
