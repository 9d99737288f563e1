/*
 * Shows a two-column staggered feed of explore entries, fetched page by page from a POST endpoint
 * with type 2 and the current search fields. initView builds the grid, attaches the adapter to the
 * shared date list and opens the loading dialog, and initData requests the page held in page. The
 * refreshData and loadMoreData overrides set page and then call initData. The request callback
 * either replaces the list (page 1), appends to it, or shows the empty placeholder and turns
 * load-more off.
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

public class FindItemFragment extends BaseStatueFragment {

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
     * A 1-based page number sent with each request. refreshData sets it to 1 and loadMoreData adds
     * one; a failed later page takes it back one, so the next load-more asks for the same page
     * again (page 3 fails, page drops to 2, the next load-more requests 3).
     */
    int page = 1;

    /**
     * The backing list handed to the adapter in initView. The callback clears and appends to this
     * same object and then calls notifyDataSetChanged, so it must stay the same instance.
     */
    ArrayList<ExploreInfoBean> date = new ArrayList<>();
    /**
     * Sent as search_content and search_status on every request; both are empty unless assigned.
     */
    public String searchWords="";
    public String searchStatus="";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finditem;
    }

    @Override
    protected void initView() {


        // Two columns that scroll vertically. GAP_HANDLING_NONE stops the manager from shifting
        // items between columns on its own, so the scroll listener asks it to reassign them
        // instead.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(15));
        adapter = new FindItemAdapter(getHoldingActivity(),date);
        // Stable ids require the adapter to give each entry an id that stays the same across
        // notifyDataSetChanged calls.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, so the next layout pass recomputes which
                // column each item goes in.
                layoutManager.invalidateSpanAssignments();
            }
        });

        // Both request callbacks dismiss this dialog.
        showLoadingDialog();

    }

    @Override
    protected void initData() {

        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getExploreList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("type", "2")
                .addParams("page", page + "")
                .addParams("search_status", searchStatus)
                .addParams("search_content", searchWords)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // A failed first page only stops the refresh indicator; a failed later page rolls
                // page back so it can be asked for again.
                if (page == 1) {
                    finishRefresh();
                } else {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("心得列表==" + response);
                dismissLoadingDialog();
                // The list and placeholders change only when the status parses as true; otherwise
                // only the dialog closes.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // explore_base is a boolean when there is nothing to show and an array
                        // otherwise. Any other type leaves the screen as it was. A boolean on a
                        // later page is the end of the feed, as an empty page is.
                        if (jsonObject.opt("explore_base") instanceof Boolean && page > 1) {
                            finishLoadMore();
                            showToast("没有更多数据");
                            isOpenLoadMore(false);
                        } else if (jsonObject.opt("explore_base") instanceof Boolean) {
                            llNo.setVisibility(View.VISIBLE);
                            tv.setText("暂时没有内容");
                            image.setImageResource(R.mipmap.no_content);
                            textView.setVisibility(View.GONE);
                            closeRefreshLayout();
                            finishLoadMore();

                        } else if (jsonObject.opt("explore_base") instanceof JSONArray) {
                            List<ExploreInfoBean> datelist = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.optJSONArray("explore_base");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is taken as a JSON string and mapped by
                                // fastjson into an ExploreInfoBean.
                                ExploreInfoBean bean = JSON.parseObject(jsonArray.optString(i), ExploreInfoBean.class);
                                datelist.add(bean);
                            }
                            // Page 1 is a full reload. The old entries are removed before the new
                            // ones are added, and load-more is switched back on, since an earlier
                            // end of feed may have turned it off.
                            if (page == 1) {
                                date.clear();
                                adapter.notifyDataSetChanged();
                                finishRefresh();
                                isOpenLoadMore(true);
                            } else {
                                finishLoadMore();
                            }

                            // An empty array on page 1 leaves date empty, so the placeholder
                            // shows. On a later page it means the feed has ended, so load-more is
                            // turned off with a toast.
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
                                    textView.setVisibility(View.GONE);
                                    closeRefreshLayout();
                                    finishRefresh();
                                } else {
                                    showToast("没有更多数据");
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

    @OnClick(R.id.textView)
    public void onViewClicked() {
        startActivity(new Intent(getContext(),LoginActivity.class));
    }

    @Override
    protected void refreshData() {
        page = 1;
        initData();

    }

    @Override
    protected void loadMoreData() {
        // The load-more indicator is stopped before the request starts. page is raised first so
        // that initData sends the next page.
        finishLoadMore();
        page++;
        initData();
    }

    /**
     * Spaces the grid cells. With 15, each item gets 5 on the left and right and 15 below, so the
     * two columns sit 10 apart; Rect offsets are in pixels.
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
