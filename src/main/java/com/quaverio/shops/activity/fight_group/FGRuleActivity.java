package com.quaverio.shops.activity.fight_group;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 拼团规则: a fixed text page, opened from the fight-group goods detail and the group detail.
 */
public class FGRuleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fg_rule;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("拼团规则");
    }

    @Override
    protected void initData() {

    }
}
