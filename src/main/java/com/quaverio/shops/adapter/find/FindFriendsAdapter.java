/*
 * Binds recommended users to item_find_friends rows that show the avatar, name, sign, article and
 * like counts, a horizontal strip of their explore images and a follow button. Tapping the avatar
 * opens OtherUserActivity, and tapping the follow text calls editFollow. editFollow posts a follow
 * toggle, broadcasts a RefreshEvent and flips the user's isFollow flag. It repaints the button
 * only if the recycled ViewHolder still shows that same user. ViewHolder.position is set on every
 * bind so the late response can make that check.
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
import com.quaverio.shops.widget.HorizontalListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FindFriendsAdapter extends BaseAdapter {
	private Context context;
	private List<FindFriendsBean.Item> list;
	/**
	 * Created once in the constructor and reused for every new row.
	 */
	private LayoutInflater inflater;

	public FindFriendsAdapter(Context context, List<FindFriendsBean.Item> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_find_friends, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Must run before the follow listener can be used, since editFollow finds the user through
		// holder.position.
		holder.setPosition(position);
		Glide.with(context).load(list.get(position).getUser_logo()).into(holder.userLogo);
		holder.tvName.setText(StringUtils.changeStr(list.get(position).getUser_account()));
		holder.tv.setText(list.get(position).getUser_sign());
		// The article count is prefixed with 文章 and the like count below with ·被赞, so a user with
		// 4 articles and 12 likes shows "文章4" and "·被赞12".
		String num = "文章"+list.get(position).getExplore_base_count();
		holder.tvNum.setText(num);
		String liked = "·被赞"+list.get(position).getUser_like();
		holder.tvLiked.setText(liked);
		// The image strip is hidden when explore_base is null or empty. Otherwise a new
		// FriendsImgAdapter is built on every bind from that user's images.
		if (list.get(position).getExplore_base() == null || list.get(position).getExplore_base().size() == 0) {
			holder.llPic.setVisibility(View.GONE);
		} else {
			holder.llPic.setVisibility(View.VISIBLE);
			FriendsImgAdapter mImgsAdapter = new FriendsImgAdapter(context, list.get(position).getExplore_base());
			holder.horizontalListView.setAdapter(mImgsAdapter);
		}
		// isFollow 0 shows the plus icon, "关注" and the red background; any other value shows "已关注"
		// on gray.
		if (list.get(position).getIsFollow() == 0) {
			holder.img.setVisibility(View.VISIBLE);
			holder.textView.setText("关注");
			holder.llFollow.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
		} else {
			holder.img.setVisibility(View.GONE);
			holder.textView.setText("已关注");
			holder.llFollow.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
		}

        holder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherUserActivity.class);
                // This listener reads the position fixed when the row was bound; the follow button
                // instead uses holder.position at tap time.
                intent.putExtra("user_id", list.get(position).getUser_id());
                context.startActivity(intent);
            }
        });
		// A final copy of the holder, so the follow listener can reach it and read its position
		// when tapped.
		final ViewHolder finalHolder = holder;
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editFollow(finalHolder);
			}
		});
		return convertView;
	}

	/**
	 * Sends a follow toggle for the user at the holder's current position, using the stored key
	 * and user id. Errors are ignored, and a failed status leaves the flag unchanged.
	 */
	public void editFollow(final ViewHolder holder) {
		// The item is fetched at tap time and kept, so the response updates that user even if the
		// holder is rebound before it returns.
		final FindFriendsBean.Item item = list.get(holder.position);
		LogUtils.i("user_id==" + item.getUser_id());
		OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=editUserFollow&typ=json")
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
						if (ParseJsonUtils.getInstance(response).parseStatus()) {
							// Every successful toggle posts RefreshEvent(1), whether or not the
							// row is still on screen.
							EventBus.getDefault().post(new RefreshEvent(1));
							// Compares by reference. Example: tap user A on a holder, which is
							// then rebound to user B; the list entry at holder.position is now B,
							// not A, so shown is false.
							boolean shown = list.get(holder.position) == item;
							if (item.getIsFollow() == 0) {
								item.setIsFollow(1);
								// The flag has already flipped, so leaving early only skips
								// repainting a row that now shows someone else; A's row repaints
								// the next time it is bound.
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

	/**
	 * Static, so it holds no reference to the adapter, and position is set from getView on each
	 * bind.
	 */
	static class ViewHolder {
		private int position;
		LinearLayout ll;
		TextView tv, tvName, tvNum, tvLiked, textView;
		RoundedImageView userLogo;
		ImageView img;
		HorizontalListView horizontalListView;
		LinearLayout llPic, llFollow;
		View view;

		public ViewHolder(View view) {
			this.view = view;
			ll = (LinearLayout) view.findViewById(R.id.ll);
			tv = (TextView) view.findViewById(R.id.tv_sign);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvLiked = (TextView) view.findViewById(R.id.tv_liked);
			textView = (TextView) view.findViewById(R.id.textView);
			userLogo = (RoundedImageView) view.findViewById(R.id.user_logo);
			img = (ImageView) view.findViewById(R.id.img_drawable);
            horizontalListView = (HorizontalListView) view.findViewById(R.id.list_imgs);
            llPic = (LinearLayout) view.findViewById(R.id.ll_pic);
            llFollow = (LinearLayout) view.findViewById(R.id.ll_follow);
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}
}
