/*
 * Hosts five order-status lists in a ViewPager, with a row of tabs and a search box above them.
 * Tab clicks move the pager, and the page-change listener updates the tab labels and underlines. A
 * search stores the typed word under "search_word" and refreshes only the visible page. A
 * RefreshEvent of type 5 refreshes the first page and also the page whose status matches the
 * event. The fragment registers with EventBus in initView and unregisters in onDestroyView, so
 * events are received only between the two.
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
 * @Description: 自提订单列表
 */
@SuppressLint("ValidFragment")
public class PickSiteFragment extends BaseFragment {
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.line_all)
    View lineAll;
    @BindView(R.id.rl_completed)
    RelativeLayout rlCompleted;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.line_Completed)
    View lineCompleted;
    @BindView(R.id.rl_wait_evaluate)
    RelativeLayout rlWaitEvaluate;
    @BindView(R.id.tv_wait_evaluate)
    TextView tvWaitEvaluate;
    @BindView(R.id.line_wait_evaluate)
    View lineWaitEvaluate;
    @BindView(R.id.rl_wait_pick)
    RelativeLayout rlWaitPick;
    @BindView(R.id.tv_wait_pick)
    TextView tvWaitPick;
    @BindView(R.id.line_wait_pick)
    View lineWaitPick;
    @BindView(R.id.rl_wait_payment)
    RelativeLayout rlWaitPayment;
    @BindView(R.id.tv_wait_payment)
    TextView tvWaitPayment;
    @BindView(R.id.line_wait_payment)
    View lineWaitPayment;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.edit_query)
    EditText edit_query;

    /**
     * Index of the page to open first, restored from the arguments; ViewPager clamps it into 0..4.
     */
    private int position = 0;
    /**
     * ViewPager页面集合
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Viewpager适配器
     */
    private FragmentAdapter mAdapter;


    /**
     * Keeps the start page in the arguments as well, so a re-created fragment opens the same tab.
     */
    public PickSiteFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public PickSiteFragment() {
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_pick_site;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        // Paired with the unregister in onDestroyView; events posted on other threads are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        // The order of both lists must match the page order and the indices given to
        // TabOnClickListener below, or the wrong tab is highlighted.
        List<TextView> tabList = Arrays.asList(tvAll, tvWaitPayment, tvWaitPick, tvWaitEvaluate, tvCompleted);//tab集合
        List<View> lineList = Arrays.asList(lineAll, lineWaitPayment, lineWaitPick, lineWaitEvaluate, lineCompleted);//tab集合
        rlAll.setOnClickListener(new TabOnClickListener(0, mViewPager));
        rlWaitPayment.setOnClickListener(new TabOnClickListener(1, mViewPager));
        rlWaitPick.setOnClickListener(new TabOnClickListener(2, mViewPager));
        rlWaitEvaluate.setOnClickListener(new TabOnClickListener(3, mViewPager));
        rlCompleted.setOnClickListener(new TabOnClickListener(4, mViewPager));

        // The page list is a field, so when the view is rebuilt the existing pages are reused
        // rather than added a second time; their status strings must match the cases in
        // onRefreshEvent.
        if (fragments.isEmpty()) {
            fragments.add(new PSListFragment(""));
            fragments.add(new PSListFragment("wait_pay"));
            fragments.add(new PSListFragment("order_chain"));
            fragments.add(new PSListFragment("received"));
            fragments.add(new PSListFragment("chain_finish"));
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener(getContext(), tabList, lineList));
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void initProData() {

    }

    @OnClick({R.id.img_clear, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear://清空搜索框
                edit_query.setText("");
                break;
            case R.id.btn_search://根据搜索框搜索
                // The word is stored before the refresh so the refreshed page's request comes
                // after the new value is saved.
                SPUtils.put("search_word", edit_query.getText().toString());
                // Only the visible page reloads; the other pages keep the rows from the earlier
                // word until they are refreshed.
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        ((PSListFragment) fragments.get(0)).refreshEvent();
                        break;
                    case 1:
                        ((PSListFragment) fragments.get(1)).refreshEvent();
                        break;
                    case 2:
                        ((PSListFragment) fragments.get(2)).refreshEvent();
                        break;
                    case 3:
                        ((PSListFragment) fragments.get(3)).refreshEvent();
                        break;
                    case 4:
                        ((PSListFragment) fragments.get(4)).refreshEvent();
                        break;
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Events of other types are ignored here; type 3 is handled by RealFragment.
        if (event.getType() == 5) {
            String orderStatue;
            // A null status becomes "" because a switch on a null String throws
            // NullPointerException.
            if (event.getOrderStatue() == null) {
                orderStatue = "";
            } else {
                orderStatue = event.getOrderStatue();
            }
            ((PSListFragment) fragments.get(0)).refreshEvent();
            switch (orderStatue) {
                case "wait_pay":
                    ((PSListFragment) fragments.get(1)).refreshEvent();
                    break;
                case "order_chain":
                    ((PSListFragment) fragments.get(2)).refreshEvent();
                    break;
                case "received":
                    ((PSListFragment) fragments.get(3)).refreshEvent();
                    break;
                case "chain_finish":
                    ((PSListFragment) fragments.get(4)).refreshEvent();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching the page list after its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
