/*
 * Shows a paged list of promoted members for the signed-in account, with three tabs that filter by
 * genre, a search box and a count on each tab. Every load posts the account key and user id, the
 * current offset, the search text, the genre and the intent's section extra, and parse then merges
 * the returned items into the one list the adapter shows. Pull refresh, tab clicks and search
 * reset the offset to 0 and replace the list, while load-more advances the offset by 10 and
 * appends. Each initData also fires getNum, a separate request that fills the three tab counts, so
 * the counts are fetched again on every page load.
 */
package com.quaverio.shops.activity.distribute;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.PromotionUsersAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.distribute.InvitingUserBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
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

//推广会员
public class PromotionUsersActivity extends BaseActivity {

    @BindView(R.id.goods_listView)
    ListView goodsListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_first_num)
    TextView tvFirstNum;
    @BindView(R.id.line_first)
    View lineFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.line_second)
    View lineSecond;
    @BindView(R.id.tv_second_num)
    TextView tvSecondtNum;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_third_num)
    TextView tvThirdNum;
    @BindView(R.id.line_third)
    View lineThird;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged sees each change.
     */
    private List<InvitingUserBean> list = new ArrayList<>();
    private PromotionUsersAdapter adapter;
    /**
     * Row offset sent as firstRow; 0 means the first page and makes parse replace rather than
     * append, and load-more adds 10, so pages go 0, 10, 20.
     */
    private int firstRow = 0;
    /**
     * Text sent as orderkey; only the search button updates it, and it is kept across tab switches
     * and paging.
     */
    private String searchStr = "";
    /**
     * Filter sent as genre; each of the three tabs sets one of all, direct or indirect.
     */
    private String genre = "all";
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inviting_users;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        // Both the title and the section extra sent with both requests come from the launching
        // intent.
        setTitle(getIntent().getStringExtra("title"));
        editQuery.setHint("请输入会员名称");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more may have been switched off when an earlier page came back empty, so a
                // refresh turns it back on before reloading from offset 0.
                refreshLayout.setEnableLoadmore(true);
                firstRow = 0;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances one page of 10 rows; parse then sees a nonzero offset and appends
                // instead of replacing.
                firstRow += 10;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Counts are requested alongside the list on every call, including load-more, and the two
        // responses may arrive in either order.
        getNum();
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Distribution&met=directsellerList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("firstRow", String.valueOf(firstRow))
                .addParams("orderkey", searchStr)
                .addParams("genre",genre)
                .addParams("section",getIntent().getStringExtra("section"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the refresh or load-more spinner is finished here.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        hideStatueView();
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh and load-more spinners are finished in parse, which picks
                        // one based on firstRow.
                        hideStatueView();
                        dismissLoadingDialog();
                        LogUtils.LogMy("onResponse: ", response);
                        parse(response);
                    }
                });
    }

    /**
     * Builds the page into tempList first; a status other than "200" leaves it empty, so a failed
     * call is handled like an empty page. Example: offset 20 with 0 items finishes load-more and
     * turns it off, while offset 0 with 3 items clears the list, adds the 3 and shows the list
     * view.
     */
    private void parse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.optString("status");
            List<InvitingUserBean> tempList = new ArrayList<>();
            if (status.equals("200")) {
                JSONObject jsonData = obj.optJSONObject("data");
                JSONArray items = jsonData.optJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    String goodsStr = items.getString(i);
                    // Each item is serialised back to a string and mapped to InvitingUserBean by
                    // fastjson.
                    InvitingUserBean invitingUserBean = JSON.parseObject(goodsStr, InvitingUserBean.class);
                    tempList.add(invitingUserBean);
                }
            }
            if (tempList == null || tempList.size() == 0) {
                // An empty first page means nothing matches the current filter, so rows left from
                // another tab or search are dropped.
                if (firstRow == 0) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                    // Stays off until a pull refresh, tab switch or search calls setEnableLoadmore(true).
                    refreshLayout.setEnableLoadmore(false);
                    showToast("没有更多数据了");
                }
            } else {
                if (firstRow == 0) {
                    list.clear();
                    goodsListView.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                list.addAll(tempList);
                // The adapter is created once, on the first non-empty page, and is only notified
                // afterwards because it holds the same list object.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new PromotionUsersAdapter(PromotionUsersActivity.this, list);
                    goodsListView.setAdapter(adapter);
                }
            }
            // Covers both an empty first page and a list that was just cleared, hiding the list
            // view and showing the empty state.
            if (list.size() == 0) {
                goodsListView.setVisibility(View.GONE);
                showEmpty("暂无推广用户");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }

    }


    /**
     * Handles the search button and the three tabs; each one resets to offset 0 and re-enables
     * load-more before loading, so a new filter starts from its first page.
     */
    @OnClick({R.id.rl_first, R.id.rl_second, R.id.rl_third, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                firstRow = 0;
                refreshLayout.setEnableLoadmore(true);
                // Search keeps the current genre; an empty box sends an empty orderkey on the next
                // load.
                searchStr = editQuery.getText().toString();
                initData();
                break;
            case R.id.rl_first:
                // The chosen tab gets red text and a red underline, and the other two go back to
                // the title colour with a transparent underline; switching tabs keeps the search
                // text.
                tvFirst.setTextColor(getResources().getColor(R.color.red));
                lineFirst.setBackgroundResource(R.color.red);

                tvSecond.setTextColor(getResources().getColor(R.color.black_title));
                lineSecond.setBackgroundResource(R.color.transparent);

                tvThird.setTextColor(getResources().getColor(R.color.black_title));
                lineThird.setBackgroundResource(R.color.transparent);
                firstRow = 0;
                refreshLayout.setEnableLoadmore(true);
                genre = "all";
                initData();
                break;
            case R.id.rl_second:
                tvFirst.setTextColor(getResources().getColor(R.color.black_title));
                lineFirst.setBackgroundResource(R.color.transparent);

                tvSecond.setTextColor(getResources().getColor(R.color.red));
                lineSecond.setBackgroundResource(R.color.red);

                tvThird.setTextColor(getResources().getColor(R.color.black_title));
                lineThird.setBackgroundResource(R.color.transparent);
                firstRow = 0;
                refreshLayout.setEnableLoadmore(true);
                genre = "direct";
                initData();
                break;
            case R.id.rl_third:
                tvFirst.setTextColor(getResources().getColor(R.color.black_title));
                lineFirst.setBackgroundResource(R.color.transparent);

                tvSecond.setTextColor(getResources().getColor(R.color.black_title));
                lineSecond.setBackgroundResource(R.color.transparent);

                tvThird.setTextColor(getResources().getColor(R.color.red));
                lineThird.setBackgroundResource(R.color.red);
                firstRow = 0;
                refreshLayout.setEnableLoadmore(true);
                genre = "indirect";
                initData();
                break;
        }
    }

    /**
     * Fetches the three tab counts for the same account and section; it runs beside the list
     * request and only sets the count labels.
     */
    private void getNum() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Distribution&met=distributionNum&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("section",getIntent().getStringExtra("section"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("onResponse: ", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.optString("status");
                            if (status.equals("200")) {
                                JSONObject jsonData = obj.optJSONObject("data");
                                String all_num = jsonData.optString("all_num");
                                String direct_num = jsonData.optString("direct_num");
                                String indirect_num = jsonData.optString("indirect_num");
                                // Each count is capped for display, so a value of 150 shows as 99
                                // while 42 shows as 42.
                                if (Integer.parseInt(all_num) > 99) {
                                    tvFirstNum.setText("99");
                                } else {
                                    tvFirstNum.setText(all_num);
                                }

                                if (Integer.parseInt(direct_num) > 99) {
                                    tvSecondtNum.setText("99");
                                } else {
                                    tvSecondtNum.setText(direct_num);
                                }

                                if (Integer.parseInt(indirect_num) > 99) {
                                    tvThirdNum.setText("99");
                                } else {
                                    tvThirdNum.setText(indirect_num);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError();
                        }
                    }
                });
    }

}
