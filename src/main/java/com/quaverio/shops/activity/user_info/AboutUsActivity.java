/*
 * Shows the about screen with a fixed title and the app version prefixed by "V ", with no status
 * layout and no data to load.
 */
package com.quaverio.shops.activity.user_info;

import android.widget.TextView;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.widget.StatueLayout;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        // The version string comes from CommonTools.getVersion for this context; a version of 1.2
        // shows as "V 1.2".
        tvVersion.setText("V " + CommonTools.getVersion(this));
    }

    @Override
    protected void initData() {

    }
}
