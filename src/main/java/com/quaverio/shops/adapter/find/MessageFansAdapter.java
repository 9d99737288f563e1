/*
 * Fills a list of users in a fans view or a follow view and lets the viewer toggle following each
 * one. getView binds a recycled row through a ViewHolder that records which list position it now
 * shows. It paints the follow button from the item's flag, which the type string chooses:
 * attention_status for "fans", is_follow for "follow". Tapping the button calls editFollow, which
 * posts to the server and, on a success status, posts a RefreshEvent, flips the flag in the list
 * item and repaints the holder only if it still shows that item. Tapping the avatar opens
 * OtherUserActivity for the row's user.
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
import com.quaverio.shops.bean.find.ExploreMessageFansBean;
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

public class MessageFansAdapter extends BaseAdapter {
    private Context context;
    private List<ExploreMessageFansBean.User> list;
    private ExploreMessageFansBean.UserInfo userInfo;
    private LayoutInflater inflater;
    private String[] strings;
    private String type;

    public MessageFansAdapter(Context context, List<ExploreMessageFansBean.User> list, ExploreMessageFansBean.UserInfo userInfo, String type) {
        this.context = context;
        this.list = list;
        this.userInfo = userInfo;
        // Only "fans" and "follow" change the follow button; with any other value getView and
        // editFollow leave it untouched.
        this.type = type;
        inflater = LayoutInflater.from(context);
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
        final ViewHolder holder;
        // A row is inflated only when no view is offered for reuse; otherwise the holder kept in
        // the tag is taken back, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_fans, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recording the position on the holder lets editFollow, which runs later from a click,
        // find which list item this reused view shows at that moment.
        holder.setPosition(position);

        //头像
        Glide.with(context).load(list.get(position).getUser_logo()).into(holder.userLogo);
        //昵称
        holder.tvName.setText(StringUtils.changeStr(list.get(position).getUser_name()));
        // In the fans view the count text is hidden and the boolean attention_status picks the
        // button: true gives gray with 已关注 and hides the icon, false gives red with 关注 and shows
        // the icon.
        if (type.equals("fans")) {
            holder.tvNum.setVisibility(View.GONE);

            if (list.get(position).isAttention_status()) {
                holder.img.setVisibility(View.GONE);
                holder.textView.setText("已关注");
                holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
            } else {
                holder.img.setVisibility(View.VISIBLE);
                holder.textView.setText("关注");
                holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
            }
        } else if (type.equals("follow")) {
            // The follow view reads the integer is_follow instead; only 1 counts as followed, so
            // any other value paints the red 关注 state.
            if (list.get(position).getIs_follow() == 1) {
                holder.img.setVisibility(View.GONE);
                holder.textView.setText("已关注");
                holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
            } else {
                holder.img.setVisibility(View.VISIBLE);
                holder.textView.setText("关注");
                holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
            }
        }

        // Listeners are replaced on each bind, so the avatar opens the profile of the user at this
        // bind's position, not one from the view's earlier use.
        holder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherUserActivity.class);
                intent.putExtra("user_id", list.get(position).getUser_id());
                context.startActivity(intent);
            }
        });

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed rather than the position, so editFollow reads the item
                // through whatever position the holder holds at tap time.
                editFollow(holder);
            }
        });

        return convertView;
    }

    //关注用户
    public void editFollow(final ViewHolder holder) {
        // The item is captured at tap time so the response updates that same user even if the row
        // is rebound to another one while the request runs. The request sends the account key k,
        // user id u and the target user_id; on a failure onError does nothing, so the item and row
        // stay as they were.
        final ExploreMessageFansBean.User item = list.get(holder.position);
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editUserFollow&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", item.getUser_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("关注==" + response);
                        // Nothing changes unless parseStatus reports success; the new state is the
                        // local flag flipped, not a value read from the response.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The event is posted before the local flip and whether or not the row
                            // is still shown.
                            EventBus.getDefault().post(new RefreshEvent(1));
                            // Reference comparison: true only when the holder's current position
                            // still maps to the very object that was tapped. Example: tap row 3,
                            // then scroll so the view is reused for row 12; list.get(12) is
                            // another item, so shown is false and only the data changes.
                            boolean shown = list.get(holder.position) == item;
                            if (type.equals("fans")) {
                                // The toggle applies to the user that was tapped; the row is
                                // repainted only while it still shows that user. Writing the flag
                                // into the list item keeps the new state across rebinds.
                                if (item.isAttention_status()) {
                                    item.setAttention_status(false);
                                    if (!shown) return;
                                    holder.img.setVisibility(View.VISIBLE);
                                    holder.textView.setText("关注");
                                    holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                                } else {
                                    item.setAttention_status(true);
                                    if (!shown) return;
                                    holder.img.setVisibility(View.GONE);
                                    holder.textView.setText("已关注");
                                    holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                                }
                            } else if (type.equals("follow")) {
                                // Follow mode flips is_follow between 1 and 0; any value other
                                // than 1 becomes 1.
                                if (item.getIs_follow() == 1) {
                                    item.setIs_follow(0);
                                    if (!shown) return;
                                    holder.img.setVisibility(View.VISIBLE);
                                    holder.textView.setText("关注");
                                    holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                                } else {
                                    item.setIs_follow(1);
                                    if (!shown) return;
                                    holder.img.setVisibility(View.GONE);
                                    holder.textView.setText("已关注");
                                    holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                                }
                            }
                        }
                    }
                });
    }

    class ViewHolder {
        /**
         * Set on every bind by setPosition; it is the only link from this reused view back to a
         * list index.
         */
        private int position;

        View view;
        RoundedImageView userLogo;
        TextView tv, tvName, tvNum, tvLiked, textView;
        ImageView img;
        LinearLayout llFollow;

        public ViewHolder(View view) {
            this.view = view;
            tv = view.findViewById(R.id.tv);
            tvName = view.findViewById(R.id.tv_name);
            tvNum = view.findViewById(R.id.tv_num);
            tvLiked = view.findViewById(R.id.tv_liked);
            textView = view.findViewById(R.id.textView);
            userLogo = view.findViewById(R.id.user_logo);
            img = view.findViewById(R.id.img_drawable);
            llFollow = view.findViewById(R.id.ll);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
