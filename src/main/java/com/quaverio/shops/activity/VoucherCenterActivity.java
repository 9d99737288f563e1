/*
 * Hosts a two-tab pager with a voucher page and a red-packet page, titled from titles. The
 * starting page comes from the "currentItem" int extra, default 0. It is applied to both the pager
 * and the tab strip before the tab strip is attached to the pager.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.RedPacketReceiveFragment;
import com.quaverio.shops.fragment.VoucherReceiveFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * VoucherCenterActivity:  领券中心
 */
public class VoucherCenterActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private FragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Titles pair with fragments by index: 0 with VoucherReceiveFragment and 1 with
     * RedPacketReceiveFragment.
     */
    private String[] titles = {"代金券",  "  红包"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher_center;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarMode(this, true);
        //获取默认选中的页
        Intent intent = getIntent();

        hideTitle();  //隐藏原有的title
        fragments.add(new VoucherReceiveFragment());
        fragments.add(new RedPacketReceiveFragment());

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);
        // The extra is passed on unchanged; ViewPager clamps an out-of-range index into 0..1.
        mViewPager.setCurrentItem(intent.getIntExtra("currentItem", 0));
        tabLayout.setTextSizeForSP(18);
        tabLayout.setTextSpace(20);
        tabLayout.setLineWidth(54);
        tabLayout.setCurrentItem(intent.getIntExtra("currentItem", 0));
        tabLayout.setViewPager(mViewPager);
    }

    /**
     * Nothing is loaded at activity level.
     */
    @Override
    protected void initData() {

    }

    /**
     * Only the back button is bound, and it closes the screen.
     */
    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
