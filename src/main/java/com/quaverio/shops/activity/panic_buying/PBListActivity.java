/*
 * Shows a paged list of group-buy goods fetched by POST from one of two endpoints, picked by the
 * "groupbuy_type" intent extra, with pull-to-refresh and load-more driven by the firstRow offset.
 * Sort, status, price and keyword choices are kept in fields and sent with every request. Changing
 * any of them resets firstRow to 10 and reloads. Each response goes through getData, which
 * rebuilds the price-range list shown by the filter popup and either replaces or extends the goods
 * list behind the adapter. A toggle switches the list between one column and a two-column grid.
 */
package com.quaverio.shops.activity.panic_buying;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.panic_buying.GroupBuyListAdapter;
import com.quaverio.shops.adapter.panic_buying.PBPriceRangeAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PublicPopBean;
import com.quaverio.shops.bean.panic_buying.GroupBuyGoodsBean;
import com.quaverio.shops.bean.panic_buying.PriceRangeBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.DataUtils;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PBListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_query)
    EditText edit_query;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_selection)
    TextView tv_selection;
    @BindView(R.id.iv_selection)
    ImageView iv_selection;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_status)
    ImageView iv_status;

    @BindView(R.id.goods_listView)
    RecyclerView goods_listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.view)
    View view;

    @BindView(R.id.ll_group_buy_top)
    LinearLayout ll_group_buy_top;

    private String url;
    /**
     * Row offset sent as "firstRow"; the value 10 marks a first-page load, and other code compares
     * against it to tell a refresh from a load-more, so reset it to 10 before any fresh query.
     */
    private int firstRow = 10;
    private String groupBuyType;
    private String groupBuyCatId;
    /**
     * The filter fields below start empty and are sent as request parameters as they stand; the
     * popups and the search box fill them in.
     */
    private String orderBy = "";
    private String state = "";
    private String price = "";
    private String keyword = "";

    private BackgroundDarkPopupWindow filterPopupWindow;
    private GridView grid_filter_goods;
    private TextView tv_reset_goods;
    private TextView tv_select_goods_sure;

    private GroupBuyListAdapter listAdapter;
    private PBPriceRangeAdapter priceRangeAdapter;
    /**
     * Backing list owned by listAdapter; getData clears or appends to it in place, so the adapter
     * keeps seeing the same list instance.
     */
    private List<GroupBuyGoodsBean> buyGoodsBeanList = new ArrayList<>();
    /**
     * Filled by getData on every successful response and shared with the price adapter built in
     * showFilterPop.
     */
    private List<PriceRangeBean> rangeBeanList = new ArrayList<>();

    /**
     * Either 1 (linear list) or 2 (grid); iv_switch flips between the two.
     */
    private int mColumnCount = 1;

    /**
     * Parallel to sortContent: the label at index i is shown for the orderby value at the same
     * index, so both arrays must keep the same length and order.
     */
    private String[] sortTitle = {"默认排序", "价格从高到低", "价格从低到高", "销量优先"};
    private String[] sortContent = {"", "pricedesc", "priceasc", "saledesc"};

    /**
     * Parallel to stateContent in the same way, used for the status popup.
     */
    private String[] stateTitle = {"正在进行", "即将开始"};
    private String[] stateContent = {"", "underway"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_pb_list;
    }

    @Override
    protected void initView() {
        hideTitle();
        showLoading();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goods_listView.setLayoutManager(linearLayoutManager);
        // Both extras are read as given and passed straight into every request; a "groupbuy_type"
        // of "1" picks the first endpoint, any other value picks the second.
        groupBuyType = getIntent().getStringExtra("groupbuy_type");
        groupBuyCatId = getIntent().getStringExtra("groupbuy_cat_id");
        if (groupBuyType.equals("1")) {
            url = "https://shop.example/index.php?ctl=GroupBuy&met=GroupBuyList&typ=json";
            edit_query.setText("实物团");
        } else {
            url = "https://shop.example/index.php?ctl=GroupBuy&met=vrGroupBuyList&typ=json";
            edit_query.setText("虚拟团");
        }
        listAdapter = new GroupBuyListAdapter(this, buyGoodsBeanList);
        goods_listView.setAdapter(listAdapter);
        //判断单列还是双列 true  2列    false 1列
        if (2 == mColumnCount) {
            goods_listView.setLayoutManager(new GridLayoutManager(getApplicationContext() , mColumnCount));
            listAdapter.switchMode(true);
        } else {
            goods_listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            listAdapter.switchMode(false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to the first page; initData is called without the
                // loading dialog because the refresh header already shows progress.
                firstRow = 10;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves the offset one page forward, e.g. 10 to 20; onError undoes this if the
                // request fails.
                firstRow = firstRow + 10;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Sends rows=10 and page=1 on every call; paging is carried only by firstRow.
        // groupBuyCatId is sent both as groupbuy_cat_id and as cat_id.
        OkHttpUtils.post().url(url)
                .addParams("k", AccountUtils.getKey() + "")
                .addParams("u", AccountUtils.getUserId() + "")
                .addParams("groupbuy_type", groupBuyType)
                .addParams("groupbuy_cat_id", groupBuyCatId)
                .addParams("rows", "10")
                .addParams("page", "1")
                .addParams("orderby", orderBy)
                .addParams("state", state)
                .addParams("price", price)
                .addParams("firstRow", firstRow + "")
                .addParams("cat_id", groupBuyCatId)
                .addParams("area_id", "")
                .addParams("groupbuy_keyword", keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is dismissed on both paths because request shows it, while
                        // the refresh and load-more listeners call initData directly.
                        dismissLoadingDialog();
                        // firstRow still at 10 means this was a first-page load, so the refresh
                        // header is closed; otherwise the load-more footer is closed and the
                        // offset rolled back so the next attempt asks for the same page again.
                        if (firstRow == 10) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            firstRow = firstRow - 10;
                        }
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        getData(response);
                    }
                });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * Used for user-triggered reloads (search, sort, status, filter) so a blocking loading dialog
     * appears, unlike pull-to-refresh.
     */
    private void request() {
        showLoadingDialog();
        initData();
    }

    /**
     * Handles both refresh and load-more results: a parse failure or a false status leaves
     * beanList empty, which then falls into the empty-data branch below, while any exception shows
     * the error state instead.
     */
    private void getData(String response) {
        try {
            List<GroupBuyGoodsBean> beanList = new ArrayList<>();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                String dataStr = ParseJsonUtils.getInstance(response).parseData();
                JSONObject data = new JSONObject(dataStr);

                // The price-range list is rebuilt from scratch on every successful response,
                // including load-more, with a fixed first entry added before the server's ranges.
                rangeBeanList.clear();
                PriceRangeBean bean = new PriceRangeBean("0", "不限", "", "", "");
                rangeBeanList.add(bean);
                // fastjson is used only to find out whether "price_range" arrives as an object or
                // an array; the values themselves are then read with org.json from the same data
                // string.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(dataStr);
                Object priceRangeObject = jsonObject.getObject("price_range", Object.class);
                if (priceRangeObject instanceof com.alibaba.fastjson.JSONObject) {
                    JSONObject price_range = data.optJSONObject("price_range");
                    // Object form: each key's value is one range, taken in the key order
                    // org.json's iterator gives.
                    Iterator<String> iterator = price_range.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        PriceRangeBean rangeBean = JSON.parseObject(price_range.optString(key), PriceRangeBean.class);
                        rangeBeanList.add(rangeBean);
                    }
                } else if (priceRangeObject instanceof JSONArray) {
                    org.json.JSONArray price_range = data.optJSONArray("price_range");
                    for (int i = 0; i < price_range.length(); i++) {
                        PriceRangeBean rangeBean = JSON.parseObject(price_range.optString(i), PriceRangeBean.class);
                        rangeBeanList.add(rangeBean);
                    }
                }
                // Each goods item gets its expiration time computed from groupbuy_endtime by
                // DataUtils before it is added.
                org.json.JSONArray items = data.optJSONObject("groupbuy_goods").optJSONArray("items");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        GroupBuyGoodsBean groupBuyGoodsBean = JSON.parseObject(items.optString(i), GroupBuyGoodsBean.class);
                        groupBuyGoodsBean.setExpirationTime(DataUtils.formatStringForLong(groupBuyGoodsBean.getGroupbuy_endtime()));
                        beanList.add(groupBuyGoodsBean);
                    }
                }
            }
            // On a first-page load the old goods are cleared and load-more re-enabled, since an
            // earlier "no more data" may have disabled it; on load-more only the footer is closed
            // and existing goods stay.
            if (firstRow == 10) {
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.finishRefresh();
                buyGoodsBeanList.clear();
                listAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishLoadmore();
            }
            hideStatueView();
            // An empty page after earlier pages means the end was reached, so load-more is turned
            // off with a toast; an empty first page shows the empty state instead.
            if (beanList == null || beanList.size() == 0) {
                if (buyGoodsBeanList.size() > 0) {
                    refreshLayout.setEnableLoadmore(false);
                    showToast("没有更多数据");
                } else {
                    showEmpty("暂无数据");
                }
            } else {
                buyGoodsBeanList.addAll(beanList);
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            showError();
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_search, R.id.btn_back, R.id.ll_sort, R.id.iv_switch, R.id.ll_selection, R.id.ll_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // A search starts again from the first page with the text currently in the box as
                // the keyword.
                firstRow = 10;
                keyword = edit_query.getText().toString();
                request();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_sort:
                showPopupWindow(view);
                break;
            case R.id.iv_switch:
                // Switching updates the adapter's mode before installing the new layout manager,
                // so rows are rebuilt with the matching item layout; 1 becomes a 2-column grid and
                // 2 goes back to a single column.
                if (1 == mColumnCount) {
                    iv_switch.setImageResource(R.mipmap.icon_grid);
                    mColumnCount = 2;
                    listAdapter.switchMode(true);
                    goods_listView.setLayoutManager(new GridLayoutManager(getApplicationContext() , mColumnCount));
                } else {
                    iv_switch.setImageResource(R.mipmap.icon_list);
                    mColumnCount = 1;
                    listAdapter.switchMode(false);
                    goods_listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                }
                break;
            case R.id.ll_selection:
                showFilterPop();
                break;
            case R.id.ll_status:
                showPopupWindow(view);
                break;
        }
    }

    /**
     * Handles the two buttons inside the filter popup, which register this activity as their
     * listener in showFilterPop.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_goods:
                // Reset clears the highlight (-1) and the price filter but sends no request and
                // keeps the popup open; the change applies only after the confirm button.
                priceRangeAdapter.setSelectItem(-1);
                priceRangeAdapter.notifyDataSetChanged();
                price = "";
                break;
            case R.id.tv_select_goods_sure:
                // Confirm highlights the filter tab and greys the sort and status tabs, then
                // reloads from the first page with the current price before closing the popup.
                tv_selection.setTextColor(getResources().getColor(R.color.red_button));
                iv_selection.setImageResource(R.mipmap.icon_selection_red);

                tv_sort.setTextColor(getResources().getColor(R.color.black_title));
                iv_sort.setImageResource(R.mipmap.gray_down);
                tv_status.setTextColor(getResources().getColor(R.color.black_title));
                iv_status.setImageResource(R.mipmap.gray_down);

                firstRow = 10;
                request();
                filterPopupWindow.dismiss();
                break;
        }
    }

    private void showPopupWindow(final View v) {
        final List<PublicPopBean> list = new ArrayList<>();
        // Builds the menu from the sort arrays when the sort tab was tapped, otherwise from the
        // status arrays; the entry whose value equals the current orderBy or state is marked as
        // selected.
        if (v.getId() == R.id.ll_sort) {
            for (int i = 0; i < sortTitle.length; i++) {
                PublicPopBean bean = new PublicPopBean(sortTitle[i], sortContent[i], orderBy.equals(sortContent[i]));
                list.add(bean);
            }
        } else {
            for (int i = 0; i < stateTitle.length; i++) {
                PublicPopBean bean = new PublicPopBean(stateTitle[i], stateContent[i], state.equals(stateContent[i]));
                list.add(bean);
            }
        }
        PublicPop publicPop = new PublicPop(this, list, ll_group_buy_top);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                if (v.getId() == R.id.ll_sort) {
                    tv_sort.setText(list.get(position).getTitle());
                    orderBy = list.get(position).getContent();
                    tv_sort.setTextColor(getResources().getColor(R.color.red_button));
                    iv_sort.setImageResource(R.mipmap.red_down);
                    tv_status.setTextColor(getResources().getColor(R.color.black_title));
                    iv_status.setImageResource(R.mipmap.gray_down);
                    tv_selection.setTextColor(getResources().getColor(R.color.black_title));
                    iv_selection.setImageResource(R.mipmap.icon_selection);
                } else {
                    tv_status.setText(list.get(position).getTitle());
                    state = list.get(position).getContent();
                    tv_status.setTextColor(getResources().getColor(R.color.red_button));
                    iv_status.setImageResource(R.mipmap.red_down);
                    tv_sort.setTextColor(getResources().getColor(R.color.black_title));
                    iv_sort.setImageResource(R.mipmap.gray_down);
                }
                tv_selection.setTextColor(getResources().getColor(R.color.black_title));
                iv_selection.setImageResource(R.mipmap.icon_selection);
                firstRow = 10;
                request();
            }
        });
    }

    private void showFilterPop() {
        // A new content view and price adapter are created on every open, so the grid always shows
        // the current rangeBeanList but starts with no highlighted item.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_filter_group_buy, null);
        tv_reset_goods = contentView.findViewById(R.id.tv_reset_goods);
        tv_reset_goods.setOnClickListener(this);
        tv_select_goods_sure = contentView.findViewById(R.id.tv_select_goods_sure);
        tv_select_goods_sure.setOnClickListener(this);
        grid_filter_goods = contentView.findViewById(R.id.grid_filter_goods);
        priceRangeAdapter = new PBPriceRangeAdapter(this, rangeBeanList);
        grid_filter_goods.setAdapter(priceRangeAdapter);
        grid_filter_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceRangeAdapter.setSelectItem(position);
                priceRangeAdapter.notifyDataSetChanged();
                // The filter value is the range id of the tapped entry; it is sent only when the
                // confirm button triggers a request.
                price = rangeBeanList.get(position).getRange_id();
            }
        });

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The popup is two thirds of the screen width and full height, e.g. 720 px on a 1080 px
        // wide display.
        filterPopupWindow = new BackgroundDarkPopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, this);
        filterPopupWindow.setFocusable(true);
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopupWindow.setAnimationStyle(R.style.DialogRightAnim);
        filterPopupWindow.setDarkStyle(-1);
        filterPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        filterPopupWindow.resetDarkPosition();
        // Here view is the bound field R.id.view: the dimmed area starts below it and the popup
        // drops down from it, shifted right by half its right edge, e.g. 540 px when getRight() is
        // 1080.
        filterPopupWindow.darkBelow(view);
        filterPopupWindow.showAsDropDown(view, view.getRight() / 2, 0);
    }
}
