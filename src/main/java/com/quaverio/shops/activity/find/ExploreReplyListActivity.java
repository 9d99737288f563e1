/*
 * Lists every reply to one comment and lets the user post a new reply. The comment id comes from
 * the "comment_id" extra. Tapping a name in the list, through the adapter's callback, changes the
 * target of the next reply by setting the explore id, the comment id and the reply being answered.
 * On success, sending a reply reloads the list directly and also posts a RefreshEvent of type 1.
 * This activity registers on EventBus in initView, so it receives that event too and reloads
 * again.
 */
package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.ReplyAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.StatueLayout;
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

/**
 * 所有回复
 */

public class ExploreReplyListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.edit_reply)
    EditText edit_query;

    private ReplyAdapter replyAdapter;
    private List<ExploreDetailBean.Comment.Item.Reply.ReplyList> mList = new ArrayList<>();
    /**
     * Starts as the extra's value and is replaced by the comment id of a tapped name; an empty
     * value blocks sending.
     */
    private String commentId = "";
    /**
     * Empty until a name in the list is tapped, so a reply sent before any tap carries an empty
     * explore_id.
     */
    private String exploreId = "";
    /**
     * Id of the reply being answered; "0" is sent until a name is tapped.
     */
    private String toReplyId = "0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_reply_list;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Returns null, so this screen gives BaseActivity no status layout.
        return null;
    }

    @Override
    protected void initView() {
        // Registering makes this screen receive the RefreshEvent it posts itself after a reply, as
        // well as any posted elsewhere.
        EventBus.getDefault().register(this);
        showLoadingDialog();
        Intent intent = getIntent();
        commentId = intent.getStringExtra("comment_id");
        replyAdapter = new ReplyAdapter(this, mList, 2);
        listView.setAdapter(replyAdapter);

        replyAdapter.setOnClickMyTextView(new ReplyAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String name, String explore_id, String comment_id, String to_reply_id) {
                exploreId = explore_id;
                commentId = comment_id;
                toReplyId = to_reply_id;
                edit_query.setHint("回复@" + name);
                // Clearing the text keeps a half-typed reply from being sent to the newly chosen
                // user.
                edit_query.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        getReply();
    }

    @OnClick(R.id.tv_reply)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                // Nothing is sent while commentId is null or empty, for example when the intent
                // had no "comment_id" and no name has been tapped.
                if (!TextUtils.isEmpty(commentId)) {
                    addCommentReply();
                }
                break;
        }
    }

    private void getReply() {
        // The list is emptied when the request goes out and again when the response arrives, as a
        // reply reloads twice (directly and through its RefreshEvent). Every call fetches all
        // replies for the current commentId again.
        mList.clear();
        replyAdapter.notifyDataSetChanged();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getReplyAll&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("comment_id", commentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("回复==", response);
                        dismissLoadingDialog();
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            String data = ParseJsonUtils.getInstance(response).parseData();

                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONArray jsonArray = jsonObject.optJSONArray("reply");
                                mList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ExploreDetailBean.Comment.Item.Reply.ReplyList exploreGoodsBean = JSON.parseObject(jsonArray.optString(i), ExploreDetailBean.Comment.Item.Reply.ReplyList.class);
                                    mList.add(exploreGoodsBean);
                                }
                                if (mList.size() != 0) {
                                    // Example: three parsed replies give the title 共3条回复, and none
                                    // gives 回复.
                                    setTitle("共" + mList.size() + "条回复");
                                    replyAdapter.notifyDataSetChanged();
                                } else {
                                    setTitle("回复");
                                    replyAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // A data string that is not valid JSON leaves the list empty,
                                // since it was cleared before the request.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //评论回复
    public void addCommentReply() {
        // Sends the input as typed, even when empty. The three ids come from the last tapped name,
        // or keep their starting values if no name was tapped.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=addCommentReply&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", exploreId)
                .addParams("comment_id", commentId)
                .addParams("to_reply_id", toReplyId)
                .addParams("reply_content", edit_query.getEditableText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(ExploreReplyListActivity.this, "回复失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("回复评论==" + response);
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            //发送刷新请求
                            EventBus.getDefault().post(new RefreshEvent(1));
                            edit_query.setText("");
                            // Reloads the list directly; the event just posted reloads it a second
                            // time through onRefreshEvent.
                            initData();
                            ToastUtils.showShort(ExploreReplyListActivity.this, "回复成功");
                        } else {
                            // On a false status the server's message is shown and the input is
                            // kept, so it can be sent again.
                            ToastUtils.showShort(ExploreReplyListActivity.this, ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 1 reloads this list; RefreshEvents of other types are ignored here.
        if (event.getType() == 1) {
            initData();
        }
    }

}
