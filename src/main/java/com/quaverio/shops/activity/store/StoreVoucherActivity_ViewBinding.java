/*
 * Connects StoreVoucherActivity's two view fields to views found by id under a source view, and
 * can clear them again. The one-argument constructor uses the activity's window decor view as that
 * source. unbind nulls both fields and drops the activity reference, so a second call throws.
 */
package com.quaverio.shops.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class StoreVoucherActivity_ViewBinding implements Unbinder {
  private StoreVoucherActivity target;

  @UiThread
  public StoreVoucherActivity_ViewBinding(StoreVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreVoucherActivity_ViewBinding(StoreVoucherActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type, and the string names the field the view
    // belongs to.
    target.lvVoucher = Utils.findRequiredViewAsType(source, R.id.lv_voucher, "field 'lvVoucher'", ListView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreVoucherActivity target = this.target;
    // Calling unbind twice fails fast here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvVoucher = null;
    target.statueLayout = null;
  }
}
