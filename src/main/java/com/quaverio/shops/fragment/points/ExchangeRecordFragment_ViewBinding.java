/*
 * Butter Knife view binding that puts the required list view into ExchangeRecordFragment.lvAll and
 * nulls it again in unbind.
 */
package com.quaverio.shops.fragment.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

/**
 * 积分兑换记录界面
 */

public class ExchangeRecordFragment_ViewBinding implements Unbinder {
  private ExchangeRecordFragment target;

  @UiThread
  public ExchangeRecordFragment_ViewBinding(ExchangeRecordFragment target, View source) {
    this.target = target;

    target.lvAll = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvAll'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecordFragment target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAll = null;
  }
}
