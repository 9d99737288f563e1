/*
 * Shows one of three order lists (real, virtual or pick-site) in a shared container, and lets the
 * user switch between them from a drop-down under the top bar. initView reads the order type and
 * starting position from the intent and records the position for the matching list. addFragment
 * then puts all three fragments into fl_container, and setSelect shows one of them and hides the
 * other two. Tapping the title opens a popup whose three options call setSelect and then close it.
 * The back icon finishes the activity.
 */
package com.quaverio.shops.activity.order;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.fragment.order.PickSiteFragment;
import com.quaverio.shops.fragment.order.RealFragment;
import com.quaverio.shops.fragment.order.VirtualFragment;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 订单
 */

public class OrderActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;

    /**
     * The three list fragments stay in the container for the activity's life. Switching lists only
     * toggles their visibility, so setSelect needs all three to be non-null.
     */
    private PickSiteFragment pickSiteFragment;
    private RealFragment realFragment;
    private VirtualFragment virtualFragment;
    /**
     * Raw order_type extra. Null and "real" both select the real list, "virtual" selects the
     * virtual list, and any other string selects the pick-site list.
     */
    private String type;

    /**
     * Starting position from the intent, 0 when the extra is absent. It is copied into exactly one
     * of the three per-type position fields below.
     */
    private int position;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    private BackgroundDarkPopupWindow popupWindow;


    /**
     * popupwindow显示内容对应的viewPager position
     * 默认为0,pager position
     */
    private int rPosition = 0;
    /**
     * Only the field for the intent's type receives the intent position. The other two keep 0, so
     * their fragments are built with 0.
     */
    private int vPosition = 0;
    private int pPisition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        hideTitle();
        type = getIntent().getStringExtra("order_type");
        position = getIntent().getIntExtra("position", 0);
        // Example: order_type "virtual" with position 2 gives fType 1 and vPosition 2, while
        // rPosition and pPisition stay 0. VirtualFragment is then built with 2 and is the one
        // shown.
        int fType = 0;
        if (type == null || type.equals("real")) {
            fType = 0;
            rPosition = position;
        } else if (type.equals("virtual")) {
            fType = 1;
            vPosition = position;
        } else {
            fType = 2;
            pPisition = position;
        }
        // addFragment must run after the position fields are set, because the fragment
        // constructors read them. It must also run before setSelect, which hides and shows these
        // fragment fields.
        addFragment();
        setSelect(fType);
    }

    private void addFragment() {
        // When the activity is recreated, the fragment manager may already hold fragments under
        // these tags. They are looked up and reused, and if all three are found no new transaction
        // is made.
        if (realFragment == null && virtualFragment == null && pickSiteFragment == null) {
            realFragment = (RealFragment) getSupportFragmentManager().findFragmentByTag("real");
            virtualFragment = (VirtualFragment) getSupportFragmentManager().findFragmentByTag("virtual");
            pickSiteFragment = (PickSiteFragment) getSupportFragmentManager().findFragmentByTag("pick_site");
            if (realFragment != null && virtualFragment != null && pickSiteFragment != null) {
                return;
            }
        }
        // Each fragment still null here is built with the position recorded in initView.
        if (realFragment == null) {
            realFragment = new RealFragment(rPosition);
        }
        if (virtualFragment == null) {
            virtualFragment = new VirtualFragment(vPosition);
        }
        if (pickSiteFragment == null) {
            pickSiteFragment = new PickSiteFragment(pPisition);
        }
        // The tags match the findFragmentByTag lookups above. All three share one container, and
        // which one is visible is decided afterwards by setSelect.
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_container, realFragment, "real").
                add(R.id.fl_container, pickSiteFragment, "pick_site").
                add(R.id.fl_container, virtualFragment, "virtual").
                commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * @param position 0：实物，1：虚拟 2:自提
     */
    private void setSelect(int position) {
        // Any value other than 0, 1 or 2 leaves both the title and the fragments' visibility
        // unchanged.
        switch (position) {
            case 0:
                tvTitle.setText("实物订单");
                // Each case hides the other two fragments in the same transaction as the show, so
                // only the chosen list is visible.
                getSupportFragmentManager().beginTransaction().hide(virtualFragment).hide(pickSiteFragment).show(realFragment).commit();
                break;
            case 1:
                tvTitle.setText("虚拟订单");
                getSupportFragmentManager().beginTransaction().hide(realFragment).hide(pickSiteFragment).show(virtualFragment).commit();
                break;
            case 2:
                tvTitle.setText("自提订单");
                getSupportFragmentManager().beginTransaction().hide(realFragment).hide(virtualFragment).show(pickSiteFragment).commit();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_title, R.id.iv_goods_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                showPopupWindow();
                break;
            case R.id.iv_goods_back:
                finish();
                break;
        }
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow() {
        // The content view and the popup are built anew on every title tap, so each popup gets its
        // own option listeners.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_order_type,
                null);
        TextView tv_real = (TextView) contentView.findViewById(R.id.tv_real);
        TextView tv_virtual = (TextView) contentView.findViewById(R.id.tv_virtual);
        TextView tv_pick_site = (TextView) contentView.findViewById(R.id.tv_pick_site);
        // These listeners read the popupWindow field assigned below. A click can only arrive after
        // the popup is shown, so the field is already set by then.
        tv_real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(0);
                popupWindow.dismiss();
            }
        });
        tv_virtual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(1);
                popupWindow.dismiss();
            }
        });
        tv_pick_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(2);
                popupWindow.dismiss();
            }
        });

        // Full screen width, and only as tall as the inflated option list.
        popupWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, this);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 点击空白处隐藏
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // 设置背景颜色变暗 ，现在有两种黑色，透明度有0-16进制的黑色 样式
        popupWindow.setDarkStyle(-1);
        // 设置背景亮度
        popupWindow.setDarkColor(Color.parseColor("#a0000000"));

        // 显示popupWindow
        popupWindow.resetDarkPosition();
        // The dim settings are applied before showing. showAsDropDown with zero offsets places the
        // popup directly beneath rl_top.
        popupWindow.darkBelow(rl_top);
        popupWindow.showAsDropDown(rl_top, 0, 0);
        // Nothing happens on dismiss, because the option listeners already applied the selection
        // before dismissing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
