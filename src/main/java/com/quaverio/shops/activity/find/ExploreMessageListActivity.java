/*
 * Shows one of five message lists (likes, comments, notices, fans or follows), picked by the
 * "type" extra and each fetched by a POST carrying the account key and user id. Likes, comments
 * and notices share mList and page through the server by a firstRow offset that the refresh and
 * load-more listeners move in steps of 10. A response replaces mList at offset 0 and appends to it
 * otherwise. Fans and follows share fansList and one adapter, send the "user_id" extra instead of
 * an offset, and switch refresh and load-more off once loaded. An empty list shows the llNo
 * placeholder.
 */
package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.MessageCommentAdapter;
import com.quaverio.shops.adapter.find.MessageFansAdapter;
import com.quaverio.shops.adapter.find.MessageLikedAdapter;
import com.quaverio.shops.adapter.find.MessageNoticeAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreMessageDetailBean;
import com.quaverio.shops.bean.find.ExploreMessageFansBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 发现消息列表
 */

public class ExploreMessageListActivity extends BaseActivity {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * Drives both paging gestures. The like, comment and notice callbacks end the running gesture
     * with finishRefresh or finishLoadmore on both success and failure, so the layout does not
     * stay in its loading state.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * At most one of these four is created per screen, since type is read once in initView and
     * each initData call takes a single branch; fans and follow both use fansAdapter.
     */
    private MessageLikedAdapter likedAdapter;
    private MessageCommentAdapter commentAdapter;
    private MessageNoticeAdapter noticeAdapter;
    private MessageFansAdapter fansAdapter;

