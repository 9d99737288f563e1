/*
 * Shows exchange records as four swipeable pages, each driven by a tab header row with a title and
 * an underline. initView wires the tabs and pages together: tapping tab i moves the pager to page
 * i through TabOnClickListener, and a page change is passed to TabOnPageChangeListener together
 * with the title and underline lists, in the same order. The starting page comes from the
 * launching intent, and this screen loads no data of its own.
 */
package com.quaverio.shops.activity.point;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.points.ExchangeRecordFragment;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.widget.listener.TabOnClickListener;
import com.quaverio.shops.widget.listener.TabOnPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兑换记录的Activity
 */
public class ExchangeRecordActivity extends BaseActivity {


    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_wait_send)
    RelativeLayout rlWaitSend;
    @BindView(R.id.rl_wait_receipt)
    RelativeLayout rlWaitReceipt;
    @BindView(R.id.rl_has_receipt)
    RelativeLayout rlHasReceipt;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tv_all_line)
    View lineAll;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_wait_send)
    TextView tvWaitSend;
    @BindView(R.id.tv_wait_send_line)
    View lineWaitSend;

    @BindView(R.id.tv_wait_receipt_line)
    View lineWaitReceipt;
    @BindView(R.id.tv_wait_receipt)
    TextView tvWaitReceipt;
    @BindView(R.id.tv_has_receipt)
    TextView tvHasReceipt;
    @BindView(R.id.tv_has_receipt_line)
    View lineHasReceipt;

    private FragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initView() {
        setTitle("兑换记录");
        // The "position" extra picks the page shown first, defaulting to 0; it has to be a valid
        // page index from 0 to 3.
        int position = getIntent().getIntExtra("position", 0);
        // Both lists follow the tab order all, wait send, wait receipt, has receipt, so an index
        // means the same tab in each list and in the fragment list.
        List<TextView> tabList = Arrays.asList(tvAll, tvWaitSend, tvWaitReceipt, tvHasReceipt);
        List<View> lineList = Arrays.asList(lineAll, lineWaitSend, lineWaitReceipt, lineHasReceipt);
        // The index given to each click listener must equal the index of its fragment below, or
        // tapping a tab would open another tab's page.
        rlAll.setOnClickListener(new TabOnClickListener(0, mViewPager));
        rlWaitSend.setOnClickListener(new TabOnClickListener(1, mViewPager));

        rlWaitReceipt.setOnClickListener(new TabOnClickListener(2, mViewPager));
        rlHasReceipt.setOnClickListener(new TabOnClickListener(3, mViewPager));

        // Each page gets its own string argument, in tab order; the first page gets an empty
        // string.
        fragments.add(new ExchangeRecordFragment(""));
        fragments.add(new ExchangeRecordFragment("1"));
        fragments.add(new ExchangeRecordFragment("2"));
        fragments.add(new ExchangeRecordFragment("3"));
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener(getApplicationContext(), tabList, lineList));
        // The current item is set only after the adapter is attached, so the requested page exists
        // when the pager switches to it.
        mViewPager.setCurrentItem(position);


    }


    @Override
    protected void initData() {

    }


    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }
}
