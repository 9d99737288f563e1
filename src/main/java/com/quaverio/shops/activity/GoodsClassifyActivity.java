/*
 * Shows a paged product list fetched by form POST from a goods-list endpoint, filtered by a search
 * keyword, a brand or a category taken from the launching Intent. Sort controls set act and
 * actOrder, and a side filter popup sets flags and a price range that initData sends only while
 * IS_SELECTION is true. Each sort or filter change goes through getData, which resets curPage to
 * 1. initData then builds the request, and addData parses the reply, replacing the list on page 1
 * or appending on later pages. Pull-to-refresh and load-more call initData directly, and
 * finishLoading steps curPage back when a request fails.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.goods.GoodsClassifyAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PublicPopBean;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.PublicPop;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品分类
 */
public class GoodsClassifyActivity extends BaseActivity {

    /**
     * Sort-bar labels and icons; clear() and onViewClicked recolour these pairs to mark which sort
     * is active.
     */
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.iv_selection)
    ImageView ivSelection;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_selection)
    TextView tvSelection;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.lv_goods_classify)
    RecyclerView lvGoodsClassify;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_selection)
    LinearLayout llSelection;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Anchor for the filter popup, used by showSelectionPop; inside onViewClicked the parameter of
     * the same name hides this field.
     */
    @BindView(R.id.view)
    View view;
    /**
     * Only displays the incoming search text; tapping rl_search opens SearchActivity instead of
     * editing here.
     */
    @BindView(R.id.edit_query)
    TextView editQuery;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;

    /**
     * Created in initView, before the first response arrives, and notified by addData after each
     * non-empty page.
     */
    private GoodsClassifyAdapter goodsClassifyAdapter;
    /**
     * The same list object is handed to the adapter, so addData clears and appends it in place
     * rather than replacing it.
     */
    private List<GoodsClassifyBean.ItemsBean> mItemsList = new ArrayList<>();

    /**
     * Filter popup controls; they stay null until showSelectionPop inflates the popup the first
     * time.
     */
    private RadioGroup radioStoresType, radioGoodsType, radioServe;
    private RadioButton radioZiying, radioRuzhu, radioReal, radioVirtual, radioHave;
    private EditText editLowPrice, editHighPrice;
    private TextView tvSure, tvReset;
    /**
     * Built once and reused, so the filter controls keep their checked state and styling between
     * openings.
     */
    private BackgroundDarkPopupWindow popupWindow;
    private String catId, brandId;

    private GoodsClassifyBean beanGoodsClassify;

    /**
     * 1 shows a single-column list, 2 a two-column grid; iv_switch flips between them.
     */
    private int mColumnCount = 1;
    /**
     * Parallel to sortContent by index. Content "" means the server's default order, and the
     * others are "field,order" pairs that showPopupWindow splits.
     */
    private String[] sortTitle = {"综合", "新品优先", "评论数从高到低"};
    private String[] sortContent = {"", "uptime,DESC", "evaluate,DESC"};
    /**
     * record holds the content of the last chosen sort option, so the popup can mark it.
     * price_from and price_to are only sent when both are non-empty.
     */
    private String record = "", act = "", actOrder = "", price_from = "", price_to = "";
    /**
     * curPage is 1-based. Load-more raises it, refresh and getData reset it, and finishLoading
     * lowers it after a failure.
     */
    private int pageSize = 10, curPage = 1;
    /**
     * priceAct true means the next price tap sorts ascending. The other flags mirror the filter
     * popup's selections.
     */
    private boolean priceAct = true, goodsType1 = false, goodsType2 = false,
            storeType1 = false, storeType2 = false, goodsHave = false, IS_SELECTION;
    /**
     * Defaults of "0" are kept until a response carries a non-empty value; later pages reuse the
     * last value seen.
     */
    private String isOpen = "0";       //是否经销商
    private String type = "0";
    private String searchValue;
    /**
     * 0, the default when the extra is absent, makes initData send brand_id; any other value sends
     * cat_id.
     */
    private int state;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_classify;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Hands the bound StatueLayout to BaseActivity.
        return statueLayout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        hideTitle();
        showLoading();
        // Starts without filters, so the first request carries no op1/op2/op3 or price parameters.
        IS_SELECTION = false;
        Intent intent = getIntent();
        state = intent.getIntExtra("state", 0);
        catId = intent.getStringExtra("cat_id");
        brandId = intent.getStringExtra("brand_id");
        searchValue = intent.getStringExtra("search_value");
        // Prefills the header only when a keyword was passed in.
        if (searchValue != null) {
            editQuery.setText(searchValue);
        }
        goodsClassifyAdapter = new GoodsClassifyAdapter(this, mItemsList);
        lvGoodsClassify.setAdapter(goodsClassifyAdapter);
        // mColumnCount is still 1 at this point, so the list branch runs; the grid branch matches
        // what iv_switch would set.
        if (2 == mColumnCount) {
            lvGoodsClassify.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
            goodsClassifyAdapter.switchMode(true);
        } else {
            lvGoodsClassify.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            goodsClassifyAdapter.switchMode(false);
        }
        // Refresh restarts at page 1; addData sees curPage == 1 and clears the list before adding
        // the reply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                initData();
            }
        });
        // The page is raised before the request. If it fails, finishLoading lowers it again, e.g.
        // 3 becomes 4, then back to 3.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                curPage = curPage + 1;
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // Builds one goods-list request from the current source, filter and sort state, and routes
        // the reply to addData or the error path.
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://shop.example/index.php?ctl=Goods_Goods&met=goodslist&typ=json");
        // A search keyword takes priority over category and brand, and is sent under both
        // "keywords" and "keyword".
        if (searchValue != null) {
            post.addParams("keywords", searchValue)
                    .addParams("keyword", searchValue);
        } else if (catId != null || brandId != null) {
            // Only one of brand_id or cat_id is sent, chosen by state rather than by which id is
            // non-null.
            if (state == 0) {
                post.addParams("brand_id", brandId);
            } else {
                post.addParams("cat_id", catId);
            }
        }

        // Filter parameters depend on IS_SELECTION. It is set when the filter tab is opened and
        // when tv_sure is tapped, and cleared by tv_reset.
        if (IS_SELECTION) {
            if (goodsHave) {
                post.addParams("op1", "priority");
            }
            // The store-type listener keeps at most one of storeType1 and storeType2 true, so at
            // most one op3 value is added.
            if (storeType1) {
                post.addParams("op3", "ziying").addParams("own_shop", "1");
            }
            if (storeType2) {
                post.addParams("op3", "ruzhu").addParams("other_shop", "1");
            }
            if (goodsType1) {
                post.addParams("op2", "active").addParams("actgoods", "1");
            }
            if (goodsType2) {
                post.addParams("virtual", "1").addParams("isvirtual", "1");
            }
            // A one-sided range is dropped: with price_from "10" and price_to "", no price
            // parameter is sent.
            if (!"".equals(price_from) && !"".equals(price_to)) {
                post.addParams("price_from", price_from).addParams("price_to", price_to);
            }
        }
        // Sent on every request. Empty act and actOrder leave ordering to the server, and
        // sub_site_id falls back to "0" when nothing is stored.
        post.addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("act", act)
                .addParams("actorder", actOrder)
                .addParams("pagesize", String.valueOf(pageSize))
                .addParams("curpage", String.valueOf(curPage))
                .addParams("firstRow", "0")
                .addParams("sub_site_id", (String) SPUtils.get("subsite_id", "0"))
                .addParams("ua", "wap")
                .addParams("pos", "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Hides the list, stops both refresh indicators and rolls back a load-more page
                // number.
                dismissLoadingDialog();
                lvGoodsClassify.setVisibility(View.GONE);
                finishLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("筛选===", response);
                dismissLoadingDialog();
                // addData checks the status itself, so a reply that arrives but reports failure is
                // still handled there.
                addData(response);
            }
        });
    }

    /**
     * Entry point for sort and filter changes: shows a blocking dialog and restarts at page 1 so
     * the reply replaces the list. Skips the request when no keyword, category or brand id is set.
     */
    private void getData() {
        showLoadingDialog();
        curPage = 1;
        if (catId != null || searchValue != null || brandId != null) {
            initData();
        }
    }

    /**
     * Parses one page reply, stamps distributor flags on its items, and merges it into mItemsList
     * according to curPage.
     */
    private void addData(String s) {
        if (ParseJsonUtils.getInstance(s).parseStatus()) {
            hideStatueView();
            // Only the data part of the reply is mapped to GoodsClassifyBean; the status was
            // checked from the same string above.
            beanGoodsClassify = JSON.parseObject(ParseJsonUtils.getInstance(s).parseData(), GoodsClassifyBean.class);
            if (!StringUtils.isEmpty(beanGoodsClassify.getDistributor_open())) {
                isOpen = beanGoodsClassify.getDistributor_open();
            }
            if (!StringUtils.isEmpty(beanGoodsClassify.getDistributor_type())) {
                type = beanGoodsClassify.getDistributor_type();
            }
            List<GoodsClassifyBean.ItemsBean> items = beanGoodsClassify.getItems();
            if (items != null) {
                // Copies the page-level distributor values onto every item of this page.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setDistributor_open(isOpen);
                    items.get(i).setDistributor_type(type);
                    LogUtils.LogMy("isOpen===", items.get(i).getDistributor_open());
                }
            }
            LogUtils.LogMy("isOpen===", isOpen);
            // Page 1 replaces the list and re-enables load-more, which an earlier empty page may
            // have turned off.
            if (curPage == 1) {
                mItemsList.clear();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadmore(true);
            } else {
                refreshLayout.finishLoadmore();
            }
            // An empty page with nothing shown gives the empty state. An empty page after earlier
            // pages means the end was reached, so load-more is disabled.
            if (items == null || items.size() == 0) {
                if (mItemsList.size() == 0) {
                    showEmpty("暂无数据");
                } else {
                    refreshLayout.setEnableLoadmore(false);
                    showToast("没有更多数据了");
                }
            } else {
                // Restores visibility that onError may have set to GONE.
                lvGoodsClassify.setVisibility(View.VISIBLE);
                mItemsList.addAll(items);
                goodsClassifyAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed status is treated like a network error.
            finishLoading();
        }
    }

    /**
     * Stops whichever indicator is running and undoes the load-more increment; the check keeps
     * curPage from dropping below 1.
     */
    private void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (curPage > 1) {
            curPage--;
        }
    }

    @OnClick({R.id.btn_back, R.id.rl_search, R.id.ll_sort, R.id.iv_switch, R.id.tv_sales_volume,
            R.id.ll_price, R.id.ll_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // clear() resets every tab first, then only the sort tab is highlighted; the request
            // is sent after a choice in the popup.
            case R.id.ll_sort:
                clear();
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                ivSort.setImageResource(R.mipmap.red_down);
                showPopupWindow();
                break;
            case R.id.rl_search:
                // The search screen is opened and this one finished, so going back from search
                // does not return to this list.
                Intent intent = new Intent(GoodsClassifyActivity.this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
            // Switches the adapter's mode before installing the matching layout manager; the
            // loaded items are kept.
            case R.id.iv_switch:
                if (1 == mColumnCount) {
                    ivSwitch.setImageResource(R.mipmap.icon_grid);
                    mColumnCount = 2;
                    goodsClassifyAdapter.switchMode(true);
                    lvGoodsClassify.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
                } else {
                    ivSwitch.setImageResource(R.mipmap.icon_list);
                    mColumnCount = 1;
                    goodsClassifyAdapter.switchMode(false);
                    lvGoodsClassify.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                }
                break;
            case R.id.tv_sales_volume:
                clear();
                tvSalesVolume.setTextColor(getResources().getColor(R.color.red_button));
                // Sales always sorts descending; the sort tab's title is not reset, only its
                // colour.
                act = "sale";
                actOrder = "DESC";
                getData();
                break;
            case R.id.ll_price:
                clear();
                tvPrice.setTextColor(getResources().getColor(R.color.red_button));
                act = "price";
                // Alternates per tap: the first tap sends ASC, the next DESC, and so on. Other
                // sort choices do not reset priceAct, so the sequence continues where it left off.
                if (priceAct) {
                    ivPrice.setImageResource(R.mipmap.icon_gray_down);
                    actOrder = "ASC";
                } else {
                    actOrder = "DESC";
                    ivPrice.setImageResource(R.mipmap.icon_gray_up);
                }
                priceAct = !priceAct;
                getData();
                break;
            case R.id.ll_selection:
                // Set on opening, before tv_sure is tapped, so the filter tab stays highlighted
                // while the popup is shown.
                IS_SELECTION = true;
                tvSelection.setTextColor(getResources().getColor(R.color.red_button));
                ivSelection.setImageResource(R.mipmap.icon_selection_red);
                showSelectionPop();
                break;
        }
    }

    /**
     * Resets the sort tabs to their neutral look; the filter tab follows IS_SELECTION, so an
     * active filter stays highlighted while the sort changes.
     */
    private void clear() {
        ivSort.setImageResource(R.mipmap.gray_down);
        tvSort.setTextColor(getResources().getColor(R.color.black_title));
        tvSalesVolume.setTextColor(getResources().getColor(R.color.black_title));
        tvPrice.setTextColor(getResources().getColor(R.color.black_title));
        ivPrice.setImageResource(R.mipmap.icon_gray_arrow);
        if (IS_SELECTION) {
            tvSelection.setTextColor(getResources().getColor(R.color.red_button));
            ivSelection.setImageResource(R.mipmap.icon_selection_red);
        } else {
            tvSelection.setTextColor(getResources().getColor(R.color.black_title));
            ivSelection.setImageResource(R.mipmap.icon_selection);
        }
    }

    /**
     * Inflates and configures the filter popup on first use, then on every call shows it and
     * reattaches its listeners.
     */
    private void showSelectionPop() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_goods_sort, null);
            WindowManager wm = this.getWindowManager();
            // The popup is two thirds of the screen width and full height, e.g. 720 px on a 1080
            // px wide display.
            int width = wm.getDefaultDisplay().getWidth();
            popupWindow = new BackgroundDarkPopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.DialogRightAnim);
            popupWindow.setDarkStyle(-1);
            popupWindow.setDarkColor(Color.parseColor("#a0000000"));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            radioStoresType = contentView.findViewById(R.id.radio_store_type);
            radioZiying = contentView.findViewById(R.id.radio_ziying);
            radioRuzhu = contentView.findViewById(R.id.radio_ruzhu);
            radioGoodsType = contentView.findViewById(R.id.radio_goods_type);
            radioReal = contentView.findViewById(R.id.radio_real);
            radioVirtual = contentView.findViewById(R.id.radio_virtual);
            radioServe = contentView.findViewById(R.id.radio_serve);
            radioHave = contentView.findViewById(R.id.radio_have);
            editLowPrice = contentView.findViewById(R.id.edit_low_price);
            editHighPrice = contentView.findViewById(R.id.edit_high_price);
            tvSure = contentView.findViewById(R.id.tv_sure);
            tvReset = contentView.findViewById(R.id.tv_reset);
        }
        popupWindow.resetDarkPosition();
        // Drops from the view field, shifted right by two thirds of that view's right edge.
        popupWindow.showAsDropDown(view, view.getRight() * 2 / 3, 0);
        // Reloads the last confirmed range, so edits not confirmed with tv_sure are discarded on
        // reopen.
        editLowPrice.setText(price_from);
        editHighPrice.setText(price_to);
        // Setting the listener replaces the previous one, so reattaching on each show does not
        // stack handlers.
        radioStoresType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_ziying:
                        // Each change event sets the flags from the checked button. The flags, not
                        // the radio button's checked state, decide what initData sends.
                        storeType1 = true;
                        storeType2 = false;
                        radioRuzhu.setBackgroundResource(R.drawable.bg_gray_labels);
                        radioRuzhu.setTextColor(getResources().getColor(R.color.black_title));
                        if (storeType1) {
                            radioZiying.setBackgroundResource(R.drawable.bg_red_solid_8_radius);
                            radioZiying.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            radioZiying.setBackgroundResource(R.drawable.bg_gray_labels);
                            radioZiying.setTextColor(getResources().getColor(R.color.black_title));
                        }
                        break;
                    case R.id.radio_ruzhu:
                        storeType2 = true;
                        storeType1 = false;
                        radioZiying.setBackgroundResource(R.drawable.bg_gray_labels);
                        radioZiying.setTextColor(getResources().getColor(R.color.black_title));
                        if (storeType2) {
                            radioRuzhu.setBackgroundResource(R.drawable.bg_red_solid_8_radius);
                            radioRuzhu.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            radioRuzhu.setBackgroundResource(R.drawable.bg_gray_labels);
                            radioRuzhu.setTextColor(getResources().getColor(R.color.black_title));
                        }
                        break;
                }
            }
        });
        // Each change event flips the flag for the checked button. radio_real drives goodsType1,
        // which adds op2 and actgoods; radio_virtual drives goodsType2, which adds the virtual
        // parameters.
        radioGoodsType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_real:
                        goodsType1 = !goodsType1;
                        if (goodsType1) {
                            radioReal.setBackgroundResource(R.drawable.bg_red_solid_8_radius);
                            radioReal.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            radioReal.setBackgroundResource(R.drawable.bg_gray_labels);
                            radioReal.setTextColor(getResources().getColor(R.color.black_title));
                        }
                        break;
                    case R.id.radio_virtual:
                        goodsType2 = !goodsType2;
                        if (goodsType2) {
                            radioVirtual.setBackgroundResource(R.drawable.bg_red_solid_8_radius);
                            radioVirtual.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            radioVirtual.setBackgroundResource(R.drawable.bg_gray_labels);
                            radioVirtual.setTextColor(getResources().getColor(R.color.black_title));
                        }
                        break;
                }
            }
        });
        // radio_have flips goodsHave, which makes initData add op1.
        radioServe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_have:
                        goodsHave = !goodsHave;
                        if (goodsHave) {
                            radioHave.setBackgroundResource(R.drawable.bg_red_solid_8_radius);
                            radioHave.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            radioHave.setBackgroundResource(R.drawable.bg_gray_labels);
                            radioHave.setTextColor(getResources().getColor(R.color.black_title));
                        }
                        break;
                }
            }
        });
        // Clears every filter flag, style and price, and turns IS_SELECTION off, but sends no
        // request and keeps the popup open. clearCheck reports -1 to the listeners, which matches
        // no case, so the flags stay false.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空所有筛选条件
                storeType1 = storeType2 = goodsType1 = goodsType2 = goodsHave = false;
                radioGoodsType.clearCheck();
                radioStoresType.clearCheck();
                radioServe.clearCheck();
                radioHave.setBackgroundResource(R.drawable.bg_gray_labels);
                radioHave.setTextColor(getResources().getColor(R.color.black_title));
                radioZiying.setBackgroundResource(R.drawable.bg_gray_labels);
                radioZiying.setTextColor(getResources().getColor(R.color.black_title));
                radioRuzhu.setBackgroundResource(R.drawable.bg_gray_labels);
                radioRuzhu.setTextColor(getResources().getColor(R.color.black_title));
                radioReal.setBackgroundResource(R.drawable.bg_gray_labels);
                radioReal.setTextColor(getResources().getColor(R.color.black_title));
                radioVirtual.setBackgroundResource(R.drawable.bg_gray_labels);
                radioVirtual.setTextColor(getResources().getColor(R.color.black_title));
                editLowPrice.setText("");
                editHighPrice.setText("");
                price_from = price_to = "";
                IS_SELECTION = false;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the list's current child views before the filtered reload.
                lvGoodsClassify.removeAllViewsInLayout();
                IS_SELECTION = true;
                // Dismissing runs onDismiss, which sees IS_SELECTION already true and keeps the
                // tab highlighted.
                popupWindow.dismiss();
                // The range is read after dismissal but before getData, so the new bounds go into
                // this request.
                price_from = editLowPrice.getText().toString();
                price_to = editHighPrice.getText().toString();
                getData();
            }
        });
        // Keeps the filter tab's look in step with IS_SELECTION however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (IS_SELECTION) {
                    tvSelection.setTextColor(getResources().getColor(R.color.red_button));
                    ivSelection.setImageResource(R.mipmap.icon_selection_red);
                } else {
                    tvSelection.setTextColor(getResources().getColor(R.color.black_title));
                    ivSelection.setImageResource(R.mipmap.icon_selection);
                }
            }
        });
    }

    /**
     * Builds a fresh sort popup from the parallel arrays on each tap and applies the chosen
     * option.
     */
    private void showPopupWindow() {
        List<PublicPopBean> list = new ArrayList<>();
        for (int i = 0; i < sortTitle.length; i++) {
            // The entry whose content equals record is marked selected; record starts as "", so
            // the first entry is marked until another is chosen.
            PublicPopBean bean = new PublicPopBean(sortTitle[i], sortContent[i], record.equals(sortContent[i]));
            list.add(bean);
        }
        PublicPop publicPop = new PublicPop(this, list, llTop);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // The title and record are saved before the content is split, so the popup marks
                // this entry next time.
                tvSort.setText(list.get(index).getTitle());
                record = list.get(index).getContent();
                // The first option sends no sort field, so the server's default order applies.
                // The others' content, such as "evaluate,DESC", is split into act "evaluate" and
                // actOrder "DESC". Any entry taking this branch must contain a comma, or sp[1]
                // throws.
                if (index == 0) {
                    act = "";
                    actOrder = "";
                } else {
                    String[] sp = record.split(",");
                    act = sp[0];
                    actOrder = sp[1];
                }
                getData();
            }
        });

    }
}
