/*
 * Shows a two-column explore feed requested with type 1 from the same endpoint, but only when
 * AccountUtils.checkLogin() returns false. When it returns true, no request is made and a login
 * placeholder is shown instead. initView sets up the grid, adapter and loading dialog, and the
 * refreshData and loadMoreData overrides set page and call initData. Each request remembers the
 * page it asked for, so a reply that arrives after page has been lowered is dropped. The
 * placeholder button leads to the login screen or to the friend-finding screen, depending on the
 * same check made at click time.
 */
package com.quaverio.shops.fragment.main;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.FindFriendsActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.adapter.find.FindItemAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowFragment extends BaseStatueFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.textView)
    TextView textView;

    private FindItemAdapter adapter;


    /**
     * The page to request. It is 1 after a refresh, raised by loadMoreData, and lowered again when
     * a current later-page request fails.
     */
    int page = 1;

    /**
     * The list the adapter reads from. The callback clears and appends to this same instance and
     * then notifies the adapter.
     */
    ArrayList<ExploreInfoBean> date = new ArrayList<>();
    /**
     * Sent as search_content and search_status on every request; both are empty unless assigned.
     */
    public String searchWords="";
    public String searchStatus="";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initView() {

        // No gap strategy is set, so the manager keeps its default of moving items between columns
        // to fill gaps.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(15));
        adapter = new FindItemAdapter(getHoldingActivity(),date);
        // Stable ids require the adapter to return a fixed id for each entry.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // The dialog is dismissed in the request callbacks and in the login branch of initData.
        showLoadingDialog();

    }

    @Override
    protected void initData() {

        // When checkLogin is true, nothing is requested. The placeholder asks for login, the
        // button gets the login label, and the dialog and refresh layout are closed here because
        // no callback will run to close them.
        if (AccountUtils.checkLogin()){
            llNo.setVisibility(View.VISIBLE);
            tv.setText("请在登录后查看");
            image.setImageResource(R.mipmap.no_login);
            textView.setText("登录");
            dismissLoadingDialog();
            closeRefreshLayout();
        }else {
            // Captures the page this request is for, because page can change before the reply
            // arrives. For example, a load-more for page 3 is pending when a refresh sets page to
            // 1; the late page-3 reply sees 3 > 1 and only stops the load-more indicator.
            final int requestPage = page;
            OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getExploreList&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("type", "1")
                    .addParams("page", page + "")
                    .addParams("search_status", searchStatus)
                    .addParams("search_content", searchWords)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoadingDialog();
                    // A stale failure leaves page alone, since page already belongs to the newer
                    // request.
                    if (requestPage > page) {
                        finishLoadMore();
                        return;
                    }
                    // A current failure on a later page takes page back one, so the next load-more
                    // asks for the same page again.
                    if (requestPage == 1) {
                        finishRefresh();
                    } else {
                        page--;
                        finishLoadMore();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("心得列表==" + response);
                    dismissLoadingDialog();
                    if (requestPage > page) {
                        finishLoadMore();
                        return;
                    }
                    // The list and placeholder change only when the status parses as true.
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        String data = ParseJsonUtils.getInstance(response).parseData();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A boolean explore_base means no entries. On a later page that is
                            // the end of the feed, as an empty page is. Otherwise the placeholder
                            // shows, and its button leads to the friend-finding screen.
                            if (jsonObject.opt("explore_base") instanceof Boolean && requestPage > 1) {
                                finishLoadMore();
                                isOpenLoadMore(false);
                            } else if (jsonObject.opt("explore_base") instanceof Boolean) {
                                llNo.setVisibility(View.VISIBLE);
                                tv.setText("暂时没有内容");
                                image.setImageResource(R.mipmap.no_content);
                                textView.setText("发现有趣的人");
                                closeRefreshLayout();
                                finishRefresh();

                            } else if (jsonObject.opt("explore_base") instanceof JSONArray) {
                                List<ExploreInfoBean> datelist = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONArray("explore_base");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ExploreInfoBean bean = JSON.parseObject(jsonArray.optString(i), ExploreInfoBean.class);
                                    datelist.add(bean);
                                }
                                // Tests requestPage rather than page, so the list is cleared only
                                // by the reply to a first-page request.
                                if (requestPage == 1) {
                                    date.clear();
                                    adapter.notifyDataSetChanged();
                                    finishRefresh();
                                    isOpenLoadMore(true);
                                } else {
                                    finishLoadMore();
                                }

                                // An empty array on page 1 leaves date empty, so the placeholder
                                // shows. On a later page it means the feed has ended, and
                                // load-more is turned off without a toast.
                                if (datelist != null && datelist.size() > 0) {
                                    llNo.setVisibility(View.GONE);
                                    date.addAll(datelist);
                                    adapter.notifyDataSetChanged();
                                    hideStatueView();
                                } else {
                                    if (date.size() == 0) {
                                        llNo.setVisibility(View.VISIBLE);
                                        tv.setText("暂时没有内容");
                                        image.setImageResource(R.mipmap.no_content);
                                        textView.setText("发现有趣的人");
                                        closeRefreshLayout();
                                        finishRefresh();
                                    } else {
                                        isOpenLoadMore(false);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed data is only printed, and the list and views stay as they
                            // were.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Login is checked again at click time. True opens the login screen and false opens the
     * friend-finding screen, matching the two labels that initData gives the button.
     */
    @OnClick(R.id.textView)
    public void onViewClicked() {
        if (AccountUtils.checkLogin()){
            startActivity(new Intent(getContext(),LoginActivity.class));
        }else {
            Intent intent=new Intent(getContext(),FindFriendsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void refreshData() {
        page = 1;
        initData();

    }

    @Override
    protected void loadMoreData() {
        // The load-more indicator is stopped first, then page is raised so that initData sends the
        // next page and captures it as requestPage.
        finishLoadMore();
        page++;
        initData();
    }

    /**
     * Spaces the grid cells. With 15, each item gets 5 on the left and right and 15 below, so the
     * two columns sit 10 apart in pixels.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space - 10;
            outRect.right = space - 10;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
            }
        }
    }
}
