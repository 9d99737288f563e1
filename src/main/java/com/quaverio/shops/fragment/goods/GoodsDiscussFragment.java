/*
 * Builds the review screen: five filter labels above a ViewPager with five
 * GoodsDiscussDetailsFragment pages, one per filter. Tapping a label and swiping the pager both
 * end in resetButton, which highlights the label at the selected index. initProData separately
 * requests one review with the "all" filter only to read the count block, and writes the totals
 * into the labels.
 */
package com.quaverio.shops.fragment.goods;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.bean.GoodsDiscussBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class GoodsDiscussFragment extends BaseFragment {
    @BindView(R.id.tv_dis_all)
    TextView tvDisAll;
    @BindView(R.id.tv_dis_good)
    TextView tvDisGood;
    @BindView(R.id.tv_dis_middle)
    TextView tvDisMiddle;
    @BindView(R.id.tv_dis_bad)
    TextView tvDisBad;
    @BindView(R.id.tv_dis_image)
    TextView tvDisImage;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private FragmentAdapter mAdapter;
    /**
     * Index i here must match index i of tabList and the index chosen in onViewClicked; reordering
     * one list means reordering all three.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<TextView> tabList;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_goods_detail_discuss;
    }

    @Override
    protected void initView() {
        // Fixed order 0 to 4; resetButton highlights by position in this list.
        tabList = Arrays.asList(tvDisAll, tvDisGood, tvDisMiddle, tvDisBad, tvDisImage);

        // Each page gets its filter through the constructor, which also stores it in the page's
        // arguments.
        fragments.add(new GoodsDiscussDetailsFragment("all"));  //全部  all
        fragments.add(new GoodsDiscussDetailsFragment("1"));  //好评  1
        fragments.add(new GoodsDiscussDetailsFragment("2"));  //中评  2
        fragments.add(new GoodsDiscussDetailsFragment("3"));  //差评  3
        fragments.add(new GoodsDiscussDetailsFragment("4"));  //买家秀  4
        // The child fragment manager makes the review pages belong to this fragment rather than to
        // the activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

        // Only onPageSelected is used, so the highlighted label follows swipes.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initProData() {
        // A page size of 1 keeps the response small, because only the count block is read.
        // Failures are ignored and the labels keep their layout text.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsEvaluationList&typ=json")
                .addParams("goods_id", getActivity().getIntent().getStringExtra("goods_id"))
                .addParams("type", "all")
                .addParams("curpage", "1")
                .addParams("page", "1")
                .addParams("sou", "wap")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (ParseJsonUtils.getInstance(response).parseStatus()) {

                            GoodsDiscussBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsDiscussBean.class);

                            GoodsDiscussBean.CountBean countBean = bean.getCount();

                            // If the response has no count block, the labels are left unchanged.
                            if (countBean != null) {

                                tvDisAll.setText("全部 " + countBean.getAll_count());
                                tvDisGood.setText("好评 " + countBean.getGood_count());
                                tvDisMiddle.setText("中评 " + countBean.getMiddle_count());
                                tvDisBad.setText("差评 " + countBean.getBad_count());
                                tvDisImage.setText("带图评价 " + countBean.getImg_count());

                            }
                        }
                    }
                });
    }



    /**
     * Maps the tapped label to its page index. An id not listed leaves -1 and nothing happens.
     * resetButton is called directly so a tap on the current page still repaints the labels, since
     * onPageSelected fires only when the page changes.
     */
    @OnClick({R.id.tv_dis_all, R.id.tv_dis_good, R.id.tv_dis_middle, R.id.tv_dis_bad, R.id.tv_dis_image})
    public void onViewClicked(View view) {
        int currentItem = -1;
        switch (view.getId()) {
            case R.id.tv_dis_all:
                currentItem = 0;
                break;
            case R.id.tv_dis_good:
                currentItem = 1;
                break;
            case R.id.tv_dis_middle:
                currentItem = 2;
                break;
            case R.id.tv_dis_bad:
                currentItem = 3;
                break;
            case R.id.tv_dis_image:
                currentItem = 4;
                break;
        }

        if (currentItem != -1) {
            resetButton(currentItem);
            mViewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * The label at position turns red with a red outline and every other one turns black with a
     * gray outline. A position outside 0 to 4 leaves all of them gray.
     */
    private void resetButton(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            if (i == position) {
                tabList.get(i).setTextColor(getResources().getColor(R.color.red_button));
                tabList.get(i).setBackgroundResource(R.drawable.bg_red_hollow_8_radius);
            } else {
                tabList.get(i).setTextColor(getResources().getColor(R.color.black_title));
                tabList.get(i).setBackgroundResource(R.drawable.bg_gray_hollow_8_radius);
            }
        }
    }


}
