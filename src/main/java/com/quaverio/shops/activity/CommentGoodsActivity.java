/*
 * Shows product reviews by placing a GoodsDiscussFragment into the layout's home_container; it
 * loads no data of its own.
 */
package com.quaverio.shops.activity;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.fragment.goods.GoodsDiscussFragment;
import com.quaverio.shops.widget.StatueLayout;

/**
 * <p>
 * 描    述：商品评价
 * </p>
 */
public class CommentGoodsActivity extends BaseActivity {

    private GoodsDiscussFragment goodsDetailDiscuss;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_goods;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Returns no status layout, so the base class has no loading or error view to manage here.
        return null;
    }

    @Override
    protected void initView() {
        setTitle("商品评价");
        // The fragment is created once and reused if initView runs again on the same instance.
        if (goodsDetailDiscuss == null)
            goodsDetailDiscuss = new GoodsDiscussFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, goodsDetailDiscuss)
                .commit();
    }

    @Override
    protected void initData() {

    }

}
