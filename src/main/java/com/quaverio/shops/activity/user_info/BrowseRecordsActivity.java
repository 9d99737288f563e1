/*
 * Shows the signed-in user's browsing footprint as a paged list and lets the user delete records
 * from it. initData posts the account key and user id with "10" as page and firstRow as curpage; a
 * page-1 response replaces mItemsList and a later page appends to it. Pull-to-refresh resets
 * firstRow to 1, load-more increments it, and a failed load-more steps it back. The right title
 * text toggles an edit mode that shows a bottom bar with select-all and delete. Selection lives as
 * flags on the beans, with selectNum counting them; delete sends the chosen common_id value and on
 * success reloads from page 1.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.BrowseRecordsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BrowseRecordsBean;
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

/**
 * 浏览记录页面
 */

public class BrowseRecordsActivity extends BaseActivity {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    private BrowseRecordsAdapter adapter;
    /**
     * The adapter is built over this list, and the code changes it in place (clear, addAll, flag
     * changes) and then calls notifyDataSetChanged so the rows follow.
     */
    private List<BrowseRecordsBean> mItemsList = new ArrayList<>();
    /**
     * Page number sent as curpage, starting at 1; refresh and a successful delete reset it,
     * load-more raises it first, and a failed load-more lowers it again.
     */
    private int firstRow = 1;
    private boolean isEdit = false;
    /**
     * Number of beans whose select flag is set; a single toggle recounts it, select-all sets it to
     * 0 or the list size, and refresh or delete resets it; the delete button refuses to act at 0.
     */
    private int selectNum = 0;
    /**
     * Value sent to the delete request: one record's common_id after a long press, or the selected
     * ids joined with a trailing comma, e.g. ids 12 and 15 give "12,15,".
     */
    private String common_id;
    /**
     * Holds the title text's normal colours so they can be restored after an empty list greys the
     * text out.
     */
    private ColorStateList rightTextColors;


    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_records;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("我的足迹");
        setRightText("编辑");
        // Read before any response can call setTextColor(Color.LTGRAY), so it keeps the original
        // colours.
        rightTextColors = getRight_text().getTextColors();
        showLoading();
        adapter = new BrowseRecordsAdapter(this.getApplication(), mItemsList);
        listView.setAdapter(adapter);
        getRight_text().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips edit mode; the adapter is told first and redrawn, then the label
                // and the bottom bar follow the new state.
                isEdit = !isEdit;
                adapter.setIsEdit(isEdit);
                adapter.notifyDataSetChanged();
                if (isEdit) {
                    getRight_text().setText("完成");
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    getRight_text().setText("编辑");
                    rlBottom.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new BrowseRecordsAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(BrowseRecordsActivity.this, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", mItemsList.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void select(int position) {
                // Flips the tapped bean's flag, then recounts all flags instead of adding or
                // subtracting one, so selectNum always matches the list; isAll then syncs the
                // select-all box.
                mItemsList.get(position).setSelect(!mItemsList.get(position).isSelect());
                adapter.notifyDataSetChanged();
                selectNum = 0;
                for (BrowseRecordsBean bean : mItemsList){
                    if (bean.isSelect()){
                        selectNum++;
                    }
                }
                isAll();
            }
        });
        adapter.setOnItemLongClickListener(new BrowseRecordsAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                // A long press deletes that single record at once, with no confirmation and
                // whether or not edit mode is on.
                common_id = mItemsList.get(position).getCommon_id();
                delete();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1; the page-1 response clears the list, so old beans and their
                // select flags are dropped along with the count.
                firstRow = 1;
                selectNum = 0;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; onError lowers it again if this page
                // fails.
                firstRow++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_Favorites&met=footprintwap&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("page", "10")
                .addParams("curpage", String.valueOf(firstRow))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("数据加载失败");
                        showError();
                        // A failed page 1 only ends the refresh animation; a failed later page
                        // ends load-more and steps back, e.g. a failed page 3 leaves firstRow at 2
                        // so the next load-more asks for 3 again.
                        if (firstRow == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            firstRow--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideStatueView();
                        // Parses into a fresh list so a page-1 response can clear mItemsList
                        // before anything is added.
                        List<BrowseRecordsBean> beanMyFoot = new ArrayList<>();
                        parseMyFoot(response, beanMyFoot);
                        if (firstRow == 1) {
                            // Page 1 replaces the list and turns load-more back on, since an
                            // earlier empty page may have switched it off.
                            mItemsList.clear();
                            refreshLayout.setEnableLoadmore(true);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        if (beanMyFoot.size() != 0) {
                            mItemsList.addAll(beanMyFoot);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page after the first means the end was reached, so
                            // load-more is disabled; an empty page 1 falls through to the
                            // empty-state check below.
                            if (firstRow != 1) {
                                refreshLayout.setEnableLoadmore(false);
                                showToast("没有更多数据了");
                            }
                        }
                        // With no records the empty view is shown, the edit text is greyed and
                        // disabled, and the bottom bar is hidden; otherwise the saved colours
                        // return and editing is allowed.
                        if (mItemsList.size() == 0) {
                            showEmpty("暂无浏览记录");
                            getRight_text().setTextColor(Color.LTGRAY);
                            getRight_text().setEnabled(false);
                            rlBottom.setVisibility(View.GONE);
                        } else {
                            getRight_text().setTextColor(rightTextColors);
                            getRight_text().setEnabled(true);
                        }
                        // The list size may have changed, so the select-all box is rechecked
                        // against selectNum.
                        isAll();
                    }
                });
    }

    /**
     * Posts common_id for deletion behind a loading dialog; on a success status it resets to page
     * 1 with no selection and reloads, otherwise it only shows a toast.
     */
    private void delete(){
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_Favorites&met=delFootPrint&typ=json")
                .addParams("k",AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("common_id",common_id)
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
                        Log.i("清空足迹", "onResponse: " + response.toString());
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status == true) {
                            showToast("浏览记录已清除");
                            firstRow = 1;
                            selectNum = 0;
                            initData();
                        }else {
                            showToast("浏览记录清除失败");
                        }
                    }
                });
    }

    /**
     * Walks data.arr.items in the response and appends one unselected bean per entry with image,
     * name, price, goods_id and common_id; if items is absent, nothing is added.
     */
    private void parseMyFoot(String json, List<BrowseRecordsBean> beanMyFoots) {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject object = jsonObject.getJSONObject("data");
        JSONObject obj = object.getJSONObject("arr");
        JSONArray jsonContent = obj.getJSONArray("items");
        if (jsonContent != null) {
            for (int i = 0; i < jsonContent.size(); i++) {
                JSONObject json2 = jsonContent.getJSONObject(i);
                String common_image = json2.getString("common_image");
                String common_name = json2.getString("common_name");
                String common_price = json2.getString("common_price");
                String goods_id = json2.getString("goods_id");
                String common_id =  json2.getString("common_id");
                beanMyFoots.add(new BrowseRecordsBean(common_image, common_name, common_price,goods_id,common_id,false));
            }
        }
    }

    /**
     * The box is checked only when at least one record is selected and all are; e.g. 3 of 3 checks
     * it, 2 of 3 clears it, and an empty list with count 0 stays unchecked.
     */
    private void isAll() {
        if (selectNum != 0 && selectNum == mItemsList.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @OnClick({R.id.ll_check, R.id.checkBox, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                // Tapping the row flips the box and then falls through with no break, so it runs
                // the same select-all code as a direct tap on the box, which has already toggled
                // itself.
                checkBox.setChecked(!checkBox.isChecked());
            case R.id.checkBox:
                for (BrowseRecordsBean bean : mItemsList) {
                    bean.setSelect(checkBox.isChecked());
                }
                adapter.notifyDataSetChanged();
                if (checkBox.isChecked()) {
                    // After select-all the count equals the list size, so isAll's rule holds
                    // without a recount.
                    selectNum = mItemsList.size();
                } else {
                    selectNum = 0;
                }
                break;
            case R.id.tv_delete:
                if (selectNum == 0) {
                    showToast("请选择至少一个进行删除");
                } else {
                    // Builds the comma-joined id string from every flagged bean in list order,
                    // each followed by a comma.
                    StringBuilder sb = new StringBuilder();
                    for (BrowseRecordsBean bean : mItemsList){
                        if (bean.isSelect()){
                            sb.append(bean.getCommon_id()+",");
                        }
                    }
                    common_id = sb.toString();
                    delete();
                }
                break;
        }
    }
}
