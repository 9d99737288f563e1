/*
 * Shows the platform red packets available to receive, fetched in pages by an offset that starts
 * at 10 and grows by 10 on each load-more. A reply for offset 10 counts as the first page: it
 * finishes the refresh, reopens load-more and, on an ok status, replaces the list. On a network
 * error the offset is handed to pageFailed and set to what it returns.
 */
package com.quaverio.shops.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.ReceiveRedPacketAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.ReceiveRedPacketBean;
import com.quaverio.shops.bean.RedPacketBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RedPacketReceiveFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView listView;
    private ReceiveRedPacketAdapter adapter;
    private List<RedPacketBean> mList = new ArrayList<>();
    /**
     * Starts at 10, not 0, and every first-page test compares against 10; refreshData resets it to
     * that value.
     */
    private int firstRow = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // Shows a loading dialog at once; each reply or error dismisses it.
        showLoadingDialog();
        adapter = new ReceiveRedPacketAdapter(getHoldingActivity(),mList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=RedPacket&met=redPacket&typ=json")
                .addParams("ua", "wab")
                .addParams("orderby", "default")
                .addParams("firstRow", String.valueOf(firstRow))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // firstRow is replaced by whatever pageFailed returns for the current offset.
                firstRow = pageFailed(firstRow, 10, 10);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                // The first-page clear happens only when the status is ok, so a failed refresh
                // keeps the loaded items and then shows the error view.
                if (firstRow == 10) {
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        mList.clear();
                    }
                    finishRefresh();
                    isOpenLoadMore(true);
                } else {
                    finishLoadMore();
                }
                if (ParseJsonUtils.getInstance(response).parseStatus()){
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    // The items sit under a nested redpacket object rather than at the top of the
                    // data.
                    ReceiveRedPacketBean redPacketBean = JSON.parseObject(data, ReceiveRedPacketBean.class);
                    List<RedPacketBean> items = redPacketBean.getRedpacket().getItems();
                    if (items != null && items.size() > 0){
                        hideStatueView();
                        mList.addAll(items);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty page after items were loaded closes load-more; with no items at
                        // all the empty view shows instead.
                        if (mList.size() != 0){
                            isOpenLoadMore(false);
                            showToast("没有更多数据了");
                        }else {
                            showEmpty("暂无平台红包");
                        }
                    }
                }else {
                    // The error view shows without the offset being changed, unlike the
                    // network-error path.
                    showError();
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        firstRow = 10;
        initData();
    }

    @Override
    protected void loadMoreData() {
        // Each load-more moves the offset by 10 rows: 10, 20, 30.
        firstRow += 10;
        initData();
    }
}
