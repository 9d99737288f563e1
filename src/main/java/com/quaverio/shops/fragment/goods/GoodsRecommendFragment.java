/*
 * Fills a grid with recommended goods, taken from the product details the hosting
 * GoodsDetailActivity already holds, so no request is made. initView closes the refresh layout,
 * and refresh and load-more do nothing.
 */
package com.quaverio.shops.fragment.goods;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailActivity;
import com.quaverio.shops.adapter.goods.GoodsRecommendAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.widget.MyGridView;

import java.util.List;

public class GoodsRecommendFragment extends BaseStatueFragment {

    @BindView(R.id.goods_like_grid)
    MyGridView mGoodsGrid;

    private GoodsRecommendAdapter adapterGoodsLikeGrid;
    private CommodityDetailsBean commodityDetails;
    List<CommodityDetailsBean.DataBean.GoodsCommendListBean> goods_commend_list;

    @Override
    public int getLayoutId() {

        return R.layout.fragment_goods_recommend;
    }

    @Override
    protected void initView() {

        closeRefreshLayout();

    }

    @Override
    protected void initData() {

        // The host must be a GoodsDetailActivity, otherwise this cast throws ClassCastException.
        GoodsDetailActivity mainActivity = (GoodsDetailActivity) getActivity();
        commodityDetails = mainActivity.getBeanCommodityDetails();

        // If the activity has no details yet, or they have no recommendation list, the grid stays
        // without an adapter, and nothing in this class reads the data again.
        if (commodityDetails != null) {
            goods_commend_list = commodityDetails.getData().getGoods_commend_list();

            if (goods_commend_list != null) {
                adapterGoodsLikeGrid = new GoodsRecommendAdapter(getActivity(), goods_commend_list);
                mGoodsGrid.setAdapter(adapterGoodsLikeGrid);
            }

        }


    }

    /**
     * Left empty because the data comes only from the activity, and the refresh layout is closed
     * in initView.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }
}
