package com.quaverio.shops.activity.user_info;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 我的二维码: shows the user's invitation QR code image, whose address ("qrCode") comes from the
 * profile that MyFragment loaded last.
 */
public class MyQRCodeActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("我的二维码");
    }

    @Override
    protected void initData() {
        Glide.with(this).load(getIntent().getStringExtra("qrCode")).into(ivQrCode);
    }
}
