/*
 * Shows the shop's goods in a grid, ordered by common_sell_time, descending. initView reads the
 * shop id from the launch intent and shows the loading state. initProData then posts one goodsList
 * request, and the reply either fills the grid, shows an empty message or shows the error state.
 */
package com.quaverio.shops.fragment.store;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.store.StoreNewGoodsAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ShopNewGoodsFragment extends BaseFragment{

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.gv_new_goods)
    MyGridView gvNewGoods;
    private String shop_id;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_shop_new_goods;
    }

    @Override
    protected void initView() {
        // Null if the intent carries no shop_id extra; it is sent unchanged as the id parameter.
        shop_id = getActivity().getIntent().getStringExtra("shop_id");
        statueLayout.showLoading();
    }

    @Override
    protected void initProData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Shop&met=goodsList&typ=json")
                .addParams("id",shop_id)
                .addParams("order","common_sell_time")
                .addParams("sort","desc")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        statueLayout.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The status view is hidden before the items are checked, and
                            // showEmpty brings it back with a message when the list is null or
                            // empty.
                            statueLayout.hide();
                            GoodsClassifyBean beanGoodsClassify = JSON.parseObject(ParseJsonUtils
                                    .getInstance(response)
                                    .parseData(), GoodsClassifyBean.class);
                            List<GoodsClassifyBean.ItemsBean> items = beanGoodsClassify.getItems();
                            if (items == null || items.size() == 0) {
                                statueLayout.showEmpty("抱歉~暂时没有上新的商品~");
                            }else {
                                // A new adapter is built for the reply's items; the fragment keeps
                                // no list of its own.
                                StoreNewGoodsAdapter mAdapter=new StoreNewGoodsAdapter(getContext(),items);
                                gvNewGoods.setAdapter(mAdapter);
                            }

                        } else {
                            // A reply whose status check fails is handled the same way as a
                            // network error.
                            statueLayout.showError();
                        }
                    }
                });
    }
}
