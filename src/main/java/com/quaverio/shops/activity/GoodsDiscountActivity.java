/*
 * Shows a paged list of discounted goods from the shop server, with sort, list/grid and filter
 * controls that reload from page one. initView builds the adapter and hooks pull-to-refresh and
 * load-more into initData. initData posts the current filter and paging fields and passes the
 * response to addData, which resets the list on page one and appends on later pages. The fields
 * act, actOrder, price_from, price_to, goodsType, curPage and pageSize are shared state: click
 * handlers and both popups set them, then getData or the refresh listeners reset paging and call
 * initData. IS_SELECTION records a confirmed filter so the filter label stays highlighted.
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
import com.quaverio.shops.adapter.HomeDiscountAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.ActivityBDiscountBean;
import com.quaverio.shops.bean.HomeDiscountBean;
import com.quaverio.shops.bean.PublicPopBean;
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

public class GoodsDiscountActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.lv_goods_classify)
    RecyclerView lvGoodsClassify;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_selection)
    TextView tvSelection;
    @BindView(R.id.iv_selection)
    ImageView ivSelection;
    @BindView(R.id.ll_selection)
    LinearLayout llSelection;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.edit_query)
    TextView editQuery;
    @BindView(R.id.view)
    View view;
    private HomeDiscountBean homeDiscountBean;
    /**
     * The adapter is built over this same list instance, so addData changes it in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<ActivityBDiscountBean> mItemsList = new ArrayList<>();
    private String searchValue;
    /**
     * 1 means a vertical list and 2 a two-column grid; initView and the iv_switch click both pick
     * the layout manager and the adapter mode from this value.
     */
    private int mColumnCount = 1;
    private HomeDiscountAdapter goodsClassifyAdapter;
    /**
     * sortTitle and sortContent are parallel arrays read at the same index in showPopupWindow; the
     * chosen content becomes actOrder for the request.
     */
    private String[] sortTitle = {"综合排序", "上架时间", "折扣"};
    private String[] sortContent = {"", "DESC", " DESC"};
    /**
     * Content of the last chosen sort entry; showPopupWindow marks the entry whose content equals
     * it as selected.
     */
    private String record = "";
    private String act = "";
    private String actOrder = "";
    private String price_from = "";
    private String price_to = "";
    /**
     * Row offset of the requested page, kept in step with curPage: page 1 uses 0, page 2 uses 12,
     * page 3 uses 24. It is sent as both pagesize and firstRow.
     */
    private int pageSize = 0;
    private int curPage = 1;
    /**
     * Flips on each price tap: true sends ASC with the down icon, false sends DESC with the up
     * icon.
     */
    private boolean priceAct = true;
    private BackgroundDarkPopupWindow popupWindow;
    /**
     * "0" adds no type filter; the popup's two radio buttons set "1" or "2", and initData maps
     * each to its own extra request params.
     */
    private String goodsType = "0";
    private EditText editLowPrice;
    private EditText editHighPrice;
    private TextView tvReset;
    private TextView tvSure;
    private RadioGroup radioGoodsType;
    /**
     * True once a filter has been confirmed with the popup's sure button, false again after reset;
     * clear() and the popup's dismiss listener colour the filter label from it.
     */
    private boolean IS_SELECTION;
    private RadioButton radioReal;
    private RadioButton radioVirtual;
    private String brandId;
    private String catId;
    private int state;
    /**
     * Sent with every request; initView replaces a missing intent extra with an empty string so
     * addParams never gets null.
     */
    private String discount_goods_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_discount;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        hideTitle();
        IS_SELECTION = false;
        discount_goods_id = getIntent().getStringExtra("discount_goods_id");
        if (StringUtils.isEmpty(discount_goods_id)) {
            discount_goods_id = "";
        }
        if (searchValue != null) {
            editQuery.setText(searchValue);
        }
        goodsClassifyAdapter = new HomeDiscountAdapter(this, mItemsList);
        lvGoodsClassify.setAdapter(goodsClassifyAdapter);
        // mColumnCount starts at 1, so the list layout is normally chosen here; each branch pairs
        // a layout manager with the matching adapter mode, as the iv_switch click does.
        if (2 == mColumnCount) {
            lvGoodsClassify.setLayoutManager(new GridLayoutManager(getApplicationContext(), this.mColumnCount));
            goodsClassifyAdapter.switchMode(true);
        } else {
            lvGoodsClassify.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            goodsClassifyAdapter.switchMode(false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, offset 0, but unlike getData it shows no
                // loading dialog, since the refresh header is already visible.
                curPage = 1;
                pageSize = 0;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances both counters before requesting, e.g. page 2 to 3 and offset
                // 12 to 24; onError rolls them back so the next load-more asks for the same page.
                curPage = curPage + 1;
                pageSize = pageSize + 12;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        PostFormBuilder post = OkHttpUtils.post();
        // The price range is sent only when both bounds are non-empty; a single filled bound is
        // left out.
        if (!"".equals(price_from) && !"".equals(price_to)) {
            post.addParams("price_from", price_from).addParams("price_to", price_to);
        }
        // The goods type goes as the goods list's filter sends it (GoodsClassifyActivity).
        if ("1".equals(goodsType)) {
            post.addParams("op2", "active").addParams("actgoods", "1");
        } else if ("2".equals(goodsType)) {
            post.addParams("virtual", "1").addParams("isvirtual", "1");
        }
        // act and actOrder are sent even when still empty; sub_site_id comes from shared
        // preferences, defaulting to "0".
        post.url("https://shop.example/index.php?ctl=Goods_Goods&met=getDiscountGoodsList&typ=json")
                .addParams("price_order", act)
                .addParams("uptime_order", actOrder)
                .addParams("pagesize", String.valueOf(pageSize))
                .addParams("curpage", String.valueOf(curPage))
                .addParams("firstRow", pageSize + "")
                .addParams("sub_site_id", (String) SPUtils.get("subsite_id", "0"))
                .addParams("discount_goods_id", discount_goods_id)
                .addParams("pos", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showError();
                // curPage shows which spinner is running: page 1 came from refresh or getData, any
                // later page from load-more, which also has its counters rolled back.
                if (curPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                    curPage = curPage - 1;
                    pageSize = pageSize - 12;
                }
                // The list stays hidden after any failure; addData makes it visible again only
                // when a page brings items.
                lvGoodsClassify.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("response==", response);
                dismissLoadingDialog();
                addData(response);
            }
        });
    }

    /**
     * User-started reload used by every sort and filter change: shows the loading dialog, resets
     * paging to page 1 and offset 0, then requests.
     */
    private void getData() {
        showLoadingDialog();
        curPage = 1;
        pageSize = 0;
        initData();
    }

    private void addData(String s) {
        // parseStatus gates everything; on success the data part of the same response string is
        // parsed again into HomeDiscountBean.
        if (ParseJsonUtils.getInstance(s).parseStatus()) {
            hideStatueView();
            homeDiscountBean = JSON.parseObject(ParseJsonUtils.getInstance(s).parseData(), HomeDiscountBean.class);
            List<ActivityBDiscountBean> items = homeDiscountBean.getItems();
            // Page 1 clears the old items first and turns load-more back on, since an earlier
            // empty page may have switched it off.
            if (curPage == 1) {
                mItemsList.clear();
                goodsClassifyAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadmore(true);
            } else {
                refreshLayout.finishLoadmore();
            }
            // An empty page means either no results at all, when the list is still empty after a
            // page-1 clear, or the end of paging. Example: page 3 returns no items while 24 are
            // shown, so load-more is disabled and a toast is shown.
            if (items == null || items.size() == 0) {
                if (mItemsList.size() == 0) {
                    showEmpty("暂无数据");
                } else {
                    //没有数据了
                    refreshLayout.setEnableLoadmore(false);
                    showToast("没有更多数据了");
                }
            } else {
                lvGoodsClassify.setVisibility(View.VISIBLE);
                mItemsList.addAll(items);
                goodsClassifyAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed status leaves the current items and the spinners untouched.
            showError();
        }
    }

    @OnClick({R.id.rl_search, R.id.btn_back, R.id.ll_sort, R.id.iv_switch, R.id.tv_sales_volume, R.id.ll_price, R.id.ll_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Search opens SearchActivity and finishes this screen, so going back does not return
            // here.
            case R.id.rl_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_sort:
                // clear() resets every sort label first, so only the tapped one ends up
                // highlighted.
                clear();
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                ivSort.setImageResource(R.mipmap.red_down);
                showPopupWindow();
                break;
            case R.id.iv_switch:
                // Switching swaps the layout manager and the adapter mode together; the loaded
                // items are kept, so no request is made.
                if (1 == mColumnCount) {
                    ivSwitch.setImageResource(R.mipmap.icon_grid);
                    mColumnCount = 2;
                    goodsClassifyAdapter.switchMode(true);
                    lvGoodsClassify.setLayoutManager(new GridLayoutManager(getApplicationContext(), this.mColumnCount));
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
                act = "sale";
                actOrder = "DESC";
                getData();
                break;
            case R.id.ll_price:
                clear();
                tvPrice.setTextColor(getResources().getColor(R.color.red_button));
                act = "price";
                // The first tap sends ASC, the next DESC, and so on; priceAct flips only after
                // actOrder and the icon are set.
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
                // clear() is not called here; once the popup closes, the dismiss listener sets the
                // filter label's colour from IS_SELECTION.
                tvSelection.setTextColor(getResources().getColor(R.color.red_button));
                ivSelection.setImageResource(R.mipmap.icon_selection_red);
                showSelectionPop();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the sort, sales and price labels back in their idle look; the filter label stays red
     * while IS_SELECTION is true.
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

    private void showSelectionPop() {
        // The popup and its child views are built once and reused; the field references below are
        // assigned only in this branch, so every later call reuses the views from the first one.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_goods_sort, null);
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Width is two thirds of the screen and height fills the parent, e.g. 720 px on a 1080
            // px wide display.
            popupWindow = new BackgroundDarkPopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, this);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.DialogRightAnim);
            popupWindow.setDarkStyle(-1);
            popupWindow.setDarkColor(Color.parseColor("#a0000000"));
            radioGoodsType = contentView.findViewById(R.id.radio_goods_type);
            radioReal = contentView.findViewById(R.id.radio_real);
            radioVirtual = contentView.findViewById(R.id.radio_virtual);
            editLowPrice = contentView.findViewById(R.id.edit_low_price);
            editHighPrice = contentView.findViewById(R.id.edit_high_price);
            tvSure = contentView.findViewById(R.id.tv_sure);
            tvReset = contentView.findViewById(R.id.tv_reset);
        }
        popupWindow.resetDarkPosition();
        // Anchored under the divider view, shifted right by two thirds of its right edge.
        popupWindow.showAsDropDown(view, view.getRight() / 3 * 2, 0);
        // The fields are refilled from the last confirmed range, so text typed without pressing
        // sure is dropped when the popup reopens.
        editLowPrice.setText(price_from);
        editHighPrice.setText(price_to);
        // The listeners are set again each time the popup is shown, replacing the earlier ones on
        // the same views.
        radioGoodsType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_real:
                        goodsType = "1";
                        radioReal.setBackgroundResource(R.drawable.bg_red_hollow_8_radius);
                        radioReal.setTextColor(getResources().getColor(R.color.red_button));
                        radioVirtual.setBackgroundResource(R.drawable.bg_gray_labels);
                        radioVirtual.setTextColor(getResources().getColor(R.color.black_title));
                        break;
                    case R.id.radio_virtual:
                        goodsType = "2";
                        radioReal.setBackgroundResource(R.drawable.bg_gray_labels);
                        radioReal.setTextColor(getResources().getColor(R.color.black_title));
                        radioVirtual.setBackgroundResource(R.drawable.bg_red_hollow_8_radius);
                        radioVirtual.setTextColor(getResources().getColor(R.color.red_button));
                        break;
                    default:
                        break;
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the type and price filter and IS_SELECTION but sends no request;
                // the list changes only after sure is pressed.
                goodsType = "0";
                radioGoodsType.clearCheck();
                radioReal.setBackgroundResource(R.drawable.bg_gray_labels);
                radioReal.setTextColor(getResources().getColor(R.color.black_title));
                radioVirtual.setBackgroundResource(R.drawable.bg_gray_labels);
                radioVirtual.setTextColor(getResources().getColor(R.color.black_title));
                editLowPrice.setText("");
                editHighPrice.setText("");
                price_from = "";
                price_to = "";
                IS_SELECTION = false;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvGoodsClassify.removeAllViewsInLayout();
                // IS_SELECTION is set before dismiss so the dismiss listener paints the filter
                // label red.
                IS_SELECTION = true;
                popupWindow.dismiss();
                // The text is taken as typed; initData sends the range only if both fields are
                // non-empty.
                price_from = editLowPrice.getText().toString();
                price_to = editHighPrice.getText().toString();
                getData();
            }
        });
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
     * Builds one entry per sort title, marking the one whose content equals record, and creates a
     * new PublicPop on each tap.
     */
    private void showPopupWindow() {
        List<PublicPopBean> list = new ArrayList<>();
        for (int i = 0; i < sortTitle.length; i++) {
            PublicPopBean bean = new PublicPopBean(sortTitle[i], sortContent[i], record.equals(sortContent[i]));
            list.add(bean);
        }
        PublicPop publicPop = new PublicPop(this, list, llTop);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                tvSort.setText(list.get(position).getTitle());
                // record keeps the choice so the next popup marks it; actOrder gets the same
                // content before getData reloads page 1.
                record = list.get(position).getContent();
                act = "DESC";
                actOrder = record;
                getData();
            }
        });
    }
}
