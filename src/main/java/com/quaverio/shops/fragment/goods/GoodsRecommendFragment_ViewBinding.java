/*
 * Connects GoodsRecommendFragment's grid field to its view through ButterKnife. The constructor
 * finds the grid in the inflated root and assigns it, and unbind clears the field again.
 */
package com.quaverio.shops.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyGridView;

public class GoodsRecommendFragment_ViewBinding implements Unbinder {
  private GoodsRecommendFragment target;

  @UiThread
  public GoodsRecommendFragment_ViewBinding(GoodsRecommendFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a MyGridView; the quoted text
    // names the field in that error message.
    target.mGoodsGrid = Utils.findRequiredViewAsType(source, R.id.goods_like_grid, "field 'mGoodsGrid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRecommendFragment target = this.target;
    // A second unbind throws. The target is cleared first so the binding keeps no reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsGrid = null;
  }
}
