/*
 * Shows one product's reviews for a single filter in a ListView, loading them a page at a time.
 * initView reads the filter from the arguments, attaches the adapter to the shared list and takes
 * the product id from the hosting activity's intent. initData posts a request for the current
 * page. refreshData sets page to 1 and loadMoreData advances it before calling initData again. The
 * response handler replaces the list on page 1, appends on later pages, and switches load-more on
 * or off.
 */
package com.quaverio.shops.fragment.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.goods.GoodsDiscussAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.GoodsDiscussBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class GoodsDiscussDetailsFragment extends BaseStatueFragment {

    /**
     * One-based page number sent as "curpage"; when it is 1 the next successful response replaces
     * the list instead of extending it.
     */
    private int page = 1;
    /**
     * Page size, sent under the parameter name "page".
     */
    private int rows = 10;

    @BindView(R.id.listView)
    ListView listView;

    private GoodsDiscussAdapter adapterGoodsDetailDiscuss;
    /**
     * Given to the adapter in initView and then changed in place by the response handler, which
     * calls notifyDataSetChanged after adding rows.
     */
    private List<List<GoodsDiscussBean.ItemsBean>> goodsDiscussBeanList = new ArrayList<>();
    private String goodsId;
    private GoodsDiscussBean bean;
    /**
     * Review filter sent as "type"; the values are listed below. It is kept in the arguments too,
     * so a fragment that the system restores through the empty constructor gets it back.
     */
    protected String type;

    //type  all 全部  1  好评  2  中评  3差评 4  买家秀

    public GoodsDiscussDetailsFragment() {

    }

    /**
     * Used by GoodsDiscussFragment to create one page per filter; putting the filter in the
     * arguments lets initView restore it.
     */
    public GoodsDiscussDetailsFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        // The arguments override the field, so a fragment built through the empty constructor
        // still gets its filter if arguments were saved.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        showLoading();

        adapterGoodsDetailDiscuss = new GoodsDiscussAdapter(getActivity(), goodsDiscussBeanList);
        listView.setAdapter(adapterGoodsDetailDiscuss);

        // goodsId is assigned only here, so initData sends whatever this extra held when the view
        // was set up.
        Intent intent = getActivity().getIntent();
        goodsId = intent.getStringExtra("goods_id");

    }

    @Override
    protected void initData() {
        // Sends the page number as "curpage" and the page size as "page". For example, the second
        // load-more after a refresh sends curpage "3" and page "10".
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsEvaluationList&typ=json")
                .addParams("goods_id", goodsId)
                .addParams("type", type)
                .addParams("curpage", page + "")
                .addParams("page", rows + "")
                .addParams("sou", "wap")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        // A response whose status check fails shows the same error view as a
                        // network failure in onError.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {

                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsDiscussBean.class);
                            final List<List<GoodsDiscussBean.ItemsBean>> item = bean.getItems();
                            // Page 1 means a first load or a refresh: old rows are dropped, the
                            // refresh indicator stops, and load-more is turned back on in case an
                            // earlier end-of-data turned it off.
                            if (page == 1) {
                                goodsDiscussBeanList.clear();
                                finishRefresh();
                                isOpenLoadMore(true);

                            } else {
                                finishLoadMore();
                            }
                            // An empty page after earlier rows means the end of the data, so a
                            // toast is shown and load-more is turned off. For example, 20 rows are
                            // loaded and page 3 returns none. If nothing was ever loaded, the
                            // empty view is shown instead.
                            if (item.size() != 0) {
                                hideStatueView();
                                goodsDiscussBeanList.addAll(item);

                                adapterGoodsDetailDiscuss.notifyDataSetChanged();
                            } else {
                                if (goodsDiscussBeanList.size() != 0) {
                                    showToast("没有更多数据了");
                                    isOpenLoadMore(false);
                                } else {
                                    showEmpty("暂无数据");
                                }
                            }
                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {

        page = 1;

        initData();
    }

    @Override
    protected void loadMoreData() {

        // The page number is advanced before the request, so initData asks for the page after the
        // last one requested.
        page++;

        initData();

    }

}
