package com.quaverio.shops.activity.distribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.distribute.PromotionOrderFragment;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广订单: the distribution orders by state, one PromotionOrderFragment per tab, with a search box.
 * The caller's "title" names the screen and its "section" (0 all, 1 today's orders, 2 today's
 * estimated income) is read by each page from this activity's intent.
 */
public class PromotionOrderActivity extends BaseActivity {
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter mAdapter;
    /**
     * Index-matched to the fragment types: 0 all, 1 wait, 2 already, 3 finish, 4 cancel.
     */
    private String[] titles = {"全部", "待付款", "已付款", "已完成", "已取消"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_order;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        //标题栏
        setTitle(getIntent().getStringExtra("title"));
        //提示
        editQuery.setHint("输入订单号搜索");
        for (int i = 0; i < titles.length; i++) {
            fragments.add(new PromotionOrderFragment(this, i));
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(mAdapter);
        // Every page stays attached, so each keeps its receiver for the search broadcast.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        tabLayout.setTextSizeForSP(14);
        tabLayout.setTextSpace(10);
        tabLayout.setLineWidth(30);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * The pages listen for "Distribute_Order_Search_key" with the order key in "searchStr"; each
     * reloads its first page with it. A blank box sends "", which clears the search.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        intent.setAction("Distribute_Order_Search_key");
        intent.putExtra("searchStr", editQuery.getText().toString().trim());
        sendBroadcast(intent);
    }
}
