/*
 * Connects the activity's annotated view fields to the views of its layout and releases them
 * again. The one-argument constructor searches from the window's decor view, and the two-argument
 * constructor assigns every field by id. unbind nulls those fields and can run only once per
 * binding. The target fields are package-private so this class can assign them directly.
 */
package com.quaverio.shops.activity.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
  private ExchangeRecordActivity target;

  @UiThread
  public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing from the layout or the view has another
    // type, so a layout mismatch fails here, not later at first use.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.rlWaitSend = Utils.findRequiredViewAsType(source, R.id.rl_wait_send, "field 'rlWaitSend'", RelativeLayout.class);
    target.rlWaitReceipt = Utils.findRequiredViewAsType(source, R.id.rl_wait_receipt, "field 'rlWaitReceipt'", RelativeLayout.class);
    target.rlHasReceipt = Utils.findRequiredViewAsType(source, R.id.rl_has_receipt, "field 'rlHasReceipt'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.lineAll = Utils.findRequiredView(source, R.id.tv_all_line, "field 'lineAll'");
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvWaitSend = Utils.findRequiredViewAsType(source, R.id.tv_wait_send, "field 'tvWaitSend'", TextView.class);
    target.lineWaitSend = Utils.findRequiredView(source, R.id.tv_wait_send_line, "field 'lineWaitSend'");
    target.lineWaitReceipt = Utils.findRequiredView(source, R.id.tv_wait_receipt_line, "field 'lineWaitReceipt'");
    target.tvWaitReceipt = Utils.findRequiredViewAsType(source, R.id.tv_wait_receipt, "field 'tvWaitReceipt'", TextView.class);
    target.tvHasReceipt = Utils.findRequiredViewAsType(source, R.id.tv_has_receipt, "field 'tvHasReceipt'", TextView.class);
    target.lineHasReceipt = Utils.findRequiredView(source, R.id.tv_has_receipt_line, "field 'lineHasReceipt'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecordActivity target = this.target;
    // Clearing target before the fields are nulled means a second unbind call hits the null check
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so code that runs after
    // unbind finds null fields.
    target.rlAll = null;
    target.rlWaitSend = null;
    target.rlWaitReceipt = null;
    target.rlHasReceipt = null;
    target.mViewPager = null;
    target.lineAll = null;
    target.tvAll = null;
    target.tvWaitSend = null;
    target.lineWaitSend = null;
    target.lineWaitReceipt = null;
    target.tvWaitReceipt = null;
    target.tvHasReceipt = null;
    target.lineHasReceipt = null;
  }
}
