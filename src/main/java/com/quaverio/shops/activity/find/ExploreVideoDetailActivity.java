/*
 * Builds a swipeable set of pages, one per video post in the list the caller passed. initView
 * filters that list into three index-matched lists (the posts, an inflated page view for each, and
 * each page's video address), opens the pager at the tapped post and only then adds a page
 * listener. Every selected page, and the first page through initData, calls loadDetail, whose
 * answer addData writes into that page's view: player, cover, author, text and the like and
 * comment buttons. Liking toggles the page's bean once the server agrees, and the share sheet
 * works on the page in view, saving the video only once its address is known.
 */
package com.quaverio.shops.activity.find;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.dialog.CommentDialog;
import com.quaverio.shops.dialog.VideoShareDialog;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.StatueLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频心得详情. The feed adapters open it with the whole list they show ("dataList"), the tapped
 * row ("position"), its "explore_id" and "type" ("评论" opens the comments at once, as on the
 * picture detail). The video posts of the list are pages that can be swiped through; each page
 * loads its post with getExploreDetail and plays the post's uploaded video (its first
 * explore_images entry), with the author, text, like and comment actions below it. The title
 * bar's share opens VideoShareDialog for the page in view.
 */
public class ExploreVideoDetailActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Only the video posts of the list the caller passed, in the same order.
     */
    private List<ExploreInfoBean> videoList = new ArrayList<>();
    /**
     * One inflated page per video post, at the same index as videoList and videoUrls; the three
     * lists grow together and must stay the same length.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Each page's video file, known once its detail has loaded.
     */
    private List<String> videoUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_video_detail;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("心得详情");
        // The share icon always works on the page currently in view, not on the post first tapped.
        setRightImg(R.mipmap.goods_detail_share_2);
        findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(viewPager.getCurrentItem());
            }
        });
        // The whole list shown by the feed, with picture posts included; only the video posts
        // become pages.
        ArrayList<ExploreInfoBean> dataList = (ArrayList<ExploreInfoBean>) getIntent().getSerializableExtra("dataList");
        String exploreId = getIntent().getStringExtra("explore_id");
        // Stays 0 when the tapped id is not among the video posts, so the first video page opens.
        int start = 0;
        for (ExploreInfoBean bean : dataList) {
            // A post counts as a video the way the feeds decide it: a poster image, or a ".mp4" or
            // ".mov" type.
            if (!TextUtils.isEmpty(bean.getPoster_image()) || ".mp4".equals(bean.getType()) || ".mov".equals(bean.getType())) {
                // The index is taken before the add, so it is the new page's position: for a list
                // of picture, video A, picture, video B with B tapped, videoList becomes A, B and
                // start is 1.
                if (bean.getExplore_id().equals(exploreId)) {
                    start = videoList.size();
                }
                videoList.add(bean);
                pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_explore_video, null));
                // An empty address marks a page whose detail has not loaded yet; addData replaces
                // it and the save option checks it.
                videoUrls.add("");
            }
        }
        // The pages are built once and never recreated: instantiateItem only attaches the stored
        // view and destroyItem only detaches it, so a page keeps whatever addData wrote into it
        // when it is swiped off and back.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews.get(position));
            }
        });
        // The tapped post is shown first; initData loads it. The listener comes after, so this
        // jump does not load it twice.
        viewPager.setCurrentItem(start, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the page in view plays.
                JCVideoPlayer.releaseAllVideos();
                // A page is reloaded every time it is selected, even if it was loaded before, so
                // its text, like state and player are set again from fresh data.
                loadDetail(position);
            }
        });
        if ("评论".equals(getIntent().getStringExtra("type"))) {
            // The dialog uses the tapped id, which is also the post on the page opened at start.
            CommentDialog commentDialog = new CommentDialog(this, exploreId);
            InitView.initBottomDialog(commentDialog);
            commentDialog.show();
        }
    }

    @Override
    protected void initData() {
        loadDetail(viewPager.getCurrentItem());
    }

    /**
     * The position is fixed when the request is sent, so the answer is written into that page even
     * if the user has swiped away by then.
     */
    private void loadDetail(final int position) {
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getExploreDetail&typ=json")
                .addParams("explore_id", videoList.get(position).getExplore_id())
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("---------视频详情：", response);
                        dismissLoadingDialog();
                        // On a bad status the page keeps its previous content, or stays blank if
                        // it never loaded.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                addData(position, ParseJsonUtils.getInstance(response).parseData());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void addData(final int position, String data) throws JSONException {
        // Each view is looked up inside this page, since every page is inflated from the same
        // layout and shares the same ids.
        View page = pageViews.get(position);
        JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) page.findViewById(R.id.videoPlayer);
        RoundedImageView userLogo = (RoundedImageView) page.findViewById(R.id.user_logo);
        TextView tvName = (TextView) page.findViewById(R.id.tv_name);
        TextView tvTitle = (TextView) page.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) page.findViewById(R.id.tv_content);
        final TextView tvLikedNum = (TextView) page.findViewById(R.id.tv_liked_num);
        final ImageView imgLiked = (ImageView) page.findViewById(R.id.img_liked);

        JSONObject object = new JSONObject(data);
        // The detail answer holds "explore_base" and "user_info" objects, each parsed separately
        // by fastjson.
        final ExploreInfoBean exploreBase = JSON.parseObject(object.optString("explore_base"), ExploreInfoBean.class);
        final ExploreDetailBean.UserInfo userInfo = JSON.parseObject(object.optString("user_info"), ExploreDetailBean.UserInfo.class);

        // The video is the post's first uploaded file; the list's poster image is its cover.
        JSONArray images = object.optJSONArray("explore_images");
        // With no uploaded file the player is never set up and the page's address stays empty, so
        // saving still reports that the video has not loaded.
        if (images != null && images.length() > 0) {
            ExploreDetailBean.ExploreImages video = JSON.parseObject(images.optString(0), ExploreDetailBean.ExploreImages.class);
            videoPlayer.setUp(video.getImages_url(), 0, "");
            videoUrls.set(position, video.getImages_url());
            // The cover comes from the feed's bean, not from the detail answer.
            Glide.with(this).load(videoList.get(position).getPoster_image()).into(videoPlayer.thumbImageView);
        }

        tvName.setText(StringUtils.changeStr(userInfo.getUser_account()));
        tvTitle.setText(exploreBase.getExplore_title());
        tvContent.setText(exploreBase.getExplore_content());
        if (!TextUtils.isEmpty(userInfo.getUser_logo())) {
            Glide.with(this).load(userInfo.getUser_logo()).into(userLogo);
        } else {
            userLogo.setImageResource(R.mipmap.icon_default);
        }
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author sees the own page, anyone else the other-user page.
                Intent intent = new Intent(ExploreVideoDetailActivity.this, userInfo.getIs_author() == 1 ? UserActivity.class : OtherUserActivity.class);
                intent.putExtra("user_id", exploreBase.getUser_id());
                startActivity(intent);
            }
        });
        // exploreBase is the bean parsed from this page's latest load, and the like button acts on
        // that same object.
        showLike(exploreBase, tvLikedNum, imgLiked);
        page.findViewById(R.id.ll_liked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap acts on the bean's current like state, so repeated taps alternate
                // between liking and unliking.
                editExploreLike(exploreBase, tvLikedNum, imgLiked);
            }
        });
        page.findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = new CommentDialog(ExploreVideoDetailActivity.this, exploreBase.getExplore_id());
                InitView.initBottomDialog(commentDialog);
                commentDialog.setCanceledOnTouchOutside(false);   //点击外部不可取消
                commentDialog.show();
            }
        });
    }

    private void showLike(ExploreInfoBean exploreBase, TextView tvLikedNum, ImageView imgLiked) {
        // The count is a string, shown as it is.
        tvLikedNum.setText(exploreBase.getExplore_like_count());
        imgLiked.setImageResource(exploreBase.getIs_like() == 1 ? R.mipmap.liked : R.mipmap.liked_gray);
    }

    /**
     * Same request as the picture detail; the count and heart flip locally once the server agrees.
     */
    private void editExploreLike(final ExploreInfoBean exploreBase, final TextView tvLikedNum, final ImageView imgLiked) {
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=editExploreLike&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", exploreBase.getExplore_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("点赞==" + response);
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // A RefreshEvent with code 1 is posted on the default EventBus so that any
                    // subscribers can react to the change.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    // The stored count is parsed and moved by one: with "12" and is_like 0 it
                    // becomes is_like 1 and "13", and a second good tap brings it back to 0 and
                    // "12".
                    int likeNum = Integer.parseInt(exploreBase.getExplore_like_count());
                    if (exploreBase.getIs_like() == 0) {
                        exploreBase.setIs_like(1);
                        exploreBase.setExplore_like_count(String.valueOf(likeNum + 1));
                    } else {
                        exploreBase.setIs_like(0);
                        exploreBase.setExplore_like_count(String.valueOf(likeNum - 1));
                    }
                    showLike(exploreBase, tvLikedNum, imgLiked);
                } else {
                    showToast(ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    /**
     * The video share sheet: WeChat (0) and Moments (1) go through the share SDK with the post's
     * link, 2 saves the video into Movies with the download manager, 3 copies the link.
     */
    private void share(final int position) {
        // Title, text and poster for the share are taken from the feed's bean for this page, not
        // from the loaded detail.
        final ExploreInfoBean bean = videoList.get(position);
        // The link is built from the post id alone, so it is available even before the detail has
        // loaded.
        final String link = "https://m.shop.example/tmpl/explore_base.php?explore_id=" + bean.getExplore_id();
        VideoShareDialog shareDialog = new VideoShareDialog(this, new VideoShareDialog.DialogCallBack() {
            @Override
            public void addType(int type) {
                if (type == 0 || type == 1) {
                    UMWeb web = new UMWeb(link);
                    web.setTitle(bean.getExplore_title());
                    web.setDescription(bean.getExplore_content());
                    web.setThumb(new UMImage(ExploreVideoDetailActivity.this, bean.getPoster_image()));
                    new ShareAction(ExploreVideoDetailActivity.this).withMedia(web)
                            .setPlatform(type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).share();
                } else if (type == 2) {
                    // The address is known only after this page's detail has loaded.
                    if (TextUtils.isEmpty(videoUrls.get(position))) {
                        showToast("视频暂未加载");
                        return;
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrls.get(position)));
                    // The file is named after the post id, for example "explore_57.mp4" for id 57,
                    // so saving the same post again uses the same name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "explore_" + bean.getExplore_id() + ".mp4");
                    // The download notification stays visible while the file downloads and after
                    // it completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                    showToast("视频开始保存到本地");
                } else {
                    // Every type other than 0, 1 and 2 copies the link.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("explore", link));
                    showToast("链接已复制");
                }
            }
        });
        InitView.initBottomDialog(shareDialog);
        shareDialog.show();
    }

    /**
     * A single listener reports the result for both WeChat targets.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
        }
    };

    @Override
    public void onBackPressed() {
        // If the player handles the back press (full screen), the screen stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases every player, so playback stops whenever the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
