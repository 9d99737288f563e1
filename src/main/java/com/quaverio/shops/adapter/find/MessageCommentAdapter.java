/*
 * Lists comment messages; each row shows who acted, what they wrote, when, the action type plus
 * "了", the content it answered, an avatar, and the post's first image. getView binds a reused
 * MyHolder and stores the row position in it. The listeners set once in MyHolder's constructor
 * read that position at tap time. The avatar opens the acting user's page, and the row opens the
 * post unless its is_del is "2".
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
import com.quaverio.shops.activity.find.OtherUserActivity;
import com.quaverio.shops.bean.find.ExploreMessageDetailBean;
import com.quaverio.shops.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 消息模块-评论
 */

public class MessageCommentAdapter extends BaseAdapter{

    private Context context;
    /**
     * The caller's list; getView and both listeners index it by position.
     */
    private List<ExploreMessageDetailBean.Items> mList;

    public MessageCommentAdapter(Context context, List<ExploreMessageDetailBean.Items> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyHolder mHolder ;
        // With no view to reuse, a row is inflated against the parent and its holder is kept in
        // the tag; otherwise the tag returns the earlier holder.
        if (convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_comment, parent, false);
            mHolder = new MyHolder(convertView);
            convertView.setTag(mHolder);

        }else{
            mHolder = (MyHolder) convertView.getTag();
        }

        // The listeners were fixed when the holder was made, so this field is how they find the
        // row's current item.
        mHolder.setPosition(position);

        ExploreMessageDetailBean.Items bean = mList.get(position);


        mHolder.tv_name.setText(StringUtils.changeStr(bean.getActive_user_account()));
        mHolder.tv.setText(bean.getActive_content());
        mHolder.tv_time.setText(bean.getMessage_create_date());
        mHolder.tv2.setText(bean.getType()+"了");

        // Only "2" shows the deleted-comment text; "0" and every other value show the original
        // content.
        if (bean.getTo_is_del().equals("0")){
            mHolder.tv_explore.setText(bean.getTo_active_content());
        }else if (bean.getTo_is_del().equals("2")){
            mHolder.tv_explore.setText("该评论已删除");
        }else{
            mHolder.tv_explore.setText(bean.getTo_active_content());
        }


        // The plain tag holds the last avatar URL loaded into this view. When it matches, Glide is
        // skipped and the placeholder goes only into the background, so the image already loaded
        // stays drawn over it. Otherwise the new URL is loaded and recorded.
        Object head_pic = mHolder.iv_head_pic.getTag();
        if (head_pic != null && head_pic.equals(bean.getActive_user_logo())){
            mHolder.iv_head_pic.setBackgroundResource(R.mipmap.unlogin_head);
        }else{
            Glide.with(context).load(bean.getActive_user_logo()).into(mHolder.iv_head_pic);
            mHolder.iv_head_pic.setTag(bean.getActive_user_logo());
        }

        // 图片未加载过或已变化时才重新加载
        Object img = mHolder.img.getTag();
        // Requires at least one entry in explore_images, since get(0) on an empty list throws
        // IndexOutOfBoundsException. A row reused for a post with the same first image skips the
        // load.
        if (img == null || !img.equals(bean.getExplore_images().get(0))){
            Glide.with(context).load(bean.getExplore_images().get(0)).into(mHolder.img);
            mHolder.img.setTag(bean.getExplore_images().get(0));
        }

        return convertView;
    }

    private class MyHolder{

        /**
         * Updated by setPosition on each bind and read by both listeners when tapped.
         */
        int position;

        LinearLayout ll_message;
        RoundedImageView iv_head_pic;
        TextView tv_name;
        TextView tv2;
        TextView tv;
        TextView tv_explore;
        TextView tv_time;
        ImageView img;

        public MyHolder(View view) {

            ll_message = (LinearLayout)view.findViewById(R.id.ll_message);
            iv_head_pic = (RoundedImageView)view.findViewById(R.id.iv_head_pic);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv2 = (TextView)view.findViewById(R.id.tv2);
            tv = (TextView)view.findViewById(R.id.tv);
            tv_explore = (TextView)view.findViewById(R.id.tv_explore);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            img = (ImageView)view.findViewById(R.id.img);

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

                    // A row whose is_del is "2" does nothing when tapped; any other value opens
                    // the post by explore id.
                    if (!mList.get(position).getIs_del().equals("2")){
                        Intent intent = new Intent(context,ExploreDetailActivity.class);
                        intent.putExtra("explore_id",mList.get(position).getExplore_id());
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
     * Callback with a delete hook and a jump hook, each taking a row position; stored and returned
     * through the accessors below.
     */
    public interface OnMyClickListener{
        void delMessage(int position);
        void jump(int position);

    }

    private OnMyClickListener onMyClickListener;

    public OnMyClickListener getOnMyClickListener() {
        return onMyClickListener;
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }
}
