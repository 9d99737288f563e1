/*
 * Shows one product's detail page inside the host GoodsDetailActivity: a two-page pager with a
 * video and an image banner, price and promotion panels, shipping and stock, store ratings and the
 * top reviews. initData pulls the parsed details bean from the activity, and setDate can push a
 * newer one. Both feed addData, which calls initBanner first so that banList is filled before the
 * video thumbnail reads its first entry. OkHttpUtils callbacks fetch reviews, stock and freight
 * for a chosen delivery area, membership status and a share poster, and write their results
 * straight into the bound views. The poster flow shows a popup, snapshots its layout, then either
 * saves it to the gallery or uploads it as base64 and shares the path the server returns.
 */
package com.quaverio.shops.fragment.goods;

import android.Manifest;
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
import android.provider.MediaStore;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailActivity;
import com.quaverio.shops.activity.ShowBigImgActivity;
import com.quaverio.shops.activity.plus.PlusActivity;
import com.quaverio.shops.activity.plus.PlusIndexActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.goods.GoodsDiscussAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.GoodsDiscussBean;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.goods.PromotionInfoBean;
import com.quaverio.shops.bean.store.StoreInfoBean;
import com.quaverio.shops.dialog.AddressDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyListView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailsFragment extends BaseStatueFragment {


    @BindView(R.id.goods_freight)
    RelativeLayout mGoodsFreight;
    @BindView(R.id.tv_goods_name)
    TextView goodsName;
    @BindView(R.id.tv_goods_desc)
    TextView shopDesc;
    @BindView(R.id.tv_service_point)
    TextView shopService;
    @BindView(R.id.tv_goods_send_speed)
    TextView shopDeiver;
    @BindView(R.id.tv_shop_name)
    TextView shopName;
    /**
     * Starts with the shipping area from the details bean; after the user picks a delivery area in
     * AddressDialog it shows the picked area text.
     */
    @BindView(R.id.tv_goods_area_local)
    TextView goodsAdr;
    @BindView(R.id.tv_goods_sale)
    TextView goodsSales;
    @BindView(R.id.tv_goods_money)
    TextView goodsPrice;
    @BindView(R.id.tv_plus_price)
    TextView plusPrice;
    /**
     * Market price drawn with a strike-through; it is hidden when the item has a plus price or is
     * in a promotion.
     */
    @BindView(R.id.tv_old_price)
    TextView oldPrice;
    @BindView(R.id.tv_discuss_num)
    TextView goodsDsNum;
    @BindView(R.id.tv_banner)
    TextView tvBanner;
    @BindView(R.id.tv_video)
    TextView tvVideo;

    /**
     * Freight text: first the hair info content, later overwritten by the transport_str returned
     * from justHasGoods.
     */
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.rel_shop)
    RelativeLayout rel_shop;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.ll_plus)
    LinearLayout ll_plus;
    /**
     * Stock label: first the hair info text, then the in-stock or out-of-stock text chosen by
     * justHasGoods.
     */
    @BindView(R.id.tv_has_goods)
    TextView tv_has_goods;
    @BindView(R.id.tv_buy_mun)
    TextView tv_buy_mun;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_discuss_more)
    LinearLayout ll_discuss_more;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Membership entry that calls getPlus when tapped; addData hides it when getPlus_user() is 1.
     */
    @BindView(R.id.rl_plus)
    RelativeLayout rl_plus;
    @BindView(R.id.linear_promotional_info)
    RelativeLayout linear_promotional_info;
    @BindView(R.id.linear_voucher_info)
    RelativeLayout linear_voucher_info;

    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.ll_store_service)
    LinearLayout ll_store_service;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_add_buy)
    LinearLayout ll_add_buy;
    @BindView(R.id.tv_add_buy)
    TextView tv_add_buy;
    @BindView(R.id.ll_discuss)
    LinearLayout ll_discuss;
    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.tv_bill)
    TextView tv_bill;
    @BindView(R.id.dis_listview)
    MyListView listView;

    @BindView(R.id.goods_sendAddress)
    RelativeLayout mSendAddress;

    @BindView(R.id.ll_presale)
    LinearLayout ll_presale;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_activities)
    LinearLayout ll_activities;
    @BindView(R.id.tv_no_activities_money)
    TextView tv_no_activities_money;
    @BindView(R.id.tv_directseller)
    TextView tv_directseller;
    @BindView(R.id.tv_activities_money)
    TextView tv_activities_money;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_activities_tag)
    TextView tv_activities_tag;
    @BindView(R.id.tv_activities_time)
    TextView tv_activities_time;
    @BindView(R.id.ll_plus_price)
    LinearLayout llplusPrice;

    /**
     * The same list instance is handed to adapterDiscuss, so it must be cleared and refilled in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    private List<GoodsDiscussBean.ItemsBean> goodsDiscussBeanList = new ArrayList<>();
    private GoodsDiscussAdapter adapterDiscuss;//商品评价适配器

    /**
     * At most one countdown drives tv_activities_time; addData cancels the old one before starting
     * another and onDestroy cancels it so it stops writing into the view.
     */
    private TimeCountUtils timeCount;

    private JCVideoPlayerStandard videoPlayer;
    /**
     * Full details bean; the sections below are pulled out of it by initData and again by setDate.
     */
    private CommodityDetailsBean commodityDetails;
    private CommodityDetailsBean.DataBean.GoodsInfoBean goodsInfoBean;
    private CommodityDetailsBean.DataBean.GoodsHairInfoBean goodsHairInfoBean;
    /**
     * Set only in initData; setDate leaves it as it was, so the store name and ratings keep the
     * values from the first bean.
     */
    private StoreInfoBean storeInfoBean;
    private PromotionInfoBean promotionInfoBean;

    /**
     * Delivery area label and id, first read from SPUtils in initData and replaced by the
     * AddressDialog callback; cId is sent as area_id by justHasGoods.
     */
    private String areaStr;
    private String cId;

    /**
     * Kept as a field so the close button inside the poster popup can dismiss the window that
     * getImage created.
     */
    private BackgroundDarkPopupWindow popupWindow;

    /**
     * Both page views are inflated once in initView and reused by the pager adapter rather than
     * inflated per page.
     */
    private View goodsVideo, goodsBanner;

    private BGABanner banner;
    /**
     * Image URLs currently in the banner; it feeds the banner views, the video thumbnail (entry 0)
     * and the list passed to the full-screen viewer by BannerClick.
     */
    private List<String> banList = new ArrayList<>();
    /**
     * Pager pages in order: index 0 is the video view, index 1 the banner; once addData removes
     * the video, the banner is the only page.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Chosen once when the class loads: the DCIM Camera folder when external storage is mounted,
     * otherwise the fixed fallback path.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera" : "/mnt/sdcard";//保存到SD卡

    private int num = 0;
    private int count = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initView() {
        closeRefreshLayout();
        // Assumes rlBanner sits in a LinearLayout; setting the height to the screen width makes
        // the media area square, e.g. 1080 px wide gives 1080 px tall.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        params.height = CommonTools.getScreenWidth(getContext());
        rlBanner.setLayoutParams(params);

        // Inflated with no parent because the pager adapter attaches them itself in
        // instantiateItem.
        goodsVideo = getActivity().getLayoutInflater().inflate(R.layout.view_goods_video, null);
        goodsBanner = getActivity().getLayoutInflater().inflate(R.layout.view_goods_banner, null);

        banner = (BGABanner) goodsBanner.findViewById(R.id.shop_first_banner);
        videoPlayer = (JCVideoPlayerStandard) goodsVideo.findViewById(R.id.videoPlayer);

        // Order matters: tv_video selects page 0 and tv_banner page 1, and setSelect treats
        // position 0 as the video page.
        viewList.add(goodsVideo);
        viewList.add(goodsBanner);

        // A limit of 2 keeps both pages attached while swiping, so the video player is not torn
        // down when the banner is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change goes through setSelect, which resumes or pauses the video and
                // swaps the highlight on the two tab labels.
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

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt page straight into the pager and returns the same view as the
                // key, which is what isViewFromObject compares against.
                viewPager.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches only; the view stays in viewList and can be attached again later.
                viewPager.removeView((View) object);
            }

            // Every page counts as changed, so dropping the video page rebuilds the pages from viewList.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        // Adapter reads goodsDiscussBeanList directly, so getGoodsComment only has to refill that
        // list and call notifyDataSetChanged.
        adapterDiscuss = new GoodsDiscussAdapter(getActivity(), goodsDiscussBeanList, false);
        listView.setAdapter(adapterDiscuss);
        banner.setFocusableInTouchMode(true);
        // With a single image the banner shows no page indicator.
        banner.setIsNeedShowIndicatorOnOnlyOnePage(false);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
    }

    @Override
    protected void initData() {
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        commodityDetails = activity.getBeanCommodityDetails();
        if (commodityDetails != null) {
            goodsInfoBean = commodityDetails.getData().getGoods_info();
            goodsHairInfoBean = commodityDetails.getData().getGoods_hair_info();
            storeInfoBean = commodityDetails.getData().getStore_info();
            promotionInfoBean = commodityDetails.getData().getPromotion_info();

            // Evalcount is a numeric string: "3" shows " (3)" and requests reviews, while null or
            // "0" hides the review section; a non-numeric value makes Integer.valueOf throw.
            if (goodsInfoBean.getEvalcount() != null && Integer.valueOf(goodsInfoBean.getEvalcount()) > 0) {
                goodsDsNum.setText(" (" + goodsInfoBean.getEvalcount() + ")");
                getGoodsComment();
            } else {
                // The loading view must be hidden here because getGoodsComment, which hides it on
                // every other path, is not called when there are no reviews.
                ll_discuss.setVisibility(View.GONE);
                ((GoodsDetailActivity) getActivity()).hideLoadingView();
            }

            // Runs before areaStr and cId are read, so the area label shown first comes from the
            // hair info, not from the saved area.
            addData();

            //收货地址
            areaStr = String.valueOf(SPUtils.get("area_name",""));
            cId = String.valueOf(SPUtils.get("area_id",""));
        }

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }

    public void setDate(CommodityDetailsBean commodityDetails) {
        // Accepts a newer bean and redraws through addData; a null bean is ignored, and store info
        // is left as initData set it.
        if (commodityDetails != null) {
            this.commodityDetails = commodityDetails;
            goodsInfoBean = commodityDetails.getData().getGoods_info();
            goodsHairInfoBean = commodityDetails.getData().getGoods_hair_info();
            promotionInfoBean = commodityDetails.getData().getPromotion_info();

            addData();
        }
    }

    private void addData() {
        // Must run first: the video branch below reads banList.get(0) as the thumbnail, which only
        // works once initBanner has filled banList with at least one entry.
        initBanner(commodityDetails.getData().getGoods_image());

        String commonVideo = goodsInfoBean.getCommon_video();
        // A non-empty common_video makes the video tab row visible and loads the URL into the
        // player; otherwise the video page is dropped for good from viewList.
        if (commonVideo != null && !commonVideo.equals("")) {
            llBottom.setVisibility(View.VISIBLE);
            videoPlayer.setUp(commonVideo, 0, "");
            ImageLoader.getInstance().displayImage(banList.get(0), videoPlayer.thumbImageView);
        } else {
            llBottom.setVisibility(View.GONE);
            if (viewList.contains(goodsVideo)) {
                viewList.remove(goodsVideo);
                // Because getItemPosition returns POSITION_NONE, this rebuilds the pager from
                // viewList and leaves only the banner page.
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        // When checkLogin returns true, share and poster buttons are hidden and the directseller
        // tag shows only if distributor_open and common_is_directseller are both "1".
        if (AccountUtils.checkLogin()) {
            tv_share.setVisibility(View.GONE);
            tv_bill.setVisibility(View.GONE);

            if (goodsInfoBean.getDistributor_open().equals("1")) {
                if("1".equals(goodsInfoBean.getCommon_is_directseller())){
                    tv_directseller.setVisibility(View.VISIBLE);
                }else{
                    tv_directseller.setVisibility(View.GONE);
                }
            } else {
                tv_directseller.setVisibility(View.GONE);
            }

        } else {
            // Otherwise, with distributor_open "1" and common_is_directseller "1", the tag and
            // share button show; distributor_open "1" but not a direct seller hides both again.
            if (goodsInfoBean.getDistributor_open().equals("1")) {
                tv_directseller.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.VISIBLE);

                if("1".equals(goodsInfoBean.getCommon_is_directseller())) {
                    // distributor_type "1" labels the share button with common_a_first, "0" with
                    // common_c_first; any other value keeps the button's existing text.
                    if (goodsInfoBean.getDistributor_type().equals("1")) {
                        tv_share.setText("赚" + goodsInfoBean.getCommon_a_first());
                    } else if (goodsInfoBean.getDistributor_type().equals("0")) {
                        tv_share.setText("赚" + goodsInfoBean.getCommon_c_first());
                    }
                }else{
                    tv_directseller.setVisibility(View.GONE);
                    tv_share.setVisibility(View.GONE);
                }
            } else {
                tv_directseller.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
            }
        }


        // Only groupbuy, xianshi and presale switch to the promotion panel; any other or null type
        // falls to the normal price layout in the else branch.
        if (goodsInfoBean.getPromotion_type() != null && (goodsInfoBean.getPromotion_type().equals("groupbuy")
                || goodsInfoBean.getPromotion_type().equals("xianshi") || goodsInfoBean.getPromotion_type().equals("presale"))) {
            tv_type.setText(goodsInfoBean.getPromotion_type().equals("groupbuy") ? "团购"
                    : goodsInfoBean.getPromotion_type().equals("presale") ? "预售" : "限时折扣");
            // Presale shows presale_price, the other two show promotion_price, e.g. presale with
            // presale_price 59 gives "￥59", with the normal goods_price struck through below.
            tv_activities_money.setText("￥" + (goodsInfoBean.getPromotion_type().equals("presale") ? goodsInfoBean.getPresale_price() : goodsInfoBean.getPromotion_price()));
            tv_no_activities_money.setText("原价:￥" + goodsInfoBean.getGoods_price());
            // The strike flag is OR'd into the existing paint flags so anti-aliasing and other
            // flags stay set.
            tv_no_activities_money.getPaint().setFlags(tv_no_activities_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Only groupbuy shows the virtual bought count; the others get a single space, which
            // keeps the line without showing text.
            tv_buy_mun.setText(goodsInfoBean.getPromotion_type().equals("groupbuy") ? goodsInfoBean.getGroupbuy_virtual_quantity() + "件已团购" : " ");

            // Cancelling first matters when setDate redraws, or two timers would write to the same
            // TextView.
            if (timeCount != null) {
                timeCount.cancel();
            }
            // All three promotion types use the groupbuy start and end times. E.g. start 1000, now
            // 1500, end 5000 (ms) takes the "until end" branch and counts down 3500 ms in 1000 ms
            // ticks; if now were 500 it would count 500 ms until start.
            long startTime = DataUtils.formatStringForLong(goodsInfoBean.getGroupbuy_starttime());
            if (System.currentTimeMillis() - startTime >= 0) {
                tv_activities_tag.setText("距离结束");
                long endTime = DataUtils.formatStringForLong(goodsInfoBean.getGroupbuy_endtime());
                // When the end has already passed no timer starts, so tv_activities_time keeps
                // whatever it showed before.
                if (endTime - System.currentTimeMillis() > 0) {
                    timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, tv_activities_time);//构造CountDownTimer对象
                    timeCount.start();
                }
            } else {
                tv_activities_tag.setText("距离开团");
                timeCount = new TimeCountUtils(startTime - System.currentTimeMillis(), 1000, tv_activities_time);//构造CountDownTimer对象
                timeCount.start();
            }

            // Presale swaps the countdown row for the final payment window, shown as start and end
            // joined by "~"; the countdown still runs but its row is invisible.
            if (goodsInfoBean.getPromotion_type().equals("presale")) {
                ll_time.setVisibility(View.INVISIBLE);
                ll_presale.setVisibility(View.VISIBLE);
                tv_time.setText(goodsInfoBean.getPresale_final_time() + "~" + goodsInfoBean.getPresale_final_time_end());
            }

            // In promotion mode the normal price, market price, plus price and sales count are all
            // hidden in favour of ll_activities.
            goodsPrice.setVisibility(View.GONE);
            oldPrice.setVisibility(View.GONE);
            llplusPrice.setVisibility(View.GONE);
            ll_num.setVisibility(View.GONE);
            ll_activities.setVisibility(View.VISIBLE);
        } else {
            goodsPrice.setText("￥" + goodsInfoBean.getGoods_price());

            // Plus status 1 shows the member price instead of the market price; both share the
            // same struck-through oldPrice setup below.
            if (goodsInfoBean.getPlus_status() == 1) {
                plusPrice.setText("￥" + goodsInfoBean.getPlus_price());
                llplusPrice.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.GONE);
            } else {
                oldPrice.setText("￥" + goodsInfoBean.getCommon_market_price());
                llplusPrice.setVisibility(View.GONE);
                oldPrice.setVisibility(View.VISIBLE);
            }
            // Set here regardless of which price is visible, so oldPrice is always struck through
            // when it appears.
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            goodsSales.setText(goodsInfoBean.getCommon_salenum() + "件");
            goodsPrice.setVisibility(View.VISIBLE);

            ll_num.setVisibility(View.VISIBLE);
            ll_activities.setVisibility(View.GONE);
        }
        goodsName.setText(goodsInfoBean.getCommon_name());
        // Each space in the area name becomes "<", e.g. "A B" is shown as "A<B".
        goodsAdr.setText(String.valueOf(goodsHairInfoBean.getArea_name().replaceAll(" ", "<")));

        tv_has_goods.setText(goodsHairInfoBean.getIf_store_cn());
        tv_freight.setText(goodsHairInfoBean.getContent());

        shopName.setText(storeInfoBean.getStore_name());
        // Each rating line reads one credit value from the nested store_credit object.
        shopDesc.setText(storeInfoBean.getStore_credit().getStore_desccredit().getCredit());
        shopService.setText(storeInfoBean.getStore_credit().getStore_deliverycredit().getCredit());
        shopDeiver.setText(storeInfoBean.getStore_credit().getStore_servicecredit().getCredit());

        // Plus items show the plus row and hide both the promotion and voucher rows; the
        // membership entry is hidden when getPlus_user() is 1.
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

            // Without promotion info both promotion and voucher rows are hidden; with it, the
            // voucher row shows only for a non-empty voucher list.
            if (promotionInfoBean != null) {
                if (promotionInfoBean.getVoucher_list() != null && promotionInfoBean.getVoucher_list().size() > 0) {
                    linear_voucher_info.setVisibility(View.VISIBLE);
                } else {
                    linear_voucher_info.setVisibility(View.GONE);
                }

                // Presale hides both rows even when vouchers exist, overriding the voucher
                // decision just made.
                if (!StringUtils.isEmpty(goodsInfoBean.getPromotion_type()) && goodsInfoBean.getPromotion_type().equals("presale")) { //预售不显示
                    linear_promotional_info.setVisibility(View.GONE);
                    linear_voucher_info.setVisibility(View.GONE);
                } else {
                    linear_promotional_info.setVisibility(View.VISIBLE);
                }

                // Four cases: both rule lists non-empty, only man_song, only jia_jia_gou, or
                // neither; the last hides the whole promotional row.
                if (promotionInfoBean.getJia_jia_gou() != null && promotionInfoBean.getMan_song() != null
                        && promotionInfoBean.getMan_song().getRule().size() > 0 && promotionInfoBean.getJia_jia_gou().getRule().size() > 0) {

                    // Only the first rule is shown. E.g. rule_price 99, rule_discount 10 and no
                    // gift name gives "单笔订单满￥99，立减￥10", with the amounts in red via the font tag;
                    // discount 0 with a gift name gives only the gift suffix.
                    PromotionInfoBean.ManSongBean.RuleBeanXXX bean = promotionInfoBean.getMan_song().getRule().get(0);
                    String str = "单笔订单满<font color='#fa4535'>￥" + bean.getRule_price() + "</font>";
                    if (bean.getGoods_name() == null || TextUtils.isEmpty(bean.getGoods_name().trim())) {
                        // rule_discount is parsed as a double, so "0" or "0.00" both skip the
                        // discount clause.
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>";
                        }
                    } else {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>，并赠送商品";
                        } else {
                            str = str + "，赠送商品";
                        }
                    }
                    tv_send.setText(Html.fromHtml(str));

                    PromotionInfoBean.JiaJiaGouBean.RuleBeanXX beanJ = promotionInfoBean.getJia_jia_gou().getRule().get(0);
                    // A rule_goods_limit of, e.g., "2" adds the "up to 2 items" wording; null or
                    // "0" uses the wording without a limit.
                    String strJ = "购买此商品消费满<font color='#fa4535'>￥" + beanJ.getRule_price() + "</font>" + (beanJ.getRule_goods_limit() != null && !beanJ.getRule_goods_limit().equals("0") ? "，最多可换购" + beanJ.getRule_goods_limit() + "件如下商品..." : "，可换购如下商品");
                    tv_add_buy.setText(Html.fromHtml(strJ));

                    ll_send.setVisibility(View.VISIBLE);
                    ll_add_buy.setVisibility(View.VISIBLE);
                } else if (promotionInfoBean.getMan_song() != null && promotionInfoBean.getMan_song().getRule().size() > 0) {

                    // Same man_song text as the combined case, but the add-buy row is hidden.
                    PromotionInfoBean.ManSongBean.RuleBeanXXX bean = promotionInfoBean.getMan_song().getRule().get(0);
                    String str = "单笔订单满<font color='#fa4535'>￥" + bean.getRule_price() + "</font>";
                    if (bean.getGoods_name() == null || TextUtils.isEmpty(bean.getGoods_name().trim())) {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>";
                        }
                    } else {
                        if (Double.valueOf(bean.getRule_discount()) > 0) {
                            str = str + "，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>，并赠送商品";
                        } else {
                            str = str + "，赠送商品";
                        }
                    }
                    tv_send.setText(Html.fromHtml(str));

                    ll_send.setVisibility(View.VISIBLE);
                    ll_add_buy.setVisibility(View.GONE);
                } else if (promotionInfoBean.getJia_jia_gou() != null && promotionInfoBean.getJia_jia_gou().getRule().size() > 0) {

                    // Same add-buy text as the combined case, but the gift row is hidden.
                    PromotionInfoBean.JiaJiaGouBean.RuleBeanXX beanJ = promotionInfoBean.getJia_jia_gou().getRule().get(0);
                    String strJ = "购买此商品消费满<font color='#fa4535'>￥" + beanJ.getRule_price() + "</font>" + (beanJ.getRule_goods_limit() != null && !beanJ.getRule_goods_limit().equals("0") ? "，最多可换购" + beanJ.getRule_goods_limit() + "件如下商品..." : "，可换购如下商品");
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

        // Only chain_stock "1" shows the store service row; null or any other value hides it.
        if (goodsInfoBean.getChain_stock() != null && goodsInfoBean.getChain_stock().equals("1")) {
            ll_store_service.setVisibility(View.VISIBLE);
        } else {
            ll_store_service.setVisibility(View.GONE);
        }
    }

    private void initBanner(String morePicture) {
        // Rebuilds banList and the banner views from either the goods image string or the
        // image_row JSON; any exception skips banner.setData, leaving the old banner views while
        // banList may already hold part of the new list.
        try {
            List<View> bannerViewList = new ArrayList<>();
            // Splitting on ";" turns "a.jpg;b.jpg" into two entries; an empty string still yields
            // one empty entry, so one blank page is built.
            String[] strPic = morePicture.split(";");

            banList.clear();
            // The semicolon list is used only when image_row is empty or begins with an empty JSON
            // array or object; any other image_row is parsed as JSON and the semicolon list is
            // ignored.
            if(StringUtils.isEmpty(goodsInfoBean.getImage_row()) || goodsInfoBean.getImage_row().startsWith("[]") || goodsInfoBean.getImage_row().startsWith("{}")){
                for (int i = 0; i < strPic.length; i++) {
                    banList.add(strPic[i]);
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    bannerViewList.add(imageView);
                    bannerViewList.get(i).setOnClickListener(new BannerClick(i));
                    ImageLoader.getInstance().displayImage(banList.get(i), (ImageView) bannerViewList.get(i));
                }
            }else{
                LogUtils.LogMy("s----------------------", goodsInfoBean.getImage_row());
                // image_row may be a JSON array of image objects or an object whose values are
                // image objects; both are parsed with fastjson into ImageBean and only
                // images_image is kept.
                if (goodsInfoBean.getImage_row().startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(goodsInfoBean.getImage_row());
                    for (int i = 0; i < jsonArray.length(); i++) {//遍历JSONArray
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //当成json取数据
                        CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean favouriteBean =
                                JSON.parseObject(jsonObject.toString(), CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean.class);
                        banList.add(favouriteBean.getImages_image());
                    }
                } else {
                    LogUtils.LogMy("ss----------------------", goodsInfoBean.getImage_row());
                    JSONObject jsonObject2 = new JSONObject(goodsInfoBean.getImage_row());
                    // Object values are added in the order the keys iterator yields them, and that
                    // order becomes the banner order.
                    Iterator<String> iter = jsonObject2.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String value = jsonObject2.getString(key);
                        CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean favouriteBean =
                                JSON.parseObject(value, CommodityDetailsBean.DataBean.GoodsInfoBean.ImageBean.class);
                        banList.add(favouriteBean.getImages_image());
                    }
                }
                for (int i = 0; i < banList.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    bannerViewList.add(imageView);
                    // Each view gets a BannerClick with its own index so a tap opens the
                    // full-screen viewer at that image.
                    bannerViewList.get(i).setOnClickListener(new BannerClick(i));
                    ImageLoader.getInstance().displayImage(banList.get(i), (ImageView) bannerViewList.get(i));
                }
            }
            banner.setData(bannerViewList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void justHasGoods() {
        // Asks the server whether the item can be delivered to the area cId and at what freight;
        // it is started after showLoadingDialog in the address callback, and both callbacks
        // dismiss that dialog.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getTramsport&typ=json")
                .addParams("common_id", goodsInfoBean.getCommon_id())
                .addParams("area_id", cId + "")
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
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.getInt("status");
                            JSONObject data = object.getJSONObject("data");
                            // The freight text is shown before the status check, so it updates
                            // even when the item turns out to be out of stock.
                            String transport_str = data.getString("transport_str");
                            tv_freight.setText(transport_str);
                            // In stock needs both status 200 and data.result true; anything else
                            // shows the out-of-stock text, and the activity's changeColor gets the
                            // same boolean.
                            if (status == 200 && data.getBoolean("result")) {
                                tv_has_goods.setText("有货");
                                ((GoodsDetailActivity) getActivity()).changeColor(true);
                            } else {
                                tv_has_goods.setText("无货");
                                ((GoodsDetailActivity) getActivity()).changeColor(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getGoodsComment() {
        // Loads the latest reviews for the goods id, sorted by the scores parameter; every path,
        // including error and parse failure, ends by hiding the activity's loading view.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsNewReview&typ=json&sort=scores")
                .addParams("goods_id", goodsInfoBean.getGoods_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((GoodsDetailActivity) getActivity()).hideLoadingView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Hidden up front so the section stays hidden unless the full parse
                            // below succeeds.
                            ll_discuss.setVisibility(View.GONE);
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                // The list is cleared and refilled in place because the adapter
                                // holds this same instance.
                                goodsDiscussBeanList.clear();
                                GoodsDiscussBean discussBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsDiscussBean.class);
                                List<GoodsDiscussBean.ItemsBean> item = discussBean.getGoods_review_rows();
                                goodsDiscussBeanList.addAll(item);
                                adapterDiscuss.notifyDataSetChanged();
                                ll_discuss.setVisibility(View.VISIBLE);
                            } else {
                                ll_discuss.setVisibility(View.GONE);
                            }

                            ((GoodsDetailActivity) getActivity()).hideLoadingView();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((GoodsDetailActivity) getActivity()).hideLoadingView();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_discuss_more, R.id.rel_shop, R.id.tv_video, R.id.tv_banner, R.id.tv_bill, R.id.rl_plus, R.id.goods_sendAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_discuss_more:
                ((GoodsDetailActivity) getActivity()).getItem(2);
                break;
            case R.id.rel_shop:
                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("shop_id", goodsInfoBean.getShop_id());
                startActivity(intent);
                break;
            case R.id.tv_video:
                // Page change is set programmatically and setSelect is also called directly so
                // video and tab highlight follow the tap.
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
            case R.id.rl_plus:
                getPlus();
                break;
            case R.id.goods_sendAddress:
                // The dialog callback stores the picked area and id, shows the name, then opens a
                // loading dialog that justHasGoods dismisses when its request finishes.
                AddressDialog addressDialog = new AddressDialog(getActivity(), new AddressDialog.DialogCallBack() {
                    @Override
                    public void address(String builder, String id) {
                        LogUtils.LogMy("id12=====",goodsInfoBean.getCommon_id());
                        LogUtils.LogMy("id=====",id);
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
        }
    }


    private void getPlus() {
        // Fetches the user's membership record and opens a screen by plusTyp: "0" opens
        // PlusIndexActivity, "1" and "2" open PlusActivity, each with the PlusBean in the extras;
        // any other value, a failed status or a network error does nothing.
        OkHttpUtils
                .post()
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
                                Intent intent = new Intent(mContext, PlusIndexActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("plusBean", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("1".equals(bean.getPlusTyp())) {
                                Intent intent = new Intent(mContext, PlusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("plusBean", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("2".equals(bean.getPlusTyp())) {
                                Intent intent = new Intent(mContext, PlusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("plusBean", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back, such as leaving full screen, the fragment's own back
        // handling is skipped.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback and frees the player while the page is not
        // visible.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * fragment销毁
     */
    @Override
    public void onDestroy() {
        // Cancelling and clearing the timer stops countdown ticks after the fragment is gone.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void startVideo() {
        // Resumes only from the paused state by simulating a tap on the player's start button, so
        // a video the user never started is not started here.
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
            videoPlayer.startButton.performClick();
        }
    }

    private void pauseVideo() {
        // Pauses only while playing, using the same start-button tap, which toggles playback.
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            videoPlayer.startButton.performClick();
        }
    }

    private void setSelect(int position) {
        // Position 0 is the video page: it resumes the video and highlights the video tab; any
        // other position pauses it and highlights the banner tab.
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
     * 设置海报
     */
    private void getImage() {
        // Requests poster data for this goods id, fills the popup layout with it and shows it as a
        // dark-backed popup two thirds of the screen wide; the popup's two buttons then hand the
        // poster layout to save.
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
                        LogUtils.LogMy("response===", response);
                        dismissLoadingDialog();
                        try {
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                JSONObject jsonObject = new JSONObject(ParseJsonUtils.getInstance(response).parseData());

                                // optString returns an empty string for missing keys, so the image
                                // checks below never see null from these fields.
                                String goods_img = jsonObject.optString("goods_img");
                                String goods_name = jsonObject.optString("goods_name");
                                String goods_price = jsonObject.optString("goods_price");
                                String goods_price_more = jsonObject.optString("goods_price_more");
                                String head_img = jsonObject.optString("poster_head");
                                String user_logo = jsonObject.optString("user_logo");
                                String user_name = jsonObject.optString("user_name");
                                String er_code = jsonObject.optString("er_code");

                                View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_bill, null);
                                final LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll);
                                ImageView iv_head = (ImageView) contentView.findViewById(R.id.iv_head);
                                RoundedImageView iv_user_logo = (RoundedImageView) contentView.findViewById(R.id.iv_user_logo);
                                TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
                                ImageView iv_goods = (ImageView) contentView.findViewById(R.id.iv_goods);
                                TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
                                TextView tv_price2 = (TextView) contentView.findViewById(R.id.tv_price2);
                                ImageView iv_qr = (ImageView) contentView.findViewById(R.id.iv_qr);
                                TextView tv_goods_name = (TextView) contentView.findViewById(R.id.tv_goods_name);

                                tv_name.setText(StringUtils.changeStr(user_name));
                                tv_price.setText("￥" + goods_price);
                                tv_price2.setText("￥" + goods_price_more);
                                tv_price2.getPaint().setFlags(tv_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_goods_name.setText(goods_name);

                                // Each image may be an http URL loaded with Glide or a data URI
                                // containing "base64"; the data URI prefix for jpeg, jpg or png is
                                // stripped and the rest decoded by stringToBitmap.
                                if (!StringUtils.isEmpty(head_img) && head_img.startsWith("http")) {
                                    Glide.with(mContext).load(head_img).into(iv_head);
                                } else if (head_img.contains("base64")) {
                                    iv_head.setImageBitmap(stringToBitmap(head_img.replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                                }

                                if (!StringUtils.isEmpty(user_logo) && user_logo.startsWith("http")) {
                                    Glide.with(mContext).load(user_logo).into(iv_user_logo);
                                } else if (user_logo.contains("base64")) {
                                    iv_user_logo.setImageBitmap(stringToBitmap(user_logo.replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                                } else {
                                    // Logo and goods image fall back to the error placeholder; the
                                    // header and QR image have no fallback and stay empty.
                                    iv_user_logo.setImageResource(R.mipmap.error_498x280);
                                }

                                if (!StringUtils.isEmpty(goods_img) && goods_img.startsWith("http")) {
                                    Glide.with(mContext).load(goods_img).into(iv_goods);
                                } else if (goods_img.contains("base64")) {
                                    iv_goods.setImageBitmap(stringToBitmap(goods_img.replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                                } else {
                                    iv_goods.setImageResource(R.mipmap.error_498x280);
                                }

                                if (!StringUtils.isEmpty(er_code) && er_code.startsWith("http")) {
                                    Glide.with(mContext).load(er_code).into(iv_qr);
                                } else if (er_code.contains("base64")) {
                                    iv_qr.setImageBitmap(stringToBitmap(er_code.replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                                }

                                // Closes the popup through the field set below, which holds this
                                // same popup by the time a tap can arrive.
                                ImageView imageView2 = (ImageView) contentView.findViewById(R.id.iv2);
                                imageView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();
                                    }
                                });

                                LinearLayout linearLayout1 = (LinearLayout) contentView.findViewById(R.id.ll_weChat);
                                linearLayout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Button 1 snapshots the poster, uploads it with getBill
                                        // and shares the returned path.
                                        save(1, ll);
                                    }
                                });

                                LinearLayout linearLayout2 = (LinearLayout) contentView.findViewById(R.id.ll_bao);
                                linearLayout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Button 0 snapshots the poster and saves it to the
                                        // gallery with savePicture.
                                        save(0, ll);
                                    }
                                });

                                // E.g. a 1080 px wide display gives a 720 px wide popup.
                                int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
                                popupWindow = new BackgroundDarkPopupWindow(contentView,
                                        width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, mActivity);
                                popupWindow.setFocusable(true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                popupWindow.setAnimationStyle(R.style.DarkAnimation);
                                popupWindow.setDarkStyle(-1);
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
     * base64转为bitmap
     *
     * @param string
     * @return
     */
    public static Bitmap stringToBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Base64 decoding throws IllegalArgumentException on bad input, caught below so null
            // is returned; decodeByteArray also returns null for bytes that are not an image.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void getBill(String goods_img) {
        // Uploads the poster snapshot with the user key, user id and goods id, then shares the
        // saved_path the server returns; failures after parsing are ignored without a message.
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
                                String path = new JSONObject(ParseJsonUtils.getInstance(response).parseData()).optString("save_path");
                                LogUtils.LogMy("path===", path);
                                // Type 0 makes share use the WEIXIN platform; this is the only
                                // share call in the file.
                                share(0, path);
                            } else {
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    private void save(int index, final LinearLayout mView) {
        // Builds the view's drawing cache, then reads it 100 ms later on the Handler of the
        // calling (UI) thread; index 0 saves to the gallery, 1 uploads for sharing, any other
        // value only frees the cache.
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // getDrawingCache can return null, which savePicture ignores and bitmapToBase64
                // turns into a null result.
                Bitmap bmp = mView.getDrawingCache();
                if (index == 0) {
                    savePicture(bmp);
                } else if (index == 1) {
                    getBill(bitmapToBase64(bmp));
                }
                // Freed only after savePicture or bitmapToBase64 has finished with the bitmap,
                // since both run synchronously above.
                mView.destroyDrawingCache();
            }
        }, 100);
    }

    /**
     * 保存图片
     */
    public void savePicture(Bitmap bm) {
        // Writes the bitmap as a JPEG named img_ plus the current millis into a folder under the
        // external storage root, registers it with MediaStore and asks the media scanner to index
        // it; a null bitmap returns at once.
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        Log.i("xing", "savePicture: ------------------------");
        if (bm == null) {
            Log.i("xing", "savePicture: ------------------图片为空------");
            return;
        }
        File foder = new File(Environment.getExternalStorageDirectory(), "yf_haibao");
        if (!foder.exists()) {
            // Parent folders are created on first use so FileOutputStream can open the file.
            foder.mkdirs();
        }
        File myCaptureFile = new File(foder, fileName);
        BufferedOutputStream bos = null;
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // JPEG at quality 90; the finally block closes the stream on both success and failure.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败!", Toast.LENGTH_SHORT).show();
            // On a write error the user sees the failure toast and the MediaStore steps below are
            // skipped.
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // insertImage adds the file to the gallery provider; a FileNotFoundException is only
            // logged and the success toast still shows.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), myCaptureFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + myCaptureFile.getPath())));
        Toast.makeText(mContext, "保存成功!", Toast.LENGTH_SHORT).show();
    }

    /**
     * bitmap转为base64
     *
     * @param bitmap
     * @return
     */
    public String bitmapToBase64(Bitmap bitmap) {
        // Encodes a bitmap as JPEG at quality 50 and then base64; returns null for a null bitmap
        // or when the stream fails.
        String reslut = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps lines, so the resulting string contains newline characters.
                reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    // Closing a ByteArrayOutputStream a second time has no effect, so this second
                    // close is harmless.
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return reslut;
    }

    /**
     * 分享
     *
     * @param path
     */
    private void share(final int type, final String path) {
        // Requests storage read and write first; only when all are granted is the image built from
        // path and sent to the platform chosen by type.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A denied permission emits false and nothing is shared or shown.
                        if (aBoolean) {
                            UMImage image = new UMImage(mContext, path);
                            ShareAction action = new ShareAction(mActivity);
                            // Type 0 is WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE; any other value
                            // leaves the platform unset.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it receives the outcome from the
        // platform's app.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared listener for every share; start and success are silent, error and cancel show a
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }

    };

    private class BannerClick implements View.OnClickListener {
        /**
         * Index of the banner image this listener was created for in initBanner.
         */
        private int position;

        public BannerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The index is checked because banList may have been rebuilt shorter, or partly
            // rebuilt after a parse failure, since this view was created.
            if (position < banList.size()) {
                Intent intent = new Intent(getActivity(), ShowBigImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // banList is created as an ArrayList, so the cast holds; the viewer gets the whole
                // list, the tapped index and the video URL.
                bundle.putStringArrayList("imgList", (ArrayList<String>) banList);
                bundle.putString("common_video", goodsInfoBean.getCommon_video());
                intent.putExtras(bundle);
                // NEW_TASK is set on the intent before launching the full-screen image viewer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
