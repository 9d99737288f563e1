package com.quaverio.shops.activity.user_info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.widget.StatueLayout;

/**
 * Web page screen. "home_url" is the page to open; the special value "asset" opens the user's
 * account centre (余额, 资产, 个人资料) on the pay site, signed in with the stored key and user id,
 * the same page MainActivity loads after a login. "title" is the bar title; without one the
 * page's own title is shown.
 */
public class MyAssetActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_asset;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links open the dialer; everything else stays in this page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on this device; stay on the page.
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The caller's title wins; banners and some links pass none.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("home_url");
        if ("asset".equals(url)) {
            url = "https://pay.example/index.php?ctl=Info&met=index&type=app&ks=" +
                    AccountUtils.getKey() + "&us=" + AccountUtils.getUserId();
        }
        showLoadingDialog();
        webView.loadUrl(url);
    }

    /**
     * Back walks the page history first; the screen closes from the first page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
