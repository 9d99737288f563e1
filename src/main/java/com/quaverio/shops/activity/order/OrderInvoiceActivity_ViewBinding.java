/*
 * Binds three text views and a pager from a layout onto an activity's fields, sends clicks on the
 * three text views to one handler, and undoes all of it in unbind. The constructor must run first.
 * Unbind may run only once, and it drops both the field references and the click listeners.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.NoSlideViewPager;

public class OrderInvoiceActivity_ViewBinding implements Unbinder {
  private OrderInvoiceActivity target;

  private View view2131755658;

  private View view2131755659;

  private View view2131755660;

  @UiThread
  public OrderInvoiceActivity_ViewBinding(OrderInvoiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInvoiceActivity_ViewBinding(final OrderInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown if the id is absent or, in castView,
    // if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_plain_invoice, "field 'tvPlainInvoice' and method 'onViewClicked'");
    target.tvPlainInvoice = Utils.castView(view, R.id.tv_plain_invoice, "field 'tvPlainInvoice'", TextView.class);
    view2131755658 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three text views share this handler, so it must tell them apart by the view passed
        // in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Electronic_invoice, "field 'tvElectronicInvoice' and method 'onViewClicked'");
    target.tvElectronicInvoice = Utils.castView(view, R.id.tv_Electronic_invoice, "field 'tvElectronicInvoice'", TextView.class);
    view2131755659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vat_invoice, "field 'tvVatInvoice' and method 'onViewClicked'");
    target.tvVatInvoice = Utils.castView(view, R.id.tv_vat_invoice, "field 'tvVatInvoice'", TextView.class);
    view2131755660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no listener, so no view field keeps it and unbind only clears its target
    // field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInvoiceActivity target = this.target;
    // After the first unbind the target is null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlainInvoice = null;
    target.tvElectronicInvoice = null;
    target.tvVatInvoice = null;
    target.viewPager = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    view2131755658.setOnClickListener(null);
    view2131755658 = null;
    view2131755659.setOnClickListener(null);
    view2131755659 = null;
    view2131755660.setOnClickListener(null);
    view2131755660 = null;
  }
}
