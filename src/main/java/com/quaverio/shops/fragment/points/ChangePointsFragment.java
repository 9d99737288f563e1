/*
 * Shows the points mall home page. getPointsListData posts the account key and user id, and
 * addData turns a successful reply into a MallPointsBean kept in pointsBean. From it the page
 * shows the promotion image, the user's avatar and points (only when logged in) and a grid of gift
 * goods. Grid clicks read goods ids back from that same bean. initView registers for EventBus
 * RefreshEvents, which reload the page after login or subtract exchanged points from the shown
 * total, and onDestroy unregisters.
 */
package com.quaverio.shops.fragment.points;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.point.ExchangeRecordActivity;
import com.quaverio.shops.activity.point.MoreHotGiftActivity;
import com.quaverio.shops.activity.point.PointGoodDetailActivity;
import com.quaverio.shops.adapter.point.PointsGiftAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.point.MallPointsBean;
import com.quaverio.shops.bean.point.PointsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.MyGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePointsFragment extends BaseStatueFragment {
    @BindView(R.id.iv_activities)
    ImageView ivActivities;
    @BindView(R.id.tv_my_points)
    TextView tvMyPoints;
    @BindView(R.id.user_head_pic)
    RoundedImageView userHeadPic;
    @BindView(R.id.lv_gift)
    MyGridView lvGift;
    @BindView(R.id.rel_login)
    RelativeLayout relLogin;

    /**
     * Assigned only on a successful reply. The grid adapter is built from this bean's goods list,
     * so a grid position always indexes the same list that the click handler reads.
     */
    private MallPointsBean pointsBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_points;
    }

    @Override
    protected void initView() {
        // refreshData and loadMoreData do nothing here, so the data is only reloaded through
        // onRefreshEvent.
        closeRefreshLayout();
        showLoading();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lvGift.setFocusable(false);
        lvGift.setFocusableInTouchMode(false);
        lvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), PointGoodDetailActivity.class);
                // The position maps straight into points_goods because PointsGiftAdapter was given
                // that exact list in addData.
                intent.putExtra("id",pointsBean.getPoints_goods().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getPointsListData();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @OnClick({R.id.ll_my_points, R.id.rel_hot_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_points:
                startActivity(new Intent(getActivity(), ExchangeRecordActivity.class));
                break;
            case R.id.rel_hot_gift:
                startActivity(new Intent(getActivity(), MoreHotGiftActivity.class));
                break;
        }
    }

    /**
     * 获取商城页面主要数据
     */
    private void getPointsListData() {
        // Both callbacks close the loading dialog. A failure only shows the error state, and a
        // reply is handed to addData.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Points&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("积分商城", response);
                        // The dialog is the one shown by onRefreshEvent for a reload after login.
                        // The first load uses showLoading instead.
                        dismissLoadingDialog();
                        addData(response);
                    }
                });
    }

    private void addData(String response) {
        if (ParseJsonUtils.getInstance(response).parseStatus()) {
            pointsBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), MallPointsBean.class);
            // Only a URL starting with "http" is loaded. A null or relative value falls back to
            // the bundled error image.
            if (pointsBean.getPromotiom_img() != null && pointsBean.getPromotiom_img().startsWith("http"))
                ImageLoader.getInstance().displayImage(pointsBean.getPromotiom_img(), ivActivities);
            else
                ivActivities.setImageResource(R.mipmap.error_498x280);
            // An empty key counts as logged out. In that case user_info and user_resource are not
            // read and the user row is hidden.
            if (!"".equals(AccountUtils.getKey())) {
                ImageLoader.getInstance().displayImage(pointsBean.getUser_info().getUser_logo(), userHeadPic);
                tvMyPoints.setText(pointsBean.getUser_resource().getUser_points());
                // The points string is also stored under "user_points" through SPUtils.
                SPUtils.put("user_points", pointsBean.getUser_resource().getUser_points());
                relLogin.setVisibility(View.VISIBLE);
            } else {
                relLogin.setVisibility(View.GONE);
            }
            List<PointsBean> pointsDate = pointsBean.getPoints_goods();
            // A null goods list leaves any earlier adapter in place.
            if (pointsDate != null) {
                PointsGiftAdapter gitAdapter = new PointsGiftAdapter(getActivity(), pointsDate, true);
                lvGift.setAdapter(gitAdapter);
            }
            // The status view is cleared only on success. A failed status keeps or shows the error
            // state.
            hideStatueView();
        } else {
            showError();
        }
    }


    //登录后重新加载数据，兑换后扣减显示的积分
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent refresh) {
        // Login events are checked first, so an event with isLogin true reloads the page whatever
        // its type.
        if (refresh.isLogin()) {
            showLoadingDialog();
            getPointsListData();
        } else if (refresh.getType() == 6) {
            // The shown text must parse as an int. For example, with "500" on screen and a
            // pointNumber of 120, the label becomes "380". A pointNumber of 0 leaves it unchanged.
            if (refresh.getPointNumber() != 0) {
                int point = Integer.valueOf(tvMyPoints.getText().toString()) - refresh.getPointNumber();
                tvMyPoints.setText(String.valueOf(point));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister is not guarded, unlike the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
