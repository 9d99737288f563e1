/*
 * Shows message items such as likes and replies, one row per ExploreMessageDetailBean.Items.
 * getView fills the texts and loads the sender's avatar and the first content image with Glide,
 * keeping each loaded URL in the image view's tag so an unchanged URL is not loaded again on
 * rebind. Click listeners are made once per holder and read the holder's position, which getView
 * updates on each bind. A row of type "回复" first asks the server for the comment id behind the
 * reply and then opens ExploreReplyListActivity; any other type opens ExploreDetailActivity
 * directly.
 */
package com.quaverio.shops.adapter.find;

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
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.activity.find.ExploreReplyListActivity;
import com.quaverio.shops.activity.find.OtherUserActivity;
import com.quaverio.shops.bean.find.ExploreMessageDetailBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageLikedAdapter extends BaseAdapter {

    private Context context;
    private List<ExploreMessageDetailBean.Items> mList;
    private OnMyClickListener onMyClickListener;

    public MessageLikedAdapter(Context context,List<ExploreMessageDetailBean.Items> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        MyHolder mHolder = null;
        // A row is inflated only when no view is offered for reuse; otherwise the holder kept in
        // the tag is reused.
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row layout's params
            // without adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_liked, viewGroup, false);
            mHolder = new MyHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // The listeners built in MyHolder read this field when tapped, so it must be set on every
        // bind, reuses included.
        mHolder.setPosition(i);

        //点赞，回复
        ExploreMessageDetailBean.Items bean = mList.get(i);
        mHolder.tv_name.setText(StringUtils.changeStr(bean.getActive_user_account()));
        // The item's type string is appended to a fixed prefix, so the sentence follows whatever
        // type the server sent.
        mHolder.tv.setText("赞了你的"+bean.getType());
        mHolder.tv_explore.setText(bean.getActive_content());
        mHolder.tv_time.setText(bean.getMessage_create_date());

        // The tag holds the avatar URL last handed to Glide for this view; when it equals the
        // current URL, Glide is not called and only the background is set.
        Object tag = mHolder.iv_head_pic.getTag();
        if (tag != null && tag.equals(bean.getActive_user_logo())) {
            // 已经加载过，不需再次加载
            mHolder.iv_head_pic .setBackgroundResource(R.mipmap.unlogin_head);
        } else {
            Glide.with(context).load(bean.getActive_user_logo()).into(mHolder.iv_head_pic);
            mHolder.iv_head_pic .setTag(bean.getActive_user_logo());
        }

        Object tag1 = mHolder.img.getTag();
        // Same tag check for the content picture, keyed on the first entry of explore_images; the
        // list must hold at least one entry, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        if (tag1 == null || !tag1.equals(bean.getExplore_images().get(0))) {
            Glide.with(context).load(bean.getExplore_images().get(0)).into(mHolder.img);
            mHolder.img.setTag(bean.getExplore_images().get(0));
        }

        return convertView;
    }

    private class MyHolder {
        int position;
        LinearLayout ll_message;
        RoundedImageView iv_head_pic;
        TextView tv_name,tv,tv_explore,tv_time;
        ImageView img;
        /**
         * Listeners are attached here once per row view rather than in getView; they find their
         * item through position instead of capturing one.
         */
        public MyHolder(View view) {
            ll_message = view.findViewById(R.id.ll_message);
            iv_head_pic = view.findViewById(R.id.iv_head_pic);
            tv_name= view.findViewById(R.id.tv_name);
            tv= view.findViewById(R.id.tv);
            tv_explore= view.findViewById(R.id.tv_explore);
            tv_time= view.findViewById(R.id.tv_time);
            img= view.findViewById(R.id.img);

            iv_head_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OtherUserActivity.class);
                    intent.putExtra("user_id", mList.get(position).getActive_user_id());
                    context.startActivity(intent);
                }
            });

            ll_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "回复" needs a server round trip to turn the item's active_id into a
                    // comment id before the reply list can open.
                    if (mList.get(position).getType().equals("回复")) {
                        getCommentId(mList.get(position).getActive_id());
                    } else {
                        // Other types open the detail screen straight away with the type and
                        // explore_id.
                        Intent intent = new Intent(context, ExploreDetailActivity.class);
                        intent.putExtra("type", mList.get(position).getType());
                        intent.putExtra("explore_id", mList.get(position).getExplore_id());
                        context.startActivity(intent);
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * 点击回调
     */
    public interface OnMyClickListener {
        void jump(int position);
        void delMessage(int position);
    }

    public OnMyClickListener getOnMyClickListener() {
        return onMyClickListener;
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }


    //回复
    public void getCommentId(String replyId) {
        // Posts the reply id with the account key and user id. On a success status the comment_id
        // is read from the data object and ExploreReplyListActivity opens with it; a network
        // failure is logged and shown as a short toast instead.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getCommentIdByReplyId&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("reply_id", replyId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("commentId error==" + e);
                        ToastUtils.showShort(context, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("commentId==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String commentId = null;
                            try {
                                // The JSONObject constructor throws JSONException on a body it
                                // cannot parse; then the stack trace is printed and no screen
                                // opens.
                                commentId = new JSONObject(response).optJSONObject("data").optString("comment_id");

                                Intent intent = new Intent(context, ExploreReplyListActivity.class);
                                intent.putExtra("comment_id", commentId);
                                context.startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
