/*
 * Hosts five RealListFragment pages, one per order status, in a ViewPager with a row of tabs and a
 * search box. Tab clicks jump to a page, and the page-change listener updates the tab labels and
 * underlines. A search stores the typed word under "search_word" and refreshes the visible page
 * only. A RefreshEvent of type 3 refreshes the first page and the page whose status matches the
 * event. The fragment registers with EventBus in initView and unregisters in onDestroyView.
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
import com.quaverio.shops.utils.LogUtils;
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
 * @Description: 实物订单列表
 */
@SuppressLint("ValidFragment")
public class RealFragment extends BaseFragment {
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.line_all)
    View lineAll;
    @BindView(R.id.rl_wait_receive)
    RelativeLayout rlWaitReceive;
    @BindView(R.id.tv_wait_receive)
    TextView tvWaitReceive;
    @BindView(R.id.line_wait_receive)
    View lineWaitReceive;
    @BindView(R.id.rl_wait_evaluate)
    RelativeLayout rlWaitEvaluate;
    @BindView(R.id.tv_wait_evaluate)
    TextView tvWaitEvaluate;
    @BindView(R.id.line_wait_evaluate)
    View lineWaitEvaluate;
    @BindView(R.id.rl_wait_send)
    RelativeLayout rlWaitSend;
    @BindView(R.id.tv_wait_send)
    TextView tvWaitSend;
    @BindView(R.id.line_wait_send)
    View lineWaitSend;
    @BindView(R.id.rl_wait_payment)
    RelativeLayout rlWaitPayment;
    @BindView(R.id.tv_wait_payment)
    TextView tvWaitPayment;
    @BindView(R.id.line_wait_payment)
    TextView lineWaitPayment;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.edit_query)
    EditText edit_query;

    /**
     * Start page from the constructor or the arguments; ViewPager clamps values outside 0..4.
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
     * The arguments copy lets a re-created fragment reopen on the same tab.
     */
    public RealFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public RealFragment() {
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_real;
    }

    @Override
    protected void initView() {
        // On restore the no-argument constructor runs, so the start page is read back from the
        // arguments here.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        // Must be matched by the unregister in onDestroyView; handlers run on the main thread.
        EventBus.getDefault().register(this);
        // Index i of each list is page i, in the same order as the TabOnClickListener indices
        // below: all, payment, send, receive, evaluate.
        List<TextView> tabList = Arrays.asList(tvAll, tvWaitPayment, tvWaitSend, tvWaitReceive, tvWaitEvaluate);//tab集合
        List<View> lineList = Arrays.asList(lineAll, lineWaitPayment, lineWaitSend, lineWaitReceive, lineWaitEvaluate);//tab集合
        rlAll.setOnClickListener(new TabOnClickListener(0, mViewPager));
        rlWaitPayment.setOnClickListener(new TabOnClickListener(1, mViewPager));
        rlWaitSend.setOnClickListener(new TabOnClickListener(2, mViewPager));
        rlWaitReceive.setOnClickListener(new TabOnClickListener(3, mViewPager));
        rlWaitEvaluate.setOnClickListener(new TabOnClickListener(4, mViewPager));

        // The pages survive view rebuilds because the list is a field; the check keeps the count
        // at five. Each page's status string is what onRefreshEvent matches against.
        if (fragments.isEmpty()) {
            fragments.add(new RealListFragment(""));
            fragments.add(new RealListFragment("wait_pay"));
            fragments.add(new RealListFragment("order_payed"));
            fragments.add(new RealListFragment("wait_confirm_goods"));
            fragments.add(new RealListFragment("finish"));
        }

        // Nested pages need the child fragment manager so they follow this fragment's lifecycle.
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
                // The word is saved before the visible page refreshes.
                SPUtils.put("search_word", edit_query.getText().toString());
                // Pages other than the visible one keep their old rows until they refresh.
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        ((RealListFragment) fragments.get(0)).refreshEvent();
                        break;
                    case 1:
                        ((RealListFragment) fragments.get(1)).refreshEvent();
                        break;
                    case 2:
                        ((RealListFragment) fragments.get(2)).refreshEvent();
                        break;
                    case 3:
                        ((RealListFragment) fragments.get(3)).refreshEvent();
                        break;
                    case 4:
                        ((RealListFragment) fragments.get(4)).refreshEvent();
                        break;
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type-3 events apply here; type 5 belongs to PickSiteFragment.
        if (event.getType() == 3) {

            String orderStatue;
            // switch on a null String throws NullPointerException, so a missing status becomes "".
            if (event.getOrderStatue() == null) {
                orderStatue = "";
            } else {
                orderStatue = event.getOrderStatue();
            }
            LogUtils.i("orderStatue==" + orderStatue);
            ((RealListFragment) fragments.get(0)).refreshEvent();
            switch (orderStatue) {
                case "wait_pay":
                    ((RealListFragment) fragments.get(1)).refreshEvent();
                    break;
                case "order_payed":
                    ((RealListFragment) fragments.get(2)).refreshEvent();
                    break;
                case "wait_confirm_goods":
                    ((RealListFragment) fragments.get(3)).refreshEvent();
                    break;
                case "finish":
                    ((RealListFragment) fragments.get(4)).refreshEvent();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call no further RefreshEvent reaches the pages of this view.
        EventBus.getDefault().unregister(this);
    }
}
