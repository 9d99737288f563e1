/*
 * Shows a store's introduction: reads "shop_id" from the intent, shows the loading state and posts
 * one getStoreIntro request. On a "200" status with a data.store_info object, it parses that
 * object into ShopIntroduceBean and fills the logo and text views. A network error, any other
 * status, a missing object or a malformed reply shows the error state instead.
 */
package com.quaverio.shops.activity.store;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.order.ShopIntroduceBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.GlideLoadUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺简介页面
 */

public class StoreIntroduceActivity extends BaseActivity {
    @BindView(R.id.iv_shop_introduce_logo)
    ImageView shopLogo;
    @BindView(R.id.iv_shop_introduce_name)
    TextView shopName;
    @BindView(R.id.iv_shop_introduce_type)
    TextView shopTypeBottom;
    @BindView(R.id.iv_shop_introduce_address)
    TextView shopAddress;
    @BindView(R.id.iv_shop_introduce_time)
    TextView shopTime;
    @BindView(R.id.iv_shop_introduce_phone_num)
    TextView shopPhone;
    @BindView(R.id.iv_shop_introduce_works_time)
    TextView shopWorksTime;
    @BindView(R.id.iv_shop_introduce_collect_num)
    TextView shopCollectNum;
    @BindView(R.id.tv_shop_type)
    TextView shopType;
    @BindView(R.id.iv_shop_qq)
    TextView iv_shop_qq;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * The "" default is replaced in initView; getStringExtra returns null when the extra is
     * missing.
     */
    private String shopId = "";//数据传过来的数据
    private ShopIntroduceBean shopIntroduceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_introduce;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("店铺介绍");
        // The loading state stays until the reply: hideStatueView runs only after a parsed
        // store_info, and every other path calls showError.
        showLoading();
        shopId = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("shop_id", shopId)
                .url("https://shop.example/index.php?ctl=Shop&met=getStoreIntro&typ=json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(final String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns "" when status is missing, so a reply without a status
                    // takes the error path.
                    if (object.optString("status").equals("200")) {
                        JSONObject data = object.optJSONObject("data");
                        // Each step tolerates a missing key, so a reply without data or without
                        // store_info leaves the bean null and reaches showError.
                        JSONObject store_info = data == null ? null : data.optJSONObject("store_info");
                        shopIntroduceBean = store_info == null ? null : JSON.parseObject(store_info.toString(), ShopIntroduceBean.class);
                        if(shopIntroduceBean!=null){
                            hideStatueView();
                            // Logo order: the wap logo first, then the shop logo, then the bundled
                            // store icon.
                            if(!StringUtils.isEmpty(shopIntroduceBean.getWap_shop_logo())){
                                GlideLoadUtils.getInstance().glideLoad(StoreIntroduceActivity.this,shopIntroduceBean.getWap_shop_logo(),shopLogo);
                            }else if(!StringUtils.isEmpty(shopIntroduceBean.getShop_logo())){
                                GlideLoadUtils.getInstance().glideLoad(StoreIntroduceActivity.this,shopIntroduceBean.getShop_logo(),shopLogo);
                            }else {
                                shopLogo.setImageResource(R.mipmap.icon_store);
                            }
                            shopName.setText(shopIntroduceBean.getShop_name());
                            shopAddress.setText(shopIntroduceBean.getShop_company_address());
                            shopTime.setText(shopIntroduceBean.getShop_create_time());
                            // An empty number shows "暂无"; a null number leaves the view's text
                            // unset.
                            if (shopIntroduceBean.getShop_tel() != null) {
                                shopPhone.setText(shopIntroduceBean.getShop_tel().equals("") ? "暂无" : shopIntroduceBean.getShop_tel());
                            }
                            shopWorksTime.setText(shopIntroduceBean.getShop_workingtime());
                            // The count gets a suffix, e.g. 35 becomes "35 粉丝".
                            shopCollectNum.setText(shopIntroduceBean.getShop_collect() + " 粉丝");
                            iv_shop_qq.setText(shopIntroduceBean.getShop_qq());
                            shopType.setText(shopIntroduceBean.getShop_name());
                            shopTypeBottom.setText(shopIntroduceBean.getShop_grade());
                        }else {
                            showError();
                        }

                    } else {
                        showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                }
            }
        });
    }
}
