/*
 * Lists the comments of one explore post in a half-screen dialog and lets the user post a new
 * comment or reply to an existing one. onCreate binds the views, sets up the adapter and its
 * name-click callback, and loads the list through initData. A name click switches exploreId and
 * commentId to the tapped comment, and tv_commit then sends a reply when commentId is set or a
 * top-level comment otherwise. Both send paths post RefreshEvent(111) on EventBus after success.
 * The host window is dimmed from the constructor until dismiss, which restores it and clears the
 * activity reference; initData and dismiss check that reference and stop once it is null.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.CommentAdapter;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 评论列表 弹窗
 */
public class CommentDialog extends Dialog {
    @BindView(R.id.lv_comment)
    ListView commentList;
    @BindView(R.id.edit_comment)
    EditText edit_query;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rel_top)
    RelativeLayout rel_top;
    /**
     * Becomes null after the first dismiss, which makes later initData and dismiss calls return
     * early.
     */
    private Activity activity;
    private String exploreId = "";
    /**
     * Empty means a new comment on the post; once a name is tapped it stays set, so every later
     * commit from this dialog is a reply.
     */
    private String commentId = "";
    /**
     * The same list object is handed to CommentAdapter; initData clears and refills it in place,
     * so notifying the adapter is enough to show new rows.
     */
    private List<ExploreDetailBean.Comment.Item> list = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private WindowManager.LayoutParams mLp;
    /**
     * Loading dialog that only addExploreComment shows; the list load and the reply request run
     * without it.
     */
    private SweetAlertDialog dialog;

    public CommentDialog(Activity context, String exploreId) {
        super(context, R.style.dialog);
        this.activity = context;
        this.exploreId = exploreId;
        setBackGroundToGrey();
        dialog=new SweetAlertDialog(activity);
        dialog.setTitleText("加载中...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_comment);
        ButterKnife.bind(this);
        commentAdapter = new CommentAdapter(activity, list, 1);
        commentList.setAdapter(commentAdapter);
        // Tapping a name in a row retargets the next commit to that row's explore id and comment
        // id, shows the name in the hint and empties the input for the reply.
        commentAdapter.setOnClickMyTextView(new CommentAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String name, String explore_id, String comment_id) {
                exploreId = explore_id;
                commentId = comment_id;
                edit_query.setHint("回复@" + name);
                edit_query.setText("");
            }
        });
        initData();
        adapterScreen();
    }

    @OnClick({R.id.tv_commit, R.id.iv_close, R.id.edit_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Blank input and input equal to the fixed placeholder sentence are both rejected
                // with a toast; anything else is sent.
                if (!StringUtils.isEmpty(edit_query.getText().toString()) && !edit_query.getText().toString().equals("“点赞再多，不如评论互撩”")) {
                    if (!TextUtils.isEmpty(commentId)) {
                        addCommentReply(exploreId, commentId);
                    } else {
                        addExploreComment();
                    }
                } else {
                    ToastUtils.showShort(activity, "评论内容不能为空");
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Fetches every comment for exploreId and rebuilds the list; the null check means no request
     * is made after dismiss.
     */
    private void initData() {
        if (activity == null) {
            return;
        }
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getCommentAll&typ=json").addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", exploreId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the list and views keep whatever they showed before.
                ToastUtils.showShort(getContext(), "出错了...");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("评论==", response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    try {
                        // Cleared first so a reload replaces rows; if parsing throws part-way, the
                        // list keeps the rows added so far and the views are left unchanged.
                        list.clear();
                        JSONArray jsonArray = new JSONObject(data).optJSONArray("comment");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is taken back as a JSON string and parsed with
                            // fastjson into a comment item.
                            ExploreDetailBean.Comment.Item comment = JSON.parseObject(jsonArray.optString(i), ExploreDetailBean.Comment.Item.class);
                            list.add(comment);
                        }
                        // With rows, the list is shown and the title carries the count, e.g. 3
                        // rows give "3条评论"; with none, ll_no is shown instead and the title has no
                        // count.
                        if (list.size() != 0) {
                            ll_no.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);
                            tv_title.setText(list.size() + "条评论");
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ll_no.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                            tv_title.setText("评论");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(getContext(), "出错了...");
                }
            }
        });
    }

    /**
     * Sends the input as a new comment on exploreId, which a name tap may have changed from the
     * constructor value.
     */
    private void addExploreComment() {
        dialog.show();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=addExploreComment&typ=json").addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", exploreId)
                .addParams("comment_content", edit_query.getText().toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.LogMy("e===", e.toString());
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("评论===", response);
                // The spinner is hidden before the status check so it closes on both outcomes.
                dialog.dismiss();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    ToastUtils.showShort(getContext(), "评论成功");
                    EventBus.getDefault().post(new RefreshEvent(111));
                    // On success the input is cleared and the list reloaded to show the new
                    // comment; on failure the server message is shown and the text is kept.
                    edit_query.setText("");
                    initData();
                } else {
                    ToastUtils.showShort(getContext(), ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    /**
     * Uses the ids captured by the name-click callback; there is no spinner on this path.
     */
    private void addCommentReply(String explore_id, String comment_id) {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=addCommentReply&typ=json").addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", explore_id)
                .addParams("comment_id", comment_id).addParams("reply_content", edit_query.getEditableText().toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getContext(), "出错了...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("回复评论==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            ToastUtils.showShort(getContext(), "回复成功");
                            EventBus.getDefault().post(new RefreshEvent(111));
                            edit_query.setText("");
                            // dismiss nulls activity before initData runs, so that initData
                            // returns at its guard without a request; other screens learn of the
                            // reply only through the RefreshEvent.
                            dismiss();
                            initData();
                        } else {
                            ToastUtils.showShort(getContext(), ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    private void adapterScreen() {
        // Full width and half the screen height, e.g. 1920 px gives 960 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity), CommonTools.getScreenHeight(activity) / 2);
        linearLayout.setLayoutParams(layoutParams);
    }

    public void setBackGroundToGrey() {
        // Called from the constructor; keeps the host attribute object so dismiss can write it
        // back.
        mLp = activity.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        // The superclass dismiss runs first so the dialog always closes; the null check then makes
        // repeated calls do nothing further.
        super.dismiss();
        if (activity == null) {
            return;
        }
        mLp.alpha = 1f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down by dismissing directly instead of passing it to the
        // superclass; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
