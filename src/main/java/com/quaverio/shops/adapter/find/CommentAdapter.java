/*
 * Binds each comment under an explore post to an item_text_comment row. A row shows the avatar,
 * author badge, like state, reply count and an inline list of replies through ReplyAdapter. Taps
 * open the commenter's profile, the full reply list, or a comment, delete or reply action chosen
 * by index. Likes go through editExploreLike, which posts to the server and flips the shared
 * bean's is_like flag. It repaints the row only while the recycled Holder still shows the same
 * position.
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ExploreReplyListActivity;
import com.quaverio.shops.activity.find.OtherUserActivity;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.dialog.CommentDialog;
import com.quaverio.shops.dialog.DelDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<ExploreDetailBean.Comment.Item> comment = new ArrayList<>();
	/**
	 * Replaced on every bind, so it ends up holding only the reply adapter of the last row bound.
	 */
	private ReplyAdapter replyAdapter;
    private onClickMyTextView onClickMyTextView;
	/**
	 * Chooses what tapping a comment's text does: 0 opens a CommentDialog for the post, and any
	 * other value offers delete or reply.
	 */
	private int index;

	public CommentAdapter(Context context, List<ExploreDetailBean.Comment.Item> comment, int index) {
		this.context = context;
		this.comment = comment;
		this.index = index;
	}

	public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
		this.onClickMyTextView = onClickMyTextView;
	}

	@Override
	public int getCount() {
		return comment.size();
	}

	@Override
	public Object getItem(int position) {
		return comment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text_comment, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Records which row this Holder now shows, so a like response that arrives late can tell
		// whether the row was recycled in the meantime.
		holder.setPosition(position);
		final ExploreDetailBean.Comment.Item bean = comment.get(position);
		// Load the avatar only for an http(s) URL; otherwise reset to the default icon so a
		// recycled row does not keep the previous user's picture.
		if (bean.getUser_logo() != null && bean.getUser_logo().startsWith("http")) {
			Glide.with(context).load(bean.getUser_logo()).into(holder.img);
		} else {
			holder.img.setImageResource(R.mipmap.icon_default);
		}

		// Any is_author value other than "0" shows the author badge.
		if (bean.getIs_author().equals("0")) {
			holder.tvAuthor.setVisibility(View.GONE);
		} else {
			holder.tvAuthor.setVisibility(View.VISIBLE);
		}
		// is_like 0 draws the gray icon and count; any other value draws the red liked state.
		if (bean.getIs_like() == 0) {
			holder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
			holder.iv_good.setImageResource(R.mipmap.liked_gray);
		}  else {
			holder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
			holder.iv_good.setImageResource(R.mipmap.liked);
		}

		holder.tvName.setText(StringUtils.changeStr(bean.getUser_account()));
		holder.tvContent.setText(bean.getComment_content());
		holder.tvTime.setText(bean.getComment_adddate());
		// The "all replies" link appears only when sum parses above 2, e.g. "5" shows the link
		// with a total of 5 replies and "2" hides it. sum is expected as decimal text.
		if (bean.getReply().getSum() != null && Integer.parseInt(bean.getReply().getSum()) > 2) {
			holder.tvReply.setVisibility(View.VISIBLE);
			holder.tvReply.setText("共" + bean.getReply().getSum() + "条回复 >");
		} else {
			holder.tvReply.setVisibility(View.GONE);
		}
		// reply_list is used only when it is a List. It is serialized with fastjson and parsed
		// back into typed ReplyList objects. Otherwise the adapter is cleared, so a recycled row
		// drops the previous comment's replies.
		if (bean.getReply().getReply_list() instanceof List) {
			replyAdapter = new ReplyAdapter(context, JSON.parseArray(JSON.toJSONString(bean.getReply().getReply_list()), ExploreDetailBean.Comment.Item.Reply.ReplyList.class), index);
			holder.listView.setAdapter(replyAdapter);
		} else {
			holder.listView.setAdapter(null);
		}

		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherUserActivity.class);
				intent.putExtra("user_id", bean.getUser_id());
				context.startActivity(intent);
			}
		});
		holder.tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In index 0 mode every tap opens the comment dialog, whoever wrote the comment.
				if (index == 0) {
					CommentDialog commentDialog = new CommentDialog((Activity) context, bean.getExplore_id());
					InitView.initBottomDialog(commentDialog);
					commentDialog.show();
				} else {
					// On the user's own comment a DelDialog is opened with the comment id in both
					// id slots and type "comment"; on anyone else's the tap goes to the listener,
					// which must have been set through setOnClickMyTextView first.
					if (AccountUtils.getUserId().equals(bean.getUser_id())) {
						DelDialog detailsBottom = new DelDialog((Activity) context, bean.getComment_id(), bean.getComment_id(), bean.getComment_content(), "comment");
						InitView.initBottomDialog(detailsBottom);
						detailsBottom.show();
					} else {
						onClickMyTextView.myTextViewClick(bean.getUser_account(), bean.getExplore_id(), bean.getComment_id());
					}
				}
			}
		});
		// A final copy of the holder for the anonymous listener; the listener reads its position
		// when the tap happens, not when the row was bound.
		final Holder finalHolder = holder;
		holder.iv_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editExploreLike(finalHolder);
			}
		});
		holder.tvReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExploreReplyListActivity.class);
				intent.putExtra("comment_id", bean.getComment_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Sends a like toggle for the comment at the holder's current position, using the stored key
	 * and user id. On a success status it flips that bean's is_like between 0 and 1. It does not
	 * change the like count text.
	 */
	public void editExploreLike(final Holder mHolder) {
		// Position and bean are captured at tap time, so the response always updates the bean that
		// was tapped, even if the holder moves on.
		final int pos = mHolder.position;
		final ExploreDetailBean.Comment.Item item = comment.get(pos);
		OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=editCommentLike&typ=json")
				.addParams("k", AccountUtils.getKey())
				.addParams("u", AccountUtils.getUserId())
				.addParams("comment_id", item.getComment_id())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.i("点赞==" + response);
						if (ParseJsonUtils.getInstance(response).parseStatus()) {
							// Example: tap row 3, scroll so this holder is rebound to row 10, then
							// the response arrives. position is 10, not 3, so only item 3's flag
							// flips and row 10's icons stay as they are; row 3 repaints correctly
							// the next time it is bound.
							boolean bound = mHolder.position == pos;
							// The new state comes from the bean's current flag, not from the
							// response, so each success inverts whatever is stored locally.
							if (item.getIs_like() == 0) {
								item.setIs_like(1);
								if (bound) {
									mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
									mHolder.iv_good.setImageResource(R.mipmap.liked);
								}
							} else {
								item.setIs_like(0);
								if (bound) {
									mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
									mHolder.iv_good.setImageResource(R.mipmap.liked_gray);
								}
							}
						}
					}
				});
	}

	private class Holder {
		private int position;
		LinearLayout ll;
		RoundedImageView img;
		TextView tvName, tvAuthor, tvContent, tvTime, tvNumber;
		ImageView iv_good;
        MyListView listView;
        TextView tvReply;

		public Holder(View view) {
			ll = (LinearLayout) view.findViewById(R.id.ll_goods);
			img = (RoundedImageView) view.findViewById(R.id.img);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvAuthor = (TextView) view.findViewById(R.id.tv_author);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			tvNumber = (TextView) view.findViewById(R.id.tv_number);
			iv_good = (ImageView) view.findViewById(R.id.iv_good);
            listView = (MyListView) view.findViewById(R.id.lv_reply);
            tvReply = (TextView) view.findViewById(R.id.all_reply);
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}

    public interface onClickMyTextView {
		void myTextViewClick(String user_account, String explore_id, String comment_id);
	}
}
