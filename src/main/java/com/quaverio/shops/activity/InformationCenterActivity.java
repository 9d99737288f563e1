package com.quaverio.shops.activity;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.fragment.main.FindFragment;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 资讯中心: the news list FindFragment (Goods_Informationnewslist) on a screen of its own, opened
 * from the home "资讯" entrance. Outside MainActivity the fragment keeps its back button, which
 * closes this screen.
 */
public class InformationCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_center;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarMode(this, true);
        hideTitle();  //资讯页面自带标题栏
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, new FindFragment())
                .commit();
    }

    @Override
    protected void initData() {

    }
}
