/*
 * Connects VirtualOrderSureActivity's annotated fields to views in its layout and routes the clear
 * and commit clicks to onViewClicked. The one-argument constructor searches the activity's decor
 * view. The two-argument one looks up each id in source, fails if a required view is missing or of
 * the wrong type, and keeps the two clickable views so their listeners can be removed later.
 * unbind nulls every bound field and detaches both listeners; a second call throws.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class VirtualOrderSureActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here means the bindings are already gone.
   */
  private VirtualOrderSureActivity target;

  /**
   * Kept only so unbind can detach the clear icon's listener.
   */
  private View ivClearView;

  private View commitView;

  @UiThread
  public VirtualOrderSureActivity_ViewBinding(VirtualOrderSureActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualOrderSureActivity_ViewBinding(final VirtualOrderSureActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderFapiao = Utils.findRequiredViewAsType(source, R.id.tv_order_fapiao, "field 'tvOrderFapiao'", TextView.class);
    target.et_virtual_phone = Utils.findRequiredViewAsType(source, R.id.et_virtual_phone, "field 'et_virtual_phone'", EditText.class);
    target.iv_virtual_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_virtual_order_sure_goods_image, "field 'iv_virtual_goods_image'", ImageView.class);
    target.tv_virtual_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_virtual_order_sure_goods_name, "field 'tv_virtual_goods_name'", TextView.class);
    target.tv_order_sure_spec_name = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_spec_name, "field 'tv_order_sure_spec_name'", TextView.class);
    target.tv_virtual_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_virtual_order_sure_goods_price, "field 'tv_virtual_goods_price'", TextView.class);
    target.tv_virtual_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_virtual_order_sure_goods_num, "field 'tv_virtual_goods_num'", TextView.class);
    target.et_virtual_user_msg = Utils.findRequiredViewAsType(source, R.id.et_virtual_user_msg, "field 'et_virtual_user_msg'", EditText.class);
    // iv_clear is both a field and a click target, so it is found once as a plain View and then
    // cast, and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener ignores repeated clicks that land before it re-enables itself,
    // which limits double handling of a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_virtual_real_money = Utils.findRequiredViewAsType(source, R.id.tv_virtual_order_real_money, "field 'tv_virtual_real_money'", TextView.class);
    target.tv_virtual_old_money = Utils.findRequiredViewAsType(source, R.id.tv_virtual_order_old_money, "field 'tv_virtual_old_money'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_virtual_order_money = Utils.findRequiredViewAsType(source, R.id.tv_virtual_order_money, "field 'tv_virtual_order_money'", TextView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The commit button has no field, so only the view is kept for unbind, and the message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.tv_virtual_order_commit, "method 'onViewClicked'");
    commitView = view;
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
    VirtualOrderSureActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderFapiao = null;
    target.et_virtual_phone = null;
    target.iv_virtual_goods_image = null;
    target.tv_virtual_goods_name = null;
    target.tv_order_sure_spec_name = null;
    target.tv_virtual_goods_price = null;
    target.tv_virtual_goods_num = null;
    target.et_virtual_user_msg = null;
    target.ivClear = null;
    target.tv_virtual_real_money = null;
    target.tv_virtual_old_money = null;
    target.tv_text = null;
    target.tv_virtual_order_money = null;
    target.statueLayout = null;
    target.tvShopName = null;

    // Listeners are removed through the stored views because the target's fields have already been
    // set to null above.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
