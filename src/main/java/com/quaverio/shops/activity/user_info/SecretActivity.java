/*
 * Shows the privacy policy screen: the layout supplies all content, initView only sets the title,
 * and no status layout or data loading is provided.
 */
package com.quaverio.shops.activity.user_info;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.widget.StatueLayout;

public class SecretActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("隐私政策");
    }

    @Override
    protected void initData() {

    }
}
