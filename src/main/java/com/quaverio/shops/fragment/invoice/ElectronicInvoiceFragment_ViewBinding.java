/*
 * Wires ElectronicInvoiceFragment's annotated fields and click handler to the inflated layout, and
 * later releases them. The constructor looks up each view by id in source, casts it to the field's
 * type and assigns it to the target. The five clickable views also get a listener forwarding to
 * onViewClicked and are kept here so unbind can detach them. unbind is meant to run once after the
 * views are no longer needed; a second call throws.
 */
package com.quaverio.shops.fragment.invoice;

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

public class ElectronicInvoiceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ElectronicInvoiceFragment target;

  /**
   * Kept only so unbind can remove the listeners attached in the constructor.
   */
  private View imgPersonalView;
  private View imgEnterpriseView;
  private View tvWithoutInvoicingView;
  private View tvInventoryView;
  private View tvSureView;

  @UiThread
  public ElectronicInvoiceFragment_ViewBinding(final ElectronicInvoiceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found in source, and castView throws on a type
    // mismatch; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_personal, "field 'imgPersonal' and method 'onViewClicked'");
    target.imgPersonal = Utils.castView(view, R.id.img_personal, "field 'imgPersonal'", ImageView.class);
    imgPersonalView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted back, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_enterprise, "field 'imgEnterprise' and method 'onViewClicked'");
    target.imgEnterprise = Utils.castView(view, R.id.img_enterprise, "field 'imgEnterprise'", ImageView.class);
    imgEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so lookup and cast happen in one step and nothing is kept for
    // unbind.
    target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    target.editEnterprise = Utils.findRequiredViewAsType(source, R.id.edit_enterprise, "field 'editEnterprise'", EditText.class);
    target.editEnterpriseTax = Utils.findRequiredViewAsType(source, R.id.edit_enterprise_tax, "field 'editEnterpriseTax'", EditText.class);
    target.llTicketPhone = Utils.findRequiredViewAsType(source, R.id.ll_ticket_phone, "field 'llTicketPhone'", LinearLayout.class);
    target.editTicketPhone = Utils.findRequiredViewAsType(source, R.id.edit_ticket_phone, "field 'editTicketPhone'", EditText.class);
    target.llTicketEmile = Utils.findRequiredViewAsType(source, R.id.ll_ticket_emile, "field 'llTicketEmile'", LinearLayout.class);
    target.editTicketEmile = Utils.findRequiredViewAsType(source, R.id.edit_ticket_emile, "field 'editTicketEmile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_without_invoicing, "field 'tvWithoutInvoicing' and method 'onViewClicked'");
    target.tvWithoutInvoicing = Utils.castView(view, R.id.tv_without_invoicing, "field 'tvWithoutInvoicing'", TextView.class);
    tvWithoutInvoicingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inventory, "field 'tvInventory' and method 'onViewClicked'");
    target.tvInventory = Utils.castView(view, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
    tvInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    // Copying and then nulling this.target first makes a repeated call fail with the exception
    // instead of clearing fields twice.
    ElectronicInvoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPersonal = null;
    target.imgEnterprise = null;
    target.llEnterprise = null;
    target.editEnterprise = null;
    target.editEnterpriseTax = null;
    target.llTicketPhone = null;
    target.editTicketPhone = null;
    target.llTicketEmile = null;
    target.editTicketEmile = null;
    target.tvWithoutInvoicing = null;
    target.tvInventory = null;
    target.tvSure = null;

    // Listeners are removed through the stored views, since the target fields were just set to
    // null.
    imgPersonalView.setOnClickListener(null);
    imgPersonalView = null;
    imgEnterpriseView.setOnClickListener(null);
    imgEnterpriseView = null;
    tvWithoutInvoicingView.setOnClickListener(null);
    tvWithoutInvoicingView = null;
    tvInventoryView.setOnClickListener(null);
    tvInventoryView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
