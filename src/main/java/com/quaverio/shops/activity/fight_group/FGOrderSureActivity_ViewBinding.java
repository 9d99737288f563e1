/*
 * Connects FGOrderSureActivity's annotated view fields and its click method to the layout. The
 * constructor finds each view by id and casts it into the matching target field. The address row,
 * invoice row and submit button each get a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this by nulling the fields and detaching those three listeners,
 * and it may run only once per binding.
 */
package com.quaverio.shops.activity.fight_group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class FGOrderSureActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  private FGOrderSureActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View relAddressView;
  private View alFapiaoView;
  private View tvOrderCommitView;

  @UiThread
  public FGOrderSureActivity_ViewBinding(FGOrderSureActivity target) {
    // The window's decor view is the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FGOrderSureActivity_ViewBinding(final FGOrderSureActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type throws, and the quoted
    // description names the field in the error.
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.ll_no_address = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'll_no_address'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_address, "field 'relAddress' and method 'onViewClicked'");
    target.relAddress = Utils.castView(view, R.id.rel_address, "field 'relAddress'", RelativeLayout.class);
    relAddressView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, and all three
    // clickable views route to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rel_has_address = Utils.findRequiredViewAsType(source, R.id.rel_has_address, "field 'rel_has_address'", RelativeLayout.class);
    target.tvOrderFapiao = Utils.findRequiredViewAsType(source, R.id.tv_order_fapiao, "field 'tvOrderFapiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.al_fapiao, "field 'alFapiao' and method 'onViewClicked'");
    target.alFapiao = Utils.castView(view, R.id.al_fapiao, "field 'alFapiao'", RelativeLayout.class);
    alFapiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOrderSureGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_order_sure_goods_image, "field 'ivOrderSureGoodsImage'", ImageView.class);
    target.tvOrderSureGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_goods_name, "field 'tvOrderSureGoodsName'", TextView.class);
    target.tvOrderSureSpecName = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_spec_name, "field 'tvOrderSureSpecName'", TextView.class);
    target.tvOrderSureGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_goods_price, "field 'tvOrderSureGoodsPrice'", TextView.class);
    target.tvOrderSureGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_goods_num, "field 'tvOrderSureGoodsNum'", TextView.class);
    target.tvBuyAble = Utils.findRequiredViewAsType(source, R.id.tv_buy_able, "field 'tvBuyAble'", TextView.class);
    target.etUserMsg = Utils.findRequiredViewAsType(source, R.id.et_user_msg, "field 'etUserMsg'", EditText.class);
    target.tvShopTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_total_money, "field 'tvShopTotalMoney'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The submit button has no field in the activity; only its listener is bound, and its view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_order_commit, "method 'onViewClicked'");
    tvOrderCommitView = view;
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
    FGOrderSureActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statueLayout = null;
    target.ll_no_address = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.relAddress = null;
    target.rel_has_address = null;
    target.tvOrderFapiao = null;
    target.alFapiao = null;
    target.ivOrderSureGoodsImage = null;
    target.tvOrderSureGoodsName = null;
    target.tvOrderSureSpecName = null;
    target.tvOrderSureGoodsPrice = null;
    target.tvOrderSureGoodsNum = null;
    target.tvBuyAble = null;
    target.etUserMsg = null;
    target.tvShopTotalMoney = null;
    target.tvOrderMoney = null;
    target.tvShopName = null;

    // The listeners are cleared so the views stop holding the anonymous listeners, which reference
    // the activity.
    relAddressView.setOnClickListener(null);
    relAddressView = null;
    alFapiaoView.setOnClickListener(null);
    alFapiaoView = null;
    tvOrderCommitView.setOnClickListener(null);
    tvOrderCommitView = null;
  }
}
