/*
 * Full-screen viewer for a list of image URLs, with an optional video page in front of them.
 * initView reads the imgList, position and common_video extras. It builds a ViewPager over
 * prebuilt views and fills a BGABanner with one ImageView per URL. Page changes and the two tab
 * buttons both go through setSelect, which recolours the tabs and starts or pauses the video.
 * onPause releases all players, and onBackPressed gives the player the first chance to handle
 * back.
 */
package com.quaverio.shops.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.StatueLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Pages of the outer ViewPager: the video view at index 0 when a video is given, then the
     * banner view.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * One ImageView per entry of banList, in the same order, handed to the banner.
     */
    private List<View> bannerViewList = new ArrayList<>();
    private ArrayList<String> banList;
    private BGABanner banner;
    private View goodsVideo, goodsBanner;
    private JCVideoPlayerStandard videoPlayer;
    private String commonVideo;
    /**
     * Image index to open in the banner; -1 opens page 0 of the outer pager instead.
     */
    private int mPosition;
    @BindView(R.id.tv_banner)
    TextView tvBanner;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.line_video)
    View lineVideo;
    @BindView(R.id.line_banner)
    View lineBanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_big_img;
    }
    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        // The intent must carry extras with imgList, since banList is used below without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        banList = bundle.getStringArrayList("imgList");
        mPosition = bundle.getInt("position");
        commonVideo = bundle.getString("common_video");
        hideTitle();

        //轮播图、视频
        goodsVideo = getLayoutInflater().inflate(R.layout.view_goods_video, null);
        goodsBanner = getLayoutInflater().inflate(R.layout.view_goods_banner, null);
        banner = (BGABanner) goodsBanner.findViewById(R.id.shop_first_banner);
        videoPlayer = (JCVideoPlayerStandard) goodsVideo.findViewById(R.id.videoPlayer);
        // The video page and its tab bar exist only for a non-empty common_video; its thumbnail is
        // the first image, so imgList then needs at least one entry.
        if (commonVideo != null && !commonVideo.equals("")) {
            llTop.setVisibility(View.VISIBLE);
            viewList.add(goodsVideo);
            videoPlayer.setUp(commonVideo, 0, "");
            Glide.with(this).load(banList.get(0).trim())
                    .into(videoPlayer.thumbImageView);
        } else {
            llTop.setVisibility(View.GONE);
        }
        viewList.add(goodsBanner);
        // There are at most two pages, so a limit of 2 keeps both attached and switching never
        // rebuilds them.
        viewPager.setOffscreenPageLimit(2);//保留2页
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                viewPager.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                viewPager.removeView(viewList.get(position));
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        for (int i = 0; i < banList.size(); i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setImageResource(R.mipmap.error_750x420);
            bannerViewList.add(imageView);
            // Tapping any image closes the viewer.
            bannerViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (banList.get(i) != null && (banList.get(i).startsWith("http") || banList.get(i).startsWith("file://"))) {
                Glide.with(this).load(banList.get(i).trim())
                        .into((ImageView) bannerViewList.get(i));
            }
        }

        banner.setFocusableInTouchMode(true);
        banner.setPageChangeDuration(2000);
        banner.setData(bannerViewList);
        // With a video the pages are [video, banner], so index 1 opens the banner at the requested
        // image.
        if (mPosition != -1) {
            viewPager.setCurrentItem(1);
            banner.setCurrentItem(mPosition);
        } else {
            viewPager.setCurrentItem(0);
        }
    }
    @Override
    protected void initData() {

    }
    private void setSelect(int position) {
        // Position 0 is the video page: it resumes playback and highlights the video tab, while
        // any other position pauses playback and highlights the banner tab.
        if (position == 0) {
            startVideo();
            tvVideo.setTextColor(getResources().getColor(R.color.red_button));
            lineVideo.setBackgroundColor(getResources().getColor(R.color.red_button));
            tvBanner.setTextColor(getResources().getColor(R.color.black_title));
            lineBanner.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            pauseVideo();
            tvVideo.setTextColor(getResources().getColor(R.color.black_title));
            lineVideo.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvBanner.setTextColor(getResources().getColor(R.color.red_button));
            lineBanner.setBackgroundColor(getResources().getColor(R.color.red_button));
        }
    }

    @OnClick({R.id.rl_banner, R.id.rl_video, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.rl_video:
                viewPager.setCurrentItem(0);
                // setSelect is also called directly because ViewPager does not report
                // onPageSelected when the tapped page is already current.
                setSelect(0);
                break;
            case R.id.rl_banner:
                viewPager.setCurrentItem(1);
                setSelect(1);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player so that playback stops once the viewer leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
    // toggles playback through the start button when the player is in state 5
    private void startVideo() {
        if (videoPlayer.currentState == 5) {
            videoPlayer.startButton.performClick();
        }
    }
    // toggles playback through the start button when the player is in state 2
    private void pauseVideo() {
        if (videoPlayer.currentState == 2) {
            videoPlayer.startButton.performClick();
        }
    }
}
