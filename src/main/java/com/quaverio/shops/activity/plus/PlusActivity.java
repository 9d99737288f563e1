/*
 * Hosts two fragments, a member home page and a goods page, in a pager that cannot be swiped, so
 * only the two tab labels switch pages. Each tab tap sets the title bar, the tab colours and
 * icons, and the status bar mode together. The activity registers with EventBus in initView and
 * unregisters in onDestroy, and a type-10 refresh event sends it back to the home tab.
 */
package com.quaverio.shops.activity.plus;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.fragment.plus.PlusGoodsFragment;
import com.quaverio.shops.fragment.plus.PlusIndexFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.NoSlideViewPager;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlusActivity extends BaseActivity {
    @BindView(R.id.tv_index) TextView textIndex;//tab1
    @BindView(R.id.tv_goods) TextView textGoods;//tab2

    @BindView(R.id.iv_index) ImageView ivIndex;
    @BindView(R.id.iv_goods) ImageView ivGoods;

    @BindView(R.id.viewPager) NoSlideViewPager mViewPager;
    /**
     * List order fixes the page indexes: 0 is the home page and 1 is the goods page, matching the
     * setCurrentItem calls below.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plus;
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setTitle("PLUS会员首页");

        initFragment();
    }

    private void initFragment() {
        fragments.add(new PlusIndexFragment());
        fragments.add(new PlusGoodsFragment());

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);// 始终不可滑动
        // With only two pages, a limit of 2 keeps both pages loaded, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);//设置缓存
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @OnClick({R.id.tv_index, R.id.tv_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_index:
                setTitle("PLUS会员首页");
                // Passing false jumps to the page without a scroll animation.
                mViewPager.setCurrentItem(0, false);
                textIndex.setTextColor(getResources().getColor(R.color.plus_text_brown));
                textGoods.setTextColor(getResources().getColor(R.color.plus_text_black));
                ivIndex.setImageResource(R.mipmap.plus_head);
                ivGoods.setImageResource(R.mipmap.plus_goods_gray);
                // The home tab passes true to the status bar mode, and the goods tab passes false.
                StatusBarUtil.setStatusBarMode(this,true);
                break;
            case R.id.tv_goods:
                // The goods tab hides the title bar, while the home tab sets its title again.
                hideTitle();
                mViewPager.setCurrentItem(1, false);
                textIndex.setTextColor(getResources().getColor(R.color.plus_text_black));
                textGoods.setTextColor(getResources().getColor(R.color.plus_text_brown));
                ivIndex.setImageResource(R.mipmap.plus_head_gray);
                ivGoods.setImageResource(R.mipmap.plus_goods);
                StatusBarUtil.setStatusBarMode(this,false);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view updates inside can run
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // 类型 10：回到会员首页
        if (event.getType() == 10) {
            setTitle("PLUS会员首页");
            mViewPager.setCurrentItem(0, false);
            // This call also sets the title and page and updates the tab colours, icons and status
            // bar, so the home tab ends up exactly as if it had been tapped.
            onViewClicked(textIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity and its views.
        EventBus.getDefault().unregister(this);
    }
}
