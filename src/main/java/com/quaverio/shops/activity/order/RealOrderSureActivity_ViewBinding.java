/*
 * Connects RealOrderSureActivity's view fields to views found under a root view, and sends clicks
 * on six of them to the activity's single onViewClicked handler: the address row, red-packet row,
 * pay-method text, invoice row, commit text and VIP-discount row. The constructor fills the fields
 * and attaches the listeners, and unbind reverses both. unbind can run only once per instance.
 * Each clickable view is also kept in a private field, so its listener can still be removed after
 * the activity's own field has been set to null.
 */
package com.quaverio.shops.activity.order;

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
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class RealOrderSureActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private RealOrderSureActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can still reach
   * them to remove their listeners after it has cleared those fields.
   */
  private View relAddressView;
  private View llRedPacketView;
  private View tvOrderPayMethodView;
  private View rlInvoiceView;
  private View tvOrderCommitView;
  private View llVipDiscountsView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  @UiThread
  public RealOrderSureActivity_ViewBinding(RealOrderSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the quoted
   * field when an id is absent or the view has the wrong type, so a layout missing any of these
   * ids fails here instead of leaving a null field.
   */
  @UiThread
  public RealOrderSureActivity_ViewBinding(final RealOrderSureActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the activity field,
    // remembered for unbind, then given a listener.
    View view;
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.rel_has_address = Utils.findRequiredViewAsType(source, R.id.rel_has_address, "field 'rel_has_address'", RelativeLayout.class);
    target.ll_no_address = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'll_no_address'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_address, "field 'rel_address' and method 'onViewClicked'");
    target.rel_address = Utils.castView(view, R.id.rel_address, "field 'rel_address'", RelativeLayout.class);
    relAddressView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its reset, so a
    // quick double tap does not call onViewClicked twice; the handler tells the views apart by the
    // View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_order_sure, "field 'listView'", MyListView.class);
    target.tv_red_packet = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tv_red_packet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_red_packet, "field 'll_red_packet' and method 'onViewClicked'");
    target.ll_red_packet = Utils.castView(view, R.id.ll_red_packet, "field 'll_red_packet'", LinearLayout.class);
    llRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVIPDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_VIP_discounts, "field 'tvVIPDiscounts'", TextView.class);
    target.iv_discounts = Utils.findRequiredViewAsType(source, R.id.iv_discounts, "field 'iv_discounts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_pay_method, "field 'tvPayMethod' and method 'onViewClicked'");
    target.tvPayMethod = Utils.castView(view, R.id.tv_order_pay_method, "field 'tvPayMethod'", TextView.class);
    tvOrderPayMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPayMethod = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_method, "field 'ivPayMethod'", ImageView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_order_invoice, "field 'tvInvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'rlInvoice' and method 'onViewClicked'");
    target.rlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
    rlInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_commit, "field 'tvCommint' and method 'onViewClicked'");
    target.tvCommint = Utils.castView(view, R.id.tv_order_commit, "field 'tvCommint'", TextView.class);
    tvOrderCommitView = view;
    // The commit button shares the same handler; which action runs is decided inside onViewClicked
    // from the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_VIP_discounts, "field 'll_VIP_discounts' and method 'onViewClicked'");
    target.ll_VIP_discounts = Utils.castView(view, R.id.ll_VIP_discounts, "field 'll_VIP_discounts'", LinearLayout.class);
    llVipDiscountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone row and input are bound for the activity to use; no click handling is attached to
    // them.
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
  }

  /**
   * Clears the activity's view fields so it no longer holds these views after teardown, then
   * detaches each click listener; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RealOrderSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.statueLayout = null;
    target.rel_has_address = null;
    target.ll_no_address = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.rel_address = null;
    target.listView = null;
    target.tv_red_packet = null;
    target.ll_red_packet = null;
    target.tvVIPDiscounts = null;
    target.iv_discounts = null;
    target.tvPayMethod = null;
    target.ivPayMethod = null;
    target.tvInvoice = null;
    target.rlInvoice = null;
    target.tvAllMoney = null;
    target.tvCommint = null;
    target.ll_VIP_discounts = null;
    target.ll_phone = null;
    target.et_phone = null;

    // Removing each listener drops the anonymous class that captured the activity, so the view no
    // longer references it.
    relAddressView.setOnClickListener(null);
    relAddressView = null;
    llRedPacketView.setOnClickListener(null);
    llRedPacketView = null;
    tvOrderPayMethodView.setOnClickListener(null);
    tvOrderPayMethodView = null;
    rlInvoiceView.setOnClickListener(null);
    rlInvoiceView = null;
    tvOrderCommitView.setOnClickListener(null);
    tvOrderCommitView = null;
    llVipDiscountsView.setOnClickListener(null);
    llVipDiscountsView = null;
  }
}
