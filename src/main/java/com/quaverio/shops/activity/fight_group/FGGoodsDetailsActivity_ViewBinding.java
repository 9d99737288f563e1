/*
 * Binds an activity's layout views to its fields and sends clicks on seven of those views to its
 * one onViewClicked method. The constructor looks up each view by resource id under a root view,
 * checks its type and assigns it to a field of the target. For clickable views it attaches a
 * debouncing listener and keeps the view in a private field. unbind later clears the target's
 * fields and removes those listeners. Build this on the UI thread once the layout is in place;
 * unbind may run only once.
 */
package com.quaverio.shops.activity.fight_group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

/**
 * Implements Unbinder so the activity can keep this object and call unbind when its views are torn
 * down; nothing else holds the bindings.
 */
public class FGGoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private FGGoodsDetailsActivity target;

    /**
     * Each of these seven fields holds a view that got a click listener. They exist only so unbind
     * can detach those listeners; the names are used as they stand and carry no other meaning
     * here.
     */
    private View view2131755492;
    private View view2131755511;
    private View view2131755513;
    private View view2131755304;
    private View view2131755501;
    private View view2131755495;
    private View view2131755504;

    @UiThread
    public FGGoodsDetailsActivity_ViewBinding(FGGoodsDetailsActivity target) {
        // Uses the window's decor view as the search root, so every id is searched across the
        // whole activity layout. If this runs before the content view is set, the first required
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FGGoodsDetailsActivity_ViewBinding(final FGGoodsDetailsActivity target, View source) {
        // Stored before any lookup, so the target is recorded even though a failed lookup below
        // throws out of the constructor.
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not of the given class. The quoted text names the field in that error, which is why each
        // call carries its own description.
        target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
        target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bgaBanner'", BGABanner.class);
        target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
        target.tvSingleMoney = Utils.findRequiredViewAsType(source, R.id.tv_single_money, "field 'tvSingleMoney'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvSaleNumber = Utils.findRequiredViewAsType(source, R.id.tv_sale_number, "field 'tvSaleNumber'", TextView.class);
        // A view that is both a field and a click source is found once without a type and then
        // cast. This way the same instance is stored, retained and given the listener. The
        // description names both uses, so a failure message points at each of them.
        view = Utils.findRequiredView(source, R.id.ll_group_fight, "field 'llGroupFight' and method 'onViewClicked'");
        target.llGroupFight = Utils.castView(view, R.id.ll_group_fight, "field 'llGroupFight'", LinearLayout.class);
        // Kept so unbind can later remove the listener set on the next line.
        view2131755492 = view;
        // DebouncingOnClickListener drops a tap that comes before the UI thread has re-enabled
        // clicking after the previous handled tap. This also applies across the other listeners
        // here, so two quick taps on different buttons give one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click source in this class calls the same handler with the tapped view.
                // onViewClicked must therefore tell the sources apart, for example by the view's
                // id.
                target.onViewClicked(p0);
            }
        });
        target.lvGroupFight = Utils.findRequiredViewAsType(source, R.id.lv_group_fight, "field 'lvGroupFight'", MyListView.class);
        target.tvAlreadyChoose = Utils.findRequiredViewAsType(source, R.id.tv_already_choose, "field 'tvAlreadyChoose'", TextView.class);
        target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
        target.rightKeyPop = Utils.findRequiredViewAsType(source, R.id.right_key_pop, "field 'rightKeyPop'", ImageView.class);
        target.relChooseSpec = Utils.findRequiredViewAsType(source, R.id.rel_choose_spec, "field 'relChooseSpec'", RelativeLayout.class);
        target.tvDiscussNum = Utils.findRequiredViewAsType(source, R.id.tv_discuss_num, "field 'tvDiscussNum'", TextView.class);
        target.ll_discuss = Utils.findRequiredViewAsType(source, R.id.ll_discuss, "field 'll_discuss'", LinearLayout.class);
        target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.ivGoToShop = Utils.findRequiredViewAsType(source, R.id.iv_go_to_shop, "field 'ivGoToShop'", ImageView.class);
        target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
        target.tvServicePoint = Utils.findRequiredViewAsType(source, R.id.tv_service_point, "field 'tvServicePoint'", TextView.class);
        target.tvGoodsSendSpeed = Utils.findRequiredViewAsType(source, R.id.tv_goods_send_speed, "field 'tvGoodsSendSpeed'", TextView.class);
        target.goodsDetailParent = Utils.findRequiredViewAsType(source, R.id.goods_detail_parent, "field 'goodsDetailParent'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_container, "field 'contentLayout'", ScrollView.class);
        target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_buy_single, "field 'llBuySingle' and method 'onViewClicked'");
        target.llBuySingle = Utils.castView(view, R.id.ll_buy_single, "field 'llBuySingle'", LinearLayout.class);
        view2131755511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tvGroupPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_buy_group, "field 'llBuyGroup' and method 'onViewClicked'");
        target.llBuyGroup = Utils.castView(view, R.id.ll_buy_group, "field 'llBuyGroup'", LinearLayout.class);
        view2131755513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.dis_listview, "field 'listView'", MyListView.class);
        // ll_rule is only a click source with no field, so it is never cast and the error
        // description mentions only the method.
        view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onViewClicked'");
        view2131755495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discuss_more, "method 'onViewClicked'");
        view2131755501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // right_img is listened to here, but no field of the target receives it, so the activity
        // can reach it only through the clicked view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.right_img, "method 'onViewClicked'");
        view2131755304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_shop, "method 'onViewClicked'");
        view2131755504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper requires any override of unbind to call this one, or the fields and listeners
     * below stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        FGGoodsDetailsActivity target = this.target;
        // Taking the target into a local and nulling the field first makes unbind one-shot. A
        // second call sees null and throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field stops the activity from holding views after unbind. Any code that
        // reads these fields afterwards gets null.
        target.statueLayout = null;
        target.bgaBanner = null;
        target.tvGroupType = null;
        target.tvGoodsName = null;
        target.tvGoodsMoney = null;
        target.tvSingleMoney = null;
        target.tvNumber = null;
        target.tvOldPrice = null;
        target.tvSaleNumber = null;
        target.llGroupFight = null;
        target.lvGroupFight = null;
        target.tvAlreadyChoose = null;
        target.tvGoodsSpec = null;
        target.rightKeyPop = null;
        target.relChooseSpec = null;
        target.tvDiscussNum = null;
        target.ll_discuss = null;
        target.ivShopLogo = null;
        target.tvShopName = null;
        target.ivGoToShop = null;
        target.tvGoodsDesc = null;
        target.tvServicePoint = null;
        target.tvGoodsSendSpeed = null;
        target.goodsDetailParent = null;
        target.contentLayout = null;
        target.tvSinglePrice = null;
        target.llBuySingle = null;
        target.tvGroupPrice = null;
        target.llBuyGroup = null;
        target.tv_more = null;
        target.listView = null;

        // Each anonymous listener captures the target, so detaching them cuts the path from the
        // views back to the activity. These seven fields are all set by the time a constructed
        // binder exists, so none is null on the first unbind.
        view2131755492.setOnClickListener(null);
        view2131755492 = null;
        view2131755511.setOnClickListener(null);
        view2131755511 = null;
        view2131755513.setOnClickListener(null);
        view2131755513 = null;
        view2131755495.setOnClickListener(null);
        view2131755495 = null;
        view2131755501.setOnClickListener(null);
        view2131755501 = null;
        view2131755304.setOnClickListener(null);
        view2131755304 = null;
        view2131755504.setOnClickListener(null);
        view2131755504 = null;
    }
}
