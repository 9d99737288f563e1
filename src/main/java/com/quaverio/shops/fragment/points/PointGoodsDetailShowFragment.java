package com.quaverio.shops.fragment.points;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.point.PointGoodDetailActivity;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.point.PointGoodsDetailBean;
import com.quaverio.shops.utils.StringUtils;

/**
 * 积分商品 "详情" tab: shows points_goods_body of the goods held by the hosting
 * PointGoodDetailActivity. It loads nothing itself, so refresh and load-more do nothing.
 */
public class PointGoodsDetailShowFragment extends BaseStatueFragment {

    @BindView(R.id.goods_show_webview)
    WebView webShow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point_goods_show;
    }

    @Override
    protected void initView() {
        closeRefreshLayout();
        WebSettings settings = webShow.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {
        // The cast ties this fragment to PointGoodDetailActivity, which creates it only after its
        // detail response has been parsed.
        PointGoodDetailActivity activity = (PointGoodDetailActivity) getActivity();
        PointGoodsDetailBean bean = activity.getGoodsDetailBean();
        if (bean != null) {
            String body = bean.getGoods_detail().getPoints_goods_body();
            if (StringUtils.isEmpty(body)) {
                showEmpty("暂无商品详情");
            } else {
                // Images and body are capped at the screen width.
                String sHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" + "<style>img{max-width:100% !important;height:auto !important;}</style>" + "<style>body{max-width:100% !important;}</style></head><body>";
                webShow.loadDataWithBaseURL(null, sHead + body + "</body></html>", "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }
}
