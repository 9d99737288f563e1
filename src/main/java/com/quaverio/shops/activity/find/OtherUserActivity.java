/*
 * Displays another user's profile and their articles in a two-column staggered grid, and lets the
 * viewer follow or unfollow them. The user_id extra read in initView is sent as share_user_id by
 * initData. Its reply fills the header, the follow button and exploreBaseList, and stores
 * exploreUserInfoBean, which the follow click needs before it can call editFollow. After each
 * successful reply, editFollow flips isFollow on that same bean and posts a RefreshEvent on the
 * default EventBus, so the bean and the button stay in step across clicks. Taps on the follow and
 * fans rows open ExploreMessageListActivity with a type and the same user id.
 */
package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.UserArticleAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.bean.find.ExploreUserInfoBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OtherUserActivity extends BaseActivity {


    @BindView(R.id.iv_user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.img_drawable)
    ImageView img;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    /**
     * Parts of the last profile response; exploreUserInfoBean stays null until initData succeeds,
     * and the follow click checks exactly that.
     */
    private UserArticleAdapter adapter;
    private ArrayList<ExploreInfoBean> exploreBaseList = new ArrayList<>();
    private ExploreUserInfoBean exploreUserInfoBean;
    private ExploreUserInfoBean.ExploreUser exploreUser;
    private ExploreUserInfoBean.UserInfo userInfo;
    private ExploreUserInfoBean.Count count;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * Overwritten in initView by the user_id extra, which is null if the starting Intent lacks it.
     */
    private String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_user;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("user_id");
        // Two columns laid out vertically; SpacesItemDecoration(20) then gives each cell 10 px
        // left and right and 20 px below.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));

        adapter = new UserArticleAdapter(this, exploreBaseList, 1);
        // With stable ids, notifyDataSetChanged lets the RecyclerView match items by the adapter's
        // getItemId instead of treating every view as changed.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // Cleared before the request so a repeated initData does not duplicate articles.
        exploreBaseList.clear();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getExploreUserInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("share_user_id", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        // Returns before touching any view or the dialog when the reply arrives
                        // after the activity has been destroyed.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("用户名==", response);
                        hideStatueView();
                        dismissLoadingDialog();
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            exploreUserInfoBean = JSON.parseObject(data, ExploreUserInfoBean.class);
                            List<ExploreInfoBean> list = exploreUserInfoBean.getExplore_base();
                            exploreUser = exploreUserInfoBean.getExplore_user();
                            userInfo = exploreUserInfoBean.getUser_info();
                            count = exploreUserInfoBean.getExplore_count();
                            // An empty or missing logo URL falls back to the bundled default icon
                            // instead of a Glide load.
                            if (!TextUtils.isEmpty(userInfo.getUser_logo())) {
                                Glide.with(OtherUserActivity.this).load(userInfo.getUser_logo()).into(userLogo);
                            } else {
                                userLogo.setImageResource(R.mipmap.icon_default);
                            }
                            if (exploreUser != null) {
                                if (!TextUtils.isEmpty(exploreUser.getUser_sign())) {
                                    text.setText(exploreUser.getUser_sign());
                                }
                                // The account name is used unchanged as the title but goes through
                                // StringUtils.changeStr for the name view.
                                setTitle(exploreUser.getUser_account());
                                tvName.setText(StringUtils.changeStr(exploreUser.getUser_account()));
                                tv1.setText(exploreUser.getUser_follow_count());
                                tv2.setText(exploreUser.getUser_fans_count());
                                tv3.setText(exploreUser.getUser_like());
                            }
                            // Only the value 1 counts as followed; any other value shows the red
                            // button with its icon and the follow label.
                            if (exploreUserInfoBean.getIsFollow() == 1) {
                                llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                                img.setVisibility(View.GONE);
                                textView.setText("已关注");
                            } else {
                                llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                                img.setVisibility(View.VISIBLE);
                                textView.setText("关注");

                            }
                            if (count != null) {
                                // Example: a count of 5 is shown as 文章(5).
                                tv11.setText("文章(" + count.getCount() + ")");
                            }
                            // Each article gets the profile's logo URL before being added, so
                            // every card shows this user's image; a null or empty list shows the
                            // empty state instead.
                            if (list != null && list.size() != 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setUser_logo(userInfo.getUser_logo());
                                }
                                exploreBaseList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                showEmpty("没有内容");
                            }
                        }
                    }

                });

    }

    @OnClick({R.id.iv_back, R.id.rl1, R.id.rl2, R.id.ll_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_follow:
                // Ignored until initData has stored a successful response, because editFollow
                // reads the target user id from that bean.
                if (exploreUserInfoBean != null) {
                    editFollow(exploreUserInfoBean);
                }
                break;
            // The follow and fans rows open the same list screen, told apart only by the type
            // extra.
            case R.id.rl1:
                Intent intent = new Intent(OtherUserActivity.this, ExploreMessageListActivity.class);
                intent.putExtra("type", "follow");
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.rl2:
                Intent intent1 = new Intent(OtherUserActivity.this, ExploreMessageListActivity.class);
                intent1.putExtra("type", "fans");
                intent1.putExtra("user_id", userId);
                startActivity(intent1);
                break;
        }
    }


    /**
     * The request carries only the target user id and no follow flag, so which way the button
     * flips is decided locally from the bean's current isFollow.
     */
    public void editFollow(final ExploreUserInfoBean exploreUserInfoBean) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editUserFollow&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", exploreUserInfoBean.getExplore_user().getUser_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("关注==" + response);
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            // Posted on every successful reply, whether it followed or unfollowed,
                            // so subscribers elsewhere can refresh.
                            RefreshEvent refreshEvent = new RefreshEvent(1);
                            EventBus.getDefault().post(refreshEvent);
                            // toggle the follow state shown on the button
                            if (exploreUserInfoBean.getIsFollow() == 0) {
                                exploreUserInfoBean.setIsFollow(1);
                                llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                                img.setVisibility(View.GONE);
                                textView.setText("已关注");
                            } else {
                                exploreUserInfoBean.setIsFollow(0);
                                llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                                img.setVisibility(View.VISIBLE);
                                textView.setText("关注");
                            }
                        }
                    }

                });

    }

    /**
     * Inner non-static class, so each instance keeps a reference to the enclosing activity; it
     * insets every item by a fixed spacing.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: with space 20 each item gets 10 px left, 10 px right and 20 px below, so
            // neighbouring columns sit 20 px apart.
            outRect.left = space - 10;
            outRect.right = space - 10;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
            }
        }
    }
}
