/*
 * Shows the user's favourite goods and favourite stores as two pages of a ViewPager linked to a
 * MyTabLayout. initView builds the fragment list in the same order as titles, passes both to a
 * FragmentAdapter, styles the tabs and then links them to the pager.
 */
package com.quaverio.shops.activity.user_info;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.CollectGoodsFragment;
import com.quaverio.shops.fragment.CollectStoreFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: two tabs, favourite goods (CollectGoodsFragment) and favourite stores
 * (CollectStoreFragment). Each page loads and removes its own entries.
 */
public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private FragmentAdapter mAdapter;
    /**
     * The order must stay in step with titles; adding or moving a page means changing both.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index-matched to fragments: 0 goods, 1 stores.
     */
    private String[] titles = {"商品", "店铺"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Returns null because there is no status layout here; each page shows its own state.
        return null;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarMode(this, true);
        setTitle("我的收藏");
        fragments.add(new CollectGoodsFragment());
        fragments.add(new CollectStoreFragment());

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);
        // Sets the tab text size in sp, the spacing between tabs and the indicator line width.
        tabLayout.setTextSizeForSP(18);
        tabLayout.setTextSpace(20);
        tabLayout.setLineWidth(40);
        // Linked last, after the pager has its adapter.
        tabLayout.setViewPager(mViewPager);
    }

    /**
     * Left empty because each page loads its own list.
     */
    @Override
    protected void initData() {

    }
}
