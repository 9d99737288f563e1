/*
 * Binds the views of ApplyDrawbackActivity by id into its fields and routes clicks on five views
 * to its onViewClicked method. The constructor does all lookups at once, and unbind reverses every
 * field and listener. Each lookup uses the required variants, which fail with a message naming the
 * field or method if the id is absent from the layout.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

/**
 * Keeps the activity until unbind, which also serves as the marker that bindings are still live.
 */
public class ApplyDrawbackActivity_ViewBinding implements Unbinder {
  private ApplyDrawbackActivity target;

  /**
   * Each of these five fields keeps one clickable view so unbind can detach its listener.
   */
  private View view2131755276;

  private View view2131755272;

  private View view2131755797;

  private View view2131755269;

  private View view2131755271;

  @UiThread
  public ApplyDrawbackActivity_ViewBinding(ApplyDrawbackActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDrawbackActivity_ViewBinding(final ApplyDrawbackActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to the field type in one step.
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvOrderSpce = Utils.findRequiredViewAsType(source, R.id.tv_order_spce, "field 'tvOrderSpce'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.iv_real_all_order_list_goods_num, "field 'tvGoodsNumber'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvReturnMoney'", TextView.class);
    target.tvReturnNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvReturnNumber'", TextView.class);
    target.tvDrawbackReason = Utils.findRequiredViewAsType(source, R.id.tv_drawback_reason, "field 'tvDrawbackReason'", TextView.class);
    target.tvDrawbackExplain = Utils.findRequiredViewAsType(source, R.id.tv_drawback_explain, "field 'tvDrawbackExplain'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.ll_drawback_reason, "field 'llDrawbackReason' and method 'onViewClicked'");
    target.llDrawbackReason = Utils.castView(view, R.id.ll_drawback_reason, "field 'llDrawbackReason'", LinearLayout.class);
    view2131755272 = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    // The reduce, add, confirm and order-detail views are bound only for clicks and get no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_number_reduce, "method 'onViewClicked'");
    view2131755269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_add, "method 'onViewClicked'");
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawback_confirm, "method 'onViewClicked'");
    view2131755276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_detail, "method 'onViewClicked'");
    view2131755797 = view;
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
    ApplyDrawbackActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer refers to this layout's views.
    target.statueLayout = null;
    target.ivGoodsPic = null;
    target.tvGoodsName = null;
    target.tvOrderSpce = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNumber = null;
    target.tvReturnMoney = null;
    target.tvReturnNumber = null;
    target.tvDrawbackReason = null;
    target.tvDrawbackExplain = null;
    target.llDrawbackReason = null;
    target.textCount = null;

    // Detaches each click listener so the views no longer refer to the activity through it.
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755269.setOnClickListener(null);
    view2131755269 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755276.setOnClickListener(null);
    view2131755276 = null;
    view2131755797.setOnClickListener(null);
    view2131755797 = null;
  }
}
