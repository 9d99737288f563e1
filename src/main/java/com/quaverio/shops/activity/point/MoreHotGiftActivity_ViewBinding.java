/*
 * Binds the views of MoreHotGiftActivity's layout into that activity's fields and wires four
 * clickable views to its single onViewClicked handler, then undoes all of it in unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument constructor
 * searches whatever root it is given. Each clickable view is also kept in a field of this object,
 * so unbind can still detach its listener after the activity's own fields have been nulled. unbind
 * can succeed only once; a second call throws.
 */
package com.quaverio.shops.activity.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreHotGiftActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and its guard uses that as the
   * already-cleared marker.
   */
  private MoreHotGiftActivity target;

  /**
   * Private copies of the four clickable views, kept only so unbind can remove their listeners.
   */
  private View llSortView;
  private View llStatusView;
  private View ivSwitchView;
  private View llSelectionView;

  @UiThread
  public MoreHotGiftActivity_ViewBinding(MoreHotGiftActivity target) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set; each required lookup throws if its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreHotGiftActivity_ViewBinding(final MoreHotGiftActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step; the quoted string names the field in the exception raised
    // when the view is missing or of the wrong type.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    // Clickable views are found as plain View first, so the same reference serves both the typed
    // field cast below and listener registration.
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    llSortView = view;
    // The debouncing listener filters rapid repeat clicks; all four views call the same
    // onViewClicked, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onViewClicked'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'tvSelection'", TextView.class);
    target.iv_selection = Utils.findRequiredViewAsType(source, R.id.iv_selection, "field 'iv_selection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_selection, "field 'llSelection' and method 'onViewClicked'");
    target.llSelection = Utils.castView(view, R.id.ll_selection, "field 'llSelection'", LinearLayout.class);
    llSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGroupBuyTop = Utils.findRequiredViewAsType(source, R.id.ll_group_buy_top, "field 'llGroupBuyTop'", LinearLayout.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View with no cast, so any view type under pop_view is accepted.
    target.view = Utils.findRequiredView(source, R.id.pop_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreHotGiftActivity target = this.target;
    // Without this guard a second call would fail later on the already-nulled listener fields with
    // a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSort = null;
    target.ivSort = null;
    target.llSort = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.llStatus = null;
    target.ivSwitch = null;
    target.tvSelection = null;
    target.iv_selection = null;
    target.llSelection = null;
    target.llGroupBuyTop = null;
    target.rvGift = null;
    target.statueLayout = null;
    target.refreshLayout = null;
    target.view = null;

    // Each anonymous listener holds the final target, so clearing it stops the views from keeping
    // a reference to the activity.
    llSortView.setOnClickListener(null);
    llSortView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    llSelectionView.setOnClickListener(null);
    llSelectionView = null;
  }
}
