/*
 * Hosts three virtual-order lists in a ViewPager with tabs for all, awaiting payment and awaiting
 * use, and opens on the page index given to the constructor. Tab rows switch pages through
 * TabOnClickListener, and page changes update tab text and underlines through
 * TabOnPageChangeListener. The search button stores the query and then refreshes only the visible
 * list. The fragment registers with EventBus in initView and unregisters in onDestroyView. A
 * RefreshEvent of type 4 refreshes the all-orders page plus the page matching the event's status.
 */
package com.quaverio.shops.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.listener.TabOnClickListener;
import com.quaverio.shops.widget.listener.TabOnPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 虚拟订单列表
 */
@SuppressLint("ValidFragment")
public class VirtualFragment extends BaseFragment {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.line_all)
    View lineAll;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_wait_payment)
    TextView tvWaitPayment;
    @BindView(R.id.line_wait_payment)
    View lineWaitPayment;
    @BindView(R.id.rl_wait_payment)
    RelativeLayout rlWaitPayment;
    @BindView(R.id.tv_wait_use)
    TextView tvWaitUse;
    @BindView(R.id.line_wait_use)
    View lineWaitUse;
    @BindView(R.id.rl_wait_use)
    RelativeLayout rlWaitUse;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.edit_query)
    EditText edit_query;
    private FragmentAdapter mAdapter;
    /**
     * Indexes 0, 1 and 2 line up with the tab order and with the page indexes used in the click
     * and event handlers.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Start page index; it is carried in the arguments so the empty-constructor path can restore
     * it.
     */
    private int position;

    public VirtualFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public VirtualFragment() {
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_virtual;
    }

    @Override
    protected void initView() {
        // Reading the arguments again restores the start page after the fragment is recreated.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        EventBus.getDefault().register(this);
        // Tabs and underlines are listed in page order so the page listener can highlight them by
        // index.
        List<TextView> tabList = Arrays.asList(tvAll, tvWaitPayment, tvWaitUse);
        List<View> lineList = Arrays.asList(lineAll, lineWaitPayment, lineWaitUse);
        rlAll.setOnClickListener(new TabOnClickListener(0, mViewPager));
        rlWaitPayment.setOnClickListener(new TabOnClickListener(1, mViewPager));
        rlWaitUse.setOnClickListener(new TabOnClickListener(2, mViewPager));
        // The guard keeps the existing list fragments when the view is rebuilt on a surviving
        // instance, instead of adding three more.
        if (fragments.isEmpty()) {
            fragments.add(new VirtualListFragment(""));//全部
            fragments.add(new VirtualListFragment("wait_pay"));//待付款
            fragments.add(new VirtualListFragment("wait_confirm_goods"));//待使用
        }
        // The child fragment manager scopes the pages to this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener(getContext(), tabList, lineList));
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void initProData() {

    }


    /**
     * Butter Knife routes clicks on the search button and the clear icon here, and the view id
     * picks the action.
     */
    @OnClick({R.id.btn_search, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Clearing only empties the field; the stored search word stays until the next
                // search.
                edit_query.setText("");
                break;
            // The search word is saved under the key search_word before the current page is
            // refreshed.
            case R.id.btn_search:
                //存值
                SPUtils.put("search_word", edit_query.getText().toString());
                // Only the visible page reloads; the other pages keep their earlier results.
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        ((VirtualListFragment) fragments.get(0)).refreshEvent();
                        break;
                    case 1:
                        ((VirtualListFragment) fragments.get(1)).refreshEvent();
                        break;
                    case 2:
                        ((VirtualListFragment) fragments.get(2)).refreshEvent();
                        break;
                }
                break;
        }
    }

    /**
     * Events are delivered on the main thread whatever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        switch (event.getType()) {
            case 4://刷新虚拟订单页面
                String orderStatue = "";
                // A null status becomes an empty string because switching on a null String throws
                // NullPointerException.
                if (event.getOrderStatue() == null) {
                    orderStatue = "";
                } else {
                    orderStatue = event.getOrderStatue();
                }
                //总是刷新全部，然后刷新对应page
                ((VirtualListFragment) fragments.get(0)).refreshEvent();
                // E.g. status "wait_pay" refreshes pages 0 and 1, while an empty or unknown status
                // refreshes page 0 only.
                switch (orderStatue) {
                    case "wait_pay":
                        ((VirtualListFragment) fragments.get(1)).refreshEvent();
                        break;
                    case "wait_confirm_goods":
                        ((VirtualListFragment) fragments.get(2)).refreshEvent();
                        break;
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, which runs each time the view is created.
        EventBus.getDefault().unregister(this);
    }
}
