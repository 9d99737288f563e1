/*
 * Hosts two list pages in a swipeable pager under a tab strip, with the refund list first and the
 * return-goods list second, each paired with the title at the same index. The screen hides the
 * base title bar and supplies its own back button, which finishes the activity.
 */
package com.quaverio.shops.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.order.ReturnGoodsListFragment;
import com.quaverio.shops.fragment.order.ReturnMoneyListFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货/退款
 */
public class ReturnActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.show_order_viewpager)
    ViewPager mViewPager;

    /**
     * The order must match titles: index 0 is the refund list and index 1 is the return list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter mAdapter;
    private String[] titles = {"退款", "退货"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_return;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // No status layout is given for this screen.
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        hideTitle();
        fragments.add(new ReturnMoneyListFragment());
        fragments.add(new ReturnGoodsListFragment());
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);
        // Styles the tab text, spacing and line, then links the tabs to the pager's pages.
        tabLayout.setTextSizeForSP(18);
        tabLayout.setTextSpace(20);
        tabLayout.setLineWidth(36);
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
