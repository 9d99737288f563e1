package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.coupon.RedPacketFragment;
import com.quaverio.shops.fragment.coupon.VoucherFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the user's vouchers (VoucherFragment) and red packets (RedPacketFragment) in two tabs.
 * The voucher counts come from the caller ("voucher" and "voucher_expired", "0" when unknown).
 * RedPacketChildAdapter's use button relies on this activity being the list's context.
 */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_voucher_count)
    TextView tvVoucherCount;
    private FragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index-matched to fragments: 0 is vouchers, 1 is red packets.
     */
    private String[] titles = {"代金券", "红包"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarMode(this, true);
        setTitle("我的优惠券");
        Intent intent = getIntent();
        tvVoucherCount.setText("可用代金券 " + intent.getStringExtra("voucher") + " 张    已过期 " + intent.getStringExtra("voucher_expired") + " 张");

        fragments.add(new VoucherFragment());
        fragments.add(new RedPacketFragment());

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);
        tabLayout.setTextSizeForSP(18);
        tabLayout.setTextSpace(20);
        tabLayout.setLineWidth(54);
        // Linked last, after the pager has its adapter.
        tabLayout.setViewPager(mViewPager);
        // The voucher counts belong to the voucher page only.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvVoucherCount.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
