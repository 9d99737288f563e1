/*
 * Shows one product's detail page and its bottom action bar. initView takes the goods id from the
 * launching intent, and initData posts it along with the account key, user id and a location
 * string read from stored preferences. The parsed response sets the stock colors, the cart
 * button's visibility and presale text, the favorite state and the customer-service entry, and on
 * the first success builds the four-tab pager. beanCommodityDetails is the state most click
 * handlers read, so onClick ignores every view except back and cart until it is loaded. The cart
 * badge is fetched separately by getCartNum: on each load, on a type-1 RefreshEvent and on the
 * spec dialog's updateCartNum callback.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.goods.GoodSpecBean;
import com.quaverio.shops.dialog.GoodsDiscountDialog;
import com.quaverio.shops.dialog.GoodsSpecDialog;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.fragment.goods.GoodsDetailsFragment;
import com.quaverio.shops.fragment.goods.GoodsDiscussFragment;
import com.quaverio.shops.fragment.goods.GoodsRecommendFragment;
import com.quaverio.shops.fragment.goods.GoodsShowFragment;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyTabLayout;
import com.quaverio.shops.widget.StatueLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:商品详情页面
 */

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife-bound views of the layout returned by getLayoutId; the bottom-bar ones get their
     * listeners in initView.
     */
    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.goods_detail_viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_goods_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_shopping_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_focus_goods)
    TextView tvFoucusGoods;
    /**
     * Clicks on this row go to FocusClick rather than to onClick.
     */
    @BindView(R.id.ll_like_goods)
    LinearLayout ALLike;
    @BindView(R.id.btn_like_goods)
    ImageView btnLike;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout ALCart;
    /**
     * Hidden in favor of the phone row when a loaded store reports IM as not open.
     */
    @BindView(R.id.ll_customer_message)
    LinearLayout ALCustomer;
    @BindView(R.id.ll_customer_phone)
    LinearLayout ALPhone;
    @BindView(R.id.tv_join_shopping_cart)
    TextView tvJoin2Cart;
    @BindView(R.id.ll_title)
    RelativeLayout ll_title;

    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    /**
     * Tab titles, paired by index with the fragments that initFragmentView adds to fragmentList,
     * so both orders must change together.
     */
    private String[] titles = {"商品", "详情", "评价", "推荐"};

    /**
     * First tab, taken from fragmentList; later reloads hand it new data through setDate instead
     * of rebuilding the tabs.
     */
    private GoodsDetailsFragment fragmentGoodsDetail;
    private FragmentAdapter adapterViewPager;
    /**
     * Starts as the intent extra, possibly unwrapped from JSON, and is replaced whenever the spec
     * dialog reports a non-empty goods id; the store-service screen receives the current value.
     */
    private String goodsId;
    /**
     * Store member id from the last successful load, passed to every GoodsSpecDialog; it stays
     * empty until a response arrives.
     */
    private String memberId = "";

    /**
     * Last cart count parsed from the server; 0 hides the badge.
     */
    private int cartNum;
    /**
     * Written only by changeColor; when false, the spec row shows a toast instead of opening the
     * dialog.
     */
    private boolean has_goods = true;

    /**
     * Makes sure initFragmentView runs once, so reloads never add a second set of fragments.
     */
    private boolean isFragmentInit = false;
    /**
     * Decides which request FocusClick sends; it is set by initFocus on each load and flipped only
     * after the server confirms a change.
     */
    private boolean isFocused = true;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * One list object shared with every GoodsSpecDialog. The dialog callback refills it in place,
     * so the next dialog opens with the last selection.
     */
    private List<GoodSpecBean> goodSpecBeans = new ArrayList<>();
    /**
     * Null until a response parses successfully; onClick and the fragment getters depend on it.
     */
    private CommodityDetailsBean beanCommodityDetails;
    //商品规格 右边的Rl
    private RelativeLayout mRight_display;
    //商品规格
    private TextView goodsVersion;
    //2为加入购物车 3为立即购买
    public static int GOODS_CHOOSE_TYPE = 1;

    /**
     * Hands the base class the layout it uses for loading and error states.
     */
    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        hideTitle();
        // Paired with unregister in onDestroy; onRefreshEvent receives nothing without this
        // registration.
        EventBus.getDefault().register(this);
        showLoading();

        Intent intent = getIntent();

        // Read before any listener is set, because initData sends this id.
        goodsId = intent.getStringExtra("goods_id");

        // goods_id 可能以 JSON 数组形式传入
        if (goodsId.contains("[{")) {
            // Unwraps an array-shaped extra by taking goods_id from its first object, for example
            // [{"goods_id":"12"}] becomes 12. If parsing fails, the raw string is kept and sent as
            // is.
            try {
                JSONArray json = new JSONArray(goodsId);
                JSONObject jo = (JSONObject) json.get(0);
                goodsId = jo.getString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The bottom-bar buttons all share onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // 关注商品点击
        ALLike.setOnClickListener(new FocusClick());
        // 电话客服
        ALPhone.setOnClickListener(this);
        // 消息客服
        ALCustomer.setOnClickListener(this);
        // 购物车
        ALCart.setOnClickListener(this);
        // 加入购物车
        tvJoin2Cart.setOnClickListener(this);
        // 立即购买
        tvBuyNow.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Joins the stored address parts as key:value pairs separated by commas, with defaults for
        // missing values. When street and street number were never stored, the string ends in
        // "street:,streetnumber:".
        String lbs_geo = "province:" +
                SPUtils.get("province", "上海市") + ",city:" +
                SPUtils.get("city", "上海市") + ",district:" +
                SPUtils.get("district", "松江区") + ",street:" +
                SPUtils.get("street", "") + ",streetnumber:" +
                SPUtils.get("streetnumber", "");

        // Logged before the request so the exact location sent can be checked.
        LogUtils.LogMy("lbs_geo=====", lbs_geo);

        // 获取商品信息
        String goods_detail = "https://shop.example/index.php?ctl=Goods_Goods&met=goods&typ=json";
        // Starts the detail request; getCartNum below is called right away and runs alongside it,
        // not after the response.
        OkHttpUtils.post()
                .url(goods_detail)
                .addParams("goods_id", goodsId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("lbs_geo", lbs_geo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the dialog, so the page is left as it was.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("---------详情：", response);

                        //解析商品详情Json数据
                        beanCommodityDetails = ParseJsonUtils.parseGoodsDetails(response);

                        if (beanCommodityDetails != null) {
                            // Stored before any dialog can open, because each GoodsSpecDialog is
                            // built with it.
                            memberId = beanCommodityDetails.getData().getStore_info().getMember_id();
                            //该商品是否有货
                            changeColor(beanCommodityDetails.getData().getGoods_hair_info().isIf_store());
                            //是否虚拟货 0为实物
                            String common_is_virtual = beanCommodityDetails.getData().getGoods_info().getCommon_is_virtual();
                            //判断能不能加入购物车
                            boolean can_add_to_cart = beanCommodityDetails.getData().getGoods_info().isCart();
                            // The cart button shows only when the virtual flag is exactly "0" and
                            // the goods allow carting; a null flag hides it.
                            if (common_is_virtual != null && common_is_virtual.equals("0") && can_add_to_cart) {
                                tvJoin2Cart.setVisibility(View.VISIBLE);
                            } else {
                                tvJoin2Cart.setVisibility(View.GONE);
                            }
                            //如果是预售类型
                            if (!StringUtils.isEmpty(beanCommodityDetails.getData().getGoods_info().getPromotion_type())
                                    && beanCommodityDetails.getData().getGoods_info().getPromotion_type().equals("presale")) {
                                // For presale the cart button becomes a label showing end date and
                                // hour, and the buy button shows the deposit price.
                                tvJoin2Cart.setClickable(false);
                                tvJoin2Cart.setText(beanCommodityDetails.getData().getGoods_info().getEnd_date() + beanCommodityDetails.getData().getGoods_info().getEnd_h() + "结束");
                                tvBuyNow.setText("立即付定金￥" + beanCommodityDetails.getData().getGoods_info().getPromotion_price());
                            } else {
                                // Restores the normal button, so a reload that returns non-presale
                                // goods undoes the presale labels.
                                tvJoin2Cart.setClickable(true);
                                tvJoin2Cart.setText("加入购物车");
                            }
                            initFocus();
                            // The first successful response builds the tabs; later ones, for
                            // example from the dialog's refresh, only push the new bean into the
                            // first fragment.
                            if (!isFragmentInit) {
                                initFragmentView();
                            } else {
                                fragmentGoodsDetail.setDate(beanCommodityDetails);
                            }
                            //未开启IM客服时改为显示电话客服
                            if (beanCommodityDetails.getData().getStore_info().getIs_open_Im() != null && !beanCommodityDetails.getData().getStore_info().getIs_open_Im().equals("1")) {
                                ALCustomer.setVisibility(View.GONE);
                                ALPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            try {
                                // Error path. A status of 404 shows the server's message with the
                                // empty image, any other status shows the generic error, and a
                                // parse failure here is only logged.
                                ll_title.setVisibility(View.GONE);
                                //parseIntStatus 解析状态码
                                //parseMsg 解析状态信息
                                if (ParseJsonUtils.getInstance(response).parseIntStatus() == 404) {
                                    showError(R.mipmap.empty_no_main, ParseJsonUtils.getInstance(response).parseMsg());
                                } else {
                                    showError();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Runs after both the success and the error branch.
                        dismissLoadingDialog();
                    }
                });

        // Badge refresh; it returns early and hides the badge when no login key is stored.
        getCartNum();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, so a dialog or screen does not open twice.
        if (ClickEventUtils.isFastDoubleClick()) {
            return;
        }
        // Before the first successful load only back and cart can act, because every other case
        // reads beanCommodityDetails.
        if (beanCommodityDetails == null && v.getId() != R.id.iv_goods_back && v.getId() != R.id.ll_shopping_cart) {
            return;
        }
        switch (v.getId()) {
            // 返回
            case R.id.iv_goods_back:
                finish();
                break;
            // 跳转到购物车
            case R.id.ll_shopping_cart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            // 分享
            case R.id.iv_share:
                // Shares the goods' share link, with the app name as title, the goods name as
                // description and the goods image as thumbnail; the results come back to
                // umShareListener.
                UMWeb web = new UMWeb(beanCommodityDetails.getData().getShare());
                web.setTitle(getString(R.string.app_name));
                web.setDescription(beanCommodityDetails.getData().getGoods_info().getGoods_name());
                web.setThumb(new UMImage(GoodsDetailActivity.this, beanCommodityDetails.getData().getGoods_info().getGoods_image()));  //缩略图
                new ShareAction(GoodsDetailActivity.this)
                        .withMedia(web)
                        .setDisplayList(
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            // 电话客服
            case R.id.ll_customer_phone:
                // ACTION_DIAL only opens the dialer with the store number filled in; the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + beanCommodityDetails.getData().getStore_info().getStore_tel());
                intent.setData(data);
                startActivity(intent);
                break;
            // 消息客服
            case R.id.ll_customer_message:
                // When AccountUtils.checkLogin() returns true, the login screen opens instead of
                // chat.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(this);
                    break;
                }
                Intent intent_ = new Intent(GoodsDetailActivity.this, CustomerServiceActivity.class);

                // Passes goods, price, image, store and seller details so the chat screen can show
                // what is being asked about.
                intent_.putExtra("type", "detail");
                intent_.putExtra("shop_name", beanCommodityDetails.getData().getGoods_info().getShop_name());
                intent_.putExtra("goods_id", beanCommodityDetails.getData().getGoods_info().getGoods_id());
                intent_.putExtra("goods_price", beanCommodityDetails.getData().getGoods_info().getGoods_price());
                intent_.putExtra("goods_market", beanCommodityDetails.getData().getGoods_info().getGoods_market_price());
                intent_.putExtra("goods_image", beanCommodityDetails.getData().getGoods_info().getGoods_image());
                intent_.putExtra("goods_name", beanCommodityDetails.getData().getGoods_info().getGoods_name());
                intent_.putExtra("shop_logo", beanCommodityDetails.getData().getStore_info().getStore_logo());
                intent_.putExtra("seller_name", beanCommodityDetails.getData().getStore_info().getMember_name());
                intent_.putExtra("callback_url", beanCommodityDetails.getData().getShare());
                startActivity(intent_);
                break;

            // 加入购物车
            case R.id.tv_join_shopping_cart:
                // The dialog reads GoodsDetailNewActivity's static value: 2 means add to cart and
                // 3 means buy now.
                GoodsDetailNewActivity.GOODS_CHOOSE_TYPE = 2;
                // A new dialog for each tap, built with the shared spec list and dialogCallBack so
                // a selection flows back into this activity.
                final GoodsSpecDialog detailsBottom2 = new GoodsSpecDialog(this, beanCommodityDetails.getData().getGoods_info(), memberId, dialogCallBack, goodSpecBeans);
                InitView.initBottomDialog(detailsBottom2);
                detailsBottom2.show();

                break;
            //立即购买
            case R.id.tv_buy_now:
                // Same dialog as the cart button; only the static choose type differs, 3 here.
                GoodsDetailNewActivity.GOODS_CHOOSE_TYPE = 3;
                final GoodsSpecDialog detailsBottom1 = new GoodsSpecDialog(this, beanCommodityDetails.getData().getGoods_info(), memberId, dialogCallBack, goodSpecBeans);
                InitView.initBottomDialog(detailsBottom1);
                detailsBottom1.show();
                break;
            // 优惠券点击
            case R.id.linear_voucher_info:
                // Voucher and promotion rows open the same dialog on the same promotion data; the
                // boolean flag is true for vouchers and false for promotions.
                final GoodsDiscountDialog discountBottom1 = new GoodsDiscountDialog(this, beanCommodityDetails.getData().getPromotion_info(), true);
                InitView.initBottomDialog(discountBottom1);
                discountBottom1.show();
                break;
            // 优惠点击
            case R.id.linear_promotional_info:
                final GoodsDiscountDialog discountBottom = new GoodsDiscountDialog(this, beanCommodityDetails.getData().getPromotion_info(), false);
                InitView.initBottomDialog(discountBottom);
                discountBottom.show();
                break;

            // 规格选择
            case R.id.relativeLayout_right_display:
                // Uses the stock flag from the last changeColor call.
                if (!has_goods) {
                    showToast("当前配送区域无货，请选择其他区");
                    break;
                }
                // These rows live inside the first fragment's view and reach this handler only if
                // getFragmentView attached listeners to them.
                final GoodsSpecDialog detailsBottom3 = new GoodsSpecDialog(this, beanCommodityDetails.getData().getGoods_info(), memberId, dialogCallBack, goodSpecBeans);
                InitView.initBottomDialog(detailsBottom3);
                detailsBottom3.show();
                break;

            case R.id.ll_store_service:
                // Same login gate as chat: a true result from checkLogin opens login.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(this);
                    break;
                }
                Intent intent_service = new Intent(this, PSSelectStoreActivity.class);
                intent_service.putExtra("shop_id", beanCommodityDetails.getData().getGoods_info().getShop_id());
                intent_service.putExtra("goods_id", goodsId);
                // goods_num is added only when a promotion has started (non-null and not "0") and
                // its type is "xianshi". For example, start "1" with type "xianshi" passes the
                // lower limit, while start "0" passes nothing.
                if (beanCommodityDetails.getData().getGoods_info().getPromotion_is_start() != null
                        && !beanCommodityDetails.getData().getGoods_info().getPromotion_is_start().equals("0")) {
                    if (beanCommodityDetails.getData().getGoods_info().getPromotion_type().equals("xianshi")) {
                        intent_service.putExtra("goods_num", beanCommodityDetails.getData().getGoods_info().getXianshi_lower_limit());
                    }
                }
                startActivity(intent_service);
                break;
            // Ids with no case fall through without action.
            default:
                break;
        }
    }


    /**
     * 初始化基本控件属性
     * isStock 商品是否有货
     */
    public void changeColor(boolean isStock) {
        // 该商品是否有货
        if (isStock) {
            // In stock: both buttons are enabled with their theme colors. Out of stock: both are
            // disabled with gray backgrounds, and has_goods blocks the spec row.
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

    // 初始化fragment
    private void initFragmentView() {
        // Called once, from the first successful load, after the bean is set, because
        // getFragmentView reads it.
        StatusBarUtil.setStatusBarMode(this, true);
        // Set before building, so even a failure further down never leads to a second build.
        isFragmentInit = true;
        fragmentList.add(new GoodsDetailsFragment());
        fragmentList.add(new GoodsShowFragment());
        fragmentList.add(new GoodsDiscussFragment());
        fragmentList.add(new GoodsRecommendFragment());

        // FragmentAdapter pairs titles[i] with fragmentList.get(i).
        adapterViewPager = new FragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(adapterViewPager);
        // Keeps two pages alive on each side of the current one; from the first tab, tabs two and
        // three stay built and the fourth is created when needed.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);

        // Called right after setAdapter. If the first fragment has no view yet, the method below
        // does nothing and the rows inside it get no listeners.
        getFragmentView();
    }

    //初始化fragment里控件属性
    private void getFragmentView() {
        // Index 0 must stay a GoodsDetailsFragment, or this cast fails.
        fragmentGoodsDetail = (GoodsDetailsFragment) fragmentList.get(0);
        if (fragmentGoodsDetail != null) {
            View view = fragmentGoodsDetail.getView();
            if (view != null) {
                mRight_display = (RelativeLayout) view.findViewById(R.id.relativeLayout_right_display);
                goodsVersion = (TextView) view.findViewById(R.id.tv_goods_version);
                // These fragment rows send their clicks to this activity's onClick, where their
                // ids have cases.
                mRight_display.setOnClickListener(this);
                view.findViewById(R.id.ll_store_service).setOnClickListener(this);
                view.findViewById(R.id.linear_promotional_info).setOnClickListener(this);
                view.findViewById(R.id.linear_voucher_info).setOnClickListener(this);
                // Shows the spec text when it is non-null and non-empty, otherwise the default
                // label; the dialog callback overwrites it later.
                goodsVersion.setText(beanCommodityDetails.getData().getGoods_info().getShow_goods_spec_str() != null &&
                        !beanCommodityDetails.getData().getGoods_info().getShow_goods_spec_str().equals("") ?
                        beanCommodityDetails.getData().getGoods_info().getShow_goods_spec_str() : "默认");
            }
        }
    }

    // 初始化关注状态
    private void initFocus() {
        // Sets the heart icon and label from the server's favorite flag and keeps isFocused in
        // step with them for FocusClick.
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

    // 获取购物车数量
    private void getCartNum() {
        // With no stored key the user counts as logged out: no request is sent and the badge is
        // hidden.
        String mKey = AccountUtils.getKey();
        if (mKey != null && !mKey.equals("")) {
            String cart_num_url = "https://shop.example/index.php?ctl=Buyer_Cart&met=getCartGoodsNum&typ=json";
            OkHttpUtils.post()
                    .url(cart_num_url)
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject object;
                            try {
                                object = new JSONObject(response);
                                // Reads data.cart_count; for example, 3 shows the badge with "3",
                                // while 0 hides it. Bad JSON leaves the badge unchanged.
                                cartNum = object.getJSONObject("data").getInt("cart_count");
                                //显示购物车列数量布局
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
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * 关注商品点击事件
     */
    private class FocusClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When checkLogin returns true, the login screen opens and no request is sent.
            if (AccountUtils.checkLogin()) {
                AccountUtils.login(GoodsDetailActivity.this);
            } else {
                // Closed in both callbacks of whichever request is sent below.
                showLoadingDialog();
                // Not yet favorited sends the collect request with goods_id; already favorited
                // sends the delete request, which names the same value id.
                if (!isFocused) {
                    // 点击后变为已关注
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
                                    // Icon, label and isFocused change only on a successful
                                    // status, so a failure leaves the old state shown.
                                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                        GoodsDetailActivity.this.showToast("收藏成功");
                                        isFocused = true;
                                        btnLike.setBackgroundResource(R.mipmap.goods_detail_collection);
                                        tvFoucusGoods.setText("已收藏");
                                        // Type 2 reaches other subscribers; onRefreshEvent here
                                        // ignores it, since only type 1 refreshes the cart.
                                        EventBus.getDefault().post(new RefreshEvent(2));
                                    } else {
                                        GoodsDetailActivity.this.showToast("添加收藏失败");
                                    }
                                }
                            });
                } else {
                    // 再次点击取消关注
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
                                        GoodsDetailActivity.this.showToast("已取消收藏");
                                        isFocused = false;
                                        btnLike.setBackgroundResource(R.mipmap.goods_detail_not_collection);
                                        tvFoucusGoods.setText("收藏");
                                        EventBus.getDefault().post(new RefreshEvent(2));
                                    } else {
                                        GoodsDetailActivity.this.showToast("取消收藏失败");
                                    }
                                }
                            });
                }
            }
        }

    }

    /**
     * @param item viewPager item
     * @Describe:跳转fragment
     */
    public void getItem(int item) {
        // Indexes follow titles: 0 goods through 3 recommend.
        viewPager.setCurrentItem(item);
    }

    /**
     * Returns null until the first detail response parses.
     */
    public CommodityDetailsBean getBeanCommodityDetails() {
        return beanCommodityDetails;
    }

    /**
     * 在获取到了所需要的内容之后 隐藏标题、statueLayout
     */
    public void hideLoadingView() {
        // Clears the title and the status layout once content is ready.
        hideTitle();
        hideStatueView();
    }

    //更新购物车的数量EventBus观察者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 1 triggers a cart count reload; other types, such as the 2 that FocusClick
        // posts, are ignored here.
        if (event.getType() == 1) {
            getCartNum();
        }
    }

    // 更改界面dialog购物车数量、规格名称的回调
    private GoodsSpecDialog.DialogCallBack dialogCallBack = new GoodsSpecDialog.DialogCallBack() {

        @Override
        public void update(String name, String cartNum, String goodsId, List<GoodSpecBean> beanList) {
            // A null or whitespace-only name shows the default spec label. This uses goodsVersion,
            // which is set only once getFragmentView has found the fragment's view.
            if (name != null && !name.trim().equals("")) {
                goodsVersion.setText(name);
            } else {
                goodsVersion.setText("默认");
            }
            // Replaces the id with the one for the chosen spec, so the next initData and the
            // store-service screen use it; an empty id keeps the old one.
            if (goodsId != null && !goodsId.equals("")) {
                GoodsDetailActivity.this.goodsId = goodsId;
            }
            // Clear and addAll keep the same list object, so dialogs built later see the new
            // selection.
            goodSpecBeans.clear();
            goodSpecBeans.addAll(beanList);
        }

        @Override
        public void updateCartNum() {
            getCartNum();
        }

        @Override
        public void refresh() {
            // Reloads the whole page with the current goodsId. Because isFragmentInit is already
            // true, the tabs are reused, and the cart badge is fetched again.
            showLoadingDialog();
            initData();
        }
    };

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Each share outcome shows a toast; start only logs.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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
            // The error may come without a throwable, so the message is logged only when one
            // exists.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share API so share flows that return here can finish
        // and report to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放eventBus订阅
     */
    @Override
    protected void onDestroy() {
        // Ends the registration made in initView, so events stop reaching this activity once it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
