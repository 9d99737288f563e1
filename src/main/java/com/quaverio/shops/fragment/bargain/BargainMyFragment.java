/*
 * Lists the user's own bargains (is_list "0") using the same adapter in mode 1, loading once from
 * initProData. getData first checks connectivity; if CommonTools.getNetwork returns -1, it stops
 * the spinners and toasts without sending a request. Otherwise it posts the user id and curpage
 * and fills bargainItemBeanList, the adapter's backing list, from the response. Refresh and
 * load-more are both disabled in initView, and a first-page response turns load-more on.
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
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BargainMyFragment extends BaseFragment {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    private BargainGoodsAdapter bargainGoodsAdapter;
    private List<BargainBean.ItemsBean> bargainItemBeanList = new ArrayList<>();
    private int curpage = 1;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_bargain_my;
    }

    @Override
    protected void initView() {
        bargainGoodsAdapter = new BargainGoodsAdapter(getContext(), bargainItemBeanList, 1);
        listView.setAdapter(bargainGoodsAdapter);
        refreshLayout.setEnableLoadmore(false);
        // With both gestures off, initProData is the only caller of getData in this class.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initProData() {
        // The dialog is shown first so that each getData path, the offline one included, can
        // dismiss it.
        showLoadingDialog();
        getData();
    }

    private void getData() {
        // A result of -1 skips the request; both spinners are finished so neither keeps running.
        if (CommonTools.getNetwork(getHoldingActivity()) == -1) {
            dismissLoadingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            showToast("网络不可用，请检查网络连接");
        } else {
            // Hides any earlier empty view before the request is sent.
            statueLayout.hide();
            OkHttpUtils.post().url("https://shop.example/index.php?ctl=Bargain_UnBargain&met=getWapBargainList&typ=json")
                    .addParams("user_id", AccountUtils.getUserId())
                    .addParams("is_list", "0")
                    .addParams("curpage", curpage + "")
                    .addParams("page", "12")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            showToast("加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.LogMy("我的砍价", response);
                            dismissLoadingDialog();
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                BargainBean bargainListBeans = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(),
                                        BargainBean.class);
                                List<BargainBean.ItemsBean> bargainItemBeans = bargainListBeans.getItems();
                                // The first page clears old rows and enables load-more; later
                                // pages only end the load-more spinner.
                                if (curpage == 1) {
                                    bargainItemBeanList.clear();
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setEnableLoadmore(true);
                                } else {
                                    refreshLayout.finishLoadmore();
                                }
                                // New items are appended; with no items, an empty list shows the
                                // empty state, while a filled list turns load-more off and toasts
                                // that there is no more data.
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
                            }
                        }
                    });

        }
    }

}
