/*
 * Binds views from the goods detail layout into fields of a GoodsDetailNewActivity and routes
 * clicks on 22 of those views to that activity's single onViewClicked(View) method. The
 * constructor locates 82 views under a root view: 77 are stored in target fields, and 5 are kept
 * only in this binding's own fields. It wires 22 ButterKnife DebouncingOnClickListener instances,
 * keeping each clicked view in a matching private field. unbind() reverses this by clearing all 77
 * target fields, removing the 22 listeners and dropping the held views. The required order is one
 * constructor call, then at most one unbind(); a second unbind() throws.
 */
package com.quaverio.shops.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class GoodsDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind(), and unbind() uses a
   * null value to detect that the bindings were already cleared.
   */
  private GoodsDetailNewActivity target;

  /**
   * Each of the 22 View fields from here on holds one view that received a click listener in the
   * constructor. unbind() needs these references to call setOnClickListener(null) without going
   * through the target's fields.
   */
  private View ivGoodsBackView;
  private View ivShareView;
  private View llCustomerPhoneView;
  private View llCustomerMessageView;
  private View llShoppingCartView;
  private View tvBuyNowView;
  private View tvJoinShoppingCartView;
  private View tvBillView;
  private View goodsSendAddressView;
  private View rlPlusView;
  private View linearPromotionalInfoView;
  private View linearVoucherInfoView;
  private View llDiscussMoreView;
  private View llStoreServiceView;
  private View tvVideoView;
  private View tvBannerView;
  private View relShopView;
  /**
   * ll1View through ll4View have no matching target field, so these fields are the only references
   * this class keeps to those four views.
   */
  private View ll1View;
  private View ll2View;
  private View ll3View;
  private View ll4View;
  /**
   * relativeLayoutRightDisplayView has no target field either, so unbind() can reach this view
   * only through this reference.
   */
  private View relativeLayoutRightDisplayView;

  @UiThread
  public GoodsDetailNewActivity_ViewBinding(GoodsDetailNewActivity target) {
    // Uses the window's decor view as the search root, so the whole content hierarchy is searched.
    // The layout must already be set on the activity, otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailNewActivity_ViewBinding(final GoodsDetailNewActivity target, View source) {
    this.target = target;

    // Reused scratch variable. Each click-bound view passes through it before being stored in its
    // own holder field.
    View view;
    // findRequiredViewAsType finds and casts in one call. A missing ID or a view of the wrong
    // class raises an exception whose message includes the quoted field description.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // Click-bound views use two steps: findRequiredView, then castView. The untyped view is still
    // needed to attach the listener, and the description names both the field and the method so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_goods_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_goods_back, "field 'ivBack'", ImageView.class);
    ivGoodsBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so two quick taps reach onViewClicked once. The anonymous class
    // captures target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with the clicked view itself. The handler
        // therefore has to tell the sources apart from the View argument.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_title is found and stored only; no listener is attached to it here.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_phone, "field 'ALPhone' and method 'onViewClicked'");
    target.ALPhone = Utils.castView(view, R.id.ll_customer_phone, "field 'ALPhone'", LinearLayout.class);
    llCustomerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_message, "field 'ALCustomer' and method 'onViewClicked'");
    target.ALCustomer = Utils.castView(view, R.id.ll_customer_message, "field 'ALCustomer'", LinearLayout.class);
    llCustomerMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnLike, tvFoucusGoods and ALLike are looked up without listeners, so no click on them
    // reaches onViewClicked through this class.
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like_goods, "field 'btnLike'", ImageView.class);
    target.tvFoucusGoods = Utils.findRequiredViewAsType(source, R.id.tv_focus_goods, "field 'tvFoucusGoods'", TextView.class);
    target.ALLike = Utils.findRequiredViewAsType(source, R.id.ll_like_goods, "field 'ALLike'", LinearLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_num, "field 'tvCartNum'", TextView.class);
    // The cart entry keeps both a typed field (ALCart) and the raw view in llShoppingCartView. The
    // same view object is later cleared in two separate places in unbind().
    view = Utils.findRequiredView(source, R.id.ll_shopping_cart, "field 'ALCart' and method 'onViewClicked'");
    target.ALCart = Utils.castView(view, R.id.ll_shopping_cart, "field 'ALCart'", LinearLayout.class);
    llShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_shopping_cart, "field 'tvJoin2Cart' and method 'onViewClicked'");
    target.tvJoin2Cart = Utils.castView(view, R.id.tv_join_shopping_cart, "field 'tvJoin2Cart'", TextView.class);
    tvJoinShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // statueLayout uses a custom widget class as the cast type, so a layout whose view at this ID
    // has a different class fails here with a cast error.
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bill, "field 'tv_bill' and method 'onViewClicked'");
    target.tv_bill = Utils.castView(view, R.id.tv_bill, "field 'tv_bill'", TextView.class);
    tvBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The 15 lookups from here through tv_has_goods are plain field bindings with no listeners.
    // Adding a click to one of them means switching it to the two-step pattern above and adding a
    // holder field.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_activities_money = Utils.findRequiredViewAsType(source, R.id.tv_activities_money, "field 'tv_activities_money'", TextView.class);
    target.tv_no_activities_money = Utils.findRequiredViewAsType(source, R.id.tv_no_activities_money, "field 'tv_no_activities_money'", TextView.class);
    target.tv_buy_mun = Utils.findRequiredViewAsType(source, R.id.tv_buy_mun, "field 'tv_buy_mun'", TextView.class);
    target.tv_activities_tag = Utils.findRequiredViewAsType(source, R.id.tv_activities_tag, "field 'tv_activities_tag'", TextView.class);
    target.tv_activities_time = Utils.findRequiredViewAsType(source, R.id.tv_activities_time, "field 'tv_activities_time'", TextView.class);
    target.ll_activities = Utils.findRequiredViewAsType(source, R.id.ll_activities, "field 'll_activities'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'goodsPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'oldPrice'", TextView.class);
    target.llplusPrice = Utils.findRequiredViewAsType(source, R.id.ll_plus_price, "field 'llplusPrice'", LinearLayout.class);
    target.plusPrice = Utils.findRequiredViewAsType(source, R.id.tv_plus_price, "field 'plusPrice'", TextView.class);
    target.goodsAdr = Utils.findRequiredViewAsType(source, R.id.tv_goods_area_local, "field 'goodsAdr'", TextView.class);
    target.tv_has_goods = Utils.findRequiredViewAsType(source, R.id.tv_has_goods, "field 'tv_has_goods'", TextView.class);
    // The ID is goods_sendAddress but the field is mSendAddress. Both names appear in the error
    // message if the view is missing.
    view = Utils.findRequiredView(source, R.id.goods_sendAddress, "field 'mSendAddress' and method 'onViewClicked'");
    target.mSendAddress = Utils.castView(view, R.id.goods_sendAddress, "field 'mSendAddress'", RelativeLayout.class);
    goodsSendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mGoodsFreight is stored as a RelativeLayout but gets no listener, unlike the neighbouring
    // mSendAddress row.
    target.mGoodsFreight = Utils.findRequiredViewAsType(source, R.id.goods_freight, "field 'mGoodsFreight'", RelativeLayout.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // lv_tips is cast to a custom horizontal list widget.
    target.lv_tips = Utils.findRequiredViewAsType(source, R.id.lv_tips, "field 'lv_tips'", HorizontalListView.class);
    target.goodsSales = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale, "field 'goodsSales'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    // rl_plus is clickable, while ll_plus and llplusPrice, which are bound near it, are not.
    view = Utils.findRequiredView(source, R.id.rl_plus, "field 'rl_plus' and method 'onViewClicked'");
    target.rl_plus = Utils.castView(view, R.id.rl_plus, "field 'rl_plus'", RelativeLayout.class);
    rlPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_add_buy = Utils.findRequiredViewAsType(source, R.id.ll_add_buy, "field 'll_add_buy'", LinearLayout.class);
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    target.ll_plus = Utils.findRequiredViewAsType(source, R.id.ll_plus, "field 'll_plus'", LinearLayout.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_add_buy = Utils.findRequiredViewAsType(source, R.id.tv_add_buy, "field 'tv_add_buy'", TextView.class);
    // The promotional and voucher rows both go through the shared handler, which must distinguish
    // them by the view passed in.
    view = Utils.findRequiredView(source, R.id.linear_promotional_info, "field 'linear_promotional_info' and method 'onViewClicked'");
    target.linear_promotional_info = Utils.castView(view, R.id.linear_promotional_info, "field 'linear_promotional_info'", RelativeLayout.class);
    linearPromotionalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_voucher_info, "field 'linear_voucher_info' and method 'onViewClicked'");
    target.linear_voucher_info = Utils.castView(view, R.id.linear_voucher_info, "field 'linear_voucher_info'", RelativeLayout.class);
    linearVoucherInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsDsNum = Utils.findRequiredViewAsType(source, R.id.tv_discuss_num, "field 'goodsDsNum'", TextView.class);
    // listView and mGoodsGrid use custom list and grid classes, so the layout must declare those
    // exact classes at these IDs.
    target.listView = Utils.findRequiredViewAsType(source, R.id.dis_listview, "field 'listView'", MyListView.class);
    target.ll_discuss = Utils.findRequiredViewAsType(source, R.id.ll_discuss, "field 'll_discuss'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_discuss_more, "field 'll_discuss_more' and method 'onViewClicked'");
    target.ll_discuss_more = Utils.castView(view, R.id.ll_discuss_more, "field 'll_discuss_more'", LinearLayout.class);
    llDiscussMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_service, "field 'll_store_service' and method 'onViewClicked'");
    target.ll_store_service = Utils.castView(view, R.id.ll_store_service, "field 'll_store_service'", LinearLayout.class);
    llStoreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // viewPager uses the support-library ViewPager class imported above, so the layout must use
    // that class at this ID.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tvVideo and tvBanner are both clickable text views in the banner area and share
    // onViewClicked like every other click target.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banner, "field 'tvBanner' and method 'onViewClicked'");
    target.tvBanner = Utils.castView(view, R.id.tv_banner, "field 'tvBanner'", TextView.class);
    tvBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'shopName'", TextView.class);
    target.shopDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'shopDesc'", TextView.class);
    target.shopService = Utils.findRequiredViewAsType(source, R.id.tv_service_point, "field 'shopService'", TextView.class);
    target.shopDeiver = Utils.findRequiredViewAsType(source, R.id.tv_goods_send_speed, "field 'shopDeiver'", TextView.class);
    // The shop row is clickable as a whole. The four shop text fields above it are bound without
    // listeners.
    view = Utils.findRequiredView(source, R.id.rel_shop, "field 'rel_shop' and method 'onViewClicked'");
    target.rel_shop = Utils.castView(view, R.id.rel_shop, "field 'rel_shop'", RelativeLayout.class);
    relShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_directseller = Utils.findRequiredViewAsType(source, R.id.tv_directseller, "field 'tv_directseller'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_presale = Utils.findRequiredViewAsType(source, R.id.ll_presale, "field 'll_presale'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // webShow holds the WebView found at goods_show_webview. Like every target field, it is set to
    // null in unbind().
    target.webShow = Utils.findRequiredViewAsType(source, R.id.goods_show_webview, "field 'webShow'", WebView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.mGoodsGrid = Utils.findRequiredViewAsType(source, R.id.goods_like_grid, "field 'mGoodsGrid'", MyGridView.class);
    target.goodsVersion = Utils.findRequiredViewAsType(source, R.id.tv_goods_version, "field 'goodsVersion'", TextView.class);
    // The description mentions only the method, so this view is never assigned to the target. From
    // here on, ll1View is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same listener-only pattern as ll1. ll2, ll3 and ll4 differ only in their IDs and holder
    // fields.
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll4, "method 'onViewClicked'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fifth and last listener-only view. In total, 22 views get listeners: 17 that also have
    // target fields, plus these 5.
    view = Utils.findRequiredView(source, R.id.relativeLayout_right_display, "method 'onViewClicked'");
    relativeLayoutRightDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so that the field can be nulled first while the nulling below
    // still has a reference to work on.
    GoodsDetailNewActivity target = this.target;
    // Guards against a second call. After the first unbind() the field is null, so calling again
    // throws instead of failing partway through on null holder views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the guard holds even if a later step throws.
    this.target = null;

    // Sets all 77 target fields to null, matching the 77 assignments in the constructor.
    // Afterwards, any activity code that touches one of these fields throws NullPointerException
    // instead of acting on a stale view.
    target.tv1 = null;
    target.line1 = null;
    target.tv2 = null;
    target.line2 = null;
    target.tv3 = null;
    target.line3 = null;
    target.tv4 = null;
    target.line4 = null;
    target.scrollview = null;
    target.ivBack = null;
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
    target.tv_tips = null;
    target.lv_tips = null;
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
    target.ll_info = null;
    target.webShow = null;
    target.ll_recommend = null;
    target.mGoodsGrid = null;
    target.goodsVersion = null;

    // Removing each listener breaks the chain from view to listener to captured activity. Each
    // holder is set to null right after its own listener is removed, and the order holder views
    // are cleared in does not matter.
    ivGoodsBackView.setOnClickListener(null);
    ivGoodsBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llCustomerPhoneView.setOnClickListener(null);
    llCustomerPhoneView = null;
    llCustomerMessageView.setOnClickListener(null);
    llCustomerMessageView = null;
    llShoppingCartView.setOnClickListener(null);
    llShoppingCartView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvJoinShoppingCartView.setOnClickListener(null);
    tvJoinShoppingCartView = null;
    tvBillView.setOnClickListener(null);
    tvBillView = null;
    goodsSendAddressView.setOnClickListener(null);
    goodsSendAddressView = null;
    rlPlusView.setOnClickListener(null);
    rlPlusView = null;
    linearPromotionalInfoView.setOnClickListener(null);
    linearPromotionalInfoView = null;
    linearVoucherInfoView.setOnClickListener(null);
    linearVoucherInfoView = null;
    llDiscussMoreView.setOnClickListener(null);
    llDiscussMoreView = null;
    llStoreServiceView.setOnClickListener(null);
    llStoreServiceView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvBannerView.setOnClickListener(null);
    tvBannerView = null;
    relShopView.setOnClickListener(null);
    relShopView = null;
    // The four listener-only views are released only here, because the target never held them.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    // Last of the 22 removals. When the method returns, this binding holds no views and no target.
    relativeLayoutRightDisplayView.setOnClickListener(null);
    relativeLayoutRightDisplayView = null;
  }
}