    /**
     * Set once from the intent and read with equals by every initData call, so the "type" extra
     * has to be present.
     */
    private String type;
    /**
     * Rows for the like, comment and notice lists. The adapters are built on this same list, so it
     * is cleared and filled in place and never replaced.
     */
    private List<ExploreMessageDetailBean.Items> mList = new ArrayList<>();
    /**
     * Last parsed page of the like, comment or notice list, overwritten by each successful
     * response.
     */
    private ExploreMessageDetailBean bean;
    /**
     * Offset of the first row asked for, moved by 10 per load-more, so the code treats a page as
     * 10 rows. Example: two load-mores give 20; if that request fails, onPageFailed puts it back
     * to 10.
     */
    private int firstRow = 0;
    /**
     * Sent as "user_id" by the fans and follow requests only; the paged lists never use it.
     */
    private String userId;
    /**
     * Placeholder for an empty list; tv and image are set for the current list type just before it
     * is made visible.
     */
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.image)
    ImageView image;

    /**
     * Rows for the fans and follow lists, held by fansAdapter, so it is only added to, never
     * replaced.
     */
    private List<ExploreMessageFansBean.User> fansList = new ArrayList<>();
    /**
     * Created up front and handed to fansAdapter. Responses write the follow and fans ids into
     * this object rather than assigning a new one, so the adapter keeps pointing at the updated
     * values.
     */
    private ExploreMessageFansBean.UserInfo userInfo = new ExploreMessageFansBean.UserInfo();

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_message_detail;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        // Both extras are read before any listener can fire, since every request and the initData
        // branch depend on them.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        userId = intent.getStringExtra("user_id");
        // The dialog stays up until the first response or error callback calls
        // dismissLoadingDialog.
        showLoadingDialog();
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page; the callback sees firstRow 0 and
                // clears mList before adding rows.
                firstRow = 0;
                initData();
            }
        });
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is advanced before the request, so the call asks for the next page;
                // onPageFailed steps it back if that request fails.
                firstRow = firstRow + 10;
                initData();
            }
        });
    }

    /**
     * Runs on first load and on every refresh or load-more. The adapter is built and set on the
     * first run only; it wraps mList or fansList, so rows from earlier pages stay. A type that
     * matches no branch sets no adapter and sends no request.
     */
    @Override
    protected void initData() {
        if (type.equals("like")) {
            setTitle("点赞");
            if (likedAdapter == null) {
                likedAdapter = new MessageLikedAdapter(this, mList);
                listView.setAdapter(likedAdapter);
            }
            getLiked();
        } else if (type.equals("comment")) {
            setTitle("评论");
            if (commentAdapter == null) {
                commentAdapter = new MessageCommentAdapter(this, mList);
                listView.setAdapter(commentAdapter);
            }
            getComment();
        } else if (type.equals("notice")) {
            setTitle("通知");
            if (noticeAdapter == null) {
                noticeAdapter = new MessageNoticeAdapter(this, mList);
                listView.setAdapter(noticeAdapter);
            }
            getReport();
        } else if (type.equals("fans")) {
            setTitle("粉丝");
            if (fansAdapter == null) {
                fansAdapter = new MessageFansAdapter(this, fansList, userInfo, type);
                listView.setAdapter(fansAdapter);
            }
            getFans();
        } else if (type.equals("follow")) {
            setTitle("关注");
            if (fansAdapter == null) {
                fansAdapter = new MessageFansAdapter(this, fansList, userInfo, type);
                listView.setAdapter(fansAdapter);
            }
            getFollow();
        }
    }

    /**
     * Ends the running refresh or load-more after a failed request and steps a load-more offset
     * back, so the same page is asked for again.
     */
    private void onPageFailed() {
        if (firstRow == 0) {
            refreshLayout.finishRefresh();
        } else {
            firstRow = firstRow - 10;
            refreshLayout.finishLoadmore();
        }
        showToast("加载失败，请稍后重试");
    }

    private void getLiked() {
        // Sends firstRow as it is now. The callback reads firstRow again to choose between
        // replacing and appending, so it must not change while the request is in flight.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getLikeMessage&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("firstRow", firstRow + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading dialog is closed on failure too, so a first load that fails
                        // does not leave it on screen.
                        dismissLoadingDialog();
                        onPageFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("点赞==", response);
                        dismissLoadingDialog();
                        // A false status leaves the list as it is.
                        boolean b = ParseJsonUtils.getInstance(response).parseStatus();
                        if (b) {
                            // Parsed only after a true status, into the shared bean field that the
                            // comment and notice callbacks also write.
                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageDetailBean.class);
                            // Offset 0 means a first load or refresh: old rows are dropped, and
                            // load-more is switched back on because an earlier empty page may have
                            // switched it off.
                            if (firstRow == 0) {
                                mList.clear();
                                refreshLayout.setEnableLoadmore(true);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            // getItems() must return a list here. An empty page at an offset above
                            // 0 marks the end and stops further load-mores; an empty first page
                            // only leads to the placeholder below.
                            if (bean.getItems().size() != 0) {
                                mList.addAll(bean.getItems());
                                likedAdapter.notifyDataSetChanged();
                            } else {
                                if (firstRow != 0) {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            }
                            // Tested on the whole list, not on the page, so an empty later page
                            // keeps earlier rows visible and the placeholder hidden.
                            if (mList.size() == 0) {
                                llNo.setVisibility(View.VISIBLE);
                                tv.setText("暂时还没有人给你点赞哦");
                                image.setImageResource(R.mipmap.no_support);
                            } else {
                                llNo.setVisibility(View.GONE);
                            }
                        } else {
                            // A false status is handled like a network error: the gesture ends, a
                            // load-more offset is rolled back and a toast is shown.
                            onPageFailed();
                        }
                    }
                });
    }

    /**
     * Same paging flow as getLiked, against the comment-message endpoint, feeding commentAdapter.
     */
    private void getComment() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getCommentMessage&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("firstRow", firstRow + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        onPageFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("评论==", response);
                        dismissLoadingDialog();
                        boolean b = ParseJsonUtils.getInstance(response).parseStatus();
                        if (b) {
                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageDetailBean.class);
                            // As in getLiked, offset 0 replaces the rows and turns load-more back
                            // on.
                            if (firstRow == 0) {
                                mList.clear();
                                refreshLayout.setEnableLoadmore(true);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            if (bean.getItems().size() != 0) {
                                mList.addAll(bean.getItems());
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                // Only a later page can end the list; at offset 0 an empty result
                                // just shows the placeholder.
                                if (firstRow != 0) {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            }
                            // Placeholder text and picture for an empty comment list.
                            if (mList.size() == 0) {
                                llNo.setVisibility(View.VISIBLE);
                                tv.setText("暂时还没有人给你评论哦");
                                image.setImageResource(R.mipmap.no_comment);
                            } else {
                                llNo.setVisibility(View.GONE);
                            }
                        } else {
                            onPageFailed();
                        }
                    }
                });
    }

    /**
     * Same paging flow as getLiked, against the report-message endpoint, feeding noticeAdapter.
     */
    private void getReport() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getReportMessage&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("firstRow", firstRow + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        onPageFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("通知==", response);
                        dismissLoadingDialog();
                        boolean b = ParseJsonUtils.getInstance(response).parseStatus();
                        if (b) {
                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageDetailBean.class);
                            // Offset 0 clears mList and re-enables load-more before the new rows
                            // are added.
                            if (firstRow == 0) {
                                mList.clear();
                                refreshLayout.setEnableLoadmore(true);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            if (bean.getItems().size() != 0) {
                                mList.addAll(bean.getItems());
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                if (firstRow != 0) {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            }
                            // Placeholder text and picture for an empty notice list.
                            if (mList.size() == 0) {
                                llNo.setVisibility(View.VISIBLE);
                                tv.setText("暂时还没有通知哦");
                                image.setImageResource(R.mipmap.no_notice);
                            } else {
                                llNo.setVisibility(View.GONE);
                            }
                        } else {
                            onPageFailed();
                        }
                    }
                });
    }

    /**
     * Loads the whole fans list in one request. No firstRow is sent, and on success refresh and
     * load-more are both switched off, so no gesture can call it again.
     */
    private void getFans() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getFansList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only closes the dialog: no toast, no placeholder, and refresh
                        // and load-more are left as they were.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("粉丝==", response);
                        dismissLoadingDialog();
                        boolean b = ParseJsonUtils.getInstance(response).parseStatus();
                        if (b) {
                            ExploreMessageFansBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageFansBean.class);

                            mList.clear();
                            // Both gestures are turned off, so after this load the list can be
                            // neither paged nor refreshed.
                            refreshLayout.setEnableRefresh(false);
                            refreshLayout.setEnableLoadmore(false);
                            if (bean.getUser().size() != 0) {
                                // The follow and fans ids are copied only when user_info parsed as
                                // a UserInfo; otherwise userInfo keeps its earlier values.
                                if (bean.getUser_info() instanceof ExploreMessageFansBean.UserInfo) {
                                    ExploreMessageFansBean.UserInfo userInfo1 = (ExploreMessageFansBean.UserInfo) bean.getUser_info();
                                    userInfo.setUser_follow_id(userInfo1.getUser_follow_id());
                                    userInfo.setUser_fans_id(userInfo1.getUser_fans_id());
                                }
                                // Rows are appended to fansList, which the adapter holds, so
                                // notifyDataSetChanged redraws with them.
                                fansList.addAll(bean.getUser());
                                fansAdapter.notifyDataSetChanged();
                            } else {
                                if (firstRow != 0) {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            }
                            // Unlike the paged lists, this placeholder is only ever shown here,
                            // never hidden again.
                            if (fansList.size() == 0) {
                                llNo.setVisibility(View.VISIBLE);
                                tv.setText("暂时还没有新增粉丝哦");
                                image.setImageResource(R.mipmap.no_fans);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getFans against the follow-list endpoint, sharing fansList, userInfo and
     * fansAdapter; only the endpoint, the log tag and the empty-list text differ.
     */
    private void getFollow() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getFollowList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in getFans, a failure only closes the dialog.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("关注==", response);
                        dismissLoadingDialog();
                        boolean b = ParseJsonUtils.getInstance(response).parseStatus();
                        if (b) {
                            ExploreMessageFansBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageFansBean.class);

                            mList.clear();
                            refreshLayout.setEnableRefresh(false);
                            // Turns both gestures off, as getFans does, so this list is loaded
                            // once.
                            refreshLayout.setEnableLoadmore(false);
                            if (bean.getUser().size() != 0) {
                                if (bean.getUser_info() instanceof ExploreMessageFansBean.UserInfo) {
                                    ExploreMessageFansBean.UserInfo userInfo1 = (ExploreMessageFansBean.UserInfo) bean.getUser_info();
                                    userInfo.setUser_follow_id(userInfo1.getUser_follow_id());
                                    userInfo.setUser_fans_id(userInfo1.getUser_fans_id());
                                }
                                fansList.addAll(bean.getUser());
                                fansAdapter.notifyDataSetChanged();
                            } else {
                                if (firstRow != 0) {
                                    refreshLayout.setEnableLoadmore(false);
                                    showToast("没有更多数据了");
                                }
                            }
                            // The follow list reuses the fans picture with its own text.
                            if (fansList.size() == 0) {
                                llNo.setVisibility(View.VISIBLE);
                                tv.setText("暂时还没有人关注你哦");
                                image.setImageResource(R.mipmap.no_fans);
                            }
                        }
                    }
                });
    }
}
