/*
 * Shows a list of frozen-fund records and a money amount, both passed in by the launching intent,
 * with no network request. initData reads the extras "str" and "money" and then calls parse, which
 * turns the JSON array text into beans and fills the shared list behind the adapter. Refresh and
 * load-more are both disabled in initView, so parse normally runs once, with firstRow at 0.
 */
package com.quaverio.shops.activity.distribute;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.DistributeFrozenRecordAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.distribute.DistributeFrozenRecordBean;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeFrozenRecordActivity extends BaseActivity {
    @BindView(R.id.goods_list)
    ListView goodsList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    private DistributeFrozenRecordAdapter adapter;
    /**
     * Paging offset used by parse: 0 means the parsed page replaces the list, and any other value
     * means it is appended; load-more raises it in steps of 10.
     */
    private int firstRow = 0;
    /**
     * Raw JSON array text from the intent extra "str", kept so that each call to parse can read it
     * again from the start.
     */
    private String jsonStr;
    /**
     * Single list instance shared with the adapter; it is cleared and refilled in place so that
     * notifyDataSetChanged is enough to show changes.
     */
    private List<DistributeFrozenRecordBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_frozen_record;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("冻结资金明细");

        // The listener below is still attached but only fires if refresh is enabled again; the
        // same holds for load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                firstRow = 0;
                parse();
            }
        });
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                firstRow = firstRow + 10;
                parse();
            }
        });
    }

    @Override
    protected void initData() {
        jsonStr = getIntent().getStringExtra("str");
        // The money text is shown exactly as passed, with no formatting.
        tv_money.setText(getIntent().getStringExtra("money"));
        parse();
    }

    private void parse() {
        try {
            // Text that is not a JSON array throws JSONException, which the catch below only logs,
            // leaving the screen as it was.
            JSONArray data = new JSONArray(jsonStr);
            List<DistributeFrozenRecordBean> beanList = new ArrayList<>();
            // An empty array skips straight to the "no data" empty state in the else branch.
            if (data != null && data.length() != 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    // Each element is turned back into text and mapped by fastjson into a bean, so
                    // bean fields are filled from matching JSON keys.
                    DistributeFrozenRecordBean distributeFrozenRecordBean = JSON.parseObject(jsonObject.toString(), DistributeFrozenRecordBean.class);
                    beanList.add(distributeFrozenRecordBean);
                }

                if (beanList != null && beanList.size() != 0) {
                    if (firstRow == 0) {
                        list.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    list.addAll(beanList);
                    // The adapter is created on the first non-empty result and reused afterwards,
                    // since it already holds the same list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new DistributeFrozenRecordAdapter(this, list);
                        goodsList.setAdapter(adapter);
                    }
                } else {
                    if (firstRow == 0) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableLoadmore(false);
                        showToast("没有更多数据了");
                    }
                }
                // Checked after the merge, so the empty state appears only when nothing has been
                // loaded at all.
                if (list.size() == 0) {
                    showEmpty("暂无记录");
                }
            } else {
                showEmpty("暂无数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
