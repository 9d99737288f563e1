/*
 * Binds VoucherReceiveFragment's ListView field: the constructor looks up R.id.listView as a
 * required ListView and stores it on the target. unbind nulls that field and the stored target, so
 * a second unbind call throws IllegalStateException.
 */
package com.quaverio.shops.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class VoucherReceiveFragment_ViewBinding implements Unbinder {
  private VoucherReceiveFragment target;

  @UiThread
  public VoucherReceiveFragment_ViewBinding(VoucherReceiveFragment target, View source) {
    this.target = target;

    target.lvVoucher = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvVoucher'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvVoucher = null;
  }
}
