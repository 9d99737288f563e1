/*
 * Shows one shop's goods for a search keyword, with sorting, a price-range filter, a list/grid
 * toggle, pull-to-refresh and paged loading. Every query goes through initData, which posts the
 * shop id, keyword, sort fields, price range and page to the server and fills the shared
 * mItemsList shown by the adapter. The sort, sales, search and filter-confirm actions change those
 * shared query fields and then call getShopAllGoodsData, which restarts at page 1. A request
 * counter makes sure only the newest request's response updates the list, so older replies cannot
 * overwrite newer results.
 */
package com.quaverio.shops.activity.store;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.goods.GoodsClassifyAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PublicPopBean;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.PublicPop;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 店铺内的商品搜索
 */

public class StoreSearchActivity extends BaseActivity {


    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private BackgroundDarkPopupWindow popupWindow;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter: page 1 results replace it, later pages are appended,
     * and the adapter is notified after each change.
     */
    private List<GoodsClassifyBean.ItemsBean> mItemsList = new ArrayList<>();
    private GoodsClassifyAdapter mAdapter;
    private GoodsClassifyBean beanGoodsClassify;
    //布局显示列数设定
    private int mColumnCount = 1;
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * Incremented by every initData call; each callback compares its captured number to this to
     * tell whether a newer request has started since.
     */
    private int requestSeq = 0;
    private String shopId;
    private String editGoods;
    /**
     * Parallel to sortContent: index i gives the popup title and its "field,direction" value;
     * index 0 has an empty value meaning default ordering.
     */
    private String[] sortTitle = {"综合排序", "评价排序", "价格从高到低", "价格从低到高"};
    private String[] sortContent = {"", "common_collect,DESC", "common_price,DESC", "common_price,ASC"};
    //判断哪一个排序被选中了
    private String record = "";

    //查询内容
    private String SORT = "";
    private String ORDER = "";
    private String PRICE_FROM = "";
    private String PRICE_TO = "";
    //判断是否进行了筛选
    private boolean IS_SCREENING = false;
    //筛选popwindow中的控件
    private TextView reset;
    private EditText lowPrice;
    private EditText highPrice;
    private TextView tvFilterPop;


