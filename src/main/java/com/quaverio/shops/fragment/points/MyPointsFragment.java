/*
 * Shows the user's points total and how many points each action earns. initData posts the key and
 * user id with fixed paging values, and a successful reply fills the total and five "+N分" rows
 * from the bean's points and web sections. Clicks close the host activity, open a dialog with
 * fixed activity rules, or open the points detail screen. Pull refresh and load-more do nothing
 * here.
 */
package com.quaverio.shops.fragment.points;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.point.PointDetailActivity;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.point.UserPointsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyPointsFragment extends BaseStatueFragment {


    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.t2_1)
    TextView t21;
    @BindView(R.id.t3_1)
    TextView t31;
    @BindView(R.id.t4_1)
    TextView t41;
    @BindView(R.id.t5_1)
    TextView t51;
    @BindView(R.id.t6_1)
    TextView t61;
    @BindView(R.id.tv_add_points)
    TextView tvAddPoints;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_points;
    }

    /**
     * The paging parameters are constants, so only one request shape is ever sent. The reply's
     * points section gives the user's total and the web section gives the per-action amounts.
     */
    private void getMyPointsListData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_Points&met=points&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("page", "10")
                .addParams("firstRow", "0")
                .addParams("curpage", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            UserPointsBean pointsBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), UserPointsBean.class);
                            // The suffix "分" is appended to the raw value, for example 120 becomes
                            // "120分".
                            tvPoints.setText(pointsBean.getPoints().getUser_points() + "分");
                            t21.setText("+" + pointsBean.getWeb().getPoints_reg() + "分");
                            t31.setText("+" + pointsBean.getWeb().getPoints_login() + "分");
                            t41.setText("+" + pointsBean.getWeb().getPoints_evaluate() + "分");
                            t51.setText("+" + pointsBean.getWeb().getPoints_order() + "分");
                            t61.setText("+" + pointsBean.getWeb().getPoints_recharge() + "分");
                            // Uses the same login reward as t31, but with the suffix "积分".
                            tvAddPoints.setText("+" + pointsBean.getWeb().getPoints_login() + "积分");
                            hideStatueView();
                        } else {
                            showError();
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_point_explain, R.id.rel_point_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_point_explain:
                // The dialog has only a confirm button, which closes it.
                final InquiryDialog builder1 = new InquiryDialog(getActivity());
                builder1.setTitle("活动说明")
                        .setMessage("1、每人每天登录只可获取一次积分。\n" +
                                "2、网站可根据活动举办的实际情况，在法律允许的范围内，对本活动规则变动或调整。\n" +
                                "3、对不正当手段（包括但不限于作弊、扰乱系统、实施网络攻击等）参与活动的用户，网站有权禁止其参与活动，取消其获奖资格（如奖励已发放，网站有权追回）。\n" +
                                "4、活动期间，如遭遇自然灾害、网络攻击或系统故障等不可抗拒因素导致活动暂停举办，网站无需承担赔偿责任或进行补偿。")
                        .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                builder1.dismiss();
                            }
                        }).show();

                break;
            case R.id.rel_point_details:
                startActivity(new Intent(getActivity(), PointDetailActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        // refreshData and loadMoreData are empty, so the data loads only through initData.
        closeRefreshLayout();
        // The loading state lasts until the request either calls hideStatueView on success or
        // showError.
        showLoading();

    }

    @Override
    protected void initData() {
        getMyPointsListData();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }


}
