/*
 * Connects OrderDetailsActivity's view fields and its click handler to the layout, using
 * ButterKnife. The constructor finds each view by id under a root view, casts it to the field's
 * type and assigns it on the target. Ten of the views also get a click listener that forwards to
 * target.onViewClicked, and those views are kept in this object's fields. unbind reverses all of
 * this: it nulls every bound field on the target and detaches each stored listener, and it may run
 * only once per binding.
 */
package com.quaverio.shops.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and a null value marks the binding as
   * already cleared.
   */
  private OrderDetailsActivity target;

  /**
   * Each View field here holds one view whose click listener was installed in the constructor. The
   * reference is kept only so unbind can remove that listener.
   */
  private View view2131756622;

  private View view2131756621;

  private View view2131756620;

  private View view2131755731;

  private View view2131755733;

  private View view2131756618;

  private View view2131756617;

  private View view2131755795;

  private View view2131755796;

  private View view2131755712;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. A missing id or a view of the wrong type makes ButterKnife's
   * Utils throw, with the quoted field or method text in the message, so the layout and the
   * activity's fields must agree.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Reused local that briefly holds each clickable view, while it is both cast into a field and
    // given a listener.
    View view;
    // Plain bindings: each call only fills a target field, with no listener attached.
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'orderPhone'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'orderAddress'", TextView.class);
    target.orderDetailBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'orderDetailBill'", TextView.class);
    target.orderDetailPaymentStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'orderDetailPaymentStyle'", TextView.class);
    target.lvOrderDetail = Utils.findRequiredViewAsType(source, R.id.lv_order_detail, "field 'lvOrderDetail'", MyListView.class);
    target.tvMessageNO = Utils.findRequiredViewAsType(source, R.id.tv_message_no, "field 'tvMessageNO'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvVipDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_vip_discounts, "field 'tvVipDiscounts'", TextView.class);
    target.tvOrderPaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_order_payment_time, "field 'tvOrderPaymentTime'", TextView.class);
    target.tvOrderShipmentsTime = Utils.findRequiredViewAsType(source, R.id.tv_order_shipments_time, "field 'tvOrderShipmentsTime'", TextView.class);
    target.tvOrderFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_order_finish_time, "field 'tvOrderFinishTime'", TextView.class);
    target.tvOrderEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_order_evaluation_time, "field 'tvOrderEvaluationTime'", TextView.class);
    target.relWaitPayBottom = Utils.findRequiredViewAsType(source, R.id.rel_wait_pay_bottom, "field 'relWaitPayBottom'", LinearLayout.class);
    target.receiveName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'receiveName'", TextView.class);
    target.relWaitGetBottom = Utils.findRequiredViewAsType(source, R.id.rel_wait_get_bottom, "field 'relWaitGetBottom'", RelativeLayout.class);
    target.relWaitCommentBottom = Utils.findRequiredViewAsType(source, R.id.rel_wait_comment_bottom, "field 'relWaitCommentBottom'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tvRedPacket'", TextView.class);
    target.ordertState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'ordertState'", TextView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tvVoucher'", TextView.class);
    // A view that is both a field and a click target is found first and cast afterwards. This lets
    // the same reference be stored and given a listener, and the description text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_my_order_evaluate, "field 'evaluateGoods' and method 'onViewClicked'");
    target.evaluateGoods = Utils.castView(view, R.id.tv_my_order_evaluate, "field 'evaluateGoods'", TextView.class);
    view2131756622 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, so a rapid double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells the views apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_qishou_evaluate, "field 'evaluateQishou' and method 'onViewClicked'");
    target.evaluateQishou = Utils.castView(view, R.id.tv_my_qishou_evaluate, "field 'evaluateQishou'", TextView.class);
    view2131756621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'orderDetailMoney'", TextView.class);
    target.orderDetailOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'orderDetailOrderNum'", TextView.class);
    target.orderDetailOrderCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_order_creat_time, "field 'orderDetailOrderCreatTime'", TextView.class);
    target.orderDetailFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'orderDetailFee'", TextView.class);
    target.orderStateReason = Utils.findRequiredViewAsType(source, R.id.tv_order_state_reason, "field 'orderStateReason'", TextView.class);
    // StatueLayout is bound like any other view, with a required lookup and a type cast.
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_order_delete, "field 'tvOrderDelete' and method 'onViewClicked'");
    target.tvOrderDelete = Utils.castView(view, R.id.tv_my_order_delete, "field 'tvOrderDelete'", TextView.class);
    view2131756620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_userInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rl_userInfo'", RelativeLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view2131755731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view2131755733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order_go_payment, "field 'goPayment' and method 'onViewClicked'");
    target.goPayment = Utils.castView(view, R.id.tv_my_order_go_payment, "field 'goPayment'", TextView.class);
    view2131756618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_presale = Utils.findRequiredViewAsType(source, R.id.ll_presale, "field 'll_presale'", LinearLayout.class);
    target.tv_status1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tv_status1'", TextView.class);
    target.tv_status2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tv_status2'", TextView.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tv_money1'", TextView.class);
    target.tv_money2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tv_money2'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    // These four views have no field on the activity. Only their listener is installed, and the
    // reference kept here serves unbind alone.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order_form, "method 'onViewClicked'");
    view2131756617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order_look_logistics, "method 'onViewClicked'");
    view2131755795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order_sure_receive_goods, "method 'onViewClicked'");
    view2131755796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
    view2131755712 = view;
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
    OrderDetailsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing. The target is nulled first, so
    // the binding counts as cleared from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bound layout is no
    // longer needed.
    target.orderPhone = null;
    target.orderAddress = null;
    target.orderDetailBill = null;
    target.orderDetailPaymentStyle = null;
    target.lvOrderDetail = null;
    target.tvMessageNO = null;
    target.tvMessage = null;
    target.tvVipDiscounts = null;
    target.tvOrderPaymentTime = null;
    target.tvOrderShipmentsTime = null;
    target.tvOrderFinishTime = null;
    target.tvOrderEvaluationTime = null;
    target.relWaitPayBottom = null;
    target.receiveName = null;
    target.relWaitGetBottom = null;
    target.relWaitCommentBottom = null;
    target.layoutBottom = null;
    target.tvRedPacket = null;
    target.ordertState = null;
    target.tvVoucher = null;
    target.evaluateGoods = null;
    target.evaluateQishou = null;
    target.orderDetailMoney = null;
    target.orderDetailOrderNum = null;
    target.orderDetailOrderCreatTime = null;
    target.orderDetailFee = null;
    target.orderStateReason = null;
    target.statueLayout = null;
    target.tvOrderDelete = null;
    target.rl_userInfo = null;
    target.tvShopName = null;
    target.llMessage = null;
    target.llPhone = null;
    target.goPayment = null;
    target.ll_presale = null;
    target.tv_status1 = null;
    target.tv_status2 = null;
    target.tv_money1 = null;
    target.tv_money2 = null;
    target.img1 = null;
    target.tv_1 = null;
    target.line1 = null;
    target.img2 = null;
    target.tv_2 = null;
    target.line2 = null;
    target.img3 = null;
    target.tv_3 = null;
    target.line3 = null;
    target.img4 = null;
    target.tv_4 = null;

    // The listeners capture the target activity. Clearing them cuts the link from each view back
    // to the activity, and the field is then nulled to drop the view itself.
    view2131756622.setOnClickListener(null);
    view2131756622 = null;
    view2131756621.setOnClickListener(null);
    view2131756621 = null;
    view2131756620.setOnClickListener(null);
    view2131756620 = null;
    view2131755731.setOnClickListener(null);
    view2131755731 = null;
    view2131755733.setOnClickListener(null);
    view2131755733 = null;
    view2131756618.setOnClickListener(null);
    view2131756618 = null;
    view2131756617.setOnClickListener(null);
    view2131756617 = null;
    view2131755795.setOnClickListener(null);
    view2131755795 = null;
    view2131755796.setOnClickListener(null);
    view2131755796 = null;
    view2131755712.setOnClickListener(null);
    view2131755712 = null;
  }
}
