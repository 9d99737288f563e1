/*
 * Shows one bargain order, picked by the buy_id intent extra, using a single POST sent in initData
 * and drawn in onResponse. The response fills the owner's avatar and name, the goods image and
 * prices, a two-part progress bar, a countdown to the user's end date and the list of users who
 * joined. The parsed bean is kept in a field because the share button reuses its goods name and
 * image, and sharing does nothing until a response has been parsed. The countdown timer is created
 * per response and cancelled in onDestroy. A second button opens a rules popup sized to two thirds
 * of the screen width.
 */
package com.quaverio.shops.activity.bargain;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.BargainUserAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BargainDetailBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BargainDetailActivity extends BaseActivity {
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_price2)
    TextView tvGoodsPrice2;
    @BindView(R.id.tv_cut_price)
    TextView tvCutPrice;
    @BindView(R.id.tv_over_price)
    TextView tvOverPrice;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_show2)
    TextView tvShow2;
    @BindView(R.id.scrollview)
    ScrollView myScrollView;
    private TimeCountUtils timeCount;

    /**
     * The adapter is given this same list, so onResponse appends to it and then calls
     * notifyDataSetChanged instead of making a new adapter.
     */
    private List<BargainDetailBean.UserBean> bargainItemBeanList = new ArrayList<>();
    private BargainUserAdapter bargainUserAdapter;
    /**
     * Stays null until a response with a good status is parsed; the share click checks for this.
     */
    private BargainDetailBean bean;
    private BackgroundDarkPopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain_detail;
    }


    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    public void initView() {

        setTitle("砍价专区");
        bargainUserAdapter = new BargainUserAdapter(this, bargainItemBeanList);
        listView.setAdapter(bargainUserAdapter);
        myScrollView.smoothScrollTo(0, 20);
        // The loading dialog is dismissed in both the error and the response callbacks of the
        // request in initData.
        showLoading();

    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Bargain_UnBargain&met=getBargainInfoByBuyId&typ=json")
                .addParams("user_id", AccountUtils.getUserId())
                .addParams("buy_id", getIntent().getStringExtra("buy_id"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Returns early once the activity is destroyed, so no views or Glide loads are
                // touched after teardown.
                if (isDestroyed()) {
                    return;
                }
                LogUtils.LogMy("砍价详情==", response);
                dismissLoadingDialog();
                // When the status check fails, only the loading dialog is dismissed and the screen
                // stays empty.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), BargainDetailBean.class);
                    List<BargainDetailBean.UserBean> items = bean.getJoin_user();
                    if (!TextUtils.isEmpty(bean.getUser_logo())) {
                        Glide.with(BargainDetailActivity.this).load(bean.getUser_logo())
                                .into(userLogo);
                    } else {
                        userLogo.setImageResource(R.mipmap.unlogin_head);
                    }
                    tvName.setText(bean.getUser_name());

                    if (!TextUtils.isEmpty(bean.getGoods_image())) {
                        Glide.with(BargainDetailActivity.this).load(bean.getGoods_image())
                                .into(ivGoods);
                    } else {
                        ivGoods.setImageResource(R.mipmap.icon_default);
                    }
                    tvGoodsName.setText(bean.getGoods_name());
                    tvGoodsPrice.setText("￥" + bean.getGoods_price());
                    // Shown as returned, without the currency sign added to the goods price above.
                    tvGoodsPrice2.setText(bean.getBargain_price());

                    tvCutPrice.setText(bean.getBargain_price_count());
                    tvOverPrice.setText(bean.getOver_price());

                    // Progress bar: weights split by the cut amount and the remaining amount
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Commas are removed before parsing, so "1,200" reads as 1200. Example: cut 30
                    // and remaining 70 give f = 30 / (30 + 70) = 0.3 here and ff = 0.7 below; the
                    // two weights sum to 1, so the cut part takes the smaller share of the bar.
                    float f = Float.parseFloat(bean.getBargain_price_count().replace(",", "")) / (Float.parseFloat(bean.getBargain_price_count().replace(",", "")) + Float.parseFloat(bean.getOver_price().replace(",", "")));
                    params.weight = f;
                    tvShow.setLayoutParams(params);


                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    float ff = Float.parseFloat(bean.getOver_price().replace(",", "")) / (Float.parseFloat(bean.getBargain_price_count().replace(",", "")) + Float.parseFloat(bean.getOver_price().replace(",", "")));
                    params2.weight = ff;
                    tvShow2.setLayoutParams(params2);

                    // The end date string is turned into epoch milliseconds so it can be compared
                    // with the current time.
                    long endTime = DataUtils.formatStringForLong(bean.getUser_end_date());
                    // With time left, the timer ticks every 1000 ms across the three time views;
                    // otherwise it is built with a non-positive duration and its onFinish runs at
                    // once instead of starting a count.
                    if (endTime - System.currentTimeMillis() > 0) {
                        timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, tvTime2, tvTime3, tvTime4, 2);
                        timeCount.start();

                    } else {
                        timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, tvTime2, tvTime3, tvTime4, 2);
                        timeCount.onFinish();
                    }
                    // A null or empty join list leaves the list as it is.
                    if (items != null && items.size() != 0) {
                        bargainItemBeanList.addAll(items);
                        bargainUserAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // The timer is still null if no good response arrived before the activity closed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_rule, R.id.tv_cut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // A new popup is built on each click and kept in the field so the close image's
                // listener can dismiss it.
                View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_cut_rule, null);
                ImageView imageView2 = (ImageView) contentView.findViewById(R.id.iv2);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                WindowManager wm = this.getWindowManager();
                int width2 = wm.getDefaultDisplay().getWidth();
                // Integer math: a 1080 px wide display gives 1080 * 2 / 3 = 720 px.
                popupWindow = new BackgroundDarkPopupWindow(contentView, width2 * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, this);
                popupWindow.setFocusable(true);
                // A non-null background together with focusable lets the popup close on an outside
                // touch or the back key.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.DarkAnimation);
                popupWindow.setDarkStyle(-1);
                // ARGB value: black with alpha 0xA0, about 63% opaque.
                popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                popupWindow.resetDarkPosition();
                popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_cut:
                // Before the detail response arrives there is no goods name or image to share, so
                // the click is ignored.
                if (bean == null) {
                    break;
                }
                // The shared link carries the same buy_id this screen was opened with.
                UMWeb web = new UMWeb("https://m.shop.example/tmpl/bargain_detail.html?from=singlemessage&buy_id="+ getIntent().getStringExtra("buy_id"));
                web.setTitle("炫酷刀法助力好友砍价，好货领回家～");//标题
                web.setDescription(bean.getGoods_name());//描述
                web.setThumb(new UMImage(this,bean.getGoods_image()));
                // The share panel offers four platforms, and each outcome is reported through
                // umShareListener.
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }

    /**
     * Success, failure and cancel each show a toast, and onStart only logs.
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

}
