/*
 * Hosts three VoucherChildFragment pages in a ViewPager, for the state strings "", "1" and "2" in
 * that order. Tapping a tab row selects the matching page, and TabOnPageChangeListener receives
 * the tab label and line views in the same page order. The child list, the view lists and the
 * click indexes 0 to 2 must keep one shared order.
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

public class VoucherFragment extends BaseFragment {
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
        return R.layout.fragment_voucher;
    }

    @Override
    protected void initView() {
        // The empty string is sent unchanged as the state for the first tab, and "2" is the only
        // child that can show the clear button.
        fragments.add(new VoucherChildFragment(""));
        fragments.add(new VoucherChildFragment("1"));
        fragments.add(new VoucherChildFragment("2"));
        List<TextView> tabList = Arrays.asList(tvAll, tvNotUse,
                tvExpired);
        List<View> lineList = Arrays.asList(lineAll, lineNotUse,
                lineExpired);
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 covers all three pages, so none of the child lists is destroyed when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener(getContext(), tabList, lineList));
    }

    @Override
    protected void initProData() {

    }

    /**
     * Each tab row selects a fixed page index that matches the order in which the children were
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
