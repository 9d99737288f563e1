package com.quaverio.shops.activity;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.fragment.main.ShoppingCartFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 购物车: the cart tab's ShoppingCartFragment on a screen of its own, opened from the goods
 * detail and the home entrances. The fragment draws its own title with a back button, and,
 * outside MainActivity, loads the cart without touching the tab badge.
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarMode(this, true);
        hideTitle();  //购物车页面自带标题栏
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, new ShoppingCartFragment())
                .commit();
    }

    @Override
    protected void initData() {

    }
}
