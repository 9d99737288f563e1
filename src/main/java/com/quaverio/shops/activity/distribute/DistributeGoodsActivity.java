/*
 * Lists goods the user can promote, loaded page by page from the distribution server and filtered
 * by a search text and a tab choice. Each user action sets searchStr, act or firstRow and then
 * calls initData, which posts them along with the account key, the user id and the intent's
 * "section". onResponse hands the body to parse, which replaces or extends the shared list
 * depending on firstRow. On a network or JSON error, finishFailed stops the refresh or load-more
 * spinner and undoes the offset step.
 */
package com.quaverio.shops.activity.distribute;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.DistributeGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PublicPopBean;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeGoodsActivity extends BaseActivity {
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.goods_list)
    ListView goodsList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_distribute_top)
    LinearLayout llDistributeTop;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    private DistributeGoodsAdapter adapter;
    /**
     * Name filter sent as "orderkey"; it is copied from the edit box only when a tab, the search
     * button or a sort entry is used.
     */
    private String searchStr = "";
    /**
     * Row offset sent as "firstRow"; 0 asks for the first page, and each load-more adds 10.
     */
    private int firstRow = 0;
    /**
     * Sent as the "status" parameter: the tabs set "comprehensive", "new" or "hot", and the sort
     * popup sets "" or "commission".
     */
    private String act = "comprehensive";
    private String actorder = "";
    /**
     * Rows of {display title, order value}; a row's index is also its position in the sort popup,
     * and row 0 is the default order.
     */
    private String[][] sortTitle = {
            {"综合排序", ""},
            {"佣金从高到低", "DESC"},
            {"佣金从低到高", "ASC"}
    };
    private List<GoodsClassifyBean.ItemsBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_goods;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        editQuery.setHint("请输入商品名称搜索");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                firstRow = 0;
                // Load-more is turned back on because an earlier empty page turns it off.
                refreshLayout.setEnableLoadmore(true);
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is advanced before the request; if the request fails, finishFailed
                // takes the 10 back.
                firstRow = firstRow + 10;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Distribution&met=distributionGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("orderkey", searchStr)
                .addParams("status", act)
                .addParams("section", getIntent().getStringExtra("section"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishFailed();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("response===", response);
                        // The error or empty view is cleared first so that parse can show a new
                        // one based on this response.
                        hideStatueView();
                        dismissLoadingDialog();
                        parse(response);
                    }
                });
    }

    /**
     * Only status "200" fills beanList; any other status is treated like an empty page. A 200 with
     * a missing or empty "data" ends the refresh or load-more and returns early, leaving the list
     * untouched.
     */
    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String status = object.optString("status");

            List<GoodsClassifyBean.ItemsBean> beanList = new ArrayList<>();
            if (status.equals("200")) {
                JSONArray data = object.optJSONArray("data");
                if (data == null || data.length() == 0) {
                    if (firstRow == 0) {
                        refreshLayout.finishRefresh();
                        showEmpty("暂无推广商品");
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableLoadmore(false);
                        showToast("没有更多数据了");
                    }
                    return;
                }
                // Fields are copied by hand into ItemsBean; "goods_name" and "goods_price" go into
                // the common_* setters that the adapter reads.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    String goods_id = jsonObject.optString("goods_id");
                    String common_name = jsonObject.optString("goods_name");
                    String common_price = jsonObject.optString("goods_price");
                    String common_image = jsonObject.optString("goods_image");
                    String num = jsonObject.optString("num");//已推广人数
                    String common_cps_commission = jsonObject.optString("total");//佣金总额

                    GoodsClassifyBean.ItemsBean itemsBean = new GoodsClassifyBean.ItemsBean();
                    itemsBean.setGoods_id(goods_id);
                    itemsBean.setCommon_name(common_name);
                    itemsBean.setCommon_price(common_price);
                    itemsBean.setCommon_image(common_image);
                    itemsBean.setGoods_id(goods_id);
                    itemsBean.setNum(num);
                    itemsBean.setCommon_cps_commission(common_cps_commission);
                    beanList.add(itemsBean);
                }

            }
            // For example, with firstRow 20 and 10 items returned, the items are appended and the
            // list grows from 20 to 30 rows.
            if (beanList != null && beanList.size() != 0) {
                if (firstRow == 0) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                list.addAll(beanList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new DistributeGoodsAdapter(this, list);
                    goodsList.setAdapter(adapter);
                }
            } else {
                // A non-200 status also reaches this branch: on the first page it only stops the
                // spinner, and on later pages it also ends paging.
                if (firstRow == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                    showToast("没有更多数据了");
                }
            }
            // Checked after merging, so the empty state shows only when nothing at all is loaded.
            if (list.size() == 0) {
                showEmpty("暂无推广商品");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body is handled like a network failure, so the offset is rolled back as
            // well.
            finishFailed();
        }
    }

    /**
     * Ends whichever gesture is running and shows the error state. For a failed load-more from
     * offset 10 to 20, firstRow returns to 10, so the next load-more asks for the same page again.
     */
    private void finishFailed() {
        if (firstRow == 0) {
            refreshLayout.finishRefresh();
        } else {
            firstRow = firstRow - 10;
            refreshLayout.finishLoadmore();
        }
        showError();
    }

    /**
     * Index of the sortTitle row chosen last, used to mark that entry as selected when the popup
     * is built.
     */
    private int record = 0;

    private void showPopupWindow() {
        // This local list shadows the goods list field, and it is the list that onSelect reads the
        // chosen title from.
        List<PublicPopBean> list = new ArrayList<>();
        for (int i = 0; i < sortTitle.length; i++) {
            PublicPopBean bean = new PublicPopBean(sortTitle[i][0], sortTitle[i][1], record == i);
            list.add(bean);
        }
        PublicPop publicPop = new PublicPop(DistributeGoodsActivity.this, list, llDistributeTop);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The choice resets paging to the first page and re-reads the search text before
                // reloading.
                record = position;
                tvSort.setText(list.get(position).getTitle());
                actorder = sortTitle[position][1];//判断升序降序
                searchStr = editQuery.getText().toString();
                // Position 0 clears act, so the server gets an empty status; the other positions
                // ask for commission order.
                if (position == 0) {
                    act = "";
                } else {
                    act = "commission";
                }
                firstRow = 0;
                showLoadingDialog();
                initData();
            }
        });
    }

    /**
     * Resets all three tab labels so that only the tab just tapped ends up highlighted.
     */
    private void clearColor() {
        tvSort.setTextColor(getResources().getColor(R.color.black_title));
        tvNew.setTextColor(getResources().getColor(R.color.black_title));
        tvHot.setTextColor(getResources().getColor(R.color.black_title));
    }

    @OnClick({R.id.tv_search, R.id.ll_sort, R.id.ll_new, R.id.ll_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Search keeps the current act and only updates the text and resets the offset.
                searchStr = editQuery.getText().toString();
                firstRow = 0;
                initData();
                break;
            case R.id.ll_sort:
                clearColor();
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                searchStr = editQuery.getText().toString();
                firstRow = 0;
                // Each tab tap highlights its label, takes the current search text, restarts from
                // offset 0 and sets its own act value.
                act = "comprehensive";
                initData();
                break;
            case R.id.ll_new:
                clearColor();
                tvNew.setTextColor(getResources().getColor(R.color.red_button));
                searchStr = editQuery.getText().toString();
                firstRow = 0;
                act = "new";
                initData();
                break;
            case R.id.ll_hot:
                clearColor();
                tvHot.setTextColor(getResources().getColor(R.color.red_button));
                searchStr = editQuery.getText().toString();
                firstRow = 0;
                act = "hot";
                initData();
                break;
        }
    }
}
