/*
 * Shows the Plus membership page for the user described by a PlusBean taken from the hosting
 * activity's intent. Plus type "1" is shown as a trial, with a two-part progress bar and a button
 * to open a full membership. Type "2" shows the end date and a renewal button. The avatar, name
 * and goods grid are filled the same way for both types. Taps open the purchase screen or a web
 * page of membership benefits.
 */
package com.quaverio.shops.fragment.plus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.plus.PlusBuyActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.adapter.PlusGoodsAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.MyGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>描述：Plus会员</p>
 */
public class PlusIndexFragment extends BaseFragment {
    @BindView(R.id.iv_user_logo)
    RoundedImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_try_logo)
    TextView tvTryLogo;
    @BindView(R.id.tv_plus_try)
    TextView textPlusTry;
    @BindView(R.id.tv_plus_try2)
    TextView textPlusTry2;
    private PlusBean bean;
    @BindView(R.id.ll_try)
    LinearLayout llTry;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.plus_goods_grid)
    MyGridView plus_goods_grid;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_plus_index;
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(mActivity, true, R.color.transparent);
    }

    @Override
    public void initProData() {
        // The bean must be present in the intent, because every later step reads from it.
        bean = (PlusBean) mActivity.getIntent().getSerializableExtra("plusBean");
        // Any other type leaves these views' visibility and tvType's text as the layout defines
        // them.
        if ("1".equals(bean.getPlusTyp())) {
            ivPlus.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            tvTryLogo.setVisibility(View.VISIBLE);
            llTry.setVisibility(View.VISIBLE);
            tvTryLogo.setText("试用" + bean.getHasPlusday() + "天后到期");
            tvType.setText("开通正式会员");
            // 按已用/剩余试用天数比例分配进度条两段的权重
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The two weights split the bar in proportion and sum to 1. With tryDays "7" and
            // hasPlusday 3, textPlusTry gets 3/7 ≈ 0.43 and textPlusTry2 gets 4/7 ≈ 0.57.
            // hasPlusday is turned into a string before parsing, and getTryDays must hold a
            // numeric string.
            float f = (Float.parseFloat(""+bean.getHasPlusday()) / Float.parseFloat(bean.getTryDays()));
            params.weight =f;
            textPlusTry.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            float ff=((Float.parseFloat(bean.getTryDays())-Float.parseFloat(""+bean.getHasPlusday())) / Float.parseFloat(bean.getTryDays()));
            params2.weight =ff;
            textPlusTry2.setLayoutParams(params2);
        } else if ("2".equals(bean.getPlusTyp())) {
            ivPlus.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            tvTryLogo.setVisibility(View.GONE);
            llTry.setVisibility(View.GONE);
            tvTime.setText(bean.getUserPlusEndDate());
            tvType.setText("续费会员");
        }
        LogUtils.LogMy("===",bean.getTryDays());
        // Without a logo URL, the avatar falls back to the bundled R.mipmap.unlogin_head image.
        if (!TextUtils.isEmpty(bean.getUser_logo())) {
            ImageLoader.getInstance().displayImage(bean.getUser_logo(), ivLogo);
        } else {
            ivLogo.setImageResource(R.mipmap.unlogin_head);
        }
        tvName.setText(bean.getUser_name());
        // The grid uses the bean's item list directly, and this adapter is local rather than kept
        // in a field.
        List<PlusBean.ItemsBean> item = bean.getItems();
        PlusGoodsAdapter plusGoodsAdapter = new PlusGoodsAdapter(mContext, item);
        plus_goods_grid.setAdapter(plusGoodsAdapter);

    }

    /**
     * The two info rows open the same benefits page through MyAssetActivity, with a title and the
     * page URL as extras.
     */
    @OnClick({R.id.tv_type, R.id.ll_info2,R.id.ll_info22})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // tv_type opens PlusBuyActivity for both member types; the label set in
                // initProData only changes its wording.
                Intent intent = new Intent(mContext, PlusBuyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_info2:
                Intent intent2 = new Intent(mContext, MyAssetActivity.class);
                intent2.putExtra("title", "PLUS会员权益");
                intent2.putExtra("home_url", "https://h5.example/tmpl/member/plus_describle.html");
                startActivity(intent2);
                break;
            case R.id.ll_info22:
                Intent intent22= new Intent(mContext, MyAssetActivity.class);
                intent22.putExtra("title", "PLUS会员权益");
                intent22.putExtra("home_url", "https://h5.example/tmpl/member/plus_describle.html");
                startActivity(intent22);
                break;
        }
    }
}
