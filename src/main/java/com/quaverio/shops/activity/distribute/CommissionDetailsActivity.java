/*
 * Shows commission details as three pages in a NoSlideViewPager, with two tab headers, and lets
 * the user filter them by order-number search and by a row of time chips. initView reads the
 * "title" extra to decide whether the chip row is shown and what the starting ctime is, then
 * builds the pages with that value. Clicks never touch the fragments directly: they update ctime
 * and searchStr, then send a broadcast with action "Commission_Details_Search_key" that carries
 * both as extras. ctime is shared state, so a chip click sets it and later searches resend it.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.distribute.CommissionDetailsFragment;
import com.quaverio.shops.widget.NoSlideViewPager;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.widget.listener.TabOnClickListener;
import com.quaverio.shops.widget.listener.TabOnPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommissionDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_first_Commission)
    TextView tvFirstCommission;
    @BindView(R.id.line_first_Commission)
    View lineFirstCommission;
    @BindView(R.id.rl_first_Commission)
    RelativeLayout rlFirstCommission;
    @BindView(R.id.tv_second_Commission)
    TextView tvSecondCommission;
    @BindView(R.id.line_second_Commission)
    View lineSecondCommission;
    @BindView(R.id.rl_second_Commission)
    RelativeLayout rlSecondCommission;
    @BindView(R.id.ll_Commission)
    LinearLayout llCommission;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.viewPager)
    NoSlideViewPager viewPager;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.ll_ctime)
    LinearLayout ll_ctime;

    /**
     * Pages in ViewPager order; each fragment's index argument equals its position here, and the
     * list is handed to FragmentAdapter as the page source.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter mAdapter;
    /**
     * Time filter sent with every broadcast: "" when the chip row is hidden, "all" otherwise at
     * start, then whatever code the last clicked chip assigned.
     */
    private String ctime = "";
    /**
     * Re-read and trimmed from editQuery on every click, so chip clicks also carry whatever query
     * is currently typed.
     */
    private String searchStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_details;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    public void initView() {

        //标题栏
        setTitle(getIntent().getStringExtra("title"));
        //提示
        editQuery.setHint("输入订单号搜索");
        // equals is called on the literal, so a missing title (null) takes the else branch without
        // a NullPointerException; only an exact match hides the chip row and leaves ctime empty.
        if ("今日结算佣金".equals(getIntent().getStringExtra("title"))) {
            ll_ctime.setVisibility(View.GONE);
            ctime = "";
        } else {
            ll_ctime.setVisibility(View.VISIBLE);
            ctime = "all";
        }


        // The two lists are index-aligned: position 0 is the first tab's text and underline,
        // position 1 the second's, matching the page indexes used by the click listeners below.
        List<TextView> tabList = Arrays.asList(tvFirstCommission, tvSecondCommission);
        List<View> lineList = Arrays.asList(lineFirstCommission, lineSecondCommission);

        // ctime is read once here, so each fragment starts with the initial filter; reassigning
        // the String field later does not change what the fragments received, and new values reach
        // them only through the broadcast.
        CommissionDetailsFragment cf1 = new CommissionDetailsFragment(this, 0, ctime);
        fragments.add(cf1);
        CommissionDetailsFragment cf2 = new CommissionDetailsFragment(this, 1, ctime);
        fragments.add(cf2);
        CommissionDetailsFragment cf3 = new CommissionDetailsFragment(this, 2, ctime);
        fragments.add(cf3);

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // With three pages and a limit of 2, every page stays within range of the current one, so
        // none is destroyed and rebuilt when switching pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(true);
        // setOnPageChangeListener holds a single listener and replaces any earlier one; this one
        // gets both lists so it can restyle tab text and underlines as the page changes.
        viewPager.setOnPageChangeListener(new TabOnPageChangeListener(CommissionDetailsActivity.this, tabList, lineList));
        // Each header click selects the page whose index is passed here: the first header opens
        // page 0, the second page 1.
        rlFirstCommission.setOnClickListener(new TabOnClickListener(0, viewPager));
        rlSecondCommission.setOnClickListener(new TabOnClickListener(1, viewPager));
    }

    @Override
    protected void initData() {

    }


    /**
     * One handler serves the search button and all five chips; the switch on the view id picks the
     * branch.
     */
    @OnClick({R.id.tv_search, R.id.tv_all, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Search keeps ctime as it is, so after tapping tv2 a search for a typed order number
            // broadcasts that number with ctime "o".
            case R.id.tv_search:
                searchStr = editQuery.getText().toString().trim();
                intent = new Intent();
                intent.setAction("Commission_Details_Search_key");
                intent.putExtra("searchStr", searchStr);
                intent.putExtra("ctime", ctime);
                // Delivered to any receiver registered for this action string; both extras are
                // always present, and searchStr may be empty when the field is blank.
                sendBroadcast(intent);
                break;
            // Each chip branch follows the same steps: the chosen chip gets white text on the red
            // solid background, the other four get black_content text on the gray hollow
            // background, then ctime is set and the same broadcast as search is sent.
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tv1.setTextColor(getResources().getColor(R.color.black_content));
                tv2.setTextColor(getResources().getColor(R.color.black_content));
                tv3.setTextColor(getResources().getColor(R.color.black_content));
                tv4.setTextColor(getResources().getColor(R.color.black_content));
                tvAll.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                tv1.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv2.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv3.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv4.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                // Restores the initial filter value used when the chip row is visible.
                ctime = "all";
                searchStr = editQuery.getText().toString().trim();
                intent = new Intent();
                intent.setAction("Commission_Details_Search_key");
                intent.putExtra("searchStr", searchStr);
                intent.putExtra("ctime", ctime);
                sendBroadcast(intent);
                break;
            case R.id.tv1:
                tvAll.setTextColor(getResources().getColor(R.color.black_content));
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv2.setTextColor(getResources().getColor(R.color.black_content));
                tv3.setTextColor(getResources().getColor(R.color.black_content));
                tv4.setTextColor(getResources().getColor(R.color.black_content));
                tvAll.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv1.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                tv2.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv3.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv4.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                // The letter codes are passed through unchanged as the "ctime" extra; this
                // activity assigns them no meaning beyond which chip was tapped.
                ctime = "s";
                searchStr = editQuery.getText().toString().trim();
                intent = new Intent();
                intent.setAction("Commission_Details_Search_key");
                intent.putExtra("searchStr", searchStr);
                intent.putExtra("ctime", ctime);
                sendBroadcast(intent);
                break;
            case R.id.tv2:
                tvAll.setTextColor(getResources().getColor(R.color.black_content));
                tv1.setTextColor(getResources().getColor(R.color.black_content));
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv3.setTextColor(getResources().getColor(R.color.black_content));
                tv4.setTextColor(getResources().getColor(R.color.black_content));
                tvAll.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv1.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv2.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                tv3.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv4.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                // Same steps as the other chips; only the highlighted view and the ctime code
                // differ.
                ctime = "o";
                searchStr = editQuery.getText().toString().trim();
                intent = new Intent();
                intent.setAction("Commission_Details_Search_key");
                intent.putExtra("searchStr", searchStr);
                intent.putExtra("ctime", ctime);
                sendBroadcast(intent);
                break;
            case R.id.tv3:
                tvAll.setTextColor(getResources().getColor(R.color.black_content));
                tv1.setTextColor(getResources().getColor(R.color.black_content));
                tv2.setTextColor(getResources().getColor(R.color.black_content));
                tv3.setTextColor(getResources().getColor(R.color.white));
                tv4.setTextColor(getResources().getColor(R.color.black_content));
                tvAll.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv1.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv2.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv3.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                tv4.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                // Text colour and background are both reset on all five chips, so the previously
                // selected chip loses its highlight whichever it was.
                ctime = "t";
                searchStr = editQuery.getText().toString().trim();
                intent = new Intent();
                intent.setAction("Commission_Details_Search_key");
                intent.putExtra("searchStr", searchStr);
                intent.putExtra("ctime", ctime);
                sendBroadcast(intent);
                break;
            case R.id.tv4:
                tvAll.setTextColor(getResources().getColor(R.color.black_content));
                tv1.setTextColor(getResources().getColor(R.color.black_content));
                tv2.setTextColor(getResources().getColor(R.color.black_content));
                tv3.setTextColor(getResources().getColor(R.color.black_content));
                tv4.setTextColor(getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv1.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv2.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv3.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                tv4.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                // Last chip; like the others, it resends the current query text, so switching
                // chips reruns the active search with the new time filter.
                ctime = "y";
                searchStr = editQuery.getText().toString().trim();
                intent = new Intent();
                intent.setAction("Commission_Details_Search_key");
                intent.putExtra("searchStr", searchStr);
                intent.putExtra("ctime", ctime);
                sendBroadcast(intent);
                break;
        }
    }
}
