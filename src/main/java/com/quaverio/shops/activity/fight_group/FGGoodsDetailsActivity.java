/*
 * Shows a group-buy product page. It reads a goods id and a group-deal id from the starting
 * Intent, fetches product, store and group-deal data from the goods endpoint, and fills the
 * banner, prices, stock, store ratings, open-group list and spec label from that data. initView
 * sets up the review list and banner and shows the loading state, then initData posts the request;
 * a successful response stores the beans in fields and calls addData, which also starts a separate
 * review request. The click handler reads those same fields to share the page or to open the group
 * list, reviews, store or order screen, so it depends on the response having arrived. A purchase
 * is passed to the order screen as goods_type "alone" or "pintuan", but only after a login check
 * and a check that the buyer is not the store's own member.
 */
package com.quaverio.shops.activity.fight_group;

import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.CommentGoodsActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.fight_group.FightGroupAdapter;
import com.quaverio.shops.adapter.goods.GoodsDiscussAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.GoodsDiscussBean;
import com.quaverio.shops.bean.fight_group.FGInfoBean;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.store.StoreInfoBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 拼团商品详情
 */

public class FGGoodsDetailsActivity extends BaseActivity {


    /**
     * Made square in initBanner and filled with the comma-separated image list in addData.
     */
    @BindView(R.id.banner)
    BGABanner bgaBanner;
    @BindView(R.id.tv_group_type)
    TextView tvGroupType;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_money)
    TextView tvGoodsMoney;
    @BindView(R.id.tv_single_money)
    TextView tvSingleMoney;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    /**
     * Shows the remaining stock, which addData also compares with the group size to enable or grey
     * out the group-buy button.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_sale_number)
    TextView tvSaleNumber;
    /**
     * Lists the open groups from the deal's mark list; addData hides it when that list is null or
     * empty.
     */
    @BindView(R.id.lv_group_fight)
    MyListView lvGroupFight;
    /**
     * Shown only when the deal's Mark_list count is above two, together with making the group row
     * clickable.
     */
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_group_price)
    TextView tvGroupPrice;
    @BindView(R.id.rel_choose_spec)
    RelativeLayout relChooseSpec;
    @BindView(R.id.tv_discuss_num)
    TextView tvDiscussNum;
    @BindView(R.id.dis_listview)
    MyListView listView;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_service_point)
    TextView tvServicePoint;
    @BindView(R.id.right_key_pop)
    ImageView rightKeyPop;
    @BindView(R.id.ll_buy_single)
    LinearLayout llBuySingle;
    /**
     * Greyed and made unclickable by addData when stock is below the group's person count.
     */
    @BindView(R.id.ll_buy_group)
    LinearLayout llBuyGroup;
    @BindView(R.id.goods_detail_parent)
    LinearLayout goodsDetailParent;
    @BindView(R.id.fragment_goods_detail_container)
    ScrollView contentLayout;
    /**
     * Returned from setStatueLayout and used for the loading, error and retry states around the
     * goods request.
     */
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goods_send_speed)
    TextView tvGoodsSendSpeed;
    @BindView(R.id.iv_go_to_shop)
    ImageView ivGoToShop;
    @BindView(R.id.ll_discuss)
    LinearLayout ll_discuss;
    @BindView(R.id.tv_already_choose)
    TextView tvAlreadyChoose;
    @BindView(R.id.ll_group_fight)
    LinearLayout llGroupFight;

    /*商品详情数据*/
    private CommodityDetailsBean bean;
    /**
     * Stays null until the goods response arrives; addData and the click handler read it without
     * null checks.
     */
    private CommodityDetailsBean.DataBean.GoodsInfoBean goodsInfoBean;
    private StoreInfoBean storeInfoBean;
    /**
     * Group-deal data: person count, the mark list of open groups, and a detail holding the deal
     * id, goods id, prices and buyer count.
     */
    private FGInfoBean pinTuanInfo;
    //拼团商品列表
    private FightGroupAdapter fightGroupAdapter;
    //评论列表
    private GoodsDiscussAdapter adapterDiscuss;
    //评论
    private List<GoodsDiscussBean.ItemsBean> goodsDiscussBeanList = new ArrayList<>();
    //拼团列表
    private List<FGInfoBean.Mark> markList = new ArrayList<>();

    /**
     * Sent to both the goods and review requests and passed on to the order screen.
     */
    private String goodsId;//获取商品id
    /**
     * Backs the banner; it is cleared and refilled on each addData call.
     */
    private List<String> slider_image = new ArrayList<>();
    /**
     * Group-deal id from the Intent, sent to the goods endpoint as pt_detail_id.
     */
    private String detail_id;
    /**
     * Replaced by the store's member id from the response, then compared with the logged-in user
     * id to block buying from one's own store.
     */
    private String memberId = "";
    /**
     * Sent to the order screen as goods_type; the click handler sets it to "alone" or "pintuan"
     * per button and resets it to "pintuan" after each launch.
     */
    private String type = "pintuan";

    @Override
    public int getLayoutId() {
        return R.layout.activity_fg_goods_details;
    }


    @Override
    protected void initView() {
        setTitle("商品详情");
        setRightImg(R.mipmap.goods_detail_share_2);
        //初始化商品id、团Id
        goodsId = getIntent().getStringExtra("goods_id");
        detail_id = getIntent().getStringExtra("detail_id");

        //评论
        listView.setFocusable(false);
        // With the line above, keeps the review list from taking focus inside the enclosing
        // ScrollView.
        listView.setFocusableInTouchMode(false);
        // The adapter holds the same list object, so the review callback's clear, addAll and
        // notifyDataSetChanged update what it shows.
        adapterDiscuss = new GoodsDiscussAdapter(getApplicationContext(), goodsDiscussBeanList, false);
        listView.setAdapter(adapterDiscuss);

        //	初始化轮播图
        initBanner();

        // The loading state stays up until the goods callback calls hideStatueView or showError.
        showLoading();
    }


    @Override
    protected void initData() {
        // Posts goods_id and pt_detail_id; on success the parsed bean fills every field that
        // addData and the click handler use.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Goods&met=goods&typ=json")
                .addParams("goods_id", goodsId)
                .addParams("pt_detail_id", detail_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("拼团商品详情==" + response);
                        // Runs before any check, so the loading view is removed whether the status
                        // turns out good or not.
                        hideStatueView();
                        bean = ParseJsonUtils.parseGoodsDetails(response);
                        // The status is checked first; a good status with a bean that failed to
                        // parse shows the server's message instead of the page.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            if (bean != null) {
                                // memberId and the three beans are all taken from the same
                                // response before addData reads them.
                                memberId = bean.getData().getStore_info().getMember_id();
                                //商品信息
                                goodsInfoBean = bean.getData().getGoods_info();
                                //店铺信息
                                storeInfoBean = bean.getData().getStore_info();
                                //拼团信息
                                pinTuanInfo = bean.getData().getGoods_info().getPintuan_info();
                                addData();
                            } else {
                                try {
                                    // Reading the message is wrapped so that a failure there only
                                    // prints a stack trace.
                                    showError(0, ParseJsonUtils.getInstance(response).parseMsg());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // On a bad status the retry button shows loading again and calls
                            // initData, which repeats the whole request.
                            statueLayout.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    statueLayout.showLoading();
                                    initData();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    //	初始化轮播图
    private void initBanner() {
        // The banner height is set to the screen width, so a 1080-pixel-wide screen gets a
        // 1080-pixel-high square banner.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bgaBanner.getLayoutParams();
        params.height = width;
        bgaBanner.setLayoutParams(params);
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // FIT_CENTER shows each whole image inside the square, leaving empty bands for
                // non-square pictures.
                itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each model is one URL string from slider_image.
                ImageLoader.getInstance().displayImage(model, itemView);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            }
        });
    }

    /**
     * The share, group-list, reviews, store and order branches read fields set by the goods
     * response, so those taps throw a NullPointerException if it has not arrived yet.
     */
    @OnClick({R.id.rel_shop, R.id.ll_buy_single, R.id.ll_buy_group, R.id.ll_discuss_more, R.id.right_img, R.id.ll_rule, R.id.ll_group_fight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // Shares the response's share link with the app name as title and the goods name
                // and image as description and thumbnail; results go to umShareListener.
                UMWeb web = new UMWeb(bean.getData().getShare());
                web.setTitle(getString(R.string.app_name));
                web.setDescription(goodsInfoBean.getGoods_name());
                web.setThumb(new UMImage(this, goodsInfoBean.getGoods_image()));  //缩略图

                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
                break;
            case R.id.ll_group_fight://拼团列表
                Intent intent = new Intent(this, FGTogetherActivity.class);
                // The group list is opened with the deal's detail id, not the Intent's detail_id.
                intent.putExtra("detail_id", pinTuanInfo.getDetail().getId());
                startActivity(intent);
                break;
            case R.id.ll_rule:
                startActivity(new Intent(this, FGRuleActivity.class));
                break;
            case R.id.ll_discuss_more://更多评论
                Intent intent1 = new Intent(this, CommentGoodsActivity.class);
                // The review screen gets the goods id from the group-deal detail rather than
                // goodsId.
                intent1.putExtra("goods_id", pinTuanInfo.getDetail().getGoods_id());
                startActivity(intent1);
                break;
            case R.id.rel_shop:
                Intent intent2 = new Intent(this, StoreDetailsActivity.class);
                intent2.putExtra("shop_id", goodsInfoBean.getShop_id());
                startActivity(intent2);
                break;
            //单独购买
            case R.id.ll_buy_single: //type 改为alone
                // No break follows, so a single-buy tap falls through into the shared purchase
                // branch below.
                type = "alone";
                //开团购买
            case R.id.ll_buy_group:
                // Recomputed from the clicked id, so a single-buy tap yields "alone" and a
                // group-buy tap yields "pintuan".
                type = view.getId() == R.id.ll_buy_single ? "alone" : "pintuan";
                //判断登录
                if (AccountUtils.checkLogin()) {
                    // When checkLogin returns true, the login screen is opened and no order screen
                    // is started.
                    AccountUtils.login(this);//去登录
                } else {
                    // A buyer whose user id equals the store's member id gets a one-button dialog
                    // instead of the order screen.
                    if (memberId.equals(AccountUtils.getUserId())) {
                        final InquiryDialog dialog = new InquiryDialog(this);
                        dialog.setMessage("不能购买自己店铺的商品")
                                .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        Intent intent3 = new Intent(this, FGOrderSureActivity.class);
                        intent3.putExtra("goods_id", goodsId);
                        intent3.putExtra("pt_detail_id", pinTuanInfo.getDetail().getId());
                        intent3.putExtra("goods_type", type);
                        startActivity(intent3);
                        // Resetting here makes "pintuan" the value again for the next tap.
                        type = "pintuan";
                    }
                }
                break;
        }
    }


    //添加数据
    private void addData() {
        //评论
        getGoodsComment();
        //轮播图
        try {
            // An image string such as "a.jpg,b.jpg" splits into two banner items; one with no
            // comma gives a single item.
            String strPic[] = bean.getData().getGoods_image().split(",");
            slider_image.clear();
            if (slider_image.size() == 0) {
                slider_image.addAll(Arrays.asList(strPic));
                // Auto-play turns on only for two or more images, so a single image stays still.
                bgaBanner.setAutoPlayAble(slider_image.size() > 1);
                bgaBanner.setData(slider_image, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //[n人团]
        tvGroupType.setText("[" + pinTuanInfo.getPerson_num() + "人团]");
        //商品名称
        tvGoodsName.setText(goodsInfoBean.getCommon_name());
        //拼团价格
        tvGoodsMoney.setText("￥" + pinTuanInfo.getDetail().getPrice());

        //单买
        tvSingleMoney.setText("单买价：￥" + pinTuanInfo.getDetail().getPrice_one());
        // The original price is drawn struck through by the next line.
        tvOldPrice.setText("原价：￥" + pinTuanInfo.getDetail().getPrice_ori());
        // Adds the strike-through flag while keeping the other paint flags on this view.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvNumber.setText("仅剩" + goodsInfoBean.getGoods_stock() + "件");
        // Example: a stock of 2 with a person count of 3 greys out group buying; a non-numeric
        // value throws NumberFormatException here, outside the try.
        if (Integer.valueOf(goodsInfoBean.getGoods_stock()) < Integer.valueOf(pinTuanInfo.getPerson_num())) {
            llBuyGroup.setBackgroundColor(getResources().getColor(R.color.gray_button));
            llBuyGroup.setClickable(false);
        } else {
            llBuyGroup.setBackgroundColor(getResources().getColor(R.color.red_button));
            llBuyGroup.setClickable(true);
        }

        // Shows the deal's buyer count from the group-deal detail.
        tvSaleNumber.setText("已拼" + pinTuanInfo.getDetail().getBuyer_num() + "件");
        //单买
        tvSinglePrice.setText("￥" + pinTuanInfo.getDetail().getPrice_one());
        //拼团
        tvGroupPrice.setText("￥" + pinTuanInfo.getDetail().getPrice());


        //商店信息
        tvShopName.setText(storeInfoBean.getStore_name());
        // The three store-rating views are each filled from a separate credit entry of the store's
        // credit data.
        tvGoodsDesc.setText(storeInfoBean.getStore_credit().getStore_desccredit().getCredit());
        tvServicePoint.setText(storeInfoBean.getStore_credit().getStore_deliverycredit().getCredit());
        tvGoodsSendSpeed.setText(storeInfoBean.getStore_credit().getStore_servicecredit().getCredit());


        //拼团列表
        if (goodsInfoBean.getPintuan_info().getMark() != null && goodsInfoBean.getPintuan_info().getMark().size() != 0) {
            // Reached only when the mark list is non-null and non-empty; its items are copied into
            // markList, which the adapter shares.
            lvGroupFight.setVisibility(View.VISIBLE);
            llGroupFight.setVisibility(View.VISIBLE);
            markList.clear();
            markList.addAll(goodsInfoBean.getPintuan_info().getMark());
            // Mark_list is a count from the server; 2 or fewer hides "more" and makes the row
            // unclickable, so FGTogetherActivity cannot be opened from it.
            if (goodsInfoBean.getPintuan_info().getMark_list() <= 2) {
                tv_more.setVisibility(View.GONE);
                llGroupFight.setClickable(false);
            } else {
                tv_more.setVisibility(View.VISIBLE);
                llGroupFight.setClickable(true);
            }
            // The first call creates the adapter on markList; later calls only notify it, since it
            // already holds that list.
            if (fightGroupAdapter != null) {
                fightGroupAdapter.notifyDataSetChanged();
            } else {
                fightGroupAdapter = new FightGroupAdapter(getApplicationContext(), markList, false);
                lvGroupFight.setAdapter(fightGroupAdapter);
            }
        } else {//没有拼团可展示
            // With no open groups, both the list and its header row are hidden.
            lvGroupFight.setVisibility(View.GONE);
            llGroupFight.setVisibility(View.GONE);
        }
        //默认和规格
        tvGoodsSpec.setText(goodsInfoBean.getShow_goods_spec_str() == null || goodsInfoBean.getShow_goods_spec_str().equals("") ? "默认" : goodsInfoBean.getShow_goods_spec_str());
    }

    /**
     * Fetches reviews sorted by score for goodsId and fills the shared review list; addData calls
     * it each time the goods data loads.
     */
    private void getGoodsComment() {

        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsNewReview&typ=json&sort=scores")
                .addParams("goods_id", goodsId)
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the review section as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("评价==" + response);
                        // Hides the section first so it becomes visible only after a good status
                        // and a successful fill.
                        ll_discuss.setVisibility(View.GONE);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            goodsDiscussBeanList.clear();
                            // The data part of the response is parsed into a GoodsDiscussBean
                            // whose count is shown as "(n)" and whose rows replace the list.
                            GoodsDiscussBean discussBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), GoodsDiscussBean.class);
                            tvDiscussNum.setText("(" + discussBean.getNum() + ")");
                            List<GoodsDiscussBean.ItemsBean> item = discussBean.getGoods_review_rows();
                            goodsDiscussBeanList.addAll(item);
                            adapterDiscuss.notifyDataSetChanged();
                            ll_discuss.setVisibility(View.VISIBLE);
                        } else {
                            ll_discuss.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Shows a toast for each share outcome; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            showToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败了");
            // The throwable may be null, so its message is logged only when present.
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
        // Forwards results to the share SDK so it can finish shares that went through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if open groups were shown; its timers are cancelled once the
        // screen is destroyed.
        if (fightGroupAdapter != null) {
            fightGroupAdapter.cancelAllTimers();
        }
    }

}
