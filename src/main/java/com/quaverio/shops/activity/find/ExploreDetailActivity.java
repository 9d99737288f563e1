/*
 * Shows one explore post whose id comes from the launching Intent, filling the page from a single
 * detail request and then sending smaller requests for user actions. initView reads the Intent
 * extras and registers with EventBus, initData posts the detail request, and addData fills the
 * banner, author row, labels, linked goods, comments, like state and collect star from the reply.
 * The click handlers call editFollow, editExploreLike, collect, report or getId; each changes the
 * views and the fields that addData set only when the reply status succeeds. A RefreshEvent of
 * type 111 reruns initData, and the EventBus registration made in initView is released in
 * onDestroy.
 */
package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.SearchAdapter;
import com.quaverio.shops.adapter.find.CommentAdapter;
import com.quaverio.shops.adapter.find.DetailGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.dialog.CommentDialog;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.GlideLoadUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.EditDialog;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.logo)
    RoundedImageView logo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.hlv)
    HorizontalListView hlv;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_liked_num)
    TextView tvLikedNum;
    @BindView(R.id.img_liked)
    ImageView imgLiked;
    @BindView(R.id.tv_liked)
    TextView tvLiked;
    @BindView(R.id.comment_num)
    TextView tvComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_no_comment)
    LinearLayout llNoComment;
    @BindView(R.id.comment_listview)
    MyListView commentList;
    @BindView(R.id.all_comment)
    TextView tvAllComment;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_drawable)
    ImageView img;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Intent extra "type"; when it equals "评论", initView opens the comment dialog at once, before
     * the detail data has arrived.
     */
    private String type = " ";
    /**
     * Banner pages rebuilt by addData, one ImageView per explore_images entry, so banner index i
     * matches list index i.
     */
    private List<View> bannerViewList = new ArrayList<>();
    /**
     * Label texts from explore_lable; cleared at each addData so a reload does not append to the
     * old labels.
     */
    private ArrayList<String> strList = new ArrayList<>();
    private SearchAdapter adapter;
    private DetailGoodsAdapter goodsAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Starts from explore_like_count in addData, then editExploreLike moves it up or down by one.
     * The shown count therefore follows taps without a reload.
     */
    private int likeNum = 0;
    /**
     * Null until the first addData runs; the click cases that read it break out while it is still
     * null.
     */
    private ExploreInfoBean exploreBase;
    /**
     * Set only when the goods "sum" is present and not "0"; tv_buy reads its first item when
     * exactly one goods item is shown.
     */
    private ExploreDetailBean.Goods goods;
    private String exploreId;
    /**
     * Set true by addData when this post's id is in the collection list, and flipped by collect on
     * success. It decides whether collect calls the add or the exit endpoint.
     */
    private boolean isCollect = false;
    private String imgPath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_detail;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitle("心得详情");
        setRightImg(R.mipmap.goods_detail_share_2);
        // Both extras are read before any request. exploreId is used unchanged by initData,
        // collect, report and the share link.
        type = getIntent().getStringExtra("type");
        exploreId = getIntent().getStringExtra("explore_id");
        getWindow().setDimAmount(0.0f); //背景不变暗
        if ("评论".equals(type)) {
            // This dialog gets exploreId from the Intent; the click handlers instead pass
            // exploreBase's id, which exists only after loading.
            CommentDialog commentDialog = new CommentDialog(ExploreDetailActivity.this, exploreId);
            InitView.initBottomDialog(commentDialog);
            commentDialog.show();
        }
        // Dismissed in either initData callback, so the first load always clears it on success or
        // network error.
        showLoadingDialog();
    }

    /**
     * Posts the explore id together with the account key and user id. The reply goes to addData on
     * success, and the same call serves the first load and each reload from onRefreshEvent.
     */
    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getExploreDetail&typ=json").addParams("explore_id", exploreId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The callback can arrive after the activity is gone; returning here keeps
                        // addData from touching destroyed views.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("---------详情：", response);
                        dismissLoadingDialog();
                        // A failed status just leaves the page as it was. A JSONException thrown
                        // inside addData stops filling the views partway through and shows a toast.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            try {
                                addData(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("加载失败，请检查网络");
                            }


                        }
                    }
                });
    }


    /**
     * Reads the detail JSON in a fixed order: images, post base and author, labels, goods,
     * comments, likes, goods count, collection. The later sections depend on exploreBase and
     * userInfo parsed early, and a JSONException from any step stops the rest.
     */
    private void addData(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        // explore_images can come as an object or an array; only a non-empty array rebuilds the
        // banner, so any other shape leaves the current banner as it was.
        if (object.opt("explore_images") instanceof JSONObject) {

        } else if (object.opt("explore_images") instanceof JSONArray) {
            JSONArray list = object.optJSONArray("explore_images");
            if (list == null || list.length() == 0) {

            } else {
                // Cleared first so a reload replaces the pages instead of adding a second set
                // after them.
                bannerViewList.clear();
                for (int i = 0; i < list.length(); i++) {
                    ExploreDetailBean.ExploreImages exploreImages = JSON.parseObject(list.optString(i), ExploreDetailBean.ExploreImages.class);
                    ImageView imageView = new ImageView(getApplicationContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The view is added before the URL check, so an entry with an unusable URL
                    // still takes a banner page, only left without an image.
                    bannerViewList.add(imageView);
                    if (exploreImages != null && (exploreImages.getImages_url().startsWith("http") || exploreImages.getImages_url().startsWith("file://"))) {
                        GlideLoadUtils.getInstance().glideLoad(this, exploreImages.getImages_url(), (ImageView) bannerViewList.get(i));
                        // Only index 0 can set imgPath, so a first image that fails the check
                        // leaves the share thumbnail empty even if later images load.
                        if (i == 0) {
                            imgPath = exploreImages.getImages_url();
                        }
                    }
                }
                banner.setFocusableInTouchMode(true);
                // Page change animation lasts 2000 ms.
                banner.setPageChangeDuration(2000);
                banner.setData(bannerViewList);
            }

        }
        // exploreBase is kept in a field because the click handlers and the share action read it
        // after this method returns.
        exploreBase = JSON.parseObject(object.optString("explore_base"), ExploreInfoBean.class);
        ExploreDetailBean.UserInfo userInfo = JSON.parseObject(object.optString("user_info"), ExploreDetailBean.UserInfo.class);
        tvName.setText(StringUtils.changeStr(userInfo.getUser_account()));
        tvTime.setText(exploreBase.getExplore_create_date());
        tvTitle.setText(exploreBase.getExplore_title());
        tvContent.setText(exploreBase.getExplore_content());
        LogUtils.LogMy("userLogo---------", userInfo.getUser_logo());
        // An empty logo URL falls back to the bundled default icon instead of calling Glide.
        if (!TextUtils.isEmpty(userInfo.getUser_logo())) {
            LogUtils.LogMy("userLogo222---------", userInfo.getUser_logo());
            GlideLoadUtils.getInstance().glideLoad(this, userInfo.getUser_logo(), userLogo);
        } else {
            userLogo.setImageResource(R.mipmap.icon_default);
        }
        // Opens UserActivity when the viewer is the author (is_author 1), otherwise
        // OtherUserActivity. Both get the post's user_id from exploreBase.
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.getIs_author() == 1) {
                    Intent intent = new Intent(ExploreDetailActivity.this, UserActivity.class);
                    intent.putExtra("user_id", exploreBase.getUser_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ExploreDetailActivity.this, OtherUserActivity.class);
                    intent.putExtra("user_id", exploreBase.getUser_id());
                    startActivity(intent);
                }

            }
        });
        // Authors cannot follow themselves, so the follow button is hidden for is_author 1;
        // otherwise its style shows is_follow.
        if (userInfo.getIs_author() == 1) {
            llFollow.setVisibility(View.GONE);
        } else {
            llFollow.setVisibility(View.VISIBLE);
            if (userInfo.getIs_follow() == 1) {
                llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                img.setVisibility(View.GONE);
                textView.setText("已关注");
            } else {
                llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                img.setVisibility(View.VISIBLE);
                textView.setText("关注");
            }
        }

        // Passes the same userInfo object that editFollow updates, so each tap sends the request
        // with the current follow state and flips it.
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editFollow(exploreBase, userInfo);
            }
        });
        strList.clear();
        // A label value that is an object or is missing hides the horizontal list; only an array
        // fills strList and sets a new SearchAdapter.
        if (object.opt("explore_lable") instanceof JSONObject || object.opt("explore_lable") == null) {

            hlv.setVisibility(View.GONE);
        } else if (object.opt("explore_lable") instanceof JSONArray) {
            JSONArray list = object.optJSONArray("explore_lable");
            for (int i = 0; i < list.length(); i++) {
                ExploreDetailBean.ExploreLable exploreLable = JSON.parseObject(list.optString(i), ExploreDetailBean.ExploreLable.class);
                strList.add(exploreLable.getLable_content());
            }
            adapter = new SearchAdapter(this, strList, 6);
            hlv.setAdapter(adapter);
        }

        // The goods section is read twice: once as raw JSON to check "sum", and once through
        // fastjson into goods when the sum is not "0".
        JSONObject object1 = new JSONObject(object.optString("goods"));
        if (object1.opt("sum") == null || object1.opt("sum").equals("0")) {
            llGoods.setVisibility(View.GONE);
        } else {
            goods = JSON.parseObject(object.optString("goods"), ExploreDetailBean.Goods.class);
            llGoods.setVisibility(View.VISIBLE);
            goodsAdapter = new DetailGoodsAdapter(this, goods.getGoods());
            listView.setAdapter(goodsAdapter);
        }
        // The header logo follows the same rule as userLogo: Glide for a non-empty URL, the
        // default icon otherwise.
        if (!TextUtils.isEmpty(userInfo.getUser_logo())) {
            Glide.with(this).load(userInfo.getUser_logo()).into(logo);
        } else {
            logo.setImageResource(R.mipmap.icon_default);
        }

        // With sum "5", the views show "（5）" and "· 5", and the all-comments link appears because
        // 5 > 3. With "2" the link hides and the list shows; with "0" the no-comment layout
        // replaces the list.
        ExploreDetailBean.Comment comment = JSON.parseObject(object.optString("comment"), ExploreDetailBean.Comment.class);
        if (comment.getSum() != null) {
            tvCommentNum.setText("（" + comment.getSum() + "）");
            tvComment.setText("· " + comment.getSum());
            if (Integer.parseInt(comment.getSum()) > 3) {
                tvAllComment.setText("查看全部" + comment.getSum() + "条评论 >");
                tvAllComment.setVisibility(View.VISIBLE);
            } else {
                tvAllComment.setVisibility(View.GONE);
            }
            if (comment.getSum().equals("0")) {
                llNoComment.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
            } else {
                llNoComment.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);
                commentAdapter = new CommentAdapter(this, comment.getComment(), 0);
                commentList.setAdapter(commentAdapter);
            }
        }
        tvLikedNum.setText("· " + exploreBase.getExplore_like_count());
        // Parsed from the same string shown on the line above, so the number editExploreLike
        // changes starts from the displayed count.
        likeNum = Integer.parseInt(exploreBase.getExplore_like_count());
        if (exploreBase.getIs_like() == 1) {
            imgLiked.setImageResource(R.mipmap.liked);
            tvLiked.setTextColor(getResources().getColor(R.color.red_button));
        } else {
            imgLiked.setImageResource(R.mipmap.liked_gray);
            tvLiked.setTextColor(getResources().getColor(R.color.black_content));
        }

        // Repeats the goods-sum test to set the buy bar. tvNum gets the sum text, which the tv_buy
        // click reads later to choose between one item and the goods list.
        if (object1.opt("sum") != null && !object1.opt("sum").equals("0")) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("" + object1.opt("sum"));
            tvBuy.setBackgroundResource(R.drawable.bg_right_radius_45);
            tvBuy.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
            tvBuy.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
            tvBuy.setVisibility(View.GONE);
        }
        // The collection's explore_id array lists collected posts; finding this post's id turns
        // the star red and sets isCollect.
        JSONObject object2 = new JSONObject(object.optString("collection"));
        JSONArray idList = object2.optJSONArray("explore_id");
        for (int i = 0; idList != null && i < idList.length(); i++) {
            if (exploreId.equals(idList.optString(i))) {
                imgCollect.setImageResource(R.mipmap.icon_collect_star_red);
                isCollect = true;
            }
        }

    }

    /**
     * Asks the server to change the follow state for the post's author. On success it posts a
     * RefreshEvent(1) and flips is_follow and the button style to match addData. Network errors
     * are ignored and the button stays as it was.
     */
    public void editFollow(ExploreInfoBean exploreBase, ExploreDetailBean.UserInfo userInfo) {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=editUserFollow&typ=json").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId())
                .addParams("user_id", exploreBase.getUser_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("关注==" + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // This activity reloads only on type 111, so its own type 1 event does not
                    // trigger a reload here.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    if (userInfo.getIs_follow() == 0) {
                        userInfo.setIs_follow(1);
                        llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                        img.setVisibility(View.GONE);
                        textView.setText("已关注");
                    } else {
                        userInfo.setIs_follow(0);
                        llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                        img.setVisibility(View.VISIBLE);
                        textView.setText("关注");
                    }
                }
            }
        });
    }

    /**
     * Toggles the like on the server, then changes the local state without a reload. With a count
     * of 12 and is_like 1, a successful tap sets likeNum to 11, shows "· 11", sets is_like 0 and
     * greys the icon.
     */
    public void editExploreLike(ExploreInfoBean exploreBase) {
        // The dialog is dismissed in both callbacks, so it never stays up after a reply or an
        // error.
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=editExploreLike&typ=json").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", exploreBase.getExplore_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("e==" + e.toString());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("点赞==" + response);
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    EventBus.getDefault().post(new RefreshEvent(1));
                    if (exploreBase.getIs_like() == 0) {
                        likeNum++;
                        tvLikedNum.setText("· " + likeNum);
                        exploreBase.setIs_like(1);
                        imgLiked.setImageResource(R.mipmap.liked);
                        tvLiked.setTextColor(getResources().getColor(R.color.red_button));
                    } else {
                        likeNum--;
                        tvLikedNum.setText("· " + likeNum);
                        exploreBase.setIs_like(0);
                        imgLiked.setImageResource(R.mipmap.liked_gray);
                        tvLiked.setTextColor(getResources().getColor(R.color.black_content));
                    }

                } else {
                    // On a failed status the server's message is shown and the like state stays as
                    // it was.
                    showToast(ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    /**
     * Turns a goods common id into a goods id and opens GoodsDetailNewActivity with it. Navigation
     * happens only when parseStatus succeeds and the raw "status" is also "200"; a JSONException
     * is only logged.
     */
    protected void getId(String id) {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsidByCid&typ=json").addParams("cid", id)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                String goodsId;
                LogUtils.LogMy("---------id：", response.toString());
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optString("status").equals("200")) {
                            goodsId = object.optJSONObject("data").getString("goods_id");

                            Intent intent = new Intent(ExploreDetailActivity.this,
                                    GoodsDetailNewActivity.class);
                            intent.putExtra("goods_id", goodsId);
                            startActivity(intent);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * The endpoint is chosen from isCollect before the request, so a tap while collected sends the
     * exit call and a tap while not collected sends the add call.
     */
    private void collect() {
        String url = "https://shop.example/index.php?ctl=Explore_Explore&met=addCollertion&typ=json";
        if (isCollect)
            url = "https://shop.example/index.php?ctl=Explore_Explore&met=exitCollertion&typ=json";
        showLoadingDialog();
        OkHttpUtils.post().url(url).addParams("explore_id", exploreId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("收藏===", response);
                // isCollect and the star flip only when the status reports success. The next tap's
                // endpoint, add or exit, depends on this flag.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    isCollect = !isCollect;
                    if (isCollect) {
                        imgCollect.setImageResource(R.mipmap.icon_collect_star_red);
                    } else {
                        imgCollect.setImageResource(R.mipmap.icon_collect_star);
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the typed reason with report_reason_id fixed at "0"; a success shows a toast, and the
     * loading dialog closes on every outcome.
     */
    private void report(String reason) {
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=addExploreReport&typ=json").addParams("explore_id", exploreId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("report_reason_id", "0")
                .addParams("report_reason", reason)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("report===", response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    showToast("举报成功");

                }
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Routes clicks from the toolbar, bottom bar, comment area and report button. Cases that need
     * loaded data break while exploreBase is null; collect and report use exploreId from the
     * Intent instead.
     */
    @OnClick({R.id.iv_back, R.id.right_img, R.id.tv_buy, R.id.ll_comment, R.id.ll_liked, R.id.ll_collect, R.id.ll_jubao,
            R.id.all_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.right_img:
                // Builds the share page link from exploreId, with the post title, content and
                // imgPath as thumbnail, and offers four targets: QQ, QZONE, WEIXIN and
                // WEIXIN_CIRCLE. Results arrive in umShareListener.
                if (exploreBase == null) break;
                UMWeb web = new UMWeb("https://m.shop.example/tmpl/explore_base.php?explore_id=" + exploreId);
                web.setTitle(exploreBase.getExplore_title());//标题
                web.setDescription(exploreBase.getExplore_content());//描述
                UMImage umImage = new UMImage(ExploreDetailActivity.this, imgPath);
                web.setThumb(umImage);
                new ShareAction(ExploreDetailActivity.this).withMedia(web).
                        setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                        ).setCallback(umShareListener).open();    //分享的平台及标题内容
                break;
            case R.id.all_comment:
                if (exploreBase == null) break;
                CommentDialog commentDialog1 = new CommentDialog(ExploreDetailActivity.this, exploreBase.getExplore_id());
                InitView.initBottomDialog(commentDialog1);
                commentDialog1.setCanceledOnTouchOutside(false);   //点击外部不可取消
                commentDialog1.show();
                break;
            case R.id.tv_buy: //弹出商品列表弹框 依据数量
                // Chooses by the count shown in tvNum: "1" goes straight to that goods item
                // through getId, and any other count opens ExploreGoodsListActivity for the whole
                // list.
                if ("1".equals("" + tvNum.getText())) {
                    getId(goods.getGoods().get(0).getGoods_common_id());
                } else {
                    Intent intent = new Intent(ExploreDetailActivity.this, ExploreGoodsListActivity.class);
                    intent.putExtra("explore_id", exploreBase.getExplore_id());
                    startActivity(intent);
                }
                break;
            case R.id.ll_liked:
                if (exploreBase == null) break;
                editExploreLike(exploreBase);
                break;
            case R.id.ll_comment:
                if (exploreBase == null) break;
                CommentDialog commentDialog = new CommentDialog(ExploreDetailActivity.this, exploreBase.getExplore_id());
                InitView.initBottomDialog(commentDialog);
                commentDialog.setCanceledOnTouchOutside(false);   //点击外部不可取消
                commentDialog.show();
                break;

            case R.id.ll_collect:
                // Not guarded by exploreBase because collect only needs exploreId from the Intent.
                collect();
                break;
            case R.id.ll_jubao:
                String rr = "";
                EditDialog editDialog = new EditDialog(ExploreDetailActivity.this, rr);
                editDialog.setTitle("举报原因");
                editDialog.setYesOnclickListener("举报", new EditDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String reason) {
                        // An empty reason shows a prompt and keeps the dialog open; only a
                        // non-empty reason is sent, after which the dialog is dismissed.
                        if (TextUtils.isEmpty(reason)) {
                            showToast("请填举报原因");
                        } else {
                            report(reason);
                            editDialog.dismiss();
                        }
                    }
                });
                editDialog.setNoOnclickListener("", new EditDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        editDialog.dismiss();
                    }
                });
                editDialog.show();
                break;
        }
    }

    /**
     * Share callbacks from Umeng; result, error and cancel each show a toast, while onStart only
     * logs.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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


    /**
     * Runs on the main thread because it touches views through initData and addData. Only type 111
     * reloads; the type 1 events posted after follow and like are skipped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getType() == 111) {
            initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the share SDK sees what comes back from the screens
        // it started.
        UMShareAPI.get(ExploreDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so EventBus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
