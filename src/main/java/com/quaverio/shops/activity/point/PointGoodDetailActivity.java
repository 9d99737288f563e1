/*
 * Shows one points-redeemable goods item: it fetches the detail for the Intent's "id" extra,
 * stores the parsed bean, and then builds a two-tab pager of fragments. The status layout shows
 * loading from initView until the response replaces it with either the error view or the content.
 * goodsDetailBean stays null until a successful response, and both the exchange button and
 * getGoodsDetailBean depend on that. The exchange button opens a spec dialog built from the goods
 * detail.
 */
package com.quaverio.shops.activity.point;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.bean.point.PointGoodsDetailBean;
import com.quaverio.shops.dialog.PointSpecDialog;
import com.quaverio.shops.fragment.points.PointGoodsDetailFragment;
import com.quaverio.shops.fragment.points.PointGoodsDetailShowFragment;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PointGoodDetailActivity extends BaseActivity {
  @BindView(R.id.tv_exchange)
  TextView tvExchange;
  @BindView(R.id.ll_title)
  RelativeLayout llTitle;
  @BindView(R.id.goods_detail_viewpager)
  ViewPager pager;
  @BindView(R.id.tabLayout)
  MyTabLayout tabLayout;
  @BindView(R.id.statueLayout)
  StatueLayout statueLayout;
  /**
   * Tab titles line up by position with the order in which initFragmentView adds the fragments.
   */
  private String[] titles = {"商品", "详情"};
  private FragmentAdapter adapterViewPager;
  private List<Fragment> fragmentList = new ArrayList<>();
  private WindowManager.LayoutParams mLp;
  /**
   * Null until a successful response; the exchange click returns without doing anything while it
   * is null.
   */
  private PointGoodsDetailBean goodsDetailBean;


  @Override
  public int getLayoutId() {

    return R.layout.activity_point_good_detail;
  }

  @Override protected void initView() {
    StatusBarUtil.setStatusBarMode(this, true);
    // The title stays hidden and the loading view stays up until the detail request finishes.
    hideTitle();
    showLoading();
  }

  @Override protected void initData() {
    // The detail is looked up by the "id" string extra from the launching Intent and sent
    // unchanged as the "id" parameter.
    String id = getIntent().getStringExtra("id");
    OkHttpUtils.post()
        .url("https://store.example/index.php?ctl=Points&met=detail&typ=json")
        .addParams("id", id)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            showError();
          }

          @Override public void onResponse(String response, int id) {
            LogUtils.LogMy("积分商品详情==",response);
            addData(response);
          }
        });
  }

  @Override protected StatueLayout setStatueLayout() {
    return statueLayout;
  }

  private void addData(String response) {
    if (!ParseJsonUtils.getInstance(response).parseStatus()) {
      showError();
      // For a failed status, a 404 code also puts the server's message in the title next to the
      // error view; other codes show only the error view.
      if (ParseJsonUtils.getInstance(response).parseIntStatus() == 404) {
        setTitle(ParseJsonUtils.getInstance(response).parseMsg());
      }
    } else {
      hideTitle();
      hideStatueView();
      // The bean is assigned before the fragments are created, so getGoodsDetailBean already
      // returns it while the pager is being built.
      goodsDetailBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(),
          PointGoodsDetailBean.class);

      initFragmentView();
    }
  }

  /**
   * Fragments are added to the list in the same order as the titles, goods first and details
   * second.
   */
  private void initFragmentView() {
    fragmentList.add(new PointGoodsDetailFragment());
    fragmentList.add(new PointGoodsDetailShowFragment());

    adapterViewPager = new FragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
    pager.setAdapter(adapterViewPager);
    // The tab layout is attached after the pager has its adapter, so it can read the pages and
    // their titles.
    tabLayout.setViewPager(pager);
  }

  @OnClick({ R.id.iv_goods_back, R.id.tv_exchange})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_goods_back:
        finish();
        break;
      case R.id.tv_exchange://立即兑换
        // Clicks that arrive before the detail has loaded, or after it failed to load, are
        // ignored.
        if (goodsDetailBean == null) {
          break;
        }
        PointSpecDialog detailsBottom = new PointSpecDialog(this,goodsDetailBean.getGoods_detail());
        // The bottom-dialog setup is applied before show.
        InitView.initBottomDialog(detailsBottom);
        detailsBottom.show();
        break;
    }
  }
  public PointGoodsDetailBean getGoodsDetailBean(){
    return goodsDetailBean;
  }

 }
