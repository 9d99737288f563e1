/*
 * Shows a grid of Plus goods passed in by the hosting activity and lets the user search them by
 * typing. Text changes go to an OptionSearch created on the current thread's looper, which reports
 * a keyword back through its listener. Only a non-empty keyword sends a request to the Plus
 * endpoint. The response replaces the contents of the list the grid's adapter was built with, so
 * initProData must have run before a search result arrives. The back icon closes the hosting
 * activity.
 */
package com.quaverio.shops.fragment.plus;

import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.OptionSearch;
import com.quaverio.shops.adapter.PlusGoodsAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlusGoodsFragment extends BaseFragment {
    @BindView(R.id.plus_goods_grid)
    GridView plus_goods_grid;
    private PlusGoodsAdapter plusGoodsAdapter;
    /**
     * Starts as an empty list, but initProData replaces it with the items of the bean from the
     * intent. From then on it is the list the adapter was built with and the one searchGoods
     * edits.
     */
    private List<PlusBean.ItemsBean> bargainItemBeanList = new ArrayList<>();
    private int curpage = 1;//当前页数
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    private OptionSearch mOptionSearch;
    private PlusBean bean;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_plus_goods;
    }


    @Override
    protected void initView() {
        // OptionSearch is tied to the looper of the thread running initView.
        mOptionSearch = new OptionSearch(Looper.myLooper());

        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is forwarded after trimming, so an edit that leaves only spaces
                // forwards the empty string.
                String searchword = s.toString().trim();
                LogUtils.i("searchword======" + searchword);
                mOptionSearch.optionSearch(searchword);
            }
        });
        mOptionSearch.setListener(new OptionSearch.IFinishListener() {
            @Override
            public void getKeyword(String keyword) {
                LogUtils.i("keyword======" + keyword);
                // An empty keyword, such as after clearing the box, sends no request, so the grid
                // keeps its last results.
                if (!TextUtils.isEmpty(keyword)) {
                    searchGoods(keyword);
                }
            }
        });


    }

    @Override
    public void initProData() {
        // Expects the activity's intent to carry a PlusBean under "plusBean"; its items are the
        // grid's first contents.
        bean = (PlusBean) mActivity.getIntent().getSerializableExtra("plusBean");
        bargainItemBeanList = bean.getItems();
        plusGoodsAdapter = new PlusGoodsAdapter(mContext, bargainItemBeanList);
        plus_goods_grid.setAdapter(plusGoodsAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {


        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back icon is wired to this handler.
            case R.id.iv_back:
                mActivity.finish();
                break;
        }
    }

    //    搜索商品
    private void searchGoods(String searchword) {
        // The keyword goes out as "keywords", as the goods list search sends it.
        OkHttpUtils.post().url("https://api.example/index.php?ctl=Plus_User&met=index&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("keywords", searchword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("plus==", response);
                        // When the status check fails, nothing on screen changes.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            PlusBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), PlusBean.class);
                            List<PlusBean.ItemsBean> items = bean.getItems();
                            // The list is cleared and refilled in place rather than replaced,
                            // because the adapter was built with this same list object.
                            bargainItemBeanList.clear();
                            if (items != null && items.size() != 0) {
                                // Hides a status view left over from an earlier empty result.
                                statueLayout.hide();
                                bargainItemBeanList.addAll(items);
                                plusGoodsAdapter.notifyDataSetChanged();
                            } else {
                                // The adapter is notified even when there are no results, so the
                                // cleared list is redrawn as empty.
                                plusGoodsAdapter.notifyDataSetChanged();
                                if (bargainItemBeanList.size() == 0) {
                                    statueLayout.showEmpty("暂无砍价商品哦~");
                                } else {
                                    showToast("没有更多数据了");
                                }
                            }
                        }
                    }
                });
    }

}
