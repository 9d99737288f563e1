/*
 * Binds VoucherAndRedPacketActivity's four view fields from its layout and sends clicks on the
 * rel_select_no row to onViewClicked. Every lookup is required, so a missing id or a wrong view
 * type fails during construction. unbind clears the fields and the row's listener, and throws if
 * it is called twice.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class VoucherAndRedPacketActivity_ViewBinding implements Unbinder {
  private VoucherAndRedPacketActivity target;

  private View relSelectNoView;

  @UiThread
  public VoucherAndRedPacketActivity_ViewBinding(VoucherAndRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherAndRedPacketActivity_ViewBinding(final VoucherAndRedPacketActivity target,
      View source) {
    this.target = target;

    target.tvSelectNo = Utils.findRequiredViewAsType(source, R.id.tv_select_no, "field 'tvSelectNo'", TextView.class);
    target.ivSelectNo = Utils.findRequiredViewAsType(source, R.id.iv_select_no, "field 'ivSelectNo'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    View view;
    // The row has no field, so only the view is kept, which lets unbind remove its listener later.
    view = Utils.findRequiredView(source, R.id.rel_select_no, "method 'onViewClicked'");
    relSelectNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherAndRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectNo = null;
    target.ivSelectNo = null;
    target.lvList = null;
    target.statueLayout = null;

    relSelectNoView.setOnClickListener(null);
    relSelectNoView = null;
  }
}
