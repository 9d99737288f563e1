/*
 * Fills a list of users found by a search; each row shows an avatar, the account, article and fan
 * counts, and a follow button whose look follows the item's isFollow. getView binds a reused
 * ViewHolder and records the row's position in it. The avatar opens OtherUserActivity, and the
 * follow text calls editFollow. editFollow posts a follow toggle to the server. On a success
 * status it posts RefreshEvent(1) on the default EventBus, flips isFollow in the shared list, and
 * redraws the button only if the row still shows that item.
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
import com.quaverio.shops.activity.find.OtherUserActivity;
import com.quaverio.shops.bean.find.FindFriendsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索关注列表
 */

public class FindFriendsSearchAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * The caller's list, held by reference. getView and editFollow read it by position, and
     * editFollow writes isFollow back into its items.
     */
    private List<FindFriendsBean.Item> list;

    public FindFriendsSearchAdapter(Context context, List<FindFriendsBean.Item> list) {

        this.context = context;

        this.list = list;

        this.inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final so the follow listener below can hand this same holder to editFollow.
        final ViewHolder holder;

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is stored in the view's tag. Otherwise the tag already holds the holder made for
        // that view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_find_friends_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // editFollow finds its item through holder.position, so this must be set on every bind; a
        // reused row then acts for the item it now shows.
        holder.setPosition(position);

        Glide.with(context).load(list.get(position).getUser_logo()).into(holder.userLogo);
        holder.tvName.setText(StringUtils.changeStr(list.get(position).getUser_account()));
        holder.tvNum.setText(list.get(position).getExplore_base_count() + "篇文章");

        holder.tvLiked.setText(list.get(position).getUser_fans_count() + "粉丝");

        // isFollow 0 shows the red "关注" button with its icon. Any other value, such as 1, shows
        // the gray "已关注" button with the icon hidden. editFollow draws these same two states.
        if (list.get(position).getIsFollow() == 0) {
            holder.img.setVisibility(View.VISIBLE);
            holder.textView.setText("关注");
            holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
        } else {
            holder.img.setVisibility(View.GONE);
            holder.textView.setText("已关注");
            holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
        }


        // 点击跳转个人详情
        holder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is this bind's final parameter, and every bind sets a new listener, so
                // a tap opens the user of the row's current item.
                Intent intent = new Intent(context, OtherUserActivity.class);
                intent.putExtra("user_id", list.get(position).getUser_id());
                context.startActivity(intent);
            }
        });

        // 点击关注
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editFollow(holder);
            }
        });

        return convertView;
    }


    class ViewHolder {

        /**
         * Index into list of the item this row last showed; setPosition updates it on each bind.
         */
        private int position;

        RoundedImageView userLogo;
        TextView tvName;
        TextView tvNum;
        TextView tvLiked;
        LinearLayout llFollow;
        TextView textView;
        ImageView img;

        TextView tv;
        View view;

        public ViewHolder(View view) {
            this.view = view;
            tv = view.findViewById(R.id.tv);
            tvName = view.findViewById(R.id.tv_name);
            tvNum = view.findViewById(R.id.tv_num);
            tvLiked = view.findViewById(R.id.tv_liked);
            llFollow = (LinearLayout) view.findViewById(R.id.ll);
            textView = view.findViewById(R.id.textView);
            userLogo = (RoundedImageView) view.findViewById(R.id.user_logo);
            img = (ImageView) view.findViewById(R.id.img_drawable);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Reads the item at holder.position when the button is tapped and posts its user_id with the k
     * and u values from AccountUtils. The item reference is kept so the reply can be matched to
     * the row even if the row is rebound before it arrives. A failed request, or a response whose
     * status check fails, changes nothing.
     */
    public void editFollow(final ViewHolder holder) {
        final FindFriendsBean.Item item = list.get(holder.position);
        OkHttpUtils
                .post()//
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editUserFollow&typ=json")//
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", item.getUser_id())//点击关注按钮的用户id
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("关注==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Posted only on a success status, before the local follow state
                            // flips.
                            EventBus.getDefault().post(new RefreshEvent(1));

                            // The new state is the opposite of the item's current isFollow, not a
                            // value read from the response. The button changes too only while its
                            // row still shows this item, so a later bind draws the same state.
                            boolean shown = list.get(holder.position) == item;
                            if (item.getIsFollow() == 0) {
                                item.setIsFollow(1);
                                if (!shown) return;
                                holder.img.setVisibility(View.GONE);
                                holder.textView.setText("已关注");
                                holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                            } else {
                                item.setIsFollow(0);
                                if (!shown) return;
                                holder.img.setVisibility(View.VISIBLE);
                                holder.textView.setText("关注");
                                holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                            }
                        }
                    }
                });
    }
}
