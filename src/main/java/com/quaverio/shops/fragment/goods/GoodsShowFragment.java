package com.quaverio.shops.fragment.goods;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailActivity;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.goods.GoodsDetailWebBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 商品详情页 "详情" tab: loads the goods' HTML description (getGoodsDetailFormat) for the goods that
 * the host GoodsDetailActivity has loaded, and shows it in webShow.
 */
public class GoodsShowFragment extends BaseStatueFragment {

    @BindView(R.id.goods_show_webview)
    WebView webShow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_show;
    }

    @Override
    protected void initView() {
        // Nothing to page through, so pull-to-refresh is off.
        closeRefreshLayout();
        WebSettings settings = webShow.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside webShow rather than an external browser.
        webShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The cast requires the host to be GoodsDetailActivity; the goods shown is the one its
        // last detail response holds (it changes when another spec is picked).
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        CommodityDetailsBean commodityDetails = activity.getBeanCommodityDetails();
        if (commodityDetails == null) {
            return;
        }
        showLoading();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsDetailFormat&typ=json")
                .addParams("gid", commodityDetails.getData().getGoods_info().getGoods_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            GoodsDetailWebBean beanGoodsDetailWeb = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsDetailWebBean.class);
                            if (StringUtils.isEmpty(beanGoodsDetailWeb.getCommon_detail())) {
                                showEmpty("暂无商品详情");
                            } else {
                                // Same wrapper as the new detail screen: images and body capped at
                                // the screen width.
                                String sHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" + "<style>img{max-width:100% !important;height:auto !important;}</style>" + "<style>body{max-width:100% !important;}</style></head><body>";
                                hideStatueView();
                                webShow.setVisibility(View.VISIBLE);
                                webShow.loadDataWithBaseURL(null, sHead + beanGoodsDetailWeb.getCommon_detail() + "</body></html>", "text/html", "UTF-8", null);
                            }
                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }
}
