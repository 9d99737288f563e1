/*
 * Shows one product's detail page. It reads a goods id from the launching intent, fetches the
 * product record, and fills the price, promotion, stock, store, review, recommendation and
 * rich-text sections from it; a pager at the top holds an optional video page and an image banner.
 * initView wires views and listeners, initData starts the main request, and that response runs
 * addData, which starts further requests for reviews and the HTML description; picking a delivery
 * address later triggers a stock check. Fields such as goodsInfoBean, banList, goodsId and
 * goodSpecBeans are written by these callbacks and read by later click handlers, so most clicks
 * assume the main request has already succeeded. Clicks open spec dialogs, the store, chat,
 * sharing and a poster, which can be saved to storage or uploaded and shared.
 */
package com.quaverio.shops.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.plus.PlusActivity;
import com.quaverio.shops.activity.plus.PlusIndexActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.goods.GoodsDiscussAdapter;
import com.quaverio.shops.adapter.goods.GoodsRecommendAdapter;
import com.quaverio.shops.adapter.goods.GoodsTipsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.GoodsDiscussBean;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.goods.GoodSpecBean;
import com.quaverio.shops.bean.goods.GoodsDetailWebBean;
import com.quaverio.shops.bean.goods.PromotionInfoBean;
import com.quaverio.shops.bean.store.StoreInfoBean;
import com.quaverio.shops.dialog.AddressDialog;
import com.quaverio.shops.dialog.GoodsDiscountDialog;
import com.quaverio.shops.dialog.GoodsSpecDialog;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GoodsDetailNewActivity extends BaseActivity {

    /**
     * Public and static, so its value outlives this instance. It is set to 2 before the spec
     * dialog opens from the add-to-cart button and to 3 from buy-now. The spec row click does not
     * set it and keeps whichever value was last written.
     */
    public static int GOODS_CHOOSE_TYPE = 1;
    /**
     * Current product id. It starts as the intent extra and is replaced by the SKU id the spec
     * dialog reports, so later requests and the review and pickup-store screens use the chosen
     * variant.
     */
    private String goodsId;
    /**
     * Seller member id taken from the store record in addData and passed to every spec dialog; it
     * is empty until the main request succeeds.
     */
    private String memberId = "";
    private CommodityDetailsBean beanCommodityDetails;
    private GoodsDiscussAdapter adapterDiscuss;
    private GoodsRecommendAdapter adapterGoodsLikeGrid;
    /**
     * Backing list owned by adapterDiscuss. getGoodsComment clears and refills this same instance
     * rather than replacing it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<GoodsDiscussBean.ItemsBean> goodsDiscussBeanList = new ArrayList<>();
    /**
     * Spec selection kept between dialog openings: the dialog callback replaces its contents, and
     * each new GoodsSpecDialog is given this same list.
     */
    private List<GoodSpecBean> goodSpecBeans = new ArrayList<>();

    @BindView(R.id.iv_goods_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_shopping_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_join_shopping_cart)
    TextView tvJoin2Cart;

    /**
     * Last value read from the cart endpoint; zero hides the badge.
     */
    private int cartNum;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    /**
     * Pager pages inflated once in initView: the video player page and the image banner page.
     */
    private View goodsVideo, goodsBanner;

    private BGABanner banner;
    private JCVideoPlayerStandard videoPlayer;
    /**
     * Image URLs in banner order, rebuilt by initBanner. It also feeds the video thumbnail and the
     * full-screen viewer.
     */
    private List<String> banList = new ArrayList<>();
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Pager content: index 0 is the video page and index 1 the banner, until addData removes the
     * video page for products without a video. The banner is then the only page, at index 0.
     */
    private List<View> viewList = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private CommodityDetailsBean.DataBean.GoodsInfoBean goodsInfoBean;
    @BindView(R.id.tv_banner)
    TextView tvBanner;
    @BindView(R.id.tv_goods_money)
    TextView goodsPrice;

    @BindView(R.id.tv_old_price)
    TextView oldPrice;

    @BindView(R.id.tv_goods_sale)
    TextView goodsSales;
    @BindView(R.id.tv_goods_name)
    TextView goodsName;
    // 商品地址,商品发货地址
    @BindView(R.id.tv_goods_area_local)
    TextView goodsAdr;
    /**
     * Shipping and stock block of the product record; its if_store flag sets the initial state of
     * the buy buttons.
     */
    private CommodityDetailsBean.DataBean.GoodsHairInfoBean goodsHairInfoBean;
    private StoreInfoBean storeInfoBean;
    /**
     * May be null. For non-Plus goods addData then hides both the voucher row and the promotional
     * row.
     */
    private PromotionInfoBean promotionInfoBean;
    @BindView(R.id.tv_discuss_num)
    TextView goodsDsNum;
    @BindView(R.id.dis_listview)
    MyListView listView;
    @BindView(R.id.tv_directseller)
    TextView tv_directseller;
    @BindView(R.id.tv_bill)
    TextView tv_bill;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.linear_voucher_info)
    RelativeLayout linear_voucher_info;
    @BindView(R.id.linear_promotional_info)
    RelativeLayout linear_promotional_info;
    @BindView(R.id.rl_plus)
    RelativeLayout rl_plus;
    @BindView(R.id.tv_has_goods)
    TextView tv_has_goods;
    @BindView(R.id.tv_service_point)
    TextView shopService;
    @BindView(R.id.tv_goods_version)
    TextView goodsVersion;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.goods_freight)
    RelativeLayout mGoodsFreight;
    @BindView(R.id.tv_goods_send_speed)
    TextView shopDeiver;
    @BindView(R.id.tv_goods_desc)
    TextView shopDesc;
    @BindView(R.id.tv_shop_name)
    TextView shopName;
    @BindView(R.id.rel_shop)
    RelativeLayout rel_shop;
    @BindView(R.id.goods_sendAddress)
    RelativeLayout mSendAddress;
    @BindView(R.id.goods_show_webview)
    WebView webShow;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.goods_like_grid)
    MyGridView mGoodsGrid;
    @BindView(R.id.ll_discuss)
    LinearLayout ll_discuss;
    @BindView(R.id.ll_discuss_more)
    LinearLayout ll_discuss_more;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.line3)
    TextView line3;
    @BindView(R.id.line4)
    TextView line4;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_presale)
    LinearLayout ll_presale;

    @BindView(R.id.tv_activities_time)
    TextView tv_activities_time;

    @BindView(R.id.tv_activities_tag)
    TextView tv_activities_tag;

    @BindView(R.id.tv_activities_money)
    TextView tv_activities_money;

    @BindView(R.id.tv_no_activities_money)
    TextView tv_no_activities_money;

    @BindView(R.id.tv_buy_mun)
    TextView tv_buy_mun;

    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.ll_activities)
    LinearLayout ll_activities;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_title)
    RelativeLayout ll_title;
    @BindView(R.id.ll_add_buy)
    LinearLayout ll_add_buy;
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_add_buy)
    TextView tv_add_buy;
    @BindView(R.id.ll_plus)
    LinearLayout ll_plus;
    @BindView(R.id.tv_plus_price)
    TextView plusPrice;
    @BindView(R.id.ll_plus_price)
    LinearLayout llplusPrice;
    @BindView(R.id.ll_store_service)
    LinearLayout ll_store_service;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.lv_tips)
    HorizontalListView lv_tips;

    @BindView(R.id.tv_time)
    TextView tv_time;
    private GoodsTipsAdapter goodsTipsAdapter;
    /**
     * Service-tag entries; null or empty hides the horizontal tag list.
     */
    private List<CommodityDetailsBean.DataBean.ContractType> tipsList;


    /**
     * Countdown for the promotion timer. addData cancels the old one before creating a new one,
     * and onDestroy cancels it, so at most one updates tv_activities_time.
     */
    private TimeCountUtils timeCount;

    /**
     * Delivery area name and id. addData first reads them from preferences, and the address dialog
     * then replaces them; cId is the area_id sent to the stock check.
     */
    private String areaStr;
    private String cId;
    private List<CommodityDetailsBean.DataBean.GoodsCommendListBean> goods_commend_list;

    /**
     * Stock flag kept in step by changeColor; the spec row click refuses to open the dialog while
     * it is false.
     */
    private boolean has_goods = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail_new;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    /**
     * Binds listeners and sets up views before any data arrives, so nothing here reads the product
     * record.
     */
    @Override
    protected void initView() {
        hideTitle();
        EventBus.getDefault().register(this);
        showLoading();
        // The extra must be present, because a null value fails at the contains check. When the
        // extra is a JSON array string such as [{"goods_id":"42"}], only the first element's
        // goods_id is kept; a malformed array is logged and the raw string stays as the id.
        goodsId = getIntent().getStringExtra("goods_id");
        if (goodsId.contains("[{")) {
            try {
                JSONArray array = new JSONArray(goodsId);
                JSONObject object = (JSONObject) array.get(0);
                goodsId = object.getString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // FocusClick reads beanCommodityDetails, so favouriting only works after the detail
        // response has arrived.
        ALLike.setOnClickListener(new FocusClick());
        // View.setOnScrollChangeListener needs API 23; the class-level NewApi suppression silences
        // that lint check.
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The four checks run in order and their ranges overlap at the edges, so the last
                // match wins. For example, if ll_recommend spans 2000 to 2600, scrollY 2100 passes
                // the third test (at or above ll_info's top and at most 2600) and then the fourth,
                // so line4 ends up white.
                if (scrollY >= scrollview.getTop() && scrollY <= ll_discuss.getTop()) {
                    line1.setBackgroundColor(getResources().getColor(R.color.white));
                    line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (scrollY >= ll_discuss.getTop() && scrollY <= ll_info.getTop()) {
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line2.setBackgroundColor(getResources().getColor(R.color.white));
                    line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (scrollY >= ll_info.getTop() && scrollY <= ll_recommend.getBottom()) {
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line3.setBackgroundColor(getResources().getColor(R.color.white));
                    line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (scrollY >= ll_recommend.getTop()) {
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line4.setBackgroundColor(getResources().getColor(R.color.white));
                }


            }
        });

        // Sets the banner area's height to the screen width, so the pager is square. The cast
        // assumes rlBanner sits in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        params.height = CommonTools.getScreenWidth(this);
        rlBanner.setLayoutParams(params);
        // Inflated without a parent because the pager adapter attaches each page itself in
        // instantiateItem.
        goodsVideo = getLayoutInflater().inflate(R.layout.view_goods_video, null);
        goodsBanner = getLayoutInflater().inflate(R.layout.view_goods_banner, null);
        banner = goodsBanner.findViewById(R.id.shop_first_banner);
        videoPlayer = (JCVideoPlayerStandard) goodsVideo.findViewById(R.id.videoPlayer);
        viewList.add(goodsVideo);
        viewList.add(goodsBanner);
        // A limit of 2 keeps both pages alive off screen, so the video page is not torn down while
        // the banner is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setSelect keeps the video/image toggle buttons in step with swipes and plays or
                // pauses the video.
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Adds the page straight to viewPager, which is the container here, and returns the
            // page view itself as the key that isViewFromObject compares.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                viewPager.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                viewPager.removeView((View) object);
            }

            // Every page counts as changed, so dropping the video page rebuilds the pages from viewList.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        adapterDiscuss = new GoodsDiscussAdapter(this, goodsDiscussBeanList, false);
        listView.setAdapter(adapterDiscuss);
        banner.setFocusableInTouchMode(true);
        // Hides the page indicator when the banner has only one image.
        banner.setIsNeedShowIndicatorOnOnlyOnePage(false);
        // Keeps the review list from taking focus when its rows load; a focused child inside a
        // ScrollView can pull the scroll position toward itself.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);

        WebSettings settings = webShow.getSettings();
        // Serves a cached copy whenever one exists, even an expired one, and goes to the network
        // only on a miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Narrow columns, a wide viewport and overview mode together fit the page to the screen
        // width; the HTML head built in getGoodsInfo adds its own viewport and image-width rules
        // on top.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webShow.setWebViewClient(new WebViewClient() {
            // Loads every link inside this WebView instead of handing it to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Hides the status overlay once the description page finishes loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideStatueView();
            }
        });
        lv_tips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    /**
     * Builds a location string from saved preferences, using a fixed default province, city and
     * district when none were saved and empty street fields. It posts this string with the goods
     * id and the account key and user id. The spec dialog's refresh callback also calls this
     * method, and addData then runs again on the same views.
     */
    @Override
    protected void initData() {
        String lbs_geo = "province:" + SPUtils.get("province", "上海市")
                + ",city:" + SPUtils.get("city", "上海市") + ",district:"
                + SPUtils.get("district", "松江区") + ",street:" + SPUtils.get("street", "") + ",streetnumber:" + SPUtils.get("streetnumber", "");
        LogUtils.LogMy("lbs_geo=====", lbs_geo);
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=goods&typ=json")
                .addParams("goods_id", goodsId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("lbs_geo", lbs_geo)
                .build()
                .execute(new StringCallback() {
                    // A network failure replaces the page with the error state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("---------详情：", response);
                        // parseGoodsDetails returns null when the payload is not a usable detail.
                        // A 404 status then shows an empty-state image with the server's message,
                        // and any other failure shows the generic error.
                        beanCommodityDetails = ParseJsonUtils.parseGoodsDetails(response);
                        if (beanCommodityDetails != null) {
                            addData();
                        } else {
                            if(ParseJsonUtils.getInstance(response).parseIntStatus() == 404){
                                showError(R.mipmap.empty_no_main, ParseJsonUtils.getInstance(response).parseMsg());
                            }else {
                                showError();
                            }
                        }
                        dismissLoadingDialog();
                    }
                });
        // Runs alongside the detail request and does not depend on its outcome.
        getCartNum();

    }

    /**
     * Single switch for the stock state: it either enables both buttons with their normal colours
     * or disables and greys them. addData and justHasGoods call it, and the spec row click reads
     * the has_goods flag it sets.
     */
    public void changeColor(boolean isStock) {
        if (isStock) {
            has_goods = true;
            tvBuyNow.setEnabled(true);
            tvBuyNow.setBackgroundResource(R.color.red_button);
            tvJoin2Cart.setEnabled(true);
            tvJoin2Cart.setBackgroundResource(R.color.yellow_add_cart);
        } else {
            has_goods = false;
            tvBuyNow.setEnabled(false);
            tvBuyNow.setBackgroundColor(Color.parseColor("#8F8F8F"));
            tvJoin2Cart.setEnabled(false);
            tvJoin2Cart.setBackgroundColor(Color.parseColor("#7D7D7D"));
        }
    }

    //收藏按钮
    @BindView(R.id.btn_like_goods)
    ImageView btnLike;
    @BindView(R.id.ll_like_goods)
    LinearLayout ALLike;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout ALCart;
    @BindView(R.id.ll_customer_phone)
    LinearLayout ALPhone;
    @BindView(R.id.ll_customer_message)
    LinearLayout ALCustomer;

    @BindView(R.id.tv_focus_goods)
    TextView tvFoucusGoods;
    /**
     * Starts true but is overwritten by initFocus once the details arrive; FocusClick reads it to
     * choose between adding and removing the favourite.
     */
    private boolean isFocused = true;

    /**
     * Copies the favourite flag from the detail record into isFocused, the heart icon and its
     * label.
     */
    private void initFocus() {
        if (!beanCommodityDetails.getData().isFavorate()) {
            isFocused = false;
            btnLike.setBackgroundResource(R.mipmap.goods_detail_not_collection);
            tvFoucusGoods.setText("收藏");
        } else {
            isFocused = true;
            btnLike.setBackgroundResource(R.mipmap.goods_detail_collection);
            tvFoucusGoods.setText("已收藏");

        }
    }

    /**
     * AccountUtils.checkLogin() returning true is handled here as signed out and opens login.
     * Otherwise it posts to the collect or the remove endpoint, depending on isFocused. isFocused,
     * the icon and the label change only after a successful status, so a failure leaves them as
     * they were. Both paths post RefreshEvent(2), which this activity's own handler ignores
     * because it acts only on type 1.
     */
    private class FocusClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AccountUtils.checkLogin()) {
                AccountUtils.login(GoodsDetailNewActivity.this);
            } else {
                showLoadingDialog();
                if (!isFocused) {
                    OkHttpUtils.post()
                            .url("https://shop.example/index.php?ctl=Goods_Goods&met=collectGoods&typ=json")
                            .addParams("goods_id", beanCommodityDetails.getData().getGoods_info().getGoods_id())
                            .addParams("k", AccountUtils.getKey())
                            .addParams("u", AccountUtils.getUserId())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    dismissLoadingDialog();
                                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                        showToast("收藏成功");
                                        isFocused = true;
                                        btnLike.setBackgroundResource(R.mipmap.goods_detail_collection);
                                        tvFoucusGoods.setText("已收藏");
                                        EventBus.getDefault().post(new RefreshEvent(2));
                                    } else {
                                        showToast("添加收藏失败");
                                    }
                                }
                            });
                } else {
                    OkHttpUtils.post()
                            .url("https://shop.example/index.php?ctl=Buyer_Favorites&met=delFavoritesGoods&typ=json")
                            .addParams("id", beanCommodityDetails.getData().getGoods_info().getGoods_id())
                            .addParams("k", AccountUtils.getKey())
                            .addParams("u", AccountUtils.getUserId())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    dismissLoadingDialog();
                                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                        showToast("已取消收藏");
                                        isFocused = false;
                                        btnLike.setBackgroundResource(R.mipmap.goods_detail_not_collection);
                                        tvFoucusGoods.setText("收藏");
                                        EventBus.getDefault().post(new RefreshEvent(2));

                                    } else {
                                        showToast("取消收藏失败");
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Without a stored key it sends no request and just hides the badge. Otherwise it reads
     * data.cart_count, hides the badge for zero and shows the number for anything else. A network
     * or parse error leaves the badge as it was.
     */
    private void getCartNum() {
        if (AccountUtils.getKey() == null || AccountUtils.getKey().equals("")) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            OkHttpUtils.post()
                    .url("https://shop.example/index.php?ctl=Buyer_Cart&met=getCartGoodsNum&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {

                                JSONObject object = new JSONObject(response);
                                cartNum = object.getJSONObject("data").getInt("cart_count");
                                if (cartNum == 0) {
                                    tvCartNum.setVisibility(View.GONE);
                                } else {
                                    tvCartNum.setVisibility(View.VISIBLE);
                                    tvCartNum.setText(cartNum + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Hides both the title bar and the status overlay; review loading or addData calls it once the
     * first content is in place.
     */
    public void hideLoadingView() {
        hideTitle();
        hideStatueView();
    }

    /**
     * Cart changes elsewhere post RefreshEvent type 1, which re-reads the cart count; other types
     * are ignored. It runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getType() == 1) {
            getCartNum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that share callbacks such as umShareListener
        // can fire after the user returns from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The unregister matches the register in initView. The countdown is cancelled so it stops
     * writing to tv_activities_time after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }


    /**
     * Lets the caller supply a detail record directly instead of through initData; null is
     * ignored. addData reads all of these blocks again from beanCommodityDetails, so the
     * assignments here are repeated there.
     */
    public void setDate(CommodityDetailsBean commodityDetails) {
        if (commodityDetails != null) {
            beanCommodityDetails = commodityDetails;
            goodsInfoBean = commodityDetails.getData().getGoods_info();
            goodsHairInfoBean = commodityDetails.getData().getGoods_hair_info();
            promotionInfoBean = commodityDetails.getData().getPromotion_info();
            addData();
        }
    }

    /**
     * Fills the page from beanCommodityDetails, which must be non-null and have non-null goods,
     * shipping and store blocks. The order matters: initBanner has to fill banList before the
     * video block reads its first entry. The review and HTML description requests start from here.
     */
    private void addData() {
        goodsInfoBean = beanCommodityDetails.getData().getGoods_info();
        goodsHairInfoBean = beanCommodityDetails.getData().getGoods_hair_info();
        storeInfoBean = beanCommodityDetails.getData().getStore_info();
        promotionInfoBean = beanCommodityDetails.getData().getPromotion_info();
        goods_commend_list = beanCommodityDetails.getData().getGoods_commend_list();
        tipsList = beanCommodityDetails.getData().getContract_type_id();
        // The tag list is hidden when there are no tags; otherwise a new adapter is attached.
        if (tipsList == null || tipsList.size() == 0) {
            lv_tips.setVisibility(View.GONE);
        } else {
            goodsTipsAdapter = new GoodsTipsAdapter(this, tipsList);
            lv_tips.setAdapter(goodsTipsAdapter);
        }

        tv_tips.setText(beanCommodityDetails.getData().getRgl_str());

        // Falls back to the default label when the spec string is null or empty.
        goodsVersion.setText((goodsInfoBean.getShow_goods_spec_str() == null || goodsInfoBean.getShow_goods_spec_str().equals("")) ? "默认" : goodsInfoBean.getShow_goods_spec_str());

        memberId = storeInfoBean.getMember_id();
        // The initial stock state comes from if_store; justHasGoods can change it later for a
        // chosen delivery area.
        changeColor(goodsHairInfoBean.isIf_store());

        String common_is_virtual = goodsInfoBean.getCommon_is_virtual();
        boolean cart = goodsInfoBean.isCart();
        // The cart button appears only for goods whose common_is_virtual is "0" and whose cart
        // flag is true; all other goods can only be bought directly.
        if (common_is_virtual != null && common_is_virtual.equals("0") && cart == true) {
            tvJoin2Cart.setVisibility(View.VISIBLE);
        } else {
            tvJoin2Cart.setVisibility(View.GONE);
        }

        // For presale, the cart button becomes a non-clickable label that shows the end date and
        // hour, and the buy button shows the deposit amount. Whether the cart button is visible is
        // still decided by the rule above.
        if (!StringUtils.isEmpty(goodsInfoBean.getPromotion_type()) && goodsInfoBean.getPromotion_type().equals("presale")) {
            tvJoin2Cart.setClickable(false);
            tvJoin2Cart.setText(goodsInfoBean.getEnd_date() + goodsInfoBean.getEnd_h() + "结束");
            tvBuyNow.setText("立即付定金￥" + goodsInfoBean.getPromotion_price());
        } else {
            tvJoin2Cart.setClickable(true);
            tvJoin2Cart.setText("加入购物车");
        }


        initFocus();//初始化 收藏状态

        // When the store's IM flag is non-null and not "1", the chat entry is replaced by the
        // phone entry. A null flag leaves both entries as laid out.
        if (storeInfoBean.getIs_open_Im() != null && !storeInfoBean.getIs_open_Im().equals("1")) {
            ALCustomer.setVisibility(View.GONE);
            ALPhone.setVisibility(View.VISIBLE);
        }
        // With reviews, the count is shown and getGoodsComment hides the loading view when its
        // response arrives; with none, the loading view is hidden at once. evalcount must parse as
        // an integer.
        if (goodsInfoBean.getEvalcount() != null && Integer.valueOf(goodsInfoBean.getEvalcount()) > 0) {
            goodsDsNum.setText(" (" + goodsInfoBean.getEvalcount() + ")");
            getGoodsComment();
        } else {
            hideLoadingView();
        }
        // The delivery area starts from saved preferences; the address dialog later overwrites
        // both values.
        areaStr = String.valueOf(SPUtils.get("area_name", ""));
        cId = String.valueOf(SPUtils.get("area_id", ""));

        if (goods_commend_list != null) {
            adapterGoodsLikeGrid = new GoodsRecommendAdapter(this, goods_commend_list);
            mGoodsGrid.setAdapter(adapterGoodsLikeGrid);
        }
        // Starts the HTML description request; a non-empty description also hides the status
        // overlay.
        getGoodsInfo();

        // This must stay ahead of the video block, which reads banList.get(0), and initBanner is
        // what fills banList.
        initBanner(beanCommodityDetails.getData().getGoods_image());


        String commonVideo = goodsInfoBean.getCommon_video();
        // With no video, the video/image toggle is hidden and the video page removed. Because
        // getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds the pager with the
        // banner as its only page. With a video, the player gets the URL and uses the first banner
        // image as its thumbnail.
        if (commonVideo == null || commonVideo.equals("")) {
            llBottom.setVisibility(View.GONE);
            viewList.remove(goodsVideo);
            viewPager.getAdapter().notifyDataSetChanged();
        } else {
            llBottom.setVisibility(View.VISIBLE);
            videoPlayer.setUp(commonVideo, 0, "");
            ImageLoader.getInstance().displayImage(banList.get(0), videoPlayer.thumbImageView);
        }
        // Share and poster entries are hidden. The distribution tag shows only when
        // distributor_open is "1" and common_is_directseller is "1".
        if (AccountUtils.checkLogin()) {//未登录
            tv_share.setVisibility(View.GONE);
            tv_bill.setVisibility(View.GONE);
            if (goodsInfoBean.getDistributor_open().equals("1")) {
                if ("1".equals(goodsInfoBean.getCommon_is_directseller())) {
                    tv_directseller.setVisibility(View.VISIBLE);
                } else {
                    tv_directseller.setVisibility(View.GONE);
                }
            } else {
                tv_directseller.setVisibility(View.GONE);
            }
        } else {//登录
            // When both flags are "1", the tag and the share button show, and the share text is
            // the commission: common_a_first for distributor_type "1", common_c_first for "0",
            // while any other type keeps the layout's text. This branch leaves tv_bill's
            // visibility unchanged.
            if (goodsInfoBean.getDistributor_open().equals("1")) {
                tv_directseller.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.VISIBLE);
                if ("1".equals(goodsInfoBean.getCommon_is_directseller())) {
                    if (goodsInfoBean.getDistributor_type().equals("1")) {//分销商
                        tv_share.setText("赚" + goodsInfoBean.getCommon_a_first());
                    } else if (goodsInfoBean.getDistributor_type().equals("0")) {
                        tv_share.setText("赚" + goodsInfoBean.getCommon_c_first());
                    }
                } else {
                    tv_directseller.setVisibility(View.GONE);
                    tv_share.setVisibility(View.GONE);
                }
            } else {
                tv_directseller.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
            }
        }

        // The promotion types groupbuy, xianshi and presale switch to the activity block, and the
        // tag label follows the type. The price is presale_price for presale and promotion_price
        // otherwise, with the original price struck through. For example, a groupbuy with
        // promotion_price 59 and goods_price 99 shows ¥59 next to a struck ¥99.
        if (goodsInfoBean.getPromotion_type() != null && (goodsInfoBean.getPromotion_type().equals("groupbuy") || goodsInfoBean.getPromotion_type().equals("xianshi") || goodsInfoBean.getPromotion_type().equals("presale"))) {
            tv_type.setText(goodsInfoBean.getPromotion_type().equals("groupbuy") ? "团购" :
                    (goodsInfoBean.getPromotion_type().equals("presale") ? "预售" : "限时折扣"));
            tv_activities_money.setText("￥" + (goodsInfoBean.getPromotion_type().equals("presale") ? goodsInfoBean.getPresale_price() : goodsInfoBean.getPromotion_price()));
            tv_no_activities_money.setText("原价:￥" + goodsInfoBean.getGoods_price());
            tv_no_activities_money.getPaint().setFlags(tv_no_activities_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Only groupbuy shows the purchased count; other types get a single space.
            tv_buy_mun.setText(goodsInfoBean.getPromotion_type().equals("groupbuy") ? goodsInfoBean.getGroupbuy_virtual_quantity() + "件已团购" : " ");
            // All three promotion types use the groupbuy start and end times for the countdown.
            // Any running timer is cancelled first, so two timers never write the same view.
            long startTime = DataUtils.formatStringForLong(goodsInfoBean.getGroupbuy_starttime());
            if (null != timeCount) {
                timeCount.cancel();
                timeCount = null;
            }
            // Once started, it counts down to the end, but only while the end is still ahead;
            // otherwise no timer is created. Before the start, it counts down to the start. For
            // example, a start 60000 ms away gives a 60000 ms timer that ticks every 1000 ms.
            if (System.currentTimeMillis() - startTime >= 0) {//开团状态
                tv_activities_tag.setText("距离结束");
                long endTime = DataUtils.formatStringForLong(goodsInfoBean.getGroupbuy_endtime());
                if (endTime - System.currentTimeMillis() > 0) {
                    timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, tv_activities_time);
                    timeCount.start();
                }
            } else {//预备开团
                tv_activities_tag.setText("距离开团");
                timeCount = new TimeCountUtils(startTime - System.currentTimeMillis(), 1000, tv_activities_time);
                timeCount.start();
            }
            // Presale hides the countdown row with INVISIBLE, which keeps its space, and shows the
            // final-payment window from presale_final_time to presale_final_time_end.
            if (goodsInfoBean.getPromotion_type().equals("presale")) {
                ll_time.setVisibility(View.INVISIBLE);
                ll_presale.setVisibility(View.VISIBLE);
                tv_time.setText(goodsInfoBean.getPresale_final_time() + "~" + goodsInfoBean.getPresale_final_time_end());
            }
            // The activity block takes the place of the normal price, market price, Plus price and
            // sales rows.
            goodsPrice.setVisibility(View.GONE);
            oldPrice.setVisibility(View.GONE);
            llplusPrice.setVisibility(View.GONE);
            ll_num.setVisibility(View.GONE);
            ll_activities.setVisibility(View.VISIBLE);
        } else {
            goodsPrice.setText("￥" + goodsInfoBean.getGoods_price());
            // With Plus on, the Plus price row replaces the market price; otherwise the market
            // price is shown. The strike-through is applied to oldPrice in both cases.
            if (goodsInfoBean.getPlus_status() == 1) {
                plusPrice.setText("￥" + goodsInfoBean.getPlus_price());
                llplusPrice.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.GONE);
            } else {
                oldPrice.setText("￥" + goodsInfoBean.getCommon_market_price());
                llplusPrice.setVisibility(View.GONE);
                oldPrice.setVisibility(View.VISIBLE);
            }
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            goodsSales.setText(goodsInfoBean.getCommon_salenum() + "件");
            goodsPrice.setVisibility(View.VISIBLE);
            ll_num.setVisibility(View.VISIBLE);
            ll_activities.setVisibility(View.GONE);

        }
        goodsName.setText(goodsInfoBean.getCommon_name());
        // Ship-from area. Spaces in the server's area name become "<", so "A B C" shows as
        // "A<B<C".
        goodsAdr.setText(String.valueOf(goodsHairInfoBean.getArea_name().replaceAll(" ", "<")));
        tv_has_goods.setText(goodsHairInfoBean.getIf_store_cn());
        tv_freight.setText(goodsHairInfoBean.getContent());
        shopName.setText(storeInfoBean.getStore_name());

        // The three store credit scores each fill one rating view; store_credit and its three
        // entries must be non-null.
        shopDesc.setText(storeInfoBean.getStore_credit().getStore_desccredit().getCredit());


        shopService.setText(storeInfoBean.getStore_credit().getStore_deliverycredit().getCredit());

        shopDeiver.setText(storeInfoBean.getStore_credit().getStore_servicecredit().getCredit());

        // For Plus goods, the Plus row shows and both promotion rows are hidden. The join-Plus
        // entry rl_plus is hidden when plus_user is 1.
        if (goodsInfoBean.getPlus_status() == 1) {
            if (goodsInfoBean.getPlus_user() == 1) {
                rl_plus.setVisibility(View.GONE);
            } else {
                rl_plus.setVisibility(View.VISIBLE);
            }
            ll_plus.setVisibility(View.VISIBLE);
            linear_promotional_info.setVisibility(View.GONE);
            linear_voucher_info.setVisibility(View.GONE);
        } else {
            ll_plus.setVisibility(View.GONE);
            if (promotionInfoBean != null) {
                // The voucher row is visible only when the voucher list is non-empty.
                if (promotionInfoBean.getVoucher_list() == null || promotionInfoBean.getVoucher_list().size() <= 0) {
                    linear_voucher_info.setVisibility(View.GONE);
                } else {
                    linear_voucher_info.setVisibility(View.VISIBLE);
                }


                // Presale hides both rows and overrides the voucher decision just made; the rule
                // texts below are still filled in.
                if (!StringUtils.isEmpty(goodsInfoBean.getPromotion_type()) && goodsInfoBean.getPromotion_type().equals("presale")) {
                    linear_promotional_info.setVisibility(View.GONE);
                    linear_voucher_info.setVisibility(View.GONE);
                } else {
                    linear_promotional_info.setVisibility(View.VISIBLE);
                }
                // Only the first rule of each list is shown. There are four cases: both man_song
                // and jia_jia_gou have rules, only man_song does, only jia_jia_gou does, or
                // neither. The last case hides the rule rows and also the promotional row, even if
                // it was made visible just above.
                if (promotionInfoBean.getJia_jia_gou() != null && promotionInfoBean.getMan_song() != null && promotionInfoBean.getMan_song().getRule().size() > 0 && promotionInfoBean.getJia_jia_gou().getRule().size() > 0) {
                    PromotionInfoBean.ManSongBean.RuleBeanXXX bean = promotionInfoBean.getMan_song().getRule().get(0);
                    // The man_song text is the threshold in red, then the discount if it is
                    // positive, then a gift note when the rule names goods. For example,
                    // rule_price 100, rule_discount 10 and a goods name give the ¥100 threshold, a
                    // ¥10 discount and the gift note; a discount of "0" and a blank name give only
                    // the threshold. rule_discount must parse as a number.
                    String str = "单笔订单满<font color='#fa4535'>￥" + bean.getRule_price() + "</font>";
                    if (bean.getGoods_name() != null && !TextUtils.isEmpty(bean.getGoods_name().trim())) {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>，并赠送商品";
                        } else {
                            str = str + "，赠送商品";

                        }
                    } else {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>";
                        }
                    }
                    tv_send.setText(Html.fromHtml(str));
                    PromotionInfoBean.JiaJiaGouBean.RuleBeanXX beanJ = promotionInfoBean.getJia_jia_gou().getRule().get(0);
                    // A null or "0" goods limit gives the open wording; any other value N gives
                    // the "at most N items" wording.
                    String strJ = "购买此商品消费满<font color='#fa4535'>￥" + beanJ.getRule_price() + "</font>" + ((beanJ.getRule_goods_limit() == null || beanJ.getRule_goods_limit().equals("0") ? "，可换购如下商品" : "，最多可换购" + beanJ.getRule_goods_limit() + "件如下商品..."));
                    tv_add_buy.setText(Html.fromHtml(strJ));
                    ll_send.setVisibility(View.VISIBLE);
                    ll_add_buy.setVisibility(View.VISIBLE);
                } else if (promotionInfoBean.getMan_song() != null && promotionInfoBean.getMan_song().getRule().size() > 0) {
                    PromotionInfoBean.ManSongBean.RuleBeanXXX bean = promotionInfoBean.getMan_song().getRule().get(0);
                    String str = "单笔订单满<font color='#fa4535'>￥" + bean.getRule_price() + "</font>";
                    if (bean.getGoods_name() != null && !TextUtils.isEmpty(bean.getGoods_name().trim())) {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>，并赠送商品";
                        } else {
                            str = str + "，赠送商品";

                        }
                    } else {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>";
                        }
                    }
                    tv_send.setText(Html.fromHtml(str));
                    ll_send.setVisibility(View.VISIBLE);
                    ll_add_buy.setVisibility(View.GONE);
                } else if (promotionInfoBean.getJia_jia_gou() != null && promotionInfoBean.getJia_jia_gou().getRule().size() > 0) {
                    PromotionInfoBean.JiaJiaGouBean.RuleBeanXX beanJ = promotionInfoBean.getJia_jia_gou().getRule().get(0);
                    String strJ = "购买此商品消费满<font color='#fa4535'>￥" + beanJ.getRule_price() + "</font>" + ((beanJ.getRule_goods_limit() == null || beanJ.getRule_goods_limit().equals("0") ? "，可换购如下商品" : "，最多可换购" + beanJ.getRule_goods_limit() + "件如下商品..."));
                    tv_add_buy.setText(Html.fromHtml(strJ));
                    ll_send.setVisibility(View.GONE);
                    ll_add_buy.setVisibility(View.VISIBLE);
                } else {
                    ll_send.setVisibility(View.GONE);
                    ll_add_buy.setVisibility(View.GONE);
                    linear_promotional_info.setVisibility(View.GONE);
                }
            } else {
                linear_promotional_info.setVisibility(View.GONE);
                linear_voucher_info.setVisibility(View.GONE);
            }
        }
        // The store service row appears only when chain_stock is "1".
        if (goodsInfoBean.getChain_stock() != null && goodsInfoBean.getChain_stock().equals("1")) {
            ll_store_service.setVisibility(View.VISIBLE);
        } else {
            ll_store_service.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the banner pages and banList. It prefers the image_row JSON when that is non-empty
     * and does not start with "[]" or "{}": the array form takes each element's images_image, and
     * the object form takes each value's, in key iteration order. Otherwise it splits morePicture
     * on ";", so "a.jpg;b.jpg" gives two pages. Any exception is logged and setData is skipped;
     * the banner keeps its old pages while banList may hold a partial list.
     */
    private void initBanner(String morePicture) {
        try {
            List<View> bannerViewList = new ArrayList<>();
            String[] strPic = morePicture.split(";");
            banList.clear();
            if (!StringUtils.isEmpty(goodsInfoBean.getImage_row()) && !goodsInfoBean.getImage_row().startsWith("[]") && !goodsInfoBean.getImage_row().startsWith("{}")) {
                LogUtils.LogMy("s----------------------", goodsInfoBean.getImage_row());
                if (goodsInfoBean.getImage_row().startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(goodsInfoBean.getImage_row());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean favouriteBean = JSON.parseObject(jsonObject.toString(), CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean.class);
                        banList.add(favouriteBean.getImages_image());
                    }
                } else {
                    LogUtils.LogMy("ss----------------------", goodsInfoBean.getImage_row());
                    JSONObject jsonObject2 = new JSONObject(goodsInfoBean.getImage_row());
                    for (Iterator<String> iter = jsonObject2.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        String value = jsonObject2.getString(key);
                        CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean favouriteBean = JSON.parseObject(value, CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean.class);
                        banList.add(favouriteBean.getImages_image());
                    }
                }

                // One FIT_CENTER ImageView per URL; each click listener carries its own index.
                for (int i = 0; i < banList.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    bannerViewList.add(imageView);
                    bannerViewList.get(i).setOnClickListener(new BannerClick(i));
                    ImageLoader.getInstance().displayImage(banList.get(i), (ImageView) bannerViewList.get(i));
                }
            } else {
                for (int i = 0; i < strPic.length; i++) {
                    banList.add(strPic[i]);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    bannerViewList.add(imageView);
                    bannerViewList.get(i).setOnClickListener(new BannerClick(i));
                    ImageLoader.getInstance().displayImage(banList.get(i), (ImageView) bannerViewList.get(i));
                }
            }


            banner.setData(bannerViewList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the full-screen viewer at the tapped index with the whole list and the video URL. The
     * size check skips an index left over from an earlier banner build after banList shrank. The
     * cast works because banList is created as an ArrayList.
     */
    private class BannerClick implements View.OnClickListener {

        private int position;

        public BannerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position < banList.size()) {
                Intent intent = new Intent(GoodsDetailNewActivity.this, ShowBigImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("imgList", (ArrayList<String>) banList);
                bundle.putString("common_video", goodsInfoBean.getCommon_video());
                intent.putExtras(bundle);
                // NEW_TASK starts the viewer in a new task rather than on top of this activity's
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }

    /**
     * Checks stock and freight for the chosen area by posting common_id and cId. The freight text
     * is updated before the status is checked. The product counts as in stock only when status is
     * 200 and data.result is true; anything else shows it as out of stock and disables the buttons
     * through changeColor. The loading dialog is dismissed before parsing, so a malformed reply
     * still clears it and leaves the stock state unchanged.
     */
    private void justHasGoods() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getTramsport&typ=json")
                .addParams("common_id", goodsInfoBean.getCommon_id())
                .addParams("area_id", "" + cId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("是否有货=====", response);
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            JSONObject data = object.getJSONObject("data");
                            String transport_str = data.getString("transport_str");
                            tv_freight.setText(transport_str);
                            if (status == 200 && data.getBoolean("result")) {
                                tv_has_goods.setText("有货");
                                changeColor(true);
                            } else {
                                tv_has_goods.setText("无货");
                                changeColor(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 获取评论列表
     */
    private void getGoodsComment() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsNewReview&typ=json&sort=scores")
                .addParams("goods_id", goodsInfoBean.getGoods_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("dis=====", response);
                        try {
                            // Hides the section first, so it shows only after a successful
                            // response has refilled the list; a network error leaves everything
                            // unchanged.
                            ll_discuss.setVisibility(View.GONE);
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                goodsDiscussBeanList.clear();
                                GoodsDiscussBean discussBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsDiscussBean.class);
                                List<GoodsDiscussBean.ItemsBean> item = discussBean.getGoods_review_rows();
                                goodsDiscussBeanList.addAll(item);
                                adapterDiscuss.notifyDataSetChanged();
                                ll_discuss.setVisibility(View.VISIBLE);
                            } else {
                                ll_discuss.setVisibility(View.GONE);
                            }
                            // Runs after either a success or a failure status; an exception thrown
                            // during parsing skips it.
                            hideLoadingView();
                        } catch (Exception e) {
                        }

                    }
                });
    }


    /**
     * Lets the video player handle back first, for example to leave full screen; the activity
     * closes only when the player does not take the event.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    // 释放所有视频
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Shared by the share button and the poster share; it only shows toasts and writes logs.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("cuowu", "cuowu");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            showToast("分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败了");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
        }
    };

    /**
     * Fast double taps are dropped by ClickEventUtils, so a second tap inside its window does
     * nothing. Most cases read beanCommodityDetails or goodsInfoBean and assume the main request
     * succeeded.
     */
    @OnClick({
            R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll_discuss_more,
            R.id.rel_shop, R.id.iv_goods_back, R.id.iv_share, R.id.ll_customer_phone,
            R.id.ll_customer_message, R.id.ll_shopping_cart, R.id.tv_join_shopping_cart,
            R.id.tv_buy_now, R.id.tv_video, R.id.tv_banner, R.id.tv_bill,
            R.id.linear_voucher_info, R.id.rl_plus, R.id.linear_promotional_info,
            R.id.relativeLayout_right_display, R.id.ll_store_service, R.id.goods_sendAddress,
    })
    public void onViewClicked(View view) {
        if (!ClickEventUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                // The four tabs scroll to their section's top and set the same underline highlight
                // that the scroll listener would.
                case R.id.ll1:
                    scrollview.scrollTo(0, scrollview.getTop());
                    line1.setBackgroundColor(getResources().getColor(R.color.white));
                    line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case R.id.ll2:
                    scrollview.scrollTo(0, ll_discuss.getTop());
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line2.setBackgroundColor(getResources().getColor(R.color.white));
                    line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case R.id.ll3:
                    scrollview.scrollTo(0, ll_info.getTop());
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line3.setBackgroundColor(getResources().getColor(R.color.white));
                    line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case R.id.ll4:
                    scrollview.scrollTo(0, ll_recommend.getTop());
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    line4.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                // The reviews screen gets goodsId, which may already be the SKU chosen in the spec
                // dialog.
                case R.id.ll_discuss_more:
                    Intent intent1 = new Intent(GoodsDetailNewActivity.this, CommentGoodsActivity.class);
                    intent1.putExtra("goods_id", goodsId);
                    startActivity(intent1);
                    break;
                case R.id.rel_shop:
                    Intent intent = new Intent(this, StoreDetailsActivity.class);
                    intent.putExtra("shop_id", goodsInfoBean.getShop_id());
                    startActivity(intent);
                    break;
                case R.id.iv_goods_back:
                    finish();
                    break;
                // Shares the data.share link with the app name as title and the goods name and
                // image as description and thumbnail; the user picks one of the four listed
                // platforms.
                case R.id.iv_share:
                    UMWeb web = new UMWeb(beanCommodityDetails.getData().getShare());

                    web.setTitle(getString(R.string.app_name));

                    web.setDescription(beanCommodityDetails.getData().getGoods_info().getGoods_name());
                    web.setThumb(new UMImage(this, beanCommodityDetails.getData().getGoods_info().getGoods_image()));
                    new ShareAction(this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).open();
                    break;

                case R.id.ll_customer_phone:
                    // ACTION_DIAL only opens the dialler with the store number filled in, so no
                    // call permission is needed.
                    Intent telIntent = new Intent(Intent.ACTION_DIAL);
                    telIntent.setData(Uri.parse("tel:" + beanCommodityDetails.getData().getStore_info().getStore_tel()));
                    startActivity(telIntent);

                    break;
                case R.id.ll_customer_message:
                    // Same convention as FocusClick: checkLogin() true leads to login. Otherwise
                    // the goods and store fields are passed to the chat screen.
                    if (AccountUtils.checkLogin()) {
                        AccountUtils.login(GoodsDetailNewActivity.this);
                    } else {
                        Intent intentMessage = new Intent(GoodsDetailNewActivity.this, CustomerServiceActivity.class);
                        intentMessage.putExtra("type", "detail");
                        intentMessage.putExtra("shop_name", beanCommodityDetails.getData().getGoods_info().getShop_name());
                        intentMessage.putExtra("goods_id", beanCommodityDetails.getData().getGoods_info().getGoods_id());
                        intentMessage.putExtra("goods_price", beanCommodityDetails.getData().getGoods_info().getGoods_price());
                        intentMessage.putExtra("goods_market", beanCommodityDetails.getData().getGoods_info().getGoods_market_price());
                        intentMessage.putExtra("goods_image", beanCommodityDetails.getData().getGoods_info().getGoods_image());
                        intentMessage.putExtra("goods_name", beanCommodityDetails.getData().getGoods_info().getGoods_name());
                        intentMessage.putExtra("shop_logo", beanCommodityDetails.getData().getStore_info().getStore_logo());
                        intentMessage.putExtra("seller_name", beanCommodityDetails.getData().getStore_info().getMember_name());
                        intentMessage.putExtra("callback_url", beanCommodityDetails.getData().getShare());
                        startActivity(intentMessage);
                    }
                    break;
                case R.id.ll_shopping_cart:
                    Intent shopping_cart = new Intent(GoodsDetailNewActivity.this, ShoppingCartActivity.class);
                    startActivity(shopping_cart);
                    break;
                // Add-to-cart and buy-now open the same spec dialog; only GOODS_CHOOSE_TYPE
                // differs.
                case R.id.tv_join_shopping_cart://加入购物车
                    GOODS_CHOOSE_TYPE = 2;
                    GoodsSpecDialog detailsBottom2 = new GoodsSpecDialog(this, beanCommodityDetails.getData().getGoods_info(), memberId, dialogCallBack, goodSpecBeans);

                    InitView.initBottomDialog(detailsBottom2);
                    detailsBottom2.show();
                    break;
                case R.id.tv_buy_now:
                    GOODS_CHOOSE_TYPE = 3;
                    GoodsSpecDialog detailsBottom1 = new GoodsSpecDialog(this, beanCommodityDetails.getData().getGoods_info(), memberId, dialogCallBack, goodSpecBeans);

                    InitView.initBottomDialog(detailsBottom1);
                    detailsBottom1.show();
                    break;
                // setSelect is called directly because setCurrentItem on the page already shown
                // does not fire onPageSelected.
                case R.id.tv_video:
                    viewPager.setCurrentItem(0);
                    setSelect(0);
                    break;
                case R.id.tv_banner:
                    viewPager.setCurrentItem(1);
                    setSelect(1);
                    break;
                case R.id.tv_bill:
                    getImage();
                    break;
                case R.id.linear_voucher_info:
                    GoodsDiscountDialog discountBottom1 = new GoodsDiscountDialog(this, beanCommodityDetails.getData().getPromotion_info(), true);
                    InitView.initBottomDialog(discountBottom1);
                    discountBottom1.show();
                    break;

                case R.id.rl_plus:
                    getPlus();
                    break;
                case R.id.linear_promotional_info:
                    GoodsDiscountDialog discountBottom = new GoodsDiscountDialog(this, beanCommodityDetails.getData().getPromotion_info(), false);
                    InitView.initBottomDialog(discountBottom);
                    discountBottom.show();

                    break;
                // The spec row opens the dialog only while the product is in stock; otherwise it
                // shows a toast asking for another area.
                case R.id.relativeLayout_right_display:
                    if(has_goods){
                        GoodsSpecDialog detailsBottom3 = new GoodsSpecDialog(this, beanCommodityDetails.getData().getGoods_info(), memberId, dialogCallBack, goodSpecBeans);
                        InitView.initBottomDialog(detailsBottom3);
                        detailsBottom3.show();
                    }else {
                        showToast("当前配送区域无货，请选择其他区");
                    }
                    break;
                // For a started xianshi promotion, the pickup-store screen also gets the lower
                // purchase limit as goods_num. promotion_type must be non-null whenever
                // promotion_is_start is set to something other than "0".
                case R.id.ll_store_service:

                    if (AccountUtils.checkLogin()) {
                        AccountUtils.login(GoodsDetailNewActivity.this);
                    } else {
                        Intent intent_ps = new Intent(GoodsDetailNewActivity.this, PSSelectStoreActivity.class);
                        intent_ps.putExtra("shop_id", beanCommodityDetails.getData().getGoods_info().getShop_id());
                        intent_ps.putExtra("goods_id", goodsId);
                        if (beanCommodityDetails.getData().getGoods_info().getPromotion_is_start() != null && !beanCommodityDetails.getData().getGoods_info().getPromotion_is_start().equals("0")) {
                            if (beanCommodityDetails.getData().getGoods_info().getPromotion_type().equals("xianshi")) {
                                intent_ps.putExtra("goods_num", beanCommodityDetails.getData().getGoods_info().getXianshi_lower_limit());
                            }
                        }
                        startActivity(intent_ps);
                    }

                    break;
                // The dialog returns an area name and id. The label and cId are updated before
                // justHasGoods runs, so the check uses the new area.
                case R.id.goods_sendAddress:
                    AddressDialog addressDialog = new AddressDialog(this, new AddressDialog.DialogCallBack() {
                        @Override
                        public void address(String builder, String id) {
                            LogUtils.LogMy("id12=====", goodsInfoBean.getCommon_id());
                            LogUtils.LogMy("id=====", id);
                            cId = id;
                            areaStr = builder;
                            goodsAdr.setText(areaStr);
                            showLoadingDialog();
                            justHasGoods();
                        }
                    });
                    InitView.initBottomDialog(addressDialog);
                    addressDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    //开通plus
    private void getPlus() {
        // Fetches Plus data (curpage 1, page 10) and routes on plusTyp: "0" goes to
        // PlusIndexActivity, "1" and "2" go to PlusActivity, each with the bean in the bundle. Any
        // other value, or a failed status, does nothing.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Plus_User&met=index&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("curpage", "1")
                .addParams("page", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("plus==", response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            PlusBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), PlusBean.class);
                            if ("0".equals(bean.getPlusTyp())) {
                                Intent intent = new Intent(GoodsDetailNewActivity.this, PlusIndexActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("plusBean", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("1".equals(bean.getPlusTyp())) {
                                Intent intent = new Intent(GoodsDetailNewActivity.this, PlusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("plusBean", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("2".equals(bean.getPlusTyp())) {
                                Intent intent = new Intent(GoodsDetailNewActivity.this, PlusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("plusBean", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Position 0 marks the video button and resumes playback; any other position marks the image
     * button and pauses it.
     */
    private void setSelect(int position) {
        if (position == 0) {
            startVideo();
            tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_translucent_red_45_radius));
            tvBanner.setBackground(getResources().getDrawable(R.drawable.bg_translucent_gray_45_radius));
        } else {
            pauseVideo();
            tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_translucent_gray_45_radius));
            tvBanner.setBackground(getResources().getDrawable(R.drawable.bg_translucent_red_45_radius));
        }
    }

    /**
     * Both helpers drive the player through its own start button, which toggles between playing
     * and paused, so each clicks it only in the matching state.
     */
    private void startVideo() {
        // 暂停状态时继续播放
        if (videoPlayer.currentState == 5) {
            videoPlayer.startButton.performClick();
        }
    }

    private void pauseVideo() {
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            videoPlayer.startButton.performClick();
        }
    }

    /**
     * Kept so the poster's close button can dismiss it; each generated poster replaces it.
     */
    private BackgroundDarkPopupWindow popupWindow;


    /**
     * Requests poster data for the current goods and shows it in a dimmed popup with close,
     * upload-and-share and save-to-storage actions.
     */
    private void getImage() {
        showLoadingDialog("生成海报中...");
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Bill&met=getVeBill&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goodsInfoBean.getGoods_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the activity is destroyed; returning early
                        // avoids inflating views and showing a popup for a window that no longer
                        // exists.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("response===", response);
                        dismissLoadingDialog();
                        try {
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                JSONObject jsonObject = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                                String goods_img = jsonObject.optString("goods_img");
                                String goods_name = jsonObject.optString("goods_name");
                                String goods_price = jsonObject.optString("goods_price");
                                String goods_price_more = jsonObject.optString("goods_price_more");
                                String head_img = jsonObject.optString("poster_head");
                                String user_logo = jsonObject.optString("user_logo");
                                String user_name = jsonObject.optString("user_name");
                                String er_code = jsonObject.optString("er_code");

                                // optString returns "" for missing fields, so each missing image
                                // falls back to a placeholder, or for the header is hidden.
                                View contentView = LayoutInflater.from(GoodsDetailNewActivity.this).inflate(
                                        R.layout.popupwindow_bill, null);
                                LinearLayout ll = contentView.findViewById(R.id.ll);
                                ImageView imageViewHead = contentView.findViewById(R.id.iv_head);
                                RoundedImageView userLogo = contentView.findViewById(R.id.iv_user_logo);
                                TextView tvName = contentView.findViewById(R.id.tv_name);
                                ImageView ivGoods = contentView.findViewById(R.id.iv_goods);
                                TextView tvPrice = contentView.findViewById(R.id.tv_price);
                                TextView tvPrice2 = contentView.findViewById(R.id.tv_price2);

                                ImageView ivQr = contentView.findViewById(R.id.iv_qr);
                                TextView tvGoodsName = contentView.findViewById(R.id.tv_goods_name);

                                tvName.setText(StringUtils.changeStr(user_name));
                                tvPrice.setText("￥" + goods_price);
                                tvPrice2.setText("￥" + goods_price_more);
                                tvPrice2.getPaint().setFlags(tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tvGoodsName.setText(goods_name);
                                if (!StringUtils.isEmpty(head_img))
                                    Glide.with(GoodsDetailNewActivity.this).load(head_img).into(imageViewHead);
                                else
                                    imageViewHead.setVisibility(View.GONE);
                                if (!StringUtils.isEmpty(user_logo))
                                    Glide.with(GoodsDetailNewActivity.this).load(user_logo).into(userLogo);
                                else
                                    userLogo.setImageResource(R.mipmap.error_498x280);
                                if (!StringUtils.isEmpty(goods_img))
                                    Glide.with(GoodsDetailNewActivity.this).load(goods_img).into(ivGoods);
                                else
                                    ivGoods.setImageResource(R.mipmap.error_498x280);
                                if (!StringUtils.isEmpty(er_code))
                                    Glide.with(GoodsDetailNewActivity.this).load(er_code).into(ivQr);
                                else
                                    ivQr.setImageResource(R.mipmap.icon_default);
                                ImageView imageView2 = contentView.findViewById(R.id.iv2);
                                imageView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();
                                    }
                                });
                                // Both actions capture the poster layout ll: ll_weChat uploads it
                                // and shares through save(1), and ll_bao saves it to storage
                                // through save(0).
                                LinearLayout linearLayout1 = contentView.findViewById(R.id.ll_weChat);
                                linearLayout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        save(1, ll);
                                    }
                                });

                                LinearLayout linearLayout2 = contentView.findViewById(R.id.ll_bao);
                                linearLayout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        save(0, ll);
                                    }
                                });
                                // The popup is two thirds of the display width, so 1080 px gives
                                // 720 px, at full height.
                                int width = getWindowManager().getDefaultDisplay().getWidth();
                                popupWindow = new BackgroundDarkPopupWindow(contentView,
                                        width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, GoodsDetailNewActivity.this);
                                popupWindow.setFocusable(true);
                                // A non-null background drawable lets touches outside the popup
                                // and the back key dismiss it on older platform versions.
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                popupWindow.setAnimationStyle(R.style.DarkAnimation);
                                popupWindow.setDarkStyle(-1);
                                // Dims the screen behind the popup with semi-transparent black.
                                popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                                popupWindow.resetDarkPosition();
                                popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                            } else {
                                dismissLoadingDialog();
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        } catch (Exception e) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Handles the spec dialog's results. A blank spec label falls back to the default. A non-empty
     * goods_id replaces goodsId, so later requests use the chosen SKU. The spec list is replaced
     * in place, so the next dialog starts from the same selection. refresh re-runs initData with
     * the current goodsId.
     */
    private GoodsSpecDialog.DialogCallBack dialogCallBack = new GoodsSpecDialog.DialogCallBack() {
        @Override
        public void update(String builder, String number, String goods_id, List<GoodSpecBean> goodSpec) {
            if (builder == null || builder.trim().equals("")) {//显示默认
                goodsVersion.setText("默认");
            } else {
                goodsVersion.setText(builder);
            }
            if (goods_id != null && !goods_id.equals("")) {
                goodsId = goods_id;
            }

            goodSpecBeans.clear();
            goodSpecBeans.addAll(goodSpec);
        }

        @Override
        public void updateCartNum() {//更新购物车数量
            getCartNum();
        }

        @Override
        public void refresh() {//刷新
            showLoadingDialog();
            initData();
        }
    };

    /**
     * Decodes Base64 text into a bitmap; it returns null when decoding fails or the bytes are not
     * an image.
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bitmap;
    }

    /**
     * Uploads the poster as a data URI along with the goods id. On success the server returns
     * save_path, which is shared through share type 0 (WEIXIN). A failure status shows the server
     * message; exceptions are ignored once the loading dialog is dismissed.
     */
    private void getBill(String goods_img) {
        LogUtils.LogMy("base64===", goods_img);
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Bill&met=getImage&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goodsInfoBean.getGoods_id())
                .addParams("data64_file", "data:image/png;base64," + goods_img)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("response===", response);
                        dismissLoadingDialog();
                        try {
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                JSONObject jsonObject = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                                String path = jsonObject.optString("save_path");
                                LogUtils.LogMy("path===", path);
                                share(0, path);
                            } else {
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Reads the view's drawing cache 100 ms later on the main thread. Both branches use the bitmap
     * synchronously before destroyDrawingCache releases it. index 0 saves the image, 1 uploads it,
     * and any other value only drops the cache.
     */
    private void save(int index, LinearLayout mView) {
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = mView.getDrawingCache();
                if (index == 0) {
                    savePicture(bmp);
                } else if (index == 1) {
                    getBill(bitmapToBase64(bmp));
                }
                mView.destroyDrawingCache();
            }
        }, 100);
    }


    // 保存到SD卡
    public void savePicture(Bitmap bm) {
        // Writes img_<current millis>.jpg into a picture folder on external storage, creating the
        // folder if needed, as a JPEG at quality 100. A null bitmap is only logged.
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        Log.i("poster", "savePicture: ------------------------");
        if (bm == null) {
            Log.i("poster", "savePicture: ------------------图片为空------");
        } else {
            File foder = new File(Environment.getExternalStorageDirectory(), "picture");
            if (!foder.exists()) {
                foder.mkdirs();
            }
            File myCaptureFile = new File(foder, fileName);
            try {
                if (!myCaptureFile.exists()) {
                    myCaptureFile.createNewFile();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                // On a write failure it returns early, so no media scan or success toast follows.
                e.printStackTrace();
                showToast("保存失败");
                return;
            }
            // The media scan broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + myCaptureFile.getPath())));

            showToast("保存成功!");
        }
    }

    /**
     * Compresses to JPEG at quality 50 and encodes with Base64.DEFAULT, which inserts line breaks
     * into the output. A null bitmap returns null. Closing a ByteArrayOutputStream again in
     * finally has no effect.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String reslut = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } else {
                reslut = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return reslut;
    }

    /**
     * The RxPermissions request emits one combined result that is true only when both storage
     * permissions are granted; a denial shares nothing. type 0 to 3 select WEIXIN, WEIXIN_CIRCLE,
     * QQ and QZONE; any other value sets no platform.
     */
    private void share(int type, String path) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            UMImage image = new UMImage(GoodsDetailNewActivity.this, path);
                            ShareAction action = new ShareAction(GoodsDetailNewActivity.this);
                            switch (type) {
                                case 0:
                                    action.setPlatform(SHARE_MEDIA.WEIXIN);
                                    break;
                                case 1:
                                    action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case 2:
                                    action.setPlatform(SHARE_MEDIA.QQ);
                                    break;
                                case 3:
                                    action.setPlatform(SHARE_MEDIA.QZONE);
                                    break;
                            }
                            action.withMedia(image).setCallback(umShareListener).share();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the HTML description for goodsId. It wraps the description in a head with a viewport
     * and CSS that caps images and the body at 100% width with automatic height. The page loads
     * with a null base URL, so relative URLs in the description have no site to resolve against. A
     * network error shows the error state, and an empty description leaves webShow unchanged.
     */
    public void getGoodsInfo() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsDetailFormat&typ=json")
                .addParams("gid", goodsId)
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

                            String common_body = beanGoodsDetailWeb.getCommon_detail();
                            if (!StringUtils.isEmpty(common_body)) {
                                String sHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" + "<style>img{max-width:100% !important;height:auto !important;}</style>" + "<style>body{max-width:100% !important;}</style></head><body>";
                                webShow.setVisibility(View.VISIBLE);
                                webShow.loadDataWithBaseURL(null, sHead + beanGoodsDetailWeb.getCommon_detail() + "</body></html>", "text/html", "UTF-8", null);
                                hideStatueView();
                            }
                        }
                    }
                });
    }
}
