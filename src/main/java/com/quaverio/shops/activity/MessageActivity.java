/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. A single row
 * offset, firstRow, sent with every request, selects the page. Refresh resets the offset to 0 and
 * replaces the list, load-more advances it by 10 and appends, and a failed load undoes the
 * advance. An empty first page switches the status layout to its empty view.
 */
package com.quaverio.shops.activity;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.MessageAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.MessageBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.widget.swipe.SwipeListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.lv_message)
    SwipeListView lvMessage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    private MessageAdapter adapter;
    private List<MessageBean.ItemsBean> mList = new ArrayList<>();
    private MessageBean bean;
    /**
     * Row offset sent to the server, moving in steps of 10. For example, two load-mores give 20,
     * and a failure on the second drops it back to 10.
     */
    private int firstRow = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("消息");
        showLoadingDialog();
        adapter = new MessageAdapter(this, mList);
        lvMessage.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                firstRow = 0;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is advanced before the request. finishLoadFailed reverses this if the
                // request fails.
                firstRow = firstRow + 10;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        getMessage();
    }



    //显示消息列表
    protected void getMessage() {
        String url = "https://mall.example/index.php?ctl=Buyer_Message&met=message&typ=json";
        OkHttpUtils.post().url(url)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("firstRow", firstRow + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                finishLoadFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("response===", response);
                // Clears any previous status view before new results are shown or the empty view
                // is raised.
                hideStatueView();//隐藏状态view
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    MessageBean messageBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), MessageBean.class);
                    List<MessageBean.ItemsBean> messageBeanList = new ArrayList<>();

                    // A first page replaces the list and re-enables load-more, which an earlier
                    // empty page may have switched off.
                    if (firstRow == 0) {
                        mList.clear();//当前置0的时候清除掉数据,也就是当下拉的时候
                        refreshLayout.setEnableLoadmore(true);//启用加载
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // An empty page after the first one disables load-more and reports that
                    // nothing is left. An empty first page falls through to the empty view below.
                    if (messageBean.getItems().size() != 0) {
                        mList.addAll(messageBean.getItems());
                        adapter.notifyDataSetChanged();//这个表示的是刷新数据
                    } else {
                        if (firstRow != 0) {
                            refreshLayout.setEnableLoadmore(false);
                            showToast("没有更多数据了");
                        }
                    }
                    if (mList.size() == 0) {
                        showEmpty("暂无消息");
                    }
                } else {
                    finishLoadFailed();
                    showToast("加载失败，请稍后重试");
                }
            }
        });
    }

    //加载失败时结束刷新或加载,并恢复页码
    private void finishLoadFailed() {
        // A failed refresh only stops the refresh animation. A failed load-more also steps the
        // offset back by 10, so retrying requests the same page.
        if (firstRow == 0) {
            refreshLayout.finishRefresh();
        } else {
            firstRow = firstRow - 10;
            refreshLayout.finishLoadmore();
        }
    }

    //删除数据的方法
    private void deleteData(final int i) {
        // Deletes the message at index i by posting the user name and that item's id. On success
        // it removes the item from bean's list and refreshes the adapter.
        showLoadingDialog();
        String url = "https://chat.example/index.php?ctl=Api_Chatlog&met=delMessage&typ=json";
        String u = AccountUtils.getUserName();
        OkHttpUtils.post().url(url)
                .addParams("u", u)
                .addParams("t_id", bean.getItems().get(i).getId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("删除失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    bean.getItems().remove(i);
                    adapter.notifyDataSetChanged();
                    showToast("删除成功");
                } else {
                    showToast("删除失败，请稍后重试");
                }
            }
        });
    }


}
