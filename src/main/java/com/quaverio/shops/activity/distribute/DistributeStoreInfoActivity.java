/*
 * Shows the distributor's shop read-only: its logo, name, description and phone number, loaded
 * once from the same share-info request the other shop screens use. The loading dialog shown in
 * initView is dismissed by either request callback. A failed status check leaves the views as the
 * layout defines them.
 */
package com.quaverio.shops.activity.distribute;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.DistributionShopBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DistributeStoreInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_logo)
    RoundedImageView iv_user_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_info)
    TextView tv_info;
    /**
     * Set only in getInfo's success branch and read there to fill the views.
     */
    private DistributionShopBean distributionShopBean;     //分销信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_store_info;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("店铺介绍");
        showLoadingDialog();
    }

    @Override
    protected void initData() {
        getInfo();
    }

    private void getInfo() {
        //分销单独分享地址
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=shareDistribution&typ=json")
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
                        // The destroyed check comes first because the reply may arrive after the
                        // screen has closed, and Glide refuses to load into a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("info==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            distributionShopBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), DistributionShopBean.class);
                            Glide.with(DistributeStoreInfoActivity.this).load(distributionShopBean.getDistribution_logo()).into(iv_user_logo);
                            tv_name.setText(distributionShopBean.getDistribution_name());
                            tv_info.setText(distributionShopBean.getDistribution_desc());
                            tv_phone.setText(distributionShopBean.getDistribution_phone());
                        }
                    }
                });
    }
}
