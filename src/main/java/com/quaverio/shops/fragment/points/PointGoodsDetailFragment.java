/*
 * Shows one points-redeemable item using data the hosting PointGoodDetailActivity already holds,
 * and opens a spec dialog when the buy button is tapped. initData reads the bean from the
 * activity, keeps its goods detail in detailBean, sizes the picture to the screen width, and fills
 * the name, the points cost and a struck-through original price. The buy handler passes that same
 * detailBean to PointSpecDialog and shows it as a bottom dialog. This fragment makes no network
 * requests, and refresh and load-more do nothing.
 */
package com.quaverio.shops.fragment.points;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.point.PointGoodDetailActivity;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.point.PointGoodsDetailBean;
import com.quaverio.shops.bean.point.PointsBean;
import com.quaverio.shops.dialog.PointSpecDialog;
import com.quaverio.shops.widget.InitView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PointGoodsDetailFragment extends BaseStatueFragment {


    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_point)
    TextView tvGoodsPoint;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    private WindowManager.LayoutParams mLp;
    private PointGoodsDetailBean bean;
    private PointsBean detailBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point_goods_detail;
    }


    @Override
    protected void initView() {
        closeRefreshLayout();
    }

    @Override
    protected void initData() {
        // The cast assumes this fragment is only ever hosted by PointGoodDetailActivity; any other
        // host throws ClassCastException here.
        PointGoodDetailActivity activity = (PointGoodDetailActivity) getActivity();
        bean = activity.getGoodsDetailBean();

        // With no bean from the activity, nothing is bound, and detailBean stays null for the buy
        // handler.
        if (bean != null) {
            detailBean = bean.getGoods_detail();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;

            // The cast requires the image's parent to be a LinearLayout. Setting the height to the
            // screen width makes the picture square; on a 1080 px wide screen it becomes 1080 ×
            // 1080.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivGoodsPic.getLayoutParams();
            params.height = width;
            ivGoodsPic.setLayoutParams(params);

            ImageLoader.getInstance().displayImage(detailBean.getPoints_goods_image(), ivGoodsPic);
            tvGoodsName.setText(detailBean.getPoints_goods_name());
            tvGoodsPoint.setText(detailBean.getPoints_goods_points() + "积分");
            tvOldPrice.setText("原价:￥" + detailBean.getPoints_goods_price());
            // OR-ing in STRIKE_THRU_TEXT_FLAG crosses out the old price while keeping the paint
            // flags already set.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }


    @OnClick(R.id.tv_buy)
    public void onViewClicked() {
        // The dialog gets whatever detailBean initData stored.
        PointSpecDialog detailsBottom = new PointSpecDialog(getActivity(), detailBean);
        InitView.initBottomDialog(detailsBottom);
        detailsBottom.show();
    }
}
