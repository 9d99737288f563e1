/*
 * Lists hot gifts that can be exchanged for points, with paging, sorting, a member level filter, a
 * points range filter and a switch between list and grid layouts. Each change of criteria stores
 * the new values in fields, resets page to 1 and firstRow to 0, and calls getData or initData.
 * initData posts every current criterion and writes the result into the date list that the adapter
 * shares. Pull to refresh restarts at page 1, and load more moves to the next page with firstRow
 * set to the number of rows already held. The response handler then replaces or appends rows,
 * rolls back the page number on failure, and turns load more off once the list is complete.
 */
package com.quaverio.shops.activity.point;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.point.PointsHotGiftAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PublicPopBean;
import com.quaverio.shops.bean.point.HotGiftBean;
import com.quaverio.shops.bean.point.PointsBean;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StatusBarUtil;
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
 * 热门礼品
 */
public class MoreHotGiftActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_selection)
    TextView tvSelection;
    /**
     * Unlike the other bound fields, this name uses an underscore. It holds the icon beside the
     * filter title.
     */
    @BindView(R.id.iv_selection)
    ImageView iv_selection;
    @BindView(R.id.ll_selection)
    LinearLayout llSelection;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_group_buy_top)
    LinearLayout llGroupBuyTop;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    /**
     * Anchor view for the points range popup in showFilterPop. Inside onViewClicked and onClick
     * the parameter named view hides this field.
     */
    @BindView(R.id.pop_view)
    View view;


    /**
     * Page number sent with each request, starting at 1. It is raised before a load more request
     * and lowered again if that request fails.
     */
    int page = 1;
    /**
     * Holds every gift loaded so far. The adapter shows this same list, so each change to it is
     * followed by notifyDataSetChanged.
     */
    List<PointsBean> date = new ArrayList<>();
    private PointsHotGiftAdapter mAdapter;


    /**
     * Holds 1 for the list layout and 2 for the two-column grid. It is read at setup and flipped
     * by the switch icon.
     */
    private int mColumnCount = 1;

    /**
     * sortTitle and sortContent are parallel arrays: the label at index i sends the value at index
     * i as orderby. The same holds for levelTitle and levelContent with level.
     */
    private String[] sortTitle = {"默认排序", "最近上架", "积分值从低到高", "积分值从高到低",};
    private String[] sortContent = {"", "stimedesc", "pointsasc", "pointsdesc"};
    private String[] levelTitle = {"会员等级", "注册会员", "铜牌会员", "银牌会员", "金牌会员", "钻石会员",};
    private String[] levelContent = {"", "1", "2", "3", "4", "5"};
    /**
     * level and orderby start equal to the first entry of their content arrays, so that entry
     * shows as selected the first time a popup opens.
     */
    private String level = "";
    private String orderby = "";
    private BackgroundDarkPopupWindow filterPopupWindow;
    private TextView tv_reset, tv_sure;
    private EditText ed_low, ed_high;
    /**
     * Points bounds are kept as the raw text from the filter popup's fields and sent as they are,
     * with no check on the numbers.
     */
    private String points_min = "";
    private String points_max = "";
    /**
     * Offset of the first row to fetch. It is 0 for a new query and set to date.size() before load
     * more, so after 10 rows the next request asks from row 10.
     */
    private int firstRow = 0;

    /**
     * The sort and level tabs highlight their own title and arrow in red and reset the other two
     * headers before opening the option popup. The filter tab's header only turns red when the
     * range popup is confirmed.
     */
    @OnClick({R.id.ll_sort, R.id.ll_status, R.id.ll_selection, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sort:
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                ivSort.setImageResource(R.mipmap.red_down);

                tvStatus.setTextColor(getResources().getColor(R.color.black_title));
                ivStatus.setImageResource(R.mipmap.gray_down);
                tvSelection.setTextColor(getResources().getColor(R.color.black_title));
                iv_selection.setImageResource(R.mipmap.icon_selection);
                showPopupWindow(view);

                break;
            case R.id.ll_status:
                tvStatus.setTextColor(getResources().getColor(R.color.red_button));
                ivStatus.setImageResource(R.mipmap.red_down);

                tvSort.setTextColor(getResources().getColor(R.color.black_title));
                ivSort.setImageResource(R.mipmap.gray_down);
                tvSelection.setTextColor(getResources().getColor(R.color.black_title));
                iv_selection.setImageResource(R.mipmap.icon_selection);
                showPopupWindow(view);

                break;
            case R.id.iv_switch:
                // Switching does nothing until the adapter exists. Each switch sets both the
                // adapter's item mode and a new layout manager, so the items and their arrangement
                // stay in step.
                if (mAdapter != null) {
                    if (1 == mColumnCount) {//switch to grid

                        ivSwitch.setImageResource(R.mipmap.icon_grid);

                        mColumnCount = 2;
                        mAdapter.switchMode(true);
                        rvGift.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));

                    } else {//switch to list
                        ivSwitch.setImageResource(R.mipmap.icon_list);

                        mColumnCount = 1;
                        mAdapter.switchMode(false);
                        rvGift.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


                    }
                }
                break;

            case R.id.ll_selection:
                showFilterPop();
                break;
        }
    }

    /**
     * Handles only the two buttons of the points range popup, which register this activity as
     * their listener in showFilterPop.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                tvSelection.setTextColor(getResources().getColor(R.color.red_button));
                iv_selection.setImageResource(R.mipmap.icon_selection_red);

                tvStatus.setTextColor(getResources().getColor(R.color.black_title));
                ivStatus.setImageResource(R.mipmap.gray_down);
                tvSort.setTextColor(getResources().getColor(R.color.black_title));
                ivSort.setImageResource(R.mipmap.gray_down);

                // A confirmed range starts a new query from the first page, shows the loading
                // dialog through getData and closes the popup.
                page = 1;
                firstRow = 0;
                points_min = ed_low.getText().toString();
                points_max = ed_high.getText().toString();
                getData();
                filterPopupWindow.dismiss();
                break;
            case R.id.tv_reset:

                // Reset clears the stored bounds as well as the text fields but sends no request.
                // Later requests leave the bounds empty even if the popup is closed without
                // confirming.
                points_min = "";
                points_max = "";


                ed_low.setText(points_min);
                ed_high.setText(points_max);


                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_hot_gift;
    }

    @Override
    protected void initView() {
        setTitle("热门礼品兑换");
        StatusBarUtil.setStatusBarMode(this, false);

        // Gives the adapter the same date list that initData fills, so the adapter sees new rows
        // without being given a new list.
        mAdapter = new PointsHotGiftAdapter(getApplicationContext(), date);
        rvGift.setAdapter(mAdapter);
        // mColumnCount is 1 at this point, so the screen opens in list mode unless that starting
        // value changes.
        if (2 == mColumnCount) {//grid
            rvGift.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
            mAdapter.switchMode(true);
        } else {
            rvGift.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            mAdapter.switchMode(false);
        }

        mAdapter.setOnItemClickListener(new PointsHotGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MoreHotGiftActivity.this, PointGoodDetailActivity.class);
                // The position indexes date, the list the adapter shows, so it maps straight to
                // the tapped gift's id.
                intent.putExtra("id", date.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                firstRow = 0;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page goes up before the request is sent. On failure the callback lowers it,
                // so the next load more asks for the same page again.
                page++;

                firstRow = date.size();
                initData();
            }
        });
        // Only the status view is put into its loading state here. No request is sent from this
        // method.
        showLoading();
    }

    @Override
    protected void initData() {


        // Sends 10 rows per page together with every current sort, level and points criterion. The
        // callback tells a refresh from a load more by whether page equals 1.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Points&met=pList&typ=json")
                .addParams("rows", "10")
                .addParams("page", String.valueOf(page))
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("orderby", orderby)
                .addParams("level", level)
                .addParams("points_min", points_min)
                .addParams("points_max", points_max)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // A failed first page only ends the refresh and keeps any rows already
                        // shown. A failed later page ends load more and undoes the page increment.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            page--;
                        }
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("热门礼品==" + response);
                        dismissLoadingDialog();
                        boolean ok = ParseJsonUtils.getInstance(response).parseStatus();

                        if (ok) {

                            String data = ParseJsonUtils.getInstance(response).parseData();
                            HotGiftBean bean = JSON.parseObject(data, HotGiftBean.class);
                            List<PointsBean> items = bean.getPoints_goods().getItems();
                            // A first-page response clears the old rows and turns load more back
                            // on, in case it was turned off after an earlier complete list.
                            if (page == 1) {
                                date.clear();
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            // New rows are appended and the status view hidden. An empty result
                            // shows the empty state only when nothing is held at all. An empty
                            // later page turns load more off.
                            if (items != null && items.size() > 0) {
                                date.addAll(items);
                                mAdapter.notifyDataSetChanged();
                                hideStatueView();
                            } else if (date.size() == 0) {
                                showEmpty("暂无数据");
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                            // Load more stops once the rows held equal the server's total on a
                            // later page. For example, with a total of 23, pages of 10, 10 and 3
                            // reach 23 on page 3.
                            if (date.size() == Integer.valueOf(bean.getPoints_goods().getTotalsize()) && page != 1) {
                                refreshLayout.setEnableLoadmore(false);
                                showToast("没有更多数据了");
                            }
                        } else {
                            // When the status check fails, the same rollback is done as for a
                            // network error.
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                                page--;
                            }
                            showError();
                        }

                    }
                });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * Shows the blocking loading dialog before the request, for changes the user makes. Refresh
     * and load more call initData directly and rely on their own indicators.
     */
    private void getData() {
        showLoadingDialog();
        initData();
    }

    /**
     * Builds the option list for the sort tab or the level tab, chosen by the clicked view's id,
     * and marks the option whose value matches the current one.
     */
    private void showPopupWindow(final View v) {

        final List<PublicPopBean> list = new ArrayList<>();
        if (v.getId() == R.id.ll_sort) {
            for (int i = 0; i < sortTitle.length; i++) {
                PublicPopBean bean = new PublicPopBean(sortTitle[i], sortContent[i], orderby.equals(sortContent[i]));
                list.add(bean);
            }
        } else {
            for (int i = 0; i < levelTitle.length; i++) {
                PublicPopBean bean = new PublicPopBean(levelTitle[i], levelContent[i], level.equals(levelContent[i]));
                list.add(bean);
            }
        }


        // The popup is given the header row and the list. The chosen option's index comes back
        // through onSelect.
        PublicPop publicPop = new PublicPop(this, list, llGroupBuyTop);

        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {

                // The captured view v tells which field the choice goes to, and the clicked label
                // becomes that tab's title.
                if (v.getId() == R.id.ll_sort) {
                    tvSort.setText(list.get(position).getTitle());
                    orderby = list.get(position).getContent();
                } else {

                    tvStatus.setText(list.get(position).getTitle());
                    level = list.get(position).getContent();
                }
                // Any new choice starts again from the first page with the loading dialog.
                page = 1;
                firstRow = 0;
                getData();
            }
        });

    }

    /**
     * 筛选
     */
    private void showFilterPop() {

        // The popup and its input fields are built on the first call only and reused afterwards.
        // ed_low, ed_high and the buttons exist only after this first call.
        if (filterPopupWindow == null) {

            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_hot_filter, null);

            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();

            // The popup is two thirds of the screen width and full height. A 1080 pixel wide
            // display gives a 720 pixel wide popup.
            filterPopupWindow = new BackgroundDarkPopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopupWindow.setFocusable(true);
            filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            filterPopupWindow.setAnimationStyle(R.style.DialogRightAnim);
            filterPopupWindow.setDarkStyle(-1);
            filterPopupWindow.setDarkColor(Color.parseColor("#a0000000"));


            ed_low = (EditText) contentView.findViewById(R.id.ed_low);
            ed_high = (EditText) contentView.findViewById(R.id.ed_high);
            tv_reset = (TextView) contentView.findViewById(R.id.tv_reset);
            tv_reset.setOnClickListener(this);
            tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
            tv_sure.setOnClickListener(this);
        }
        filterPopupWindow.resetDarkPosition();
        // The popup is anchored to the pop_view field, shifted right by half of that view's right
        // edge.
        filterPopupWindow.showAsDropDown(view, view.getRight() / 2 , 0);

        // Loading the stored bounds each time the popup opens drops any text that was typed but
        // not confirmed.
        ed_low.setText(points_min);
        ed_high.setText(points_max);
    }


}
