/*
 * Shows two bargain pages in a pager and switches between them with a radio-button tab bar,
 * setting the screen title to match the chosen tab. It also subscribes to the default EventBus in
 * initView and unsubscribes in onDestroy, so that a refresh event of one type can bring the first
 * page back into view. The order of the fragments in the list sets the page indexes that both the
 * tab listener and the event handler use.
 */
package com.quaverio.shops.activity.bargain;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.fragment.bargain.BargainGoodsFragment;
import com.quaverio.shops.fragment.bargain.BargainMyFragment;
import com.quaverio.shops.widget.NoSlideViewPager;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BargainActivity extends BaseActivity {
    @BindView(R.id.home_container)
    NoSlideViewPager mViewPager;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.rb1)
    RadioButton rb1;
    private FragmentAdapter mAdapter;

    /**
     * Page index follows insertion order: 0 is BargainGoodsFragment and 1 is BargainMyFragment,
     * which the setCurrentItem calls below rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private long firstTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it EventBus would keep a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
        setTitle("砍价专区");
        initFragment();
    }

    private void initFragment() {
        fragments.add(new BargainGoodsFragment());
        fragments.add(new BargainMyFragment());

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        mViewPager.setOffscreenPageLimit(2);

        rgTabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        setTitle("砍价专区");
                        // Passing false jumps straight to the page with no scroll animation.
                        mViewPager.setCurrentItem(0, false);

                        break;
                    case R.id.rb2:
                        setTitle("我的砍价");
                        mViewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        switch (event.getType()) {
            // Only type 26 is handled. It jumps back to the first page and checks the first
            // radio button to match.
            case 26:

                setTitle("砍价专区");
                mViewPager.setCurrentItem(0, false);
                // If rb1 was not already checked, this also fires the tab listener, which sets the
                // same title and page again.
                rb1.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is torn down.
        EventBus.getDefault().unregister(this);
    }
}
