/*
 * Hosts the app's main screen: five tab pages in a pager that cannot be swiped, switched by a
 * bottom radio group, plus a cart badge filled from the server when data loads. When launched with
 * a "tag" extra it checks the server's app version and, if it is newer, offers to download and
 * install the new package. An EventBus subscription, registered in initView and unregistered in
 * onDestroy, lets other screens trigger a background login page load, jump to the classify tab, or
 * refresh the cart and find pages. Pressing back twice within two seconds closes the screen.
 */
package com.quaverio.shops.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.fragment.main.ClassifyFragment;
import com.quaverio.shops.fragment.main.FindFragment2;
import com.quaverio.shops.fragment.main.HomeFragment;
import com.quaverio.shops.fragment.main.MyFragment;
import com.quaverio.shops.fragment.main.ShoppingCartFragment;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DownloadUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.NoSlideViewPager;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.home_container)
    NoSlideViewPager mViewPager;
    @BindView(R.id.rb_classify)
    RadioButton rb_classify;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.fl_tab_bar)
    FrameLayout flTabBar;
    @BindView(R.id.div_tab_bar)
    View divTabBar;
    @BindView(R.id.rl_cart)
    LinearLayout rlCart;
    @BindView(R.id.tv_main_cart_num)
    TextView tvMainCartNum;
    /**
     * Page order is load-bearing: index 0 home, 1 classify, 2 find, 3 cart, 4 my. The tab
     * listener, onActivityResult and onRefreshEvent all address pages by these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter mAdapter;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press falls outside the two-second window.
     */
    private long firstTime = 0;
    /**
     * Holds the WebView created on a login event so that a later login or onDestroy can destroy
     * it. It is never added to a layout here.
     */
    private WebView mLoginWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Registered first so onRefreshEvent can receive events. This is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The update check runs whenever the launching intent carries any string under "tag",
        // whatever its value.
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            checkUpdate();
        }
        hideTitle();
        initFragment();
    }



    private void initFragment() {
        fragments.add(new HomeFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new FindFragment2());//新发现
        fragments.add(new ShoppingCartFragment());//购物车
        fragments.add(new MyFragment());
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // With five pages and an offscreen limit of 5, every page stays attached once created, so
        // switching tabs does not rebuild them.
        mViewPager.setNoScroll(true);//设置viewPager不能滑动切换
        mViewPager.setOffscreenPageLimit(5);
        /**
         * 底部TAB切换
         */
        rgTabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked button id maps to the pager index of the matching fragment in
                // initFragment. Unknown ids fall through and leave the page unchanged.
                switch (checkedId) {
                    case R.id.rb_home:
                        mViewPager.setCurrentItem(0, false);//第一个参数是页码  第二个参数是是否展示动画
                        break;
                    case R.id.rb_classify:
                        mViewPager.setCurrentItem(1, false);
                        break;
                    case R.id.rb_find:
                        mViewPager.setCurrentItem(2, false);
                        break;
                    case R.id.rb_shopping_cart:

                        mViewPager.setCurrentItem(3, false);

                        break;
                    case R.id.rb_my:

                        mViewPager.setCurrentItem(4, false);
                        break;
                }
            }
        });
    }



    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }



    @Override
    protected void initData() {

        getCartNum();

    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Posts type=1 and expects a JSON body with a "status" and a "data" object holding
        // "app_version" and "app_download_url". Network errors are ignored, and a status other
        // than "200" does nothing.
        String url = "https://mall.example/index.php?ctl=Api_App&met=getAppVersion&typ=json";
        OkHttpUtils.post().url(url)
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("在线升级== " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String app_version = data.getString("app_version");//服务器返回的版本号
                        String app_download_url = data.getString("app_download_url");
                        showDialog(app_version, app_download_url);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body ends the check silently without showing a
                    // dialog.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否升级
     *
     * @param version 服务器返回的版本
     * @param url     服务器返回的apk下载地址
     */
    private void showDialog(String version, String url) {
        final InquiryDialog dialog = new InquiryDialog(this);
        // Nothing is shown unless the server version is strictly greater than the installed one,
        // as decided by compareVersion.
        if (compareVersion(version, CommonTools.getVersion(this)) > 0) {
            dialog.setTitle("检测到有新版本,是否升级?");
            dialog.setYesOnclickListener("升级", new InquiryDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    // 判断当前网络:wifi
                    if (CommonTools.getNetwork(MainActivity.this) == 1) {
                        upgrade(url);
                    } else {
                        final InquiryDialog inquiryDialog = new InquiryDialog(MainActivity.this);
                        inquiryDialog.setTitle("当前处于移动网络数据,是否升级?");
                        inquiryDialog.setYesOnclickListener(getString(R.string.sure),
                                new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        inquiryDialog.dismiss();
                                        upgrade(url);
                                    }
                                });
                        inquiryDialog.setNoOnclickListener(getString(R.string.cancel),
                                new InquiryDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        inquiryDialog.dismiss();
                                    }
                                });
                        inquiryDialog.show();
                    }

                }
            });
            dialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {

                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    /**
     * Compares two dot-separated versions numerically, part by part, and returns the sign of the
     * first differing part. A missing part counts as 0. For example, "1.10" vs "1.9" gives 1 vs 1
     * (equal), then 10 vs 9, so the result is positive. "1.2" vs "1.2.0" returns 0.
     */
    private int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private int versionPart(String[] parts, int i) {
        // Keeps only the leading digits of a part by cutting from the first non-digit to the end.
        // So "3beta" becomes 3, while "beta" or an index past the end becomes 0.
        String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * 升级
     */
    private void upgrade(String url) {
        // The range is fixed at 0 to 100 and onDownloading passes its value straight to
        // setProgress, so the listener's progress is treated as a percentage.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);//禁止点击外部取消对话框
        // Downloads into an apk folder under the external storage root. All three callbacks close
        // over the same progress dialog.
        DownloadUtils.getInstance().download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/quaverio/apk",
                new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        File file = new File(path);
                        // The downloaded file is handed to the package installer by a file URI.
                        // FLAG_ACTIVITY_NEW_TASK starts it as its own task.
                        Uri uri = Uri.fromFile(file);
                        if (uri != null) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setDataAndType(uri, "application/vnd.android.package-archive");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // The failure toast appears only if the progress dialog was still showing
                        // at that moment.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            showToast("下载失败,请重试");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded only to the home page at index 0.
        if (fragments.get(0) != null) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Shows the badge with the given text when isShow is true. Otherwise the badge is hidden and
     * number is ignored.
     */
    public void setCartNumber(boolean isShow, String number) {
        if (isShow) {
            rlCart.setVisibility(View.VISIBLE);
            tvMainCartNum.setText(number);
        } else {
            rlCart.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // On a login event, any earlier WebView is destroyed first. A fresh JavaScript-enabled one
        // then loads a page whose query string carries the account key and user id.
        if (event.isLogin()) {

            if (mLoginWebView != null) {
                mLoginWebView.destroy();
            }
            WebView mWebView = new WebView(this);
            mLoginWebView = mWebView;
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // Mixed-content mode and third-party cookie control are only set on API 21 and above.
            // Older devices keep their defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // tel: links open the dialer and leave the current page in place. Every other
                    // URL is loaded in the same WebView. Returning true in both cases keeps
                    // navigation fully handled here.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        try {
                            view.getContext().startActivity(intent);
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
                }
            });
            String url = "https://pay.example/index.php?ctl=Info&met=index&type=app&ks=" +
                    AccountUtils.getKey() + "&us=" + AccountUtils.getUserId();
            mWebView.loadUrl(url);

        }

        // Type 99 checks the classify button, which also fires the tab listener, and sets page 1
        // directly as well.
        if (event.getType() == 99) {
            rb_classify.setChecked(true);
            mViewPager.setCurrentItem(1, false);
        }

        // Type 1 refreshes the cart page at index 3 and the find page at index 2. These three
        // checks are independent, so a single login event can also trigger a tab switch or
        // refresh.
        if (event.getType()==1){
            ShoppingCartFragment cart= ((ShoppingCartFragment)fragments.get(3));
            if (cart!=null){
                cart.getData();
            }
            FindFragment2 findFragment2 =((FindFragment2)fragments.get(2));
            if (findFragment2!=null){
                  findFragment2.initProData();
            }

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms finishes the screen. Otherwise the toast is shown and
        // the time is recorded. For example, presses 1500 ms apart exit, while presses 2500 ms
        // apart show the toast again. Returning false keeps the default back handling from
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime < 2000) {
                finish();
            } else {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Destroying and clearing the login WebView releases it once the screen ends.
        if (mLoginWebView != null) {
            mLoginWebView.destroy();
            mLoginWebView = null;
        }
    }


    /**
     * 获取购物车徽标
     */
    private void getCartNum() {
        // Posts the account key and user id and reads data.cart_count. Zero or a network error
        // hides the badge. A body that cannot be parsed leaves the badge as it was.
        String url = "https://mall.example/index.php?ctl=Buyer_Cart&met=getCartGoodsNum&typ=json";
        OkHttpUtils.post().url(url)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setCartNumber(false, "0");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int cartNum = new JSONObject(response.toString()).getJSONObject("data").getInt("cart_count");
                    if (cartNum == 0) {
                        setCartNumber(false, "0");
                    } else {
                        setCartNumber(true, String.valueOf(cartNum));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
