/*
 * Assigns RefundDetailActivity's fourteen view fields from views found by id under a root view,
 * and unbind clears them again. No click listeners are attached, so the target is the only state
 * kept here. Every lookup is required, so whichever layout the activity inflates must contain all
 * of these ids.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private RefundDetailActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the quoted field if the id is missing or
   * the view is not of the given class.
   */
  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_pic, "field 'goodsPic'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_name, "field 'goodsName'", TextView.class);
    target.tv_order_spce = Utils.findRequiredViewAsType(source, R.id.tv_order_spce, "field 'tv_order_spce'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_price, "field 'goodsPrice'", TextView.class);
    target.tvOldGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_price, "field 'tvOldGoodsPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_num, "field 'goodsNum'", TextView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    target.order_refund_order_state = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_states, "field 'order_refund_order_state'", TextView.class);
    target.order_refund_number = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_number, "field 'order_refund_number'", TextView.class);
    target.order_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_money, "field 'order_refund_money'", TextView.class);
    target.order_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_reason, "field 'order_refund_reason'", TextView.class);
    target.order_refund_complain = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_explain, "field 'order_refund_complain'", TextView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
  }

  /**
   * Throws on a second call; otherwise it sets every field it filled to null, so the activity no
   * longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the instance is marked unbound before any field is touched.
    this.target = null;

    target.goodsPic = null;
    target.goodsName = null;
    target.tv_order_spce = null;
    target.goodsPrice = null;
    target.tvOldGoodsPrice = null;
    target.goodsNum = null;
    target.llOrderDetail = null;
    target.order_refund_order_state = null;
    target.order_refund_number = null;
    target.order_refund_money = null;
    target.order_refund_reason = null;
    target.order_refund_complain = null;
    target.statueLayout = null;
    target.tvShopName = null;
  }
}
