/*
 * Shows the distribution goods library as a selectable list and lets the user act on the selected
 * goods. initData posts the current tab `type` ("distributed" or "pending") and `searchStr` to the
 * commodityLibrary endpoint, and its callback rebuilds `mItemsList`, the adapter and the
 * select-all box. Row taps, the `checkBox` control and the `ll_check` row keep `selectNum` in step
 * with the selected beans. The remove, recommend and add buttons join the selected common_id
 * values into the bracketed string held in `common_id`; down, recommend or add then posts it. On
 * success each posts RefreshEvent(11) and reloads from the first page. Which buttons are visible
 * depends on the tab: remove and recommend on the first tab, add on the second.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.distribute.DistributeAllGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BrowseRecordsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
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

import org.greenrobot.eventbus.EventBus;

public class DistributeAllGoodsActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * Passed to the adapter at construction; the code changes this same list in place and then
     * calls notifyDataSetChanged, so the adapter and the activity must keep referring to one list
     * object.
     */
    private List<BrowseRecordsBean> mItemsList = new ArrayList<>();
    private DistributeAllGoodsAdapter adapter;
    /**
     * Page counter: 1 means the next response replaces the list and finishes a refresh, while a
     * higher value means the response is appended and finishes a load-more; onLoadmore increments
     * it and every action resets it to 1.
     */
    private int firstRow = 1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv22)
    TextView tv22;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_down)
    TextView tv_down;
    @BindView(R.id.tv_add)
    TextView tv_add;
    private boolean isEdit = false;
    /**
     * Count of selected beans, which the action buttons use as their "anything selected?" guard;
     * it is recounted after each row toggle, set to the list size or 0 by the select-all control,
     * and reset to 0 on first-page loads.
     */
    private int selectNum = 0;
    /**
     * Sent as the "type" parameter; "distributed" initially and for the ll1 tab, "pending" for the
     * ll2 tab.
     */
    private String type = "distributed";
    /**
     * Bracketed, comma-separated list of the selected common ids built in onViewClicked (selected
     * ids 12 and 15 give "[12,15]"); down, add and recommend read it as their "cid" parameter.
     */
    private String common_id;
    /**
     * Sent as "orderkey"; stays empty until the search button copies the query text into it.
     */
    private String searchStr = "";
    /**
     * Original colours of the title bar's right text, saved the first time the list comes back
     * empty so they can be restored later; null means the text has never been greyed out.
     */
    private ColorStateList rightTextColors;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_all_goods;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("商品库");
        adapter = new DistributeAllGoodsAdapter(getApplication(), mItemsList);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DistributeAllGoodsAdapter.OnItemClickListener() {    // 点击listview 进入商品详情页
            @Override
            public void click(int position) {
                Log.i("goods_id==", mItemsList.get(position).getGoods_id());
                Intent intent = new Intent(DistributeAllGoodsActivity.this, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", mItemsList.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            //点击选择框
            public void select(int position) {
                // Flips the tapped bean, then recounts every bean instead of adding or subtracting
                // one, so selectNum cannot drift from the real selection.
                mItemsList.get(position).setSelect(!mItemsList.get(position).isSelect());
                adapter.notifyDataSetChanged();
                selectNum = 0;
                for (BrowseRecordsBean bean : mItemsList) {
                    if (bean.isSelect()) {
                        selectNum++;
                    }
                }
                // Ticks the select-all box only when every row is now selected, e.g. 3 of 3 ticks
                // it and 2 of 3 clears it.
                isAll();            // 全选
            }
        });

        // Pull-to-refresh and load-more both start disabled; the listeners below only run for
        // gestures the layout has enabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // 上下拉数据刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response clear the list, and zeroing selectNum
                // matches the fresh, unselected beans.
                firstRow = 1;
                selectNum = 0;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A higher page makes the response append to the list instead of replacing it.
                firstRow += 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=commodityLibrary&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("type", type)
                .addParams("orderkey", searchStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("数据加载失败");
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        hideStatueView();
                        List<BrowseRecordsBean> beanMyFoot = new ArrayList<>();
                        // Parsed into a fresh list first, so the first-page branch below can clear
                        // mItemsList before the new beans are added; with no "items" array the
                        // fresh list stays empty.
                        parseMyFoot(response, beanMyFoot);
                        // Page 1 replaces the list and ends a refresh; any later page keeps the
                        // list and ends a load-more.
                        if (firstRow == 1) {
                            mItemsList.clear();
                            selectNum = 0;
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        // An empty first page leaves the list cleared, while an empty later page
                        // turns load-more off and tells the user there is no more data.
                        if (beanMyFoot.size() != 0) {
                            mItemsList.addAll(beanMyFoot);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (firstRow != 1) {
                                refreshLayout.setEnableLoadmore(false);
                                showToast("没有更多数据了");
                            }
                        }
                        // With nothing listed, the right-hand edit text is greyed out and
                        // disabled; once goods are listed again it is restored.
                        if (mItemsList.size() == 0) {
                            showEmpty("暂无商品");
                            //没有商品就不能编辑
                            if (rightTextColors == null) {
                                // Saved only once, so a second empty result does not store the
                                // grey colour as if it were the original.
                                rightTextColors = getRight_text().getTextColors();
                            }
                            getRight_text().setTextColor(Color.LTGRAY);
                            getRight_text().setEnabled(false);
                        } else if (rightTextColors != null) {
                            getRight_text().setTextColor(rightTextColors);
                            getRight_text().setEnabled(true);
                        }
                        // Re-syncs the select-all box with the new list; after an append, e.g. 5
                        // of 5 selected plus 5 new unselected beans, 5 is no longer the list size
                        // of 10, so the box clears.
                        isAll();
                    }
                });
    }

    //下架商品
    private void down() {
        // Expects common_id to have been built by onViewClicked; sends it to the remove endpoint.
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=removeDistributionGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("cid",  common_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("清除失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        Log.i("onResponse: ", response);
                        // On success the page reloads from page 1, which clears the list and the
                        // selection; otherwise the server's message is shown and the selection is
                        // kept.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Tells any EventBus subscribers of RefreshEvent that the distribution
                            // goods changed.
                            EventBus.getDefault().post(new RefreshEvent(11));
                            showToast("下架成功");
                            firstRow = 1;
                            selectNum = 0;
                            initData();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    //待加入，加入分销店铺
    private void add() {
        // Same request and reload pattern as down, sent to the add endpoint for goods on the
        // pending tab.
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=addDistributionGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("cid",  common_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("清除失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        Log.i("onResponse: ", response.toString());
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            EventBus.getDefault().post(new RefreshEvent(11));
                            showToast("加入分销店铺成功");
                            firstRow = 1;
                            selectNum = 0;
                            initData();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    //已加入，添加推荐
    private void recommend() {
        // Same request and reload pattern as down, sent to the recommend endpoint for goods on the
        // distributed tab.
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=addRecommendGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("cid", common_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        Log.i("onResponse: ", response.toString());
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            EventBus.getDefault().post(new RefreshEvent(11));
                            showToast("添加推荐商品成功");
                            firstRow = 1;
                            selectNum = 0;
                            initData();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.tv_search, R.id.checkBox, R.id.ll_check, R.id.tv_recommend, R.id.tv_down, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                // The ll_check row flips the box itself and then, having no break, falls through
                // into the checkBox case, so both paths apply the box's new state to every bean.
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
            case R.id.checkBox:
                for (BrowseRecordsBean bean : mItemsList) {
                    bean.setSelect(checkBox.isChecked());
                }
                adapter.notifyDataSetChanged();
                if (checkBox.isChecked()) {
                    // Select-all sets the count to the whole list; an empty list gives 0, so the
                    // action buttons still refuse to act.
                    selectNum = mItemsList.size();
                } else {
                    selectNum = 0;
                }
                break;
            case R.id.tv_search:
                searchStr = editQuery.getText().toString();
                initData();
                break;
            // First tab: shows remove and recommend, hides add, moves the red highlight to tab 1,
            // then reloads with type "distributed".
            case R.id.ll1:
                tv_down.setVisibility(View.VISIBLE);
                tv_recommend.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.red_price));
                tv11.setBackgroundResource(R.color.red_price);
                tv2.setTextColor(getResources().getColor(R.color.black_content));
                tv22.setBackgroundResource(R.color.transparent);
                type = "distributed";
                // 更新列表数据
                initData();
                break;
            // Second tab: shows only add, moves the highlight to tab 2, then reloads with type
            // "pending".
            case R.id.ll2:
                tv_down.setVisibility(View.GONE);
                tv_recommend.setVisibility(View.GONE);
                tv_add.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.black_content));
                tv11.setBackgroundResource(R.color.transparent);
                tv2.setTextColor(getResources().getColor(R.color.red_price));
                tv22.setBackgroundResource(R.color.red_price);
                type = "pending";
                initData();
                break;
            case R.id.tv_recommend:
                //添加推荐
                if (selectNum == 0) {
                    showToast("请选择至少一个进行推荐");
                }else {
                    common_id = "";
                    StringBuilder str = new StringBuilder();
                    for (BrowseRecordsBean bean : mItemsList) {
                        if (bean.isSelect()) {
                            str.append(bean.getCommon_id() + ",");
                        }
                    }
                    // Drops the trailing comma and wraps the ids in brackets, e.g. "12,15,"
                    // becomes "12,15" and then "[12,15]".
                    String s = str.toString().substring(0, str.toString().length() - 1);
                    common_id = "[" + s + "]";
                    recommend();
                }
                break;
            case R.id.tv_down:  //下架
                if (selectNum == 0) {
                    showToast("请选择至少一个进行下架");
                } else {
                    common_id = "";
                    StringBuilder str = new StringBuilder();
                    for (BrowseRecordsBean bean : mItemsList) {
                        if (bean.isSelect()) {
                            str.append(bean.getCommon_id() + ",");
                        }
                    }
                    // Same id joining as for recommend; the result is sent by down.
                    String s = str.toString().substring(0, str.toString().length() - 1);
                    common_id = "[" + s + "]";
                    down();
                }
                break;
            case R.id.tv_add:   //加入分销店铺
                if (selectNum == 0) {
                    showToast("请选择至少一个进行加入分销店铺");
                } else {
                    common_id = "";
                    StringBuilder str = new StringBuilder();
                    for (BrowseRecordsBean bean : mItemsList) {
                        if (bean.isSelect()) {
                            str.append(bean.getCommon_id() + ",");
                        }
                    }
                    // Same id joining as for recommend; the result is sent by add.
                    String s = str.toString().substring(0, str.toString().length() - 1);
                    common_id = "[" + s + "]";
                    add();
                }
                break;
        }
    }

    /**
     * Reads data.items from the response and appends one unselected bean per element in order;
     * fastjson's getString gives null for a missing field, and no "items" array adds nothing.
     */
    private void parseMyFoot(String response, List<BrowseRecordsBean> beanMyFoots) {

        JSONObject jsonObject = JSON.parseObject(response);
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray myFoot = data.getJSONArray("items");
        if (myFoot != null) {
            for (int i = 0; i < myFoot.size(); i++) {
                JSONObject myFootJSONObject = myFoot.getJSONObject(i);
                String common_image = myFootJSONObject.getString("common_image");
                String common_name = myFootJSONObject.getString("common_name");
                String common_price = myFootJSONObject.getString("common_price");
                String goods_id = myFootJSONObject.getString("goods_id");
                Log.i("goods_id:", goods_id);
                String common_id = myFootJSONObject.getString("common_id");

                BrowseRecordsBean beanMyFoot = new BrowseRecordsBean(common_image, common_name, common_price, goods_id, common_id, false);
                beanMyFoots.add(beanMyFoot);
            }
        }
    }

    /**
     * Requires a non-zero count, so an empty list always leaves the box unticked even though 0
     * equals its size.
     */
    private void isAll() {
        if (selectNum != 0 && selectNum == mItemsList.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

}
