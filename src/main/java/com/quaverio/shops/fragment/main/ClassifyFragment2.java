/*
 * Shows a product category browser: a horizontal strip of top categories, a vertical list of
 * subcategories headed by a synthetic entry, and a paged, sortable goods list inside a
 * pull-to-refresh layout. initProData calls getData once, and that single response fills the top,
 * subcategory and goods lists together. After that, every tap, refresh, load-more and sort button
 * goes through getDetailsData. The handlers set the shared fields curPage, selectTop, selectTable
 * and order before each request. The response callback reads curPage to decide whether goods are
 * replaced or appended, and finishFailedLoad undoes a page advance when a request fails.
 */
package com.quaverio.shops.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.SearchActivity;
import com.quaverio.shops.adapter.ClassifyGoodsAdapter;
import com.quaverio.shops.adapter.ClassifyTableAdapter;
import com.quaverio.shops.adapter.ClassifyTopAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.ClassifyTableBean;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.HorizontalListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClassifyFragment2 extends BaseFragment {
    @BindView(R.id.lv_top)
    HorizontalListView lvTop;
    @BindView(R.id.lv_table)
    ListView lvTable;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lv_classify)
    ListView lvClassify;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_network)
    LinearLayout llNonetwork;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * The three lists below are mutated in place and each adapter is then notified, so the list
     * fields must keep the same objects the adapters were built with.
     */
    private ClassifyTopAdapter topAdapter;
    private ClassifyTableAdapter tableAdapter;
    private ClassifyGoodsAdapter goodsClassifyAdapter;
    private List<ClassifyTableBean.ItemsBean> topList = new ArrayList<>();
    /**
     * Once loaded, index 0 is the synthetic entry, so lvTable positions map straight onto this
     * list and selectTable 0 means "no subcategory".
     */
    private List<ClassifyTableBean.ItemsBean> tableList = new ArrayList<>();
    private List<GoodsClassifyBean.ItemsBean> mItemsList = new ArrayList<>();
    /**
     * One-based page sent with each goods request; it is reset to 1 whenever the selection or sort
     * changes, and the response treats page 1 as a replacement and later pages as appends.
     */
    private int curPage = 1;
    private int selectTop = 0;
    private int selectTable = 0;
    //排序方法
    private String order = "";

    /**
     * Flips on each price tap: when true the next tap sends "up" and shows the down icon, when
     * false it sends "down" and shows the up icon.
     */
    private boolean priceAct = true;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_classify2;
    }

    @Override
    protected void initView() {
        topAdapter = new ClassifyTopAdapter(getContext(), topList);
        lvTop.setAdapter(topAdapter);

        tableAdapter = new ClassifyTableAdapter(getContext(), tableList);
        lvTable.setAdapter(tableAdapter);

        goodsClassifyAdapter = new ClassifyGoodsAdapter(getContext(), mItemsList);
        lvClassify.setAdapter(goodsClassifyAdapter);

        lvTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page 1 makes the response clear the goods list instead of appending to it.
                curPage = 1;
                selectTop = position;
                topAdapter.selectIndex = position;
                topAdapter.notifyDataSetChanged();

                // The subcategory list is about to be rebuilt for the new top category, so the
                // selection returns to the synthetic first entry; reloadTable true below triggers
                // that rebuild from s_items.
                selectTable = 0;
                tableAdapter.selectIndex = 0;
                tableAdapter.notifyDataSetChanged();

                showLoadingDialog();
                getDetailsData("1", topList.get(position).getCat_id(), "", true);
            }
        });

        lvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curPage = 1;
                selectTable = position;
                tableAdapter.selectIndex = position;
                tableAdapter.notifyDataSetChanged();

                showLoadingDialog();

                // Position 0 is the synthetic entry with no cat_id, so it asks for the whole top
                // category with level "1" and an empty second category; other positions send level
                // "2" with the subcategory's id.
                if (position == 0) {
                    getDetailsData("1", topList.get(selectTop).getCat_id(), "", false);
                } else {
                    getDetailsData("2", topList.get(selectTop).getCat_id(), tableList.get(position).getCat_id(), false);
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // topList is empty when the first load failed or has not returned, and
                // topList.get(selectTop) would then throw; the refresh is finished so its
                // indicator stops.
                if (topList.isEmpty()) {
                    refreshLayout.finishRefresh();
                    return;
                }
                curPage = 1;
                if (selectTable == 0) {
                    getDetailsData("1", topList.get(selectTop).getCat_id(), "", false);
                } else {
                    getDetailsData("2", topList.get(selectTop).getCat_id(), tableList.get(selectTable).getCat_id(), false);
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances to the next page. On failure curPage is rolled back, so the next
                // load-more asks for the same page again.
                if (topList.isEmpty()) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Example: with two pages shown, curPage becomes 3; if page 3 returns no goods,
                // load-more is disabled and a toast is shown, while curPage stays at 3.
                curPage++;
                if (selectTable == 0) {
                    getDetailsData("1", topList.get(selectTop).getCat_id(), "", false);
                } else {
                    getDetailsData("2", topList.get(selectTop).getCat_id(), tableList.get(selectTable).getCat_id(), false);
                }
            }
        });
    }

    @Override
    protected void initProData() {
        // Each path through getData dismisses this dialog: the no-network branch, onError and
        // onResponse.
        showLoadingDialog();
        getData();
    }

    private void getData() {
        // A result of -1 is treated as offline: no request is sent and the no-network panel is
        // shown instead.
        int network = CommonTools.getNetwork(getHoldingActivity());
        if (network != -1) {
            llNonetwork.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            //请求网络获取数据
            OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Cat&met=cat2&typ=json")
                    .addParams("cat_parent_id", "0").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only the dialog is closed, so topList stays empty and the refresh, load-more
                    // and sort handlers skip their requests.
                    dismissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.LogMy("一级分类===", response);
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        ClassifyTableBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ClassifyTableBean.class);

                        // On the initial load curPage is 1, so all three lists are replaced; the
                        // else branch runs only if getData is reached with curPage above 1.
                        if (curPage == 1) {
                            topList.clear();
                            tableList.clear();
                            mItemsList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        List<ClassifyTableBean.ItemsBean> topItems = bean.getItems();
                        topList.addAll(topItems);
                        topAdapter.notifyDataSetChanged();

                        // The synthetic first entry has only a name set, which is why handlers
                        // never read its cat_id and send level "1" for it.
                        ClassifyTableBean.ItemsBean itemsBean = new ClassifyTableBean.ItemsBean();
                        List<ClassifyTableBean.ItemsBean> subItems = bean.getS_items();
                        itemsBean.setCat_name("全部");
                        tableList.add(itemsBean);
                        tableList.addAll(subItems);
                        tableAdapter.notifyDataSetChanged();

                        List<GoodsClassifyBean.ItemsBean> items = bean.getGoods();
                        // No goods on a fresh list shows the empty view; no goods after earlier
                        // pages means the end was reached, so load-more is turned off.
                        if (items == null || items.size() == 0) {
                            if (mItemsList.size() == 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                                showToast("没有更多数据了");
                            }
                        } else {
                            lvClassify.setVisibility(View.VISIBLE);
                            mItemsList.addAll(items);
                            goodsClassifyAdapter.notifyDataSetChanged();
                        }
                    }
                    dismissLoadingDialog();
                }
            });
        } else {
           dismissLoadingDialog();
            llNonetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each sort option resets page and styling through clear(), highlights itself, stores its
     * order key and then reloads page 1 for the current selection. With no categories loaded only
     * the styling and order change, and the next request carries that order.
     */
    @OnClick({R.id.rl_search, R.id.tv_sort, R.id.tv_sales_volume, R.id.ll_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_sort:
                clear();
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                order = "zh";
                if (topList.isEmpty()) {
                    break;
                }
                if (selectTable == 0) {
                    getDetailsData("1", topList.get(selectTop).getCat_id(), "", false);
                } else {
                    getDetailsData("2", topList.get(selectTop).getCat_id(), tableList.get(selectTable).getCat_id(), false);
                }
                break;
            case R.id.tv_sales_volume:
                clear();
                tvSalesVolume.setTextColor(getResources().getColor(R.color.red_button));
                order = "sale";
                if (topList.isEmpty()) {
                    break;
                }
                if (selectTable == 0) {
                    getDetailsData("1", topList.get(selectTop).getCat_id(), "", false);
                } else {
                    getDetailsData("2", topList.get(selectTop).getCat_id(), tableList.get(selectTable).getCat_id(), false);
                }
                break;
            case R.id.ll_price:
                clear();
                tvPrice.setTextColor(getResources().getColor(R.color.red_button));
                // Example: the first tap sends "up" and leaves priceAct false, the second sends
                // "down" and sets it back to true.
                if (priceAct) {
                    ivPrice.setImageResource(R.mipmap.icon_gray_down);
                    order = "up";
                } else {
                    order = "down";
                    ivPrice.setImageResource(R.mipmap.icon_gray_up);
                }
                priceAct = !priceAct;
                if (topList.isEmpty()) {
                    break;
                }
                if (selectTable == 0) {
                    getDetailsData("1", topList.get(selectTop).getCat_id(), "", false);
                } else {
                    getDetailsData("2", topList.get(selectTop).getCat_id(), tableList.get(selectTable).getCat_id(), false);
                }
                break;
        }
    }


    /**
     * level is "1" for a whole top category or "2" with a subcategory id in table. Only a
     * top-category click passes reloadTable true. The page size is fixed at 10 and curPage and
     * order are read from the fields at call time.
     */
    private void getDetailsData(String level, String top, String table, boolean reloadTable) {
        tvEmpty.setVisibility(View.GONE);
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Cat&met=getCatGoodsList&typ=json")
                .addParams("first_cat", top)
                .addParams("second_cat", table)
                .addParams("level", level)
                .addParams("page", String.valueOf(curPage))
                .addParams("pageSize", "10")
                .addParams("order", order)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request also shows the empty view, then finishFailedLoad rolls back any
                // page advance and stops the matching indicator.
                tvEmpty.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                finishFailedLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("二级分类===", response);
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    ClassifyTableBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ClassifyTableBean.class);

                    // Page 1 replaces the goods and re-enables load-more, which a previous
                    // end-of-data may have disabled; later pages only stop the load-more
                    // indicator.
                    if (curPage == 1) {
                        mItemsList.clear();
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // Rebuilds the subcategory list with the synthetic entry first so that
                    // positions keep matching selectTable.
                    if (reloadTable) {
                        tableList.clear();
                        ClassifyTableBean.ItemsBean itemsBean = new ClassifyTableBean.ItemsBean();
                        itemsBean.setCat_name("全部");
                        tableList.add(itemsBean);
                        tableList.addAll(bean.getS_items());
                        tableAdapter.notifyDataSetChanged();
                    }
                    List<GoodsClassifyBean.ItemsBean> items = bean.getGoods();
                    // Same empty and end-of-data handling as the initial load in getData.
                    if (items == null || items.size() == 0) {
                        if (mItemsList.size() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                            showToast("没有更多数据了");
                        }
                    } else {
                        lvClassify.setVisibility(View.VISIBLE);
                        mItemsList.addAll(items);
                        goodsClassifyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A response whose status fails is handled like a network error.
                    tvEmpty.setVisibility(View.VISIBLE);
                    finishFailedLoad();
                }
            }
        });
    }

    /**
     * Example: a failed load of page 3 sets curPage back to 2 and finishes load-more, so the next
     * load-more asks for page 3 again; a failure on page 1 only finishes the refresh.
     */
    private void finishFailedLoad() {
        if (curPage > 1) {
            curPage--;
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Resets the page and the sort-button styling but leaves order and priceAct alone, so each
     * caller sets the new order after calling this.
     */
    private void clear() {
        curPage = 1;
        tvSort.setTextColor(getResources().getColor(R.color.black_title));
        tvSalesVolume.setTextColor(getResources().getColor(R.color.black_title));
        tvPrice.setTextColor(getResources().getColor(R.color.black_title));
        ivPrice.setImageResource(R.mipmap.icon_gray_arrow);
    }
}
