/*
 * Connects ShopFirstFragment's seven annotated view fields to the views found by id under the
 * given root, and sets them back to null on unbind.
 */
package com.quaverio.shops.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.MyListView;

public class ShopFirstFragment_ViewBinding implements Unbinder {
  private ShopFirstFragment target;

  @UiThread
  public ShopFirstFragment_ViewBinding(ShopFirstFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // hold all seven ids before the fragment binds.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.lv_sell = Utils.findRequiredViewAsType(source, R.id.lv_sell, "field 'lv_sell'", MyListView.class);
    target.gv_collect = Utils.findRequiredViewAsType(source, R.id.gv_collect, "field 'gv_collect'", MyGridView.class);
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gvGoods'", MyGridView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    target.rlSell = Utils.findRequiredViewAsType(source, R.id.rl_sell, "field 'rlSell'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException; afterwards every
    // bound field is null, so the fragment must not touch these views.
    ShopFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.lv_sell = null;
    target.gv_collect = null;
    target.gvGoods = null;
    target.rlRecommend = null;
    target.rlCollect = null;
    target.rlSell = null;
  }
}
