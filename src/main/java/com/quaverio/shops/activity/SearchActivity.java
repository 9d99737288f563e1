/*
 * Search screen that offers hot keywords from the server and the user's local search history, and
 * starts a goods or store search with the chosen term. initData posts the user key and id to the
 * keyword endpoint and fills hotList from data.list. Every outcome of that request ends in
 * readHistory, so history appears once the request settles. Each search path (typed query, hot
 * label, hot list item, history item) calls writeHistory, starts the screen chosen by type with a
 * search_value extra, then calls readHistory to refresh the list.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.store.StoreListActivity;
import com.quaverio.shops.adapter.SearchAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.Pop;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Pop.OnClick so that the type menu opened from ll_switch reports the picked label back
 * to onClick.
 */
public class SearchActivity extends BaseActivity implements Pop.OnClick {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_switch)
    LinearLayout ll_switch;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.hot_labels)
    LabelsView hotLabels;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.hot_lists)
    HorizontalListView hotListView;
    /**
     * Hot keywords from the server; the same list backs both hotLabels and hotListView, and
     * readHistory decides which of the two is visible.
     */
    private ArrayList<String> hotList = new ArrayList<>();
    /**
     * Unique recent searches, newest first, capped at 20 by readHistory; it is cleared and
     * refilled in place so historyAdapter keeps the same list instance.
     */
    private List<String> historyList = new ArrayList<>();
    private SearchAdapter historyAdapter, hotAdapter;
    /**
     * Search target: "1" sends searches to GoodsClassifyActivity and any other value to
     * StoreListActivity; onClick sets it to "1" or "2".
     */
    private String type = "1";
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }
    @Override
    protected void initView() {
        hideTitle();
        if (type.equals("1")) {
            tv_type.setText("宝贝");
        } else {
            tv_type.setText("店铺");
        }

        // Tapping a hot label records it in history, opens the matching search screen and
        // refreshes history, which also swaps the label grid for the horizontal hot list once
        // history exists.
        hotLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                writeHistory(labelText);

                //判断
                Intent intent;
                if (type.equals("1")) {
                    intent = new Intent(SearchActivity.this, GoodsClassifyActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, StoreListActivity.class);
                }
                intent.putExtra("search_value", labelText);
                startActivity(intent);
                readHistory();
            }
        });
        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hotList directly because hotAdapter is built on that same list.
                String label = hotList.get(position).toString();
                writeHistory(label);
                //判断
                Intent intent;
                if (type.equals("1")) {
                    intent = new Intent(SearchActivity.this, GoodsClassifyActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, StoreListActivity.class);
                }
                intent.putExtra("search_value", label);
                startActivity(intent);
                readHistory();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Searching a history item again writes it at the front, so after readHistory
                // drops duplicates it moves to the top.
                String label = historyList.get(position).toString();
                writeHistory(label);
                //判断
                Intent intent;
                if (type.equals("1")) {
                    intent = new Intent(SearchActivity.this, GoodsClassifyActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, StoreListActivity.class);
                }
                intent.putExtra("search_value", label);
                startActivity(intent);
                readHistory();
            }
        });
    }
    @Override
    protected void initData() {
        showLoading();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Index&met=getSearchKeyList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the hot section is hidden and only local history is shown;
                        // hotList stays empty, so with no history either the empty message
                        // appears.
                        hideStatueView();
                        readHistory();
                        llHot.setVisibility(View.GONE);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideStatueView();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The status is read with optString, so a numeric 200 in the JSON
                            // matches as well as the string "200".
                            if (object.optString("status").equals("200")) {
                                JSONArray list = object.optJSONObject("data").optJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    String s = list.optString(i);
                                    // All spaces are removed from each keyword, so "red dress" is
                                    // stored as "reddress".
                                    s = s.replaceAll(" ", "");
                                    hotList.add(s);
                                }
                                if (hotList.size() == 0) {
                                    llHot.setVisibility(View.GONE);
                                } else {
                                    llHot.setVisibility(View.VISIBLE);
                                    hotLabels.setLabels(hotList);
                                    // The adapter is created once over hotList; later responses
                                    // only notify it, because new entries are appended to that
                                    // same list.
                                    if (hotAdapter == null) {
                                        hotAdapter = new SearchAdapter(SearchActivity.this, hotList, 0);
                                        hotListView.setAdapter(hotAdapter);
                                    } else {
                                        hotAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                llHot.setVisibility(View.GONE);
                            }
                            // History is read only after hotList is filled, so the combined empty
                            // check in readHistory sees the final hot keywords.
                            readHistory();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llHot.setVisibility(View.GONE);
                            readHistory();
                        }
                    }
                });

    }
    private void readHistory() {
        historyList.clear();
        String history = SPUtils.get("history_record", "").toString();
        // Entries are parsed only when the separator is present, and writeHistory always appends
        // one. For example, writing "shoes" and then "bag" stores "bag&-&-&-&shoes&-&-&-&". That
        // splits to [bag, shoes] because split drops the trailing empty piece.
        if (history.contains("&-&-&-&")) {
            String[] arr = history.split("&-&-&-&");
            for (int i = 0; i < arr.length; i++) {
                // A duplicate keeps its first, most recent position, and reading stops once 20
                // unique entries are collected.
                if (!historyList.contains(arr[i])) {
                    historyList.add(arr[i]);
                }
                if (historyList.size() >= 20) {
                    break;
                }
            }
        }
        // Without history the hot keywords show as the label grid; with history they move to the
        // horizontal list.
        if(historyList.size()==0){
            llHistory.setVisibility(View.GONE);
            hotListView.setVisibility(View.GONE);
            hotLabels.setVisibility(View.VISIBLE);
        }else {
            llHistory.setVisibility(View.VISIBLE);
            if (historyAdapter == null) {
                historyAdapter = new SearchAdapter(this, historyList, 1);
                listView.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
            hotListView.setVisibility(View.VISIBLE);
            hotLabels.setVisibility(View.GONE);
        }
        if (historyList.size() == 0 && hotList.size() == 0) {
            statueLayout.showEmpty("暂无浏览记录");
        }
    }
    /**
     * Prepends the term and separator to the stored string without deduplicating or trimming;
     * readHistory handles duplicates and the 20-entry cap when reading.
     */
    private void writeHistory(String str) {
        String history = SPUtils.get("history_record", "").toString();
        history = str + "&-&-&-&" + history;
        SPUtils.put("history_record", history);
    }
    @OnClick({R.id.tv_search, R.id.btn_back, R.id.ll_clear, R.id.ll_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_switch:
                Pop pop = new Pop(SearchActivity.this, new int[]{R.mipmap.icon_goods, R.mipmap.icon_shop},
                        new String[]{"宝贝", "店铺"}, SearchActivity.this);
                pop.show(ll_switch, false, false);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_clear:
                final InquiryDialog inquiryDialog = new InquiryDialog(SearchActivity.this);
                inquiryDialog.setTitle("确定清空历史记录?");
                inquiryDialog.setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        SPUtils.remove("history_record");
                        // Re-reads the stored history so the list and the section visibility
                        // reflect the removal.
                        readHistory();
                        inquiryDialog.dismiss();
                    }
                });
                inquiryDialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        inquiryDialog.dismiss();
                    }
                });
                inquiryDialog.show();
                break;
            case R.id.tv_search:
                // When CommonTools.getNetwork returns -1, only a toast is shown and no search
                // starts.
                if (CommonTools.getNetwork(this) != -1) {
                    String search = editQuery.getText().toString();
                    search = search.replaceAll(" ", "");
                    // A query that is empty after space removal is not saved, but the search
                    // screen is still started with an empty search_value.
                    if (search.length() > 0) {
                        writeHistory(search);
                    }
                    //判断
                    Intent intent;
                    if (type.equals("1")) {
                        intent = new Intent(SearchActivity.this, GoodsClassifyActivity.class);
                    } else {
                        intent = new Intent(SearchActivity.this, StoreListActivity.class);
                    }
                    intent.putExtra("search_value", search);
                    startActivity(intent);
                    readHistory();
                } else {
                    showToast("网络断开");
                }
                break;
        }
    }
    @Override
    public void onClick(String str) {
        // str is the picked menu text, matched against the two labels passed to Pop in
        // onViewClicked; any other text leaves type unchanged.
        switch (str) {
            case "宝贝":
                type = "1";
                tv_type.setText("宝贝");
                break;
            case "店铺":
                type = "2";
                tv_type.setText("店铺");
                break;
        }
    }
}
