/*
 * Wires the views of GoodsDetailsFragment's layout to that fragment's fields and routes clicks on
 * some of them to its onViewClicked method. The constructor looks up each view by id in the source
 * view, casts it to the field's type and assigns it. For seven clickable views it also installs a
 * debouncing listener and keeps its own reference to the view. unbind must run at most once per
 * instance: it clears every assigned field, detaches the seven listeners and drops the stored
 * views, so the fragment no longer holds views from a destroyed layout.
 */
package com.quaverio.shops.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;

public class GoodsDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a null value means the bindings are
   * already cleared.
   */
  private GoodsDetailsFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners; their names follow the
   * target field names.
   */
  private View tvBillView;
  private View mSendAddressView;
  private View rlPlusView;
  private View llDiscussMoreView;
  private View tvVideoView;
  private View tvBannerView;
  private View relShopView;

  /**
   * Must run on the UI thread. Each lookup fails with an error that uses the given description
   * when an id is missing from source or the view has the wrong type.
   */
  @UiThread
  public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first, cast separately and then given a listener; views without
    // clicks use a single findRequiredViewAsType call.
    view = Utils.findRequiredView(source, R.id.tv_bill, "field 'tv_bill' and method 'onViewClicked'");
    target.tv_bill = Utils.castView(view, R.id.tv_bill, "field 'tv_bill'", TextView.class);
    tvBillView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call the same onViewClicked method, which receives the clicked
        // view so it can tell them apart.
        target.onViewClicked(p0);
      }
    });
    // Plain binding: look up the view, cast it to the declared class and assign it to the field.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_activities_money = Utils.findRequiredViewAsType(source, R.id.tv_activities_money, "field 'tv_activities_money'", TextView.class);
    target.tv_no_activities_money = Utils.findRequiredViewAsType(source, R.id.tv_no_activities_money, "field 'tv_no_activities_money'", TextView.class);
    target.tv_buy_mun = Utils.findRequiredViewAsType(source, R.id.tv_buy_mun, "field 'tv_buy_mun'", TextView.class);
    target.tv_activities_tag = Utils.findRequiredViewAsType(source, R.id.tv_activities_tag, "field 'tv_activities_tag'", TextView.class);
    target.tv_activities_time = Utils.findRequiredViewAsType(source, R.id.tv_activities_time, "field 'tv_activities_time'", TextView.class);
    target.ll_activities = Utils.findRequiredViewAsType(source, R.id.ll_activities, "field 'll_activities'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    // Field names need not match ids; tv_goods_name goes into goodsName, and the description
    // string names the field in error messages.
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'goodsPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'oldPrice'", TextView.class);
    target.llplusPrice = Utils.findRequiredViewAsType(source, R.id.ll_plus_price, "field 'llplusPrice'", LinearLayout.class);
    target.plusPrice = Utils.findRequiredViewAsType(source, R.id.tv_plus_price, "field 'plusPrice'", TextView.class);
    target.goodsAdr = Utils.findRequiredViewAsType(source, R.id.tv_goods_area_local, "field 'goodsAdr'", TextView.class);
    target.tv_has_goods = Utils.findRequiredViewAsType(source, R.id.tv_has_goods, "field 'tv_has_goods'", TextView.class);
    // The cast class must match the view class in the layout; here the address row is bound as a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.goods_sendAddress, "field 'mSendAddress' and method 'onViewClicked'");
    target.mSendAddress = Utils.castView(view, R.id.goods_sendAddress, "field 'mSendAddress'", RelativeLayout.class);
    mSendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodsFreight = Utils.findRequiredViewAsType(source, R.id.goods_freight, "field 'mGoodsFreight'", RelativeLayout.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.goodsSales = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale, "field 'goodsSales'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    // The plus-price row is clickable, and its view is kept in rlPlusView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_plus, "field 'rl_plus' and method 'onViewClicked'");
    target.rl_plus = Utils.castView(view, R.id.rl_plus, "field 'rl_plus'", RelativeLayout.class);
    rlPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_add_buy = Utils.findRequiredViewAsType(source, R.id.ll_add_buy, "field 'll_add_buy'", LinearLayout.class);
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    target.ll_plus = Utils.findRequiredViewAsType(source, R.id.ll_plus, "field 'll_plus'", LinearLayout.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_add_buy = Utils.findRequiredViewAsType(source, R.id.tv_add_buy, "field 'tv_add_buy'", TextView.class);
    target.linear_promotional_info = Utils.findRequiredViewAsType(source, R.id.linear_promotional_info, "field 'linear_promotional_info'", RelativeLayout.class);
    target.linear_voucher_info = Utils.findRequiredViewAsType(source, R.id.linear_voucher_info, "field 'linear_voucher_info'", RelativeLayout.class);
    target.goodsDsNum = Utils.findRequiredViewAsType(source, R.id.tv_discuss_num, "field 'goodsDsNum'", TextView.class);
    // Bound as the app's MyListView class, so the layout must declare that class under
    // dis_listview.
    target.listView = Utils.findRequiredViewAsType(source, R.id.dis_listview, "field 'listView'", MyListView.class);
    target.ll_discuss = Utils.findRequiredViewAsType(source, R.id.ll_discuss, "field 'll_discuss'", LinearLayout.class);
    // The "more comments" row is bound as a LinearLayout and forwards its clicks like the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.ll_discuss_more, "field 'll_discuss_more' and method 'onViewClicked'");
    target.ll_discuss_more = Utils.castView(view, R.id.ll_discuss_more, "field 'll_discuss_more'", LinearLayout.class);
    llDiscussMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_store_service = Utils.findRequiredViewAsType(source, R.id.ll_store_service, "field 'll_store_service'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // The banner pager uses the support-library ViewPager class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The video and banner labels are both clickable TextViews, each with its own stored view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banner, "field 'tvBanner' and method 'onViewClicked'");
    target.tvBanner = Utils.castView(view, R.id.tv_banner, "field 'tvBanner'", TextView.class);
    tvBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shop summary fields; shopDeiver is bound to tv_goods_send_speed.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'shopName'", TextView.class);
    target.shopDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'shopDesc'", TextView.class);
    target.shopService = Utils.findRequiredViewAsType(source, R.id.tv_service_point, "field 'shopService'", TextView.class);
    target.shopDeiver = Utils.findRequiredViewAsType(source, R.id.tv_goods_send_speed, "field 'shopDeiver'", TextView.class);
    // The shop row is the last of the seven clickable views.
    view = Utils.findRequiredView(source, R.id.rel_shop, "field 'rel_shop' and method 'onViewClicked'");
    target.rel_shop = Utils.castView(view, R.id.rel_shop, "field 'rel_shop'", RelativeLayout.class);
    relShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields have no click handling and are only assigned.
    target.tv_directseller = Utils.findRequiredViewAsType(source, R.id.tv_directseller, "field 'tv_directseller'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_presale = Utils.findRequiredViewAsType(source, R.id.ll_presale, "field 'll_presale'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsFragment target = this.target;
    // A second call throws an IllegalStateException rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any repeat call.
    this.target = null;

    // Each field assigned in the constructor is set to null here, so the fragment drops all of its
    // views.
    target.tv_bill = null;
    target.tv_type = null;
    target.tv_activities_money = null;
    target.tv_no_activities_money = null;
    target.tv_buy_mun = null;
    target.tv_activities_tag = null;
    target.tv_activities_time = null;
    target.ll_activities = null;
    target.ll_time = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.oldPrice = null;
    target.llplusPrice = null;
    target.plusPrice = null;
    target.goodsAdr = null;
    target.tv_has_goods = null;
    target.mSendAddress = null;
    target.mGoodsFreight = null;
    target.tv_freight = null;
    target.goodsSales = null;
    target.ll_num = null;
    target.rl_plus = null;
    target.ll_add_buy = null;
    target.ll_send = null;
    target.ll_plus = null;
    target.tv_send = null;
    target.tv_add_buy = null;
    target.linear_promotional_info = null;
    target.linear_voucher_info = null;
    target.goodsDsNum = null;
    target.listView = null;
    target.ll_discuss = null;
    target.ll_discuss_more = null;
    target.ll_store_service = null;
    target.rlBanner = null;
    target.viewPager = null;
    target.llBottom = null;
    target.tvVideo = null;
    target.tvBanner = null;
    target.shopName = null;
    target.shopDesc = null;
    target.shopService = null;
    target.shopDeiver = null;
    target.rel_shop = null;
    target.tv_directseller = null;
    target.tv_share = null;
    target.ll_presale = null;
    target.tv_time = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment, and then the
    // stored views are released too.
    tvBillView.setOnClickListener(null);
    tvBillView = null;
    mSendAddressView.setOnClickListener(null);
    mSendAddressView = null;
    rlPlusView.setOnClickListener(null);
    rlPlusView = null;
    llDiscussMoreView.setOnClickListener(null);
    llDiscussMoreView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvBannerView.setOnClickListener(null);
    tvBannerView = null;
    // The shop row's listener is cleared last, matching the order in which the views were bound.
    relShopView.setOnClickListener(null);
    relShopView = null;
  }
}
