/*
 * Hosts two tabs, points exchange and my points, and shows the content of the selected one in the
 * fl_container frame. initView picks the starting tab from the MY_POINTS extra, and onViewClicked
 * switches tabs afterwards. Both recolour the tab label and icon and replace the container with
 * the matching fragment. Each fragment is created on first use and reused on later switches, and
 * AccountUtils.checkLogin gates the my points tab.
 */
package com.quaverio.shops.activity.point;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.fragment.points.ChangePointsFragment;
import com.quaverio.shops.fragment.points.MyPointsFragment;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 描述：积分商城
 */
public class PointsMallActivity extends BaseActivity {

    @BindView(R.id.iv_change_points)
    ImageView iv_change_points;
    @BindView(R.id.tv_change_points)
    TextView tv_change_points;
    @BindView(R.id.iv_my_points)
    ImageView iv_my_points;
    @BindView(R.id.tv_my_points)
    TextView tv_my_points;

    /**
     * Each fragment is created the first time its tab is selected and kept, so switching back
     * reuses the same instance.
     */
    private ChangePointsFragment changePointsFragment;
    private MyPointsFragment myPointsFragment;

    @OnClick({R.id.ll_change_points, R.id.ll_my_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Highlights this tab and resets the other tab to its normal colour and icon before
            // replacing the container.
            case R.id.ll_change_points:
                setTitle("积分商城");
                tv_change_points.setTextColor(getResources().getColor(R.color.red_button));
                iv_change_points.setImageResource(R.mipmap.point_change_press);
                tv_my_points.setTextColor(getResources().getColor(R.color.black_content));
                iv_my_points.setImageResource(R.mipmap.point_my_normal);
                if (changePointsFragment == null)
                    changePointsFragment = new ChangePointsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, changePointsFragment).commit();
                break;
            case R.id.ll_my_points:
                // When checkLogin returns true, the login flow opens and the tabs, the title and
                // the container stay as they were; only a false result switches to my points.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(PointsMallActivity.this);
                } else {
                    setTitle("我的积分");
                    // The my points tab hides the title bar right after setting its text.
                    hideTitle();
                    tv_my_points.setTextColor(getResources().getColor(R.color.red_button));
                    iv_my_points.setImageResource(R.mipmap.point_my_press);
                    tv_change_points.setTextColor(getResources().getColor(R.color.black_content));
                    iv_change_points.setImageResource(R.mipmap.point_change_normal);
                    if (myPointsFragment == null)
                        myPointsFragment = new MyPointsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, myPointsFragment).commit();
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_mall;
    }

    @Override
    protected void initView() {
        // The extra's key and its expected value are both MY_POINTS. Any other value, or no extra
        // at all, opens the exchange tab.
        String GoodsFocus = getIntent().getStringExtra("MY_POINTS");
        if ("MY_POINTS".equals(GoodsFocus)) {
            setTitle("我的积分");
            hideTitle();
            // Only the chosen tab is highlighted here, and the other keeps the colours from the
            // layout.
            tv_my_points.setTextColor(getResources().getColor(R.color.red_button));
            iv_my_points.setImageResource(R.mipmap.point_my_press);
            if (myPointsFragment == null)
                myPointsFragment = new MyPointsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, myPointsFragment).commit();
        } else {
            setTitle("积分商城");
            tv_change_points.setTextColor(getResources().getColor(R.color.red_button));
            iv_change_points.setImageResource(R.mipmap.point_change_press);
            if (changePointsFragment == null)
                changePointsFragment = new ChangePointsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, changePointsFragment).commit();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }
}
