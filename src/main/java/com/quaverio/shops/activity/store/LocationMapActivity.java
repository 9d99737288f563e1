package com.quaverio.shops.activity.store;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 门店位置: the store's name, logo, distance and address as the list showed them, and a button that
 * hands the place to a map app. The nearby-store list also passes "latitude" and "longitude"; the
 * shop list passes only the address, which is then searched by text.
 */
public class LocationMapActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    RoundedImageView ivLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private String address;
    private String latitude;
    private String longitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_map;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("门店位置");
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        tvShopName.setText(intent.getStringExtra("shop_name"));
        tvDistance.setText(intent.getStringExtra("distance"));
        tvAddress.setText(address);
        if (!TextUtils.isEmpty(intent.getStringExtra("logo"))) {
            Glide.with(this).load(intent.getStringExtra("logo")).into(ivLogo);
        } else {
            ivLogo.setImageResource(R.mipmap.icon_store);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Opens any installed map app on the store: at its coordinates when known, otherwise by
     * searching the address text.
     */
    @OnClick(R.id.tv_navigation)
    public void onViewClicked(View view) {
        String geo;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            geo = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(tvShopName.getText().toString()) + ")";
        } else {
            geo = "geo:0,0?q=" + Uri.encode(address);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("未找到可用的地图应用");
        }
    }
}
