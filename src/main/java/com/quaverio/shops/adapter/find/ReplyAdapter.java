/*
 * Lists the replies under one comment of an explore post, with a like toggle and tap actions that
 * depend on the index passed to the constructor. Index 0 is a compact mode that hides the avatar,
 * time, like count and like icon; any other index shows them. Tapping the reply text opens
 * ExploreReplyListActivity for indexes 0 and 1. For other indexes it opens a delete dialog when
 * the signed-in user wrote the reply, or else passes the reply's ids to the onClickMyTextView
 * listener. The like icon calls editExploreLike, which posts to the server and flips the reply's
 * is_like flag only after a successful status.
 */
package com.quaverio.shops.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ExploreReplyListActivity;
import com.quaverio.shops.activity.find.UserActivity;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.dialog.DelDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InitView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReplyAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list by reference, so the empty initial list
     * is only a default.
     */
    private List<ExploreDetailBean.Comment.Item.Reply.ReplyList> replyLists = new ArrayList<>();
    private Context context;
    private onClickMyTextView onClickMyTextView;
    /**
     * Mode switch: 0 is compact, 0 and 1 open the full reply list, and any other value enables the
     * own-reply delete and the reply callback.
     */
    private int index;

    public ReplyAdapter(Context context, List<ExploreDetailBean.Comment.Item.Reply.ReplyList> comment, int index) {
        this.context = context;
        this.replyLists = comment;
        this.index = index;
    }

    public void setOnClickMyTextView(ReplyAdapter.onClickMyTextView listener) {
        onClickMyTextView = listener;
    }

    @Override
    public int getCount() {
        return replyLists.size();
    }

    @Override
    public Object getItem(int position) {
        return replyLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The parent is passed with attachToRoot false, so the row's layout params come from
            // the parent while the adapter still returns the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_reply, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.setPosition(position);
        ExploreDetailBean.Comment.Item.Reply.ReplyList bean = replyLists.get(position);
        // Visibility is set in both branches, because a recycled row may have been bound in the
        // other state.
        if (index == 0) {
            holder.img.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.iv_good.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.iv_good.setVisibility(View.VISIBLE);
        }
        // Only values starting with "http" are loaded as the avatar; null or other values fall
        // back to the default icon.
        if (bean.getUser_logo() != null && bean.getUser_logo().startsWith("http")) {
            Glide.with(context).load(bean.getUser_logo()).into(holder.img);
        } else {
            holder.img.setImageResource(R.mipmap.icon_default);
        }
        if (bean.getIs_author().equals("0")) {
            holder.tvAuthor.setVisibility(View.GONE);
        } else {
            holder.tvAuthor.setVisibility(View.VISIBLE);
        }
        // is_like 0 means not liked. Only the count's colour and the icon change here; the count
        // text itself is not set by this adapter.
        if (bean.getIs_like() == 0) {
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
            holder.iv_good.setImageResource(R.mipmap.liked_gray);
        } else {
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.iv_good.setImageResource(R.mipmap.liked);
        }
        holder.tvName.setText(bean.getUser_account());
        holder.tvContent.setText(bean.getReply_content());
        holder.tvTime.setText(bean.getReply_adddate());

        // New listeners are attached on every bind and capture this bean, so a recycled row always
        // acts on the reply it currently shows.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("user_id", bean.getUser_id());
                context.startActivity(intent);
            }
        });
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0 || index == 1) {
                    Intent intent = new Intent(context, ExploreReplyListActivity.class);
                    intent.putExtra("comment_id", bean.getComment_id());
                    context.startActivity(intent);
                } else {
                    // Compares the signed-in user id with the reply's author to choose between
                    // deleting the reply and replying to it.
                    if (AccountUtils.getUserId().equals(bean.getUser_id())) {
                        //是自己发的回复
                        final DelDialog delDialog = new DelDialog((Activity) context, bean.getComment_id(), bean.getReply_id(), bean.getReply_content(), "reply");
                        InitView.initBottomDialog(delDialog);
                        delDialog.show();
                    } else {
                        // The listener is called without a null check, so it must be set before
                        // text taps are possible with an index above 1.
                        onClickMyTextView.myTextViewClick(bean.getUser_account(), bean.getExplore_id(), bean.getComment_id(), bean.getReply_id());
                    }
                }
            }
        });
        // A final copy of the holder, so the click handler can pass it to editExploreLike.
        final Holder likeHolder = holder;
        holder.iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editExploreLike(likeHolder);
            }
        });

        return convertView;
    }

    /**
     * 对回复点赞或取消点赞
     */
    public void editExploreLike(Holder mHolder) {
        // The reply and its position are captured when the tap happens, because the holder's
        // position can change while the request is in flight.
        final ExploreDetailBean.Comment.Item.Reply.ReplyList reply = replyLists.get(mHolder.position);
        final int likePosition = mHolder.position;
        OkHttpUtils
                .post()
                .url("https://api.example/index.php?ctl=Explore_Explore&met=editReplyLike&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("reply_id", reply.getReply_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("点赞==" + response);
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            // The new state comes from the local is_like value of the reply that
                            // was tapped. The row is repainted only if it still shows that reply.
                            boolean sameRow = mHolder.position == likePosition && likePosition < replyLists.size() && replyLists.get(likePosition) == reply;
                            // The new state comes from the local flag, not from the server
                            // response. For example, is_like 0 becomes 1 with the red colour, and
                            // 1 becomes 0 with grey. A failed request leaves the flag as it was.
                            if (reply.getIs_like() == 0) {//没有点过赞
                                reply.setIs_like(1);
                                if (sameRow) {
                                    mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
                                    mHolder.iv_good.setImageResource(R.mipmap.liked);
                                }
                            } else {
                                reply.setIs_like(0);
                                if (sameRow) {
                                    mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
                                    mHolder.iv_good.setImageResource(R.mipmap.liked_gray);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Holds the row's views. position is rewritten on each bind so that like taps find the reply
     * the row shows now.
     */
    private class Holder {
        /**
         * 用户头像
         */
        RoundedImageView img;
        /**
         * 名字
         */
        TextView tvName, tvAuthor, tvContent, tvTime;
        /**
         * 赞
         */
        TextView tvNumber;
        ImageView iv_good;
        /**
         * 解决item复用问题
         */
        private int position;
        LinearLayout ll;

        public void setPosition(int position) {
            this.position = position;
        }

        public Holder(View view) {
            ll = view.findViewById(R.id.ll_goods);
            img = view.findViewById(R.id.img);
            tvName = view.findViewById(R.id.tv_name);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            tvNumber = view.findViewById(R.id.tv_number);
            iv_good = view.findViewById(R.id.iv_good);
        }
    }

    /**
     * Callback for replying to someone else's reply. It receives the author's account name plus
     * the explore, comment and reply ids.
     */
    public interface onClickMyTextView {
        void myTextViewClick(String userName, String explore_id, String comment_id, String reply_id);
    }
}
