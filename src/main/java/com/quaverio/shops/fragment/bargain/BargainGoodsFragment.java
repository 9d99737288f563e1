/*
 * Lists bargain goods (is_list "1") in a pull-to-refresh ListView and fetches them again each time
 * the fragment becomes visible. setUserVisibleHint and the refresh listener both call getData.
 * getData posts the user id and curpage, and its callback clears or appends to
 * bargainItemBeanList, the list the adapter reads. It then notifies the adapter or shows the empty
 * state. initProData only shows the loading dialog, which getData's callbacks dismiss.
 */
package com.quaverio.shops.fragment.bargain;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.BargainGoodsAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.BargainBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BargainGoodsFragment extends BaseFragment {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * Built with mode 0; BargainMyFragment uses the same adapter with mode 1.
     */
    private BargainGoodsAdapter bargainGoodsAdapter;
    private List<BargainBean.ItemsBean> bargainItemBeanList = new ArrayList<>();
    /**
     * Page index sent as curpage; this class only ever sets it to 1, so every response takes the
     * first-page branch.
     */
    private int curpage = 1;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_bargain_goods;
    }

    @Override
    protected void initView() {
        bargainGoodsAdapter = new BargainGoodsAdapter(getActivity(), bargainItemBeanList, 0);
        listView.setAdapter(bargainGoodsAdapter);
        // Load-more is off, leaving pull-to-refresh as the only gesture that reloads the list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the callback clear the old rows before adding the new ones.
                curpage = 1;
                getData();
            }

        });
    }

    @Override
    public void initProData() {
        showLoadingDialog();
    }

    private void getData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Bargain_UnBargain&met=getWapBargainList&typ=json")
                .addParams("user_id", AccountUtils.getUserId())
                .addParams("is_list", "1")
                .addParams("curpage", curpage + "")
                .addParams("page", "12")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh();
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("砍价商品", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            BargainBean bargainListBeans = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(),
                                    BargainBean.class);
                            List<BargainBean.ItemsBean> bargainItemBeans = bargainListBeans.getItems();

                            // The first page clears the list and ends the refresh spinner; any
                            // other page ends the load-more spinner instead.
                            if (curpage == 1) {
                                bargainItemBeanList.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            // Items are appended and the status layout hidden; with no items, an
                            // empty list shows the empty state, while an already-filled list turns
                            // load-more off and toasts that there is no more data.
                            if (bargainItemBeans != null && bargainItemBeans.size() != 0) {
                                statueLayout.hide();
                                bargainItemBeanList.addAll(bargainItemBeans);
                                bargainGoodsAdapter.notifyDataSetChanged();
                            } else {
                                if (bargainItemBeanList.size() == 0) {
                                    statueLayout.showEmpty("暂无砍价商品哦~");
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            }
                        } else {
                            // A failed status stops the refresh spinner and toasts, leaving the
                            // current rows as they were.
                            refreshLayout.finishRefresh();
                            showToast("加载失败，请稍后重试");
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each call that leaves the fragment visible, so the list is fetched again every
        // time it is shown.
        if (getUserVisibleHint()) {
            getData();
        }
    }
}
