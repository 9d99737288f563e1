/*
 * Lists a shop's goods page by page, with sort, sales and price filters and a list/grid toggle.
 * Every request goes through initProData, which posts the shop_id, SORT, ORDER, PRICE_FROM,
 * PRICE_TO, pagesize and curpage fields. Refresh sets curpage to 1, load-more increments it, and
 * getGoodsData resets it and shows a loading dialog after any sort or filter change. requestSeq
 * lets only the newest request change the list. Page 1 replaces mItemsList and later pages append
 * to it. The sort and filter popups write the shared query fields, and the tab icons and colors
 * follow IS_SCREENING and ORDER.
 */
package com.quaverio.shops.fragment.store;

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
import com.quaverio.shops.base.BaseFragment;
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

public class ShopAllGoodsFragment extends BaseFragment {
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    private BackgroundDarkPopupWindow popupWindow;
    private String shop_id;
    private GoodsClassifyAdapter mAdapter;
    private List<GoodsClassifyBean.ItemsBean> mItemsList = new ArrayList<>();
    /**
     * 1 means a single-column list and 2 a two-column grid. initView and the iv_show toggle both
     * read it and switch the adapter mode to match.
     */
    private int mColumnCount = 1;
    private GoodsClassifyBean beanGoodsClassify;
    private int pagesize = 10;
    /**
     * This is the 1-based page number sent with the next request. It is rolled back when a later
     * page fails.
     */
    private int curpage = 1;
    /**
     * Each request increments this and captures the new value. A callback whose captured value no
     * longer matches belongs to a superseded request.
     */
    private int requestSeq = 0;
    /**
     * True while a non-blank price bound has been confirmed. It decides whether the filter tab is
     * drawn highlighted.
     */
    private boolean IS_SCREENING = false;
    /**
     * sortTitle and sortContent are parallel arrays indexed by popup row. Each non-empty content
     * string is an "order,direction" pair split on the comma; the empty entry at index 0 means no
     * ordering parameters.
     */
    private String[] sortTitle = new String[]{"综合排序", "人气排序" , "价格从高到低","价格从低到高"};
    private String[] sortContent = new String[]{"", "common_collect,DESC", "common_price,DESC", "common_price,ASC"};
    /**
     * Holds the sortContent value last picked, so a rebuilt sort popup marks that row. It starts
     * as "", which matches row 0.
     */
    private String record = "";
    private TextView tvFilterPop;
    private EditText lowPrice;
    private EditText highPrice;
    private TextView reset;
    /**
     * SORT, ORDER, PRICE_FROM and PRICE_TO go out as query parameters on every request. Unset
     * values are sent as empty strings.
     */
    private String SORT = "";
    private String ORDER = "";
    private String PRICE_FROM = "";
    private String PRICE_TO = "";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_shop_all_goods;
    }

    @Override
    protected void initView() {
        shop_id = getActivity().getIntent().getStringExtra("shop_id");
        statueLayout.showLoading();
        mAdapter = new GoodsClassifyAdapter(getContext(), mItemsList, "store");
        rvGoods.setAdapter(mAdapter);
        // mColumnCount starts at 1, so the first layout is the linear list.
        if (2 == mColumnCount) {
            rvGoods.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            mAdapter.switchMode(true);
        } else {
            rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter.switchMode(false);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1, so the response replaces the list.
                curpage = 1;
                initProData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // If this next page fails, finishFailedLoad undoes the increment.
                curpage++;
                initProData();
            }
        });
    }

    @Override
    protected void initProData() {
        // The number is captured in a final local so both callbacks can compare it with the latest
        // requestSeq. Suppose page 2 is loading as seq 3 when the sales tab is tapped, starting
        // seq 4. The seq 3 response then arrives while requestSeq is 4 and is dropped.
        final int seq = ++requestSeq;
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Shop&met=goodsList&typ=json")
                .addParams("id", shop_id)
                .addParams("sort", SORT)
                .addParams("order", ORDER)
                .addParams("price_from", PRICE_FROM)
                .addParams("price_to", PRICE_TO)
                .addParams("pagesize", String.valueOf(pagesize))
                .addParams("curpage", String.valueOf(curpage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A stale callback only stops the load-more animation; the list, page
                        // number and status layout are left alone.
                        if (seq != requestSeq) {
                            refreshLayout.finishLoadmore();
                            return;
                        }
                        // The loading dialog is closed here as well, since getGoodsData may have
                        // shown it before this request.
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
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            statueLayout.hide();
                            beanGoodsClassify = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsClassifyBean.class);
                            List<GoodsClassifyBean.ItemsBean> items = beanGoodsClassify.getItems();
                            // The list is cleared on page 1 before the new items are appended.
                            // Load-more is re-enabled because an earlier last page may have turned
                            // it off.
                            if (curpage == 1) {
                                mItemsList.clear();
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.finishLoadmore();
                            }

                            if (items == null || items.size() == 0) {
                                // On page 1 the list was just cleared, so an empty page 1 always
                                // shows the empty state. An empty later page instead turns off
                                // load-more and shows a no-more-data toast.
                                if (mItemsList.size() == 0 && curpage == 1) {
                                    statueLayout.showEmpty("暂无数据");
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            } else {
                                mItemsList.addAll(items);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed status is handled like a network error, except that the
                            // dialog was already dismissed above.
                            finishFailedLoad();
                        }
                    }
                });
    }

    /**
     * For a page above 1, the counter goes back by one so the next load-more asks for the same
     * page again. If page 3 fails, curpage returns to 2 and the next load-more requests 3 again.
     * Page 1 has nothing to fall back to, so the refresh stops and the error state is shown.
     */
    private void finishFailedLoad() {
        if (curpage > 1) {
            curpage -= 1;
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
            statueLayout.showError();
        }
    }

    @OnClick({R.id.ll_sort, R.id.ll_filter, R.id.iv_show, R.id.tv_sell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
                tvSell.setTextColor(getResources().getColor(R.color.black_title));
                showPopupWindow();
                break;

            case R.id.ll_filter:
                //价格筛选
                if (ORDER.equals("common_salenum")) {
                    tvSell.setTextColor(getResources().getColor(R.color.red_button));
                    ivSort.setImageResource(R.mipmap.gray_down);
                    tvSort.setTextColor(getResources().getColor(R.color.black_title));
                } else {
                    tvSell.setTextColor(getResources().getColor(R.color.black_title));
                    ivSort.setImageResource(R.mipmap.red_down);
                    tvSort.setTextColor(getResources().getColor(R.color.red_button));
                }
                ivFilter.setImageResource(R.mipmap.red_down);
                tvFilter.setTextColor(getResources().getColor(R.color.red_button));
                showFilterPopupWindow();
                break;

            case R.id.iv_show:
                //切换列表/网格显示
                if (1 == mColumnCount) {
                    ivShow.setImageResource(R.mipmap.icon_grid);
                    mColumnCount = 2;
                    mAdapter.switchMode(true);
                    rvGoods.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), mColumnCount));
                } else {
                    ivShow.setImageResource(R.mipmap.icon_list);
                    mColumnCount = 1;
                    mAdapter.switchMode(false);
                    rvGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                }
                break;

            case R.id.tv_sell:
                //单品销量排序
                if (IS_SCREENING) {
                    ivFilter.setImageResource(R.mipmap.red_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.red_button));
                } else {
                    ivFilter.setImageResource(R.mipmap.gray_down);
                    tvFilter.setTextColor(getResources().getColor(R.color.black_title));
                }

                ivSort.setImageResource(R.mipmap.gray_down);
                tvSort.setTextColor(getResources().getColor(R.color.black_title));
                tvSell.setTextColor(getResources().getColor(R.color.red_button));
                // Sales ordering sends order "common_salenum" with sort "desc" and reloads from
                // page 1.
                SORT = "desc";
                ORDER = "common_salenum";
                getGoodsData();
                break;
        }
    }

    /**
     * Every sort or filter change restarts at page 1 so the response replaces the list. The dialog
     * shown here is closed by either callback of the current request.
     */
    private void getGoodsData() {
        showLoadingDialog();
        curpage = 1;
        initProData();
    }

    private void showPopupWindow() {
        final List<PublicPopBean> list = new ArrayList<>();
        for (int x = 0; x < sortTitle.length; x++) {
            // A row is marked selected when its content equals record.
            PublicPopBean bean = new PublicPopBean(sortTitle[x], sortContent[x], record.equals(sortContent[x]));
            list.add(bean);
        }
        PublicPop publicPop = new PublicPop(getHoldingActivity(), list, llTop);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                tvSort.setText(list.get(position).getTitle());
                record = list.get(position).getContent();
                // Row 0 clears both fields. Any other row splits its content: row 2 gives
                // "common_price,DESC", so ORDER becomes "common_price" and SORT "DESC".
                if (position == 0) {
                    SORT = "";
                    ORDER = "";
                } else {
                    String sp[] = record.split(",");
                    ORDER = sp[0];
                    SORT = sp[1];
                }
                getGoodsData();
            }
        });
    }

    //筛选
    private void showFilterPopupWindow() {
            // A new content view and popup are built on each open. The inputs are prefilled with
            // the bounds currently applied.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_store_filter, null);
            tvFilterPop = (TextView)contentView.findViewById(R.id.tv_select_goods_sure);
            lowPrice = (EditText) contentView.findViewById(R.id.et_goods_low_price);
            highPrice = (EditText) contentView.findViewById(R.id.et_goods_high_price);
            reset = (TextView) contentView.findViewById(R.id.tv_shop_reset);
            lowPrice.setText(PRICE_FROM);
            highPrice.setText(PRICE_TO);

            // Reset clears the inputs and the stored bounds but sends no request. The cleared
            // bounds go out with the next request.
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
                    // The raw, untrimmed text becomes the query bounds. IS_SCREENING is true if
                    // either bound has non-blank text: low "10" with high "" sends price_from "10"
                    // and marks the filter active.
                    PRICE_FROM = lowPrice.getText().toString();
                    PRICE_TO = highPrice.getText().toString();
                    if (PRICE_TO.trim().isEmpty() && PRICE_FROM.trim().isEmpty()) {
                        IS_SCREENING = false;
                    } else {
                        IS_SCREENING = true;
                    }
                    popupWindow.dismiss();
                    getGoodsData();
                }
            });

            // The popup is full width and as tall as its content.
            popupWindow = new BackgroundDarkPopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getActivity());
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);//设置背景变暗动画
            popupWindow.setDarkStyle(-1);
            popupWindow.setDarkColor(Color.parseColor("#a0000000"));
            popupWindow.resetDarkPosition();
            popupWindow.darkBelow(llTop);//这里将变暗区域放到llTop的下面
            // The horizontal offset is half of llTop's right edge. If that edge sits at 1080 px,
            // the popup shifts 540 px right of the anchor.
            popupWindow.showAsDropDown(llTop, llTop.getRight() / 2, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, including without confirming, the filter tab's icon and color
                    // are reset to match IS_SCREENING.
                    if (IS_SCREENING == false){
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
