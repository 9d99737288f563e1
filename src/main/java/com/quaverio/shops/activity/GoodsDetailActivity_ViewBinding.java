/*
 * Binds the views of GoodsDetailActivity: the constructor finds each one by id in the given tree,
 * casts it to the field's type and assigns it, and unbind nulls the same fields. Every view is
 * required, so a missing id or wrong type fails when binding, not later when the field is used.
 * The product pager, tab bar, back and share buttons, the bottom bar's phone, message, favourite,
 * cart, buy and add-to-cart controls, and the status layout are covered.
 */
package com.quaverio.shops.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // The one-argument form searches the whole window, starting from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    // The activity is stored first so unbind can later reach the same fields.
    this.target = target;

    // Each lookup passes a description of the field, used in the error if the view is missing or
    // of another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.goods_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_goods_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The field is named ll_title but is bound as a RelativeLayout, matching the cast used here.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    target.ALPhone = Utils.findRequiredViewAsType(source, R.id.ll_customer_phone, "field 'ALPhone'", LinearLayout.class);
    target.ALCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer_message, "field 'ALCustomer'", LinearLayout.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like_goods, "field 'btnLike'", ImageView.class);
    target.tvFoucusGoods = Utils.findRequiredViewAsType(source, R.id.tv_focus_goods, "field 'tvFoucusGoods'", TextView.class);
    target.ALLike = Utils.findRequiredViewAsType(source, R.id.ll_like_goods, "field 'ALLike'", LinearLayout.class);
    // Cart badge text view, separate from the cart container bound below it.
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_num, "field 'tvCartNum'", TextView.class);
    target.ALCart = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart, "field 'ALCart'", LinearLayout.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.tvJoin2Cart = Utils.findRequiredViewAsType(source, R.id.tv_join_shopping_cart, "field 'tvJoin2Cart'", TextView.class);
    // The status layout is bound like the other views and is also found by id in the same tree.
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Calling unbind twice throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call hit the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the views, one for each view bound in
    // the constructor.
    target.viewPager = null;
    target.ivBack = null;
    target.tabLayout = null;
    target.ivShare = null;
    target.ll_title = null;
    target.ALPhone = null;
    target.ALCustomer = null;
    target.btnLike = null;
    target.tvFoucusGoods = null;
    target.ALLike = null;
    target.tvCartNum = null;
    target.ALCart = null;
    target.tvBuyNow = null;
    target.tvJoin2Cart = null;
    target.statueLayout = null;
  }
}
