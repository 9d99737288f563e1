/*
 * Hosts three RedPacketChildFragment pages in a ViewPager, one for each state 0, 1 and 3, in that
 * order. Tapping a tab row moves the pager to the matching page, and page changes are reported to
 * TabOnPageChangeListener together with the tab label and line views. Index 0, 1 and 2 in the
 * click handler, in the child list and in the view lists all refer to the same page, so these
 * orders must change together.
 */
package com.quaverio.shops.fragment.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.widget.listener.TabOnPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RedPacketFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.line_all)
    View lineAll;
    @BindView(R.id.tv_not_use)
    TextView tvNotUse;
    @BindView(R.id.line_not_use)
    View lineNotUse;
    @BindView(R.id.tv_expired)
    TextView tvExpired;
    @BindView(R.id.line_expired)
    View lineExpired;
    private FragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_red_packet;
    }

    @Override
    protected void initView() {
        // The children are built with getContext() and also keep their state in arguments, so a
        // restored child reads it from there.
        fragments.add(new RedPacketChildFragment(getContext(), 0));
        fragments.add(new RedPacketChildFragment(getContext(), 1));
        fragments.add(new RedPacketChildFragment(getContext(), 3));
        List<TextView> tabList = Arrays.asList(tvAll, tvNotUse,
                tvExpired);
        List<View> lineList = Arrays.asList(lineAll, lineNotUse,
                lineExpired);
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every child alive, so switching tabs does not
        // destroy the other lists.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener(getContext(), tabList, lineList));
    }

    @Override
    protected void initProData() {

    }

    /**
     * Each tab row maps to a fixed page index that matches the order in which the children were
     * added.
     */
    @OnClick({R.id.rl_all, R.id.rl_not_use, R.id.rl_expired})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rl_not_use:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rl_expired:
                mViewPager.setCurrentItem(2);
                break;
        }
    }
}
