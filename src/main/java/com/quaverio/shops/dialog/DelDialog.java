/*
 * Asks the user to confirm deleting one comment or one reply and sends the matching delete
 * request. The type given at construction picks the path: "comment" deletes by comment_id, and any
 * other value deletes by reply_id. On success both paths post RefreshEvent(1) on EventBus, show a
 * toast and close; on failure the dialog stays open and shows a message. The constructor does not
 * dim the host window; setBackGroundToGrey is public and only takes effect when a caller invokes
 * it.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除评论
 */
public class DelDialog extends Dialog {
    /**
     * Set only by setBackGroundToGrey; dismiss here only closes the dialog and leaves the host
     * window's attributes as they are.
     */
    private WindowManager.LayoutParams mLp;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * comment_id is read only on the comment path and reply_id only on the reply path, so the
     * other may stay empty.
     */
    private String comment_id = "";
    private String reply_id = "";
    private String title = "";
    /**
     * Must not be null, since onViewClicked calls equals on it.
     */
    private String type = "";
    private Activity activity;
    private SweetAlertDialog dialog;
    public DelDialog(Activity activity, String comment_id,String reply_id, String title,String type) {
        super(activity, R.style.InquiryDialog);
        this.activity = activity;
        this.comment_id = comment_id;
        this.reply_id = reply_id;
        this.title = title;
        this.type = type;
        dialog=new SweetAlertDialog(activity);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_del_comment);
        ButterKnife.bind(this);
        // A tap outside the dialog closes it as well as tv_close.
        setCanceledOnTouchOutside(true);
        initData();
        adapterScreen();
        // The title is quoted inside the confirm text, e.g. title "abc" gives 确认删除“abc“.
        tv_title.setText("确认删除“"+title+"“");
    }

    @OnClick({R.id.tv_close, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_del:
                if (type.equals("comment")){
                    delExploreComment();
                }else{
                    delExploreCommentReply();
                }
                break;
        }
    }

    private void initData(){
    }
    public void delExploreComment() {
        // Spinner shown before the request and hidden first in both callbacks, so it never stays
        // up.
        dialog.show();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=delExploreComment&typ=json").addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("comment_id", comment_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtils.showShort(activity, "删除评论失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("删除评论==" + response);
                dialog.dismiss();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // Success order is event, toast, then close; a failed status keeps the dialog
                    // open with the server's message so the user can try again.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    initData();
                    ToastUtils.showShort(activity, "删除评论成功");
                    dismiss();
                } else {
                    ToastUtils.showShort(activity, ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }
    public void delExploreCommentReply() {
        dialog.show();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=delCommentReply&typ=json").addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("reply_id", reply_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtils.showShort(activity, "删除回复失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("删除回复==" + response);
                dialog.dismiss();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // Same event value as the comment path, so listeners cannot tell a reply
                    // deletion from a comment deletion by it.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    initData();
                    ToastUtils.showShort(activity, "删除回复成功");
                    dismiss();
                } else {
                    ToastUtils.showShort(activity, ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }
    private void adapterScreen() {
        // Full width and one third of the screen height, e.g. 1920 px gives 640 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity), CommonTools.getScreenHeight(activity) / 3);
        linearLayout.setLayoutParams(layoutParams);
    }

    public void setBackGroundToGrey() {
        mLp = activity.getWindow().getAttributes();
        // Alpha 0.4 darkens the host more than the other dialogs' 0.6.
        mLp.alpha = 0.4f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
