/*
 * Binds the grid, search box and status layout of a PlusGoodsFragment and sends taps on its back
 * icon to onViewClicked. unbind reverses this once and throws if called a second time.
 */
package com.quaverio.shops.fragment.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class PlusGoodsFragment_ViewBinding implements Unbinder {
  private PlusGoodsFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View ivBack;

  @UiThread
  public PlusGoodsFragment_ViewBinding(final PlusGoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the view is missing or is of another class.
    target.plus_goods_grid = Utils.findRequiredViewAsType(source, R.id.plus_goods_grid, "field 'plus_goods_grid'", GridView.class);
    target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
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
    PlusGoodsFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plus_goods_grid = null;
    target.editQuery = null;
    target.statueLayout = null;

    // Clearing the listener drops the view's reference back to the fragment.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
