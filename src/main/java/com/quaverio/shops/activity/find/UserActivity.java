/*
 * Shows one user's explore profile: a header with avatar, signature and follow, fan and like
 * counts, and below it that user's posts under one of three tabs. initView sets up two adapters
 * that share exploreBaseList. initData empties that list, posts the user id and the current status
 * to the server and, on a successful reply, fills the header, rebuilds the list and shows either
 * the two-column grid or the plain list. Tab clicks change status and reload, a RefreshEvent of
 * type 1 reloads with the current tab, and the signature dialog saves through editSign. The
 * requestSeq counter ties each reply to the latest request.
 */
package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.adapter.find.UserArticle2Adapter;
import com.quaverio.shops.adapter.find.UserArticleAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.bean.find.ExploreUserInfoBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.EditDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list for both adapters, cleared and refilled in place on each reload, so an adapter
     * must be notified after each change or it shows a list that no longer matches.
     */
    private ArrayList<ExploreInfoBean> exploreBaseList = new ArrayList<>();
    private UserArticleAdapter adapter;
    private UserArticle2Adapter adapter2;
    /**
     * Set in initView from the "user_id" intent extra, which is null if the launching intent did
     * not supply it; sent as share_user_id and passed on to the follow and fans screens.
     */
    private String userId = "";
    /**
     * Tab selector sent as the "status" parameter: "0" for the tv11 tab, "1" for tv21, "2" for
     * tv31. It also decides which view shows the results and whether a leading logo item is added.
     */
    private String status = "0";
    /** Raised by each request and at destroy; only the latest request's response is applied. */
    private int requestSeq;
    /**
     * These three header parts are replaced by each successful reply and read only inside the
     * response handler.
     */
    private ExploreUserInfoBean.ExploreUser exploreUser;
    private ExploreUserInfoBean.UserInfo userInfo;
    private ExploreUserInfoBean.Count count;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.title)
    TextView tvName;
    @BindView(R.id.text_change)
    TextView textChange;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv21)
    TextView tv21;
    @BindView(R.id.tv22)
    TextView tv22;
    @BindView(R.id.tv31)
    TextView tv31;
    @BindView(R.id.tv32)
    TextView tv32;
    @BindView(R.id.iv_user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.listView)
    MyListView myListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onRefreshEvent is only delivered while
        // this activity exists.
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("user_id");
        hideTitle();
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager mLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // With 20, each item gets 10 px on the left and right and 20 px below.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new UserArticleAdapter(this, exploreBaseList);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Second adapter over the same list, used by MyListView when status is "1".
        adapter2 = new UserArticle2Adapter(this, exploreBaseList);
        myListView.setAdapter(adapter2);
    }

    @Override
    protected void initData() {
        // The list is cleared and both adapters notified before the request, so the previous tab's
        // items are gone while the new tab loads.
        showLoadingDialog();
        exploreBaseList.clear();
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        // The callback keeps this value. Clicking tab 2 and then tab 3 quickly gives seq 2 and
        // then 3; if the tab-2 reply arrives last, 2 != 3 and it is dropped.
        final int seq = ++requestSeq;
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getExploreUserInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("share_user_id", userId)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the dialog closes; the list stays empty from the
                        // clear above.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Stale replies return before dismissLoadingDialog, so the loading dialog
                        // stays up until the latest request's reply or error arrives.
                        if (seq != requestSeq) {
                            return;
                        }
                        LogUtils.LogMy("我的用户名==", response);
                        dismissLoadingDialog();
                        // When the status check fails, nothing else changes and the list that was
                        // cleared above stays empty.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response)
                                    .parseData();
                            ExploreUserInfoBean exploreUserInfoBean = JSON
                                    .parseObject(data, ExploreUserInfoBean.class);
                            List<ExploreInfoBean> list = exploreUserInfoBean.getExplore_base();
                            exploreUser = exploreUserInfoBean.getExplore_user();
                            userInfo = exploreUserInfoBean.getUser_info();
                            count = exploreUserInfoBean.getExplore_count();
                            // An empty logo URL falls back to the bundled default icon instead of
                            // a Glide load.
                            if (!TextUtils.isEmpty(userInfo.getUser_logo())) {
                                Glide.with(UserActivity.this).load(userInfo.getUser_logo()).into(userLogo);
                            } else {
                                userLogo.setImageResource(R.mipmap.icon_default);
                            }
                            if (exploreUser != null) {
                                // An empty signature leaves whatever text the view already holds.
                                if (!TextUtils.isEmpty(exploreUser.getUser_sign())) {
                                    text.setText(exploreUser.getUser_sign());
                                }
                                tvName.setText(exploreUser.getUser_account());
                                tv1.setText(exploreUser.getUser_follow_count());
                                tv2.setText(exploreUser.getUser_fans_count());
                                tv3.setText(exploreUser.getUser_like());
                            }
                            if (count != null) {
                                // The counts go into the tab labels; for example a count of 5
                                // gives the first label suffix "(5)".
                                tv11.setText("文章(" + count.getCount() + ")");
                                tv21.setText("草稿(" + count.getDraft_count() + ")");
                                tv31.setText("收藏(" + count.getCollection_count() + ")");
                            }
                            // On the first tab only, an item whose image is the user's logo is put
                            // at position 0, ahead of the posts.
                            if (status.equals("0")) {
                                ExploreInfoBean exploreBase = new ExploreInfoBean();
                                exploreBase.setImages_url(userInfo.getUser_logo());
                                exploreBaseList.add(exploreBase);
                            }
                            if (list != null) {
                                // Each post gets the profile owner's logo copied in before it is
                                // added.
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setUser_logo(userInfo.getUser_logo());
                                }
                                exploreBaseList.addAll(list);
                            }
                            // Status "1" shows the list view and any other status shows the grid.
                            // Only the visible adapter is notified here; the hidden one is
                            // refreshed by the clear at the start of the next initData.
                            if (status.equals("1")) {
                                myListView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                adapter2.notifyDataSetChanged();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                myListView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }

                        }


                    }
                });
    }

    /**
     * Dispatches on view.getId() against the R constants in the cases below; an id that matches no
     * case does nothing.
     */
    @OnClick({2131755863, 2131755244, 2131755932, 2131755931, 2131755332, 2131755632, 2131755933, 2131755740,
            2131755741, 2131755742})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv11:
                // Each tab case colours its own label red and shows the view paired with it, greys
                // and hides the other two pairs, then sets status and reloads.
                tv11.setTextColor(getResources().getColor(R.color.red_button));
                tv12.setVisibility(View.VISIBLE);
                tv21.setTextColor(getResources().getColor(R.color.black_title));
                tv22.setVisibility(View.GONE);
                tv31.setTextColor(getResources().getColor(R.color.black_title));
                tv32.setVisibility(View.GONE);
                status = "0";
                initData();
                break;
            case R.id.tv21:
                tv11.setTextColor(getResources().getColor(R.color.black_title));
                tv12.setVisibility(View.GONE);
                tv21.setTextColor(getResources().getColor(R.color.red_button));
                tv22.setVisibility(View.VISIBLE);
                tv31.setTextColor(getResources().getColor(R.color.black_title));
                tv32.setVisibility(View.GONE);
                status = "1";
                initData();
                break;
            case R.id.tv31:
                tv11.setTextColor(getResources().getColor(R.color.black_title));
                tv12.setVisibility(View.GONE);
                tv21.setTextColor(getResources().getColor(R.color.black_title));
                tv22.setVisibility(View.GONE);
                tv31.setTextColor(getResources().getColor(R.color.red_button));
                tv32.setVisibility(View.VISIBLE);
                status = "2";
                initData();
                break;
            // The follow and fans entries open the same list screen, told apart by the "type"
            // extra and given this profile's user id.
            case R.id.rl1:
                Intent intent = new Intent(this, ExploreMessageListActivity.class);
                intent.putExtra("type", "follow");
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.rl2:
                Intent intent2 = new Intent(this, ExploreMessageListActivity.class);
                intent2.putExtra("type", "fans");
                intent2.putExtra("user_id", userId);
                startActivity(intent2);
                break;
            case R.id.tv_release:
                // When checkLogin returns true the login screen opens; otherwise
                // FindFriendsActivity opens.
                if (AccountUtils.checkLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intentShare = new Intent(this, FindFriendsActivity.class);

                    startActivity(intentShare);
                }
                break;
            case R.id.img_set:
                // The dialog starts with the current signature, or empty when the text still
                // equals the placeholder literal.
                String str = "";
                if (!text.getText().toString().equals("还未设置个性签名")) {
                    str = text.getText().toString();
                }
                final EditDialog editDialog = new EditDialog(UserActivity.this, str);
                editDialog.setYesOnclickListener("保存", new EditDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String str) {
                        // Empty input only shows a toast and the dialog stays open; otherwise the
                        // dialog is passed on so editSign can close it after a successful save.
                        if (TextUtils.isEmpty(str)) {
                            showToast("请填写个性签名");
                        } else {
                            editSign(str, editDialog);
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
            case R.id.text_change:
                // Same checkLogin branching as the release button; otherwise MyAssetActivity opens
                // with a title and the "asset" home_url extra.
                if (AccountUtils.checkLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent3 = new Intent(this, MyAssetActivity.class);
                    intent3.putExtra("title", "个人资料");
                    intent3.putExtra("home_url", "asset");
                    startActivity(intent3);
                }
                break;
        }
    }

    /**
     * Posts the new signature with the account key and user id. On a successful status the header
     * text is updated and the dialog closed; otherwise the server's message is toasted and the
     * dialog stays open for another try. Unlike initData, this callback has no sequence or
     * destroyed check.
     */
    protected void editSign(final String str, final EditDialog editDialog) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editUserInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_sign", str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("个性签名==", response);
                        if (ParseJsonUtils.getInstance(response)
                                .parseStatus()) {
                            text.setText(str);
                            editDialog.dismiss();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }


                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 1 reloads, keeping the current tab; other types are ignored.
        if (event.getType() == 1) {
            initData();
        }
    }

    /**
     * RecyclerView 间隔
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Bottom gap in pixels; the left and right gaps are derived from it.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left and right are each space minus 10, so neighbouring columns are separated by 2 ×
            // (space − 10), which is 20 px for 20.
            outRect.left = space - 10;
            outRect.right = space - 10;
            outRect.bottom = space;

            // Position 0 gets the same offsets as every other item, because this branch sets
            // nothing.
            if (parent.getChildPosition(view) == 0) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so refresh events stop once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
        // Responses still pending after this point are ignored.
        requestSeq++;
    }

}
