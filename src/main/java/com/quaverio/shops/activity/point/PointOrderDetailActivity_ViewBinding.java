/*
 * Binds the views and click handlers of PointOrderDetailActivity. The two-argument constructor
 * looks up each id in the source view and assigns it to the matching activity field. It also wires
 * the logistics and confirm buttons to onViewClicked. unbind undoes all of this and may be called
 * only once per binding.
 */
package com.quaverio.shops.activity.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class PointOrderDetailActivity_ViewBinding implements Unbinder {
  private PointOrderDetailActivity target;

  /**
   * The button views are kept so that unbind can detach their click listeners after the activity
   * fields are cleared.
   */
  private View tvMyOrderLookLogisticsView;
  private View tvMyOrderSureReceiveGoodsView;

  @UiThread
  public PointOrderDetailActivity_ViewBinding(PointOrderDetailActivity target) {
    // The window's decor view is used as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointOrderDetailActivity_ViewBinding(final PointOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvOrderDetailName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'tvOrderDetailName'", TextView.class);
    target.tvOrderDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'tvOrderDetailPhone'", TextView.class);
    target.tvOrderDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'tvOrderDetailAddress'", TextView.class);
    target.tvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tvBill'", TextView.class);
    target.tvPayStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tvPayStyle'", TextView.class);
    target.lvOrderDetail = Utils.findRequiredViewAsType(source, R.id.lv_order_detail, "field 'lvOrderDetail'", MyListView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_order_creat_time, "field 'tvOrderCreatTime'", TextView.class);
    target.tvOrderShipmentsTime = Utils.findRequiredViewAsType(source, R.id.tv_order_shipments_time, "field 'tvOrderShipmentsTime'", TextView.class);
    target.tvOrderFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_order_finish_time, "field 'tvOrderFinishTime'", TextView.class);
    // The view is found first and cast afterwards because the uncast view is also needed to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_my_order_look_logistics, "field 'tvMyOrderLookLogistics' and method 'onViewClicked'");
    target.tvMyOrderLookLogistics = Utils.castView(view, R.id.tv_my_order_look_logistics, "field 'tvMyOrderLookLogistics'", TextView.class);
    tvMyOrderLookLogisticsView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order_sure_receive_goods, "field 'tvMyOrderSureReceiveGoods' and method 'onViewClicked'");
    target.tvMyOrderSureReceiveGoods = Utils.castView(view, R.id.tv_my_order_sure_receive_goods, "field 'tvMyOrderSureReceiveGoods'", TextView.class);
    tvMyOrderSureReceiveGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relWaitGetBottom = Utils.findRequiredViewAsType(source, R.id.rel_wait_get_bottom, "field 'relWaitGetBottom'", RelativeLayout.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.tvOrderState = null;
    target.ivAddress = null;
    target.tvOrderDetailName = null;
    target.tvOrderDetailPhone = null;
    target.tvOrderDetailAddress = null;
    target.tvBill = null;
    target.tvPayStyle = null;
    target.lvOrderDetail = null;
    target.tvOrderMoney = null;
    target.tvOrderNumber = null;
    target.tvOrderCreatTime = null;
    target.tvOrderShipmentsTime = null;
    target.tvOrderFinishTime = null;
    target.tvMyOrderLookLogistics = null;
    target.tvMyOrderSureReceiveGoods = null;
    target.relWaitGetBottom = null;
    target.statueLayout = null;

    // The anonymous listeners capture the activity, so removing them leaves the views holding no
    // reference back to it.
    tvMyOrderLookLogisticsView.setOnClickListener(null);
    tvMyOrderLookLogisticsView = null;
    tvMyOrderSureReceiveGoodsView.setOnClickListener(null);
    tvMyOrderSureReceiveGoodsView = null;
  }
}
