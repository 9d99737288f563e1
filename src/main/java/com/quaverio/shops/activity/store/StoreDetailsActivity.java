/*
 * Shows one store's page: reads the store id from the launching intent, posts one request for
 * store info, fills the header views (name, follower count, banner, avatar, collect button,
 * contact label), then builds the four tab pages under a ViewPager. The tabs are built after a
 * network error, and after a response whether or not its status passes. focusStatus holds the
 * collected state: setShopFocusStatus sets it and restyles the button, and ShopCollectCallBack
 * flips it after a successful add or remove request, adjusts the cached follower count and posts a
 * RefreshEvent. Header clicks open the search, introduction and voucher screens, or start chat or
 * dialing from the loaded bean, so contact does nothing until that bean exists.
 */
package com.quaverio.shops.activity.store;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.CustomerServiceActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.bean.store.StoreDetailsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.fragment.store.ShopActionFragment;
import com.quaverio.shops.fragment.store.ShopAllGoodsFragment;
import com.quaverio.shops.fragment.store.ShopFirstFragment;
import com.quaverio.shops.fragment.store.ShopNewGoodsFragment;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.GlideLoadUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.widget.listener.TabOnClickListener;
import com.quaverio.shops.widget.listener.TabOnPageChangeListener;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺详情
 */

public class StoreDetailsActivity extends BaseActivity {
    private FragmentAdapter mAdapter;
    /**
     * Filled by initFragment in tab order, so list index 0..3 matches the indexes given to each
     * TabOnClickListener.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.edit_query)
    EditText editQuery;

    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.line_first)
    View lineFirst;
    @BindView(R.id.line_all)
    View lineAll;
    @BindView(R.id.line_new)
    View lineNew;
    @BindView(R.id.line_action)
    View lineAction;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;
    @BindView(R.id.tv_shop_contact)
    TextView tvShopContact;

    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.iv_shop_bg)
    ImageView ivShopBg;

    /**
     * Stays null until getStoreInfo returns a passing status; the contact click and the collect
     * callback both check for null before using it.
     */
    private StoreDetailsBean storeDetailsBean;
    /**
     * Taken from the "shop_id" intent extra; sent with every request here and passed on to the
     * search, introduction and voucher screens.
     */
    private String shop_id;

    /**
     * Chooses which request a collect click sends; set only through setShopFocusStatus and the
     * success branch of ShopCollectCallBack, so the button look and this flag stay in step.
     */
    private boolean focusStatus = false;//店铺是否 收藏