    @Override
    public int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        hideTitle();
        // A missing "keywords" extra becomes an empty search string, so the first request and the
        // search box never hold null.
        shopId = getIntent().getStringExtra("shop_id");
        editGoods = getIntent().getStringExtra("keywords");
        if (editGoods == null) {
            editGoods = "";
        }
        editQuery.setText(editGoods);
        showLoading();
        mAdapter = new GoodsClassifyAdapter(getApplicationContext(), mItemsList);
        rvGoods.setAdapter(mAdapter);
        // mColumnCount starts at 1, so the first layout is the linear list unless that default is
        // changed.
        if (2 == mColumnCount) {
            //设置布局管理器为2列，垂直排布
            rvGoods.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
            mAdapter.switchMode(true);

        } else {
            //垂直排布
            rvGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            mAdapter.switchMode(false);
        }
        // Pull-to-refresh restarts at page 1, which makes initData clear the list before adding
        // results.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                initData();
            }
        });
        // Load-more asks for the next page; if that request fails, finishFailedLoad lowers curPage
        // again.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                curPage += 1;
                initData();
            }
        });

    }


    @Override
    protected void initData() {
        // Captures this request's number, e.g. a refresh gets 3 and a search right after gets 4;
        // when the reply for 3 arrives, 3 != 4, so it only ends the load-more animation and is
        // dropped.
        final int seq = ++requestSeq;

        // Sends the current query state; empty sort, order or price strings are sent as they are,
        // and the page size is fixed at 10.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Shop&met=goodsList&typ=json")
                .addParams("id", shopId)
                .addParams("search", editGoods)
                .addParams("sort", SORT)
                .addParams("order", ORDER)
                .addParams("price_from", PRICE_FROM)
                .addParams("price_to", PRICE_TO)
                .addParams("pagesize", String.valueOf(pageSize))
                .addParams("curpage", String.valueOf(curPage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != requestSeq) {
                            refreshLayout.finishLoadmore();
                            return;
                        }
                        finishFailedLoad();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            refreshLayout.finishLoadmore();
                            return;
                        }
                        dismissLoadingDialog();
                        // A failed status is handled like a network error by finishFailedLoad.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            statueLayout.hide();
                            beanGoodsClassify = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsClassifyBean.class);
                            List<GoodsClassifyBean.ItemsBean> items = beanGoodsClassify.getItems();
                            // On page 1 the old results are cleared and load-more is enabled
                            // again, undoing any earlier "no more data" state.
                            if (curPage == 1) {
                                mItemsList.clear();
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            // An empty page with nothing shown on page 1 shows the empty view;
                            // otherwise it disables load-more and tells the user there is no more
                            // data.
                            if (items == null || items.size() == 0) {
                                if (mItemsList.size() == 0 && curPage == 1) {
                                    statueLayout.showEmpty("暂无数据");
                                } else {
                                    //提示没有更多数据
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }

                            } else {
                                mItemsList.addAll(items);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            finishFailedLoad();
                        }

                    }
                });


    }

    /**
     * Undoes the page step of a failed load-more, e.g. a failed page 3 sets curPage back to 2 so
     * the next pull asks for page 3 again; a failed page 1 shows the error view.
     */
    private void finishFailedLoad() {
        if (curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
            statueLayout.showError();
        }
    }


    @OnClick({R.id.tv_search, R.id.btn_back, R.id.tv_sale, R.id.iv_show,R.id.ll_sort, R.id.ll_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Search reads the box only when tapped; typing alone does not change editGoods.
            case R.id.tv_search:
                //获取搜索内容
                editGoods = editQuery.getText().toString();
                getShopAllGoodsData();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_sort:
                //排序
                if (IS_SCREENING) {
                    ivFilter.setImageResource(R.mipmap.red_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.red_button));
                } else {
                    ivFilter.setImageResource(R.mipmap.gray_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.black_title));
                }
                ivSort.setImageResource(R.mipmap.red_down);
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                tvSale.setTextColor(getResources().getColor(R.color.black_title));
                showPopupWindow();
                break;
            case R.id.tv_sale:
                //销量
                if (IS_SCREENING) {
                    ivFilter.setImageResource(R.mipmap.red_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.red_button));
                } else {
                    ivFilter.setImageResource(R.mipmap.gray_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.black_title));
                }
                ivSort.setImageResource(R.mipmap.gray_down);
                tvSort.setTextColor(getResources().getColor(R.color.black_title));
                tvSale.setTextColor(getResources().getColor(R.color.red_button));
                // Sales ordering is fixed at descending sales count and replaces any sort chosen
                // from the popup.
                SORT = "desc";
                ORDER = "common_salenum";
                getShopAllGoodsData();
                break;
            case R.id.ll_filter:
                //筛选
                if (ORDER.equals("common_salenum")) {
                    tvSale.setTextColor(getResources().getColor(R.color.red_button));
                    ivSort.setImageResource(R.mipmap.gray_down);
                    tvSort.setTextColor(getResources().getColor(R.color.black_title));
                } else {
                    tvSale.setTextColor(getResources().getColor(R.color.black_title));
                    ivSort.setImageResource(R.mipmap.red_down);
                    tvSort.setTextColor(getResources().getColor(R.color.red_button));
                }
                ivFilter.setImageResource(R.mipmap.red_down);
                tvFilter.setTextColor(getResources().getColor(R.color.red_button));
                showFilterPopupWindow();
                break;
            case R.id.iv_show:
                // Each tap switches between list and grid; the adapter mode and the layout manager
                // change together so items are drawn for the new layout.
                if (1 == mColumnCount) {
                    ivShow.setImageResource(R.mipmap.icon_grid);
                    mColumnCount = 2;
                    mAdapter.switchMode(true);
                    rvGoods.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
                } else {
                    ivShow.setImageResource(R.mipmap.icon_list);
                    mColumnCount = 1;
                    mAdapter.switchMode(false);
                    rvGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                }

        }


    }

    /**
     * 获取店铺商品信息
     */
    private void getShopAllGoodsData() {
        // Every new query starts again at page 1 and shows a blocking dialog, which the callback
        // dismisses unless the reply belongs to an older request.
        showLoadingDialog();
        curPage = 1;
        initData();


    }

    private void showPopupWindow() {
        List<PublicPopBean> list = new ArrayList<>();
        // Builds the entries from the parallel arrays each time, so the selected mark always
        // follows the current record.
        for (int i = 0; i < sortTitle.length; i++) {
            PublicPopBean bean = new PublicPopBean(sortTitle[i], sortContent[i], record.equals(sortContent[i]));
            list.add(bean);
        }
        PublicPop publicPop = new PublicPop(this, list, llTop);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                tvSort.setText(list.get(position).getTitle());
                record = list.get(position).getContent();
                //position 是选中的位置
                if (position == 0) {
                    SORT = "";
                    ORDER = "";
                } else {
                    String[] sp = record.split(",");
                    ORDER = sp[0];
                    SORT = sp[1];
                }
                getShopAllGoodsData();

            }
        });
    }


    /**
     * 筛选框
     */
    private void showFilterPopupWindow() {
        // The content view is inflated again on every open, and the popup fields are pointed at
        // the new views, so each listener works on the popup that is showing.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_store_filter, null);
        //控件获取
        tvFilterPop = contentView.findViewById(R.id.tv_select_goods_sure);
        reset = contentView.findViewById(R.id.tv_shop_reset);
        lowPrice = contentView.findViewById(R.id.et_goods_low_price);
        highPrice = contentView.findViewById(R.id.et_goods_high_price);
        //设置原来的值
        lowPrice.setText(PRICE_FROM);
        highPrice.setText(PRICE_TO);
        //重置,返回【继续筛选】
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IS_SCREENING = false;
                lowPrice.setText("");
                highPrice.setText("");
                PRICE_FROM = "";
                PRICE_TO = "";
            }
        });

        tvFilterPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                PRICE_FROM = lowPrice.getText().toString();
                PRICE_TO = highPrice.getText().toString();
                //判断右箭头值是否改变
                if (PRICE_TO.trim().isEmpty() && PRICE_FROM.trim().isEmpty()) {
                    IS_SCREENING = false;
                } else {
                    IS_SCREENING = true;
                }
                // Dismissing first lets the dismiss listener redraw the filter indicator from the
                // new IS_SCREENING before the reload starts.
                popupWindow.dismiss();
                getShopAllGoodsData();
            }
        });


        // Focusable with a background drawable lets a tap outside close the popup and fire the
        // dismiss listener.
        popupWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
        //点击外部消失
        popupWindow.setFocusable(true);
        //进入退出动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        popupWindow.setDarkStyle(-1);
        popupWindow.setDarkColor(Color.parseColor("#a0000000"));//a0 is alpha,000000 is color
        popupWindow.resetDarkPosition();
        popupWindow.darkBelow(llTop);

        // Anchored under the top bar, shifted right by half of the bar's right edge.
        popupWindow.showAsDropDown(llTop, llTop.getRight() / 2, 0);
        //退出popwindow时把箭头变回原样
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!IS_SCREENING) {
                    ivFilter.setImageResource(R.mipmap.gray_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.black_title));
                } else {
                    ivFilter.setImageResource(R.mipmap.red_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.red_button));
                }
            }
        });
    }
}