    @Override
    public int getLayoutId() {
        return R.layout.activity_store_details;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        hideTitle();
        shop_id = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void initData() {
        // Posts the account key, user id, a fixed sort of "desc" and the store id; onResponse
        // fills the header from the reply.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Shop&met=getStoreInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("sort", "desc")
                .addParams("shop_id", shop_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The tabs are still built after a failed load, so the page stays usable without
                // the header data.
                showToast("店铺信息加载失败");
                initFragment();

            }

            @Override
            public void onResponse(String response, int id) {
                // The reply can arrive after the screen is gone; returning here skips all view
                // updates, including building the tabs.
                if (isDestroyed()) {
                    return;
                }
                LogUtils.LogMy("店铺", response.toString());

                // storeDetailsBean is only assigned when the status check passes; otherwise it
                // keeps its previous value.
                if (ParseJsonUtils.getInstance(response).parseStatus()){
                    storeDetailsBean = JSON.parseObject(
                            ParseJsonUtils.getInstance(response).parseData()
                            ,StoreDetailsBean.class);

                    // setShopFocusStatus also sets focusStatus, so the next click on the collect
                    // button sends the matching add or remove request.
                    boolean is_favorate = storeDetailsBean.getStore_info().isIs_favorate();
                    if(is_favorate){
                        setShopFocusStatus(true);
                    }else{
                        setShopFocusStatus(false);
                    }
                    // An is_open_im of "1" means chat, while null or any other value means phone;
                    // the contact click at tv_shop_contact applies the same rule.
                    if(storeDetailsBean.getStore_info().getIs_open_im()!=null){
                        if(storeDetailsBean.getStore_info().getIs_open_im().equals("1")){
                            tvShopContact.setText("联系客服");
                        }else{
                            tvShopContact.setText("拨打电话");
                        }
                    }else{
                        tvShopContact.setText("拨打电话");
                    }


                    tvShopName.setText(storeDetailsBean.getStore_info().getStore_name());
                    // The count gets a suffix, e.g. 12 becomes "12人"; ShopCollectCallBack rewrites
                    // this text after it changes the count.
                    tvCollectNumber.setText(String.valueOf(storeDetailsBean.getStore_info().getStore_collect())+"人");

                    // A remote banner is drawn at alpha 160 out of 255, so it is partly
                    // see-through; with no banner URL the bundled background is used.
                    if (!TextUtils.isEmpty(storeDetailsBean.getStore_info().getMb_title_img())) {

                        Glide.with(StoreDetailsActivity.this).load(storeDetailsBean.getStore_info().getMb_title_img()).into(ivShopBg);
                        ivShopBg.setAlpha(160);
                    }else{
                        ivShopBg.setImageResource(R.mipmap.shop_bg);
                    }

                    // Avatar order: the wap avatar first, then the store avatar, then the bundled
                    // store icon.
                    if(!StringUtils.isEmpty(storeDetailsBean.getStore_info().getWap_store_avatar())){
                        GlideLoadUtils.getInstance().glideLoad(StoreDetailsActivity.this,storeDetailsBean.getStore_info().getWap_store_avatar(),ivShop);
                    }else if(!StringUtils.isEmpty(storeDetailsBean.getStore_info().getStore_avatar())){
                        GlideLoadUtils.getInstance().glideLoad(StoreDetailsActivity.this,storeDetailsBean.getStore_info().getStore_avatar(),ivShop);
                    }else {
                        ivShop.setImageResource(R.mipmap.icon_store);
                    }

                }
                // This runs whether or not the status check passed, so the tabs appear even
                // without store info. onError builds them as well after a network error.
                initFragment();

            }
        });
    }

    @OnClick({R.id.tv_search, R.id.btn_back, R.id.tv_collect, R.id.tv_shop_introduce, R.id.tv_shop_voucher, R.id.tv_shop_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_collect://店铺收藏

                // When checkLogin() returns true, the login screen is opened and no request is
                // sent.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(StoreDetailsActivity.this);
                    return;
                }

                // Already collected sends delFavoritesShop with the id as "id"; otherwise
                // addCollectShop sends it as "shop_id". Both use ShopCollectCallBack, which closes
                // the loading dialog shown here.
                if (focusStatus) {//取消收藏
                    showLoadingDialog();
                    OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Favorites&met=delFavoritesShop&typ=json")
                            .addParams("k", AccountUtils.getKey())
                            .addParams("u", AccountUtils.getUserId())
                            .addParams("id", shop_id)
                            .build().execute(new ShopCollectCallBack());

                } else {//关注店铺
                    showLoadingDialog();
                    OkHttpUtils.post().url("https://shop.example/index.php?ctl=Shop&met=addCollectShop&typ=json")
                            .addParams("k", AccountUtils.getKey())
                            .addParams("u", AccountUtils.getUserId())
                            .addParams("shop_id", shop_id)
                            .build().execute(new ShopCollectCallBack());
                }
                break;
            case R.id.tv_shop_introduce://店铺介绍
                Intent intent5 = new Intent(this, StoreIntroduceActivity.class);
                intent5.putExtra("shop_id", shop_id);
                startActivity(intent5);
                break;
            case R.id.btn_back://退出
                finish();
                break;
            case R.id.tv_search://搜索
                // The check uses trimmed text, but the untrimmed text is what is sent as
                // "keywords".
                if (editQuery.getText().toString().trim().isEmpty()) {
                    showToast("请输入搜索内容");
                } else {
                    Intent intent1 = new Intent(this, StoreSearchActivity.class);
                    intent1.putExtra("shop_id", shop_id);
                    intent1.putExtra("keywords", editQuery.getText().toString());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_shop_voucher:
                Intent intent2 = new Intent(this, StoreVoucherActivity.class);
                intent2.putExtra("shop_id", shop_id);
                startActivity(intent2);
                break;
            case R.id.tv_shop_contact:
                // Before store info loads there is no phone number or chat flag, so the tap is
                // ignored.
                if (storeDetailsBean == null) {
                    break;
                }
                // Same rule as the label: "1" opens chat after the login check, anything else
                // takes the phone path.
                if(storeDetailsBean.getStore_info().getIs_open_im()!=null && storeDetailsBean.getStore_info().getIs_open_im().equals("1")){
                    if (AccountUtils.checkLogin()) {
                        AccountUtils.login(StoreDetailsActivity.this);
                        return;
                    }
                    Intent intent = new Intent(this, CustomerServiceActivity.class);
                    intent.putExtra("type", "store");

                    intent.putExtra("shop_name", storeDetailsBean.getStore_info().getStore_name());
                    // The chat screen gets store_avatar here, not the wap avatar the header
                    // prefers.
                    intent.putExtra("shop_logo", storeDetailsBean.getStore_info().getStore_avatar());

                    intent.putExtra("seller_name", storeDetailsBean.getStore_info().getUser_name());
                    // The goods extras are passed as empty strings.
                    intent.putExtra("goods_id", "");
                    intent.putExtra("goods_price", "");
                    intent.putExtra("goods_market", "");
                    intent.putExtra("goods_image", "");
                    intent.putExtra("goods_name", "");
                    startActivity(intent);
                }else{
                    // Dialing needs a non-empty store_tel; a null or empty number only shows a
                    // toast.
                    if(storeDetailsBean.getStore_info().getStore_tel()!=null&&!storeDetailsBean.getStore_info().getStore_tel().equals("")){
                        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
                        // requestEach delivers a Permission result to accept; a grant dials, a
                        // denial that may be asked again shows one toast, and a denial with no
                        // prompt left points the user to settings.
                        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in; the user still places the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + storeDetailsBean.getStore_info().getStore_tel());
                                            intent.setData(data);
                                            startActivity(intent);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            showToast("用户拒绝了该权限");
                                        } else {
                                            showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                                        }
                                    }
                                });
                    }else{
                        showToast("暂无电话");
                    }
                }



                break;
        }
    }

    //初始化Fragment
    private void initFragment() {
        // Both lists must keep the same order as the fragments below, since the page change
        // listener matches tabs and lines to pages by position.
        List<TextView> tabList = Arrays.asList(tvFirst, tvAll, tvNew, tvAction);
        List<View> lineList = Arrays.asList(lineFirst, lineAll, lineNew, lineAction);

        tvFirst.setOnClickListener(new TabOnClickListener(0, mViewPager));
        tvAll.setOnClickListener(new TabOnClickListener(1, mViewPager));
        tvNew.setOnClickListener(new TabOnClickListener(2, mViewPager));
        tvAction.setOnClickListener(new TabOnClickListener(3, mViewPager));

        // Added in tab order: first page, all goods, new goods, promotions, matching indexes 0..3
        // above.
        fragments.add(new ShopFirstFragment());
        fragments.add(new ShopAllGoodsFragment());
        fragments.add(new ShopNewGoodsFragment());
        fragments.add(new ShopActionFragment());

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // On each page change the listener restyles the tab texts and underline views from the two
        // lists.
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener(getApplicationContext(), tabList, lineList));
    }

    /**
     * 店铺收藏
     **/
    private class ShopCollectCallBack extends StringCallback {

        /**
         * focusStatus is unchanged on failure, so it still tells which action failed: true means
         * the removal failed.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            if (focusStatus) {
                showToast("店铺已取消收藏失败");
            } else {
                showToast("店铺收藏失败");
            }
        }

        @Override
        public void onResponse(String response, int id) {
            dismissLoadingDialog();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                // Flip the state and then update the bean, button and count; if store info never
                // loaded, only the flag and button change and the count text is left as is.
                focusStatus = !focusStatus;
                if (storeDetailsBean != null) {
                    storeDetailsBean.getStore_info().setIs_favorate(focusStatus);
                }
                setShopFocusStatus(focusStatus);
                if (focusStatus) {
                    if (storeDetailsBean != null) {
                        // The count is adjusted locally, not refetched: 12 becomes 13 after
                        // collecting and 13 becomes 12 after removing.
                        storeDetailsBean.getStore_info().setStore_collect(storeDetailsBean.getStore_info().getStore_collect()+1);
                    }
                    showToast("店铺已收藏");
                } else {
                    showToast("店铺已取消收藏");
                    if (storeDetailsBean != null) {
                        storeDetailsBean.getStore_info().setStore_collect(storeDetailsBean.getStore_info().getStore_collect()-1);
                    }
                }

                if (storeDetailsBean != null) {
                    tvCollectNumber.setText(String.valueOf(storeDetailsBean.getStore_info().getStore_collect())+"人");
                }

                // Posted on the default EventBus so subscribers elsewhere can react to the collect
                // change.
                EventBus.getDefault().post(new RefreshEvent(7));
            } else {
                // A failed status leaves focusStatus and the button unchanged.
                if (focusStatus) {
                    showToast("店铺已取消收藏失败");
                } else {
                    showToast("店铺收藏失败");
                }
            }
        }
    }

    /**
     * 设置收藏样式
     */
    private void setShopFocusStatus(boolean isFocus) {

        // Sets the flag together with the button text, colors, background and icon so the two
        // cannot disagree.
        if (isFocus) {
            focusStatus = true;
            tvCollect.setText("已收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.red_button));
            tvCollect.setBackgroundResource(R.drawable.bg_white_solid_top_left_radius);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_collect), null, null, null);
        } else {
            focusStatus = false;
            tvCollect.setText("收 藏");
            tvCollect.setTextColor(getResources().getColor(R.color.white));
            tvCollect.setBackgroundResource(R.drawable.bg_red_solid_top_left_radius);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_collect_no), null, null, null);
        }

    }

    /**
     * Returns the loaded store info, or null before getStoreInfo succeeds.
     */
    public StoreDetailsBean getGoods() {
        return storeDetailsBean;
    }

}
