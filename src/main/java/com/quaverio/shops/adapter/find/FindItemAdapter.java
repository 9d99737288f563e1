/*
 * Backs a RecyclerView feed of posts; each card shows an image, a title, the author, and a like
 * count and heart. onBindViewHolder fills a card and records two per-position maps: isLikeList,
 * which holds is_like, and hights, which holds the image height. onCreateViewHolder sets the
 * listeners once per holder, and they read the holder's position field at tap time. The card opens
 * a video or article detail, the avatar opens the own or another user's page, and the heart calls
 * editExploreLike. editExploreLike uses the server's count and flips the stored like state.
 */
package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.activity.find.ExploreVideoDetailActivity;
import com.quaverio.shops.activity.find.OtherUserActivity;
import com.quaverio.shops.activity.find.UserActivity;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DisplayUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * 发现页面adapter
 */

public class FindItemAdapter extends RecyclerView.Adapter<FindItemAdapter.ViewHolder> {


    /**
     * 记录该对象被点赞状态
     */
    private Map<Integer, Integer> isLikeList = new HashMap<>();
    /**
     * Image height in pixels for each position, kept so a card drawn again keeps the random height
     * from its first bind.
     */
    private Map<Integer, Integer> hights = new HashMap<>();

    private Context context;
    /**
     * The caller's list, held by reference. The like callback updates its beans, and the whole
     * list is sent to the video detail screen.
     */
    private ArrayList<ExploreInfoBean> mList;

    private int index;

    public FindItemAdapter(Context context, ArrayList<ExploreInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }


    public FindItemAdapter(Context context, ArrayList<ExploreInfoBean> mList, int index) {
        this.context = context;
        this.mList = mList;
        this.index = index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView pools holders per position rather
        // than sharing them across positions.
        return position;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {

        super.onViewRecycled(holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item layout's own parameters
        // apply while the RecyclerView adds the view itself.
        final View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_find_left, viewGroup, false);
        final ViewHolder mHolder = new ViewHolder(convertView);

        // These listeners are set once per holder, not per bind, so each one reads
        // mHolder.position at tap time instead of capturing a position.
        mHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty poster image opens the video screen, which gets the whole list and
                // this position. Otherwise the article screen gets only the explore id. The bean's
                // type, which drives the video badge in onBindViewHolder, is not checked here.
                if (!TextUtils.isEmpty(mList.get(mHolder.position).getPoster_image())) {//视频

                    Intent intent = new Intent(context, ExploreVideoDetailActivity.class);
                    intent.putExtra("dataList", mList);
                    intent.putExtra("position", mHolder.position);
                    intent.putExtra("type", "");
                    intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                    context.startActivity(intent);

                } else {//图片详情

                    //跳转到文章详情
                    Intent intent = new Intent(context, ExploreDetailActivity.class);
                    intent.putExtra("type", "");
                    intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                    context.startActivity(intent);


                }
            }
        });

        //点击头像进各自用户详情
        mHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's own posts open UserActivity and all others open OtherUserActivity;
                // both get the author's user_id.
                if (mList.get(mHolder.position).getUser_id().equals(AccountUtils.getUserId())) {
                    //如果是自己的跳转到本人详情的界面
                    Intent intent = new Intent(context, UserActivity.class);
                    intent.putExtra("user_id", mList.get(mHolder.position).getUser_id());
                    context.startActivity(intent);

                } else {
                    //如果是别人的跳转到别人详情界面
                    Intent intent = new Intent(context, OtherUserActivity.class);
                    intent.putExtra("user_id", mList.get(mHolder.position).getUser_id());
                    context.startActivity(intent);
                }

            }
        });

        //点赞
        mHolder.iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editExploreLike(mHolder);
            }
        });
        return mHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, final int position) {
        // Must be set before any tap; editExploreLike and every listener find the bean through
        // this field.
        mHolder.setPosition(position);
        ExploreInfoBean bean = mList.get(position);
        // The like count is a string that must parse as a number, or the BigDecimal constructor
        // throws NumberFormatException.
        mHolder.tvNumber.setText(CommonTools.keep0AfterPoint(new BigDecimal(bean.getExplore_like_count())));
        mHolder.tvGoodsName.setText(bean.getExplore_title());
        mHolder.tvName.setText(StringUtils.changeStr(bean.getUser_account()));


        //根据isLike显示喜欢与不喜欢的状态
        isLikeList.put(position, bean.getIs_like());
        if (bean.getIs_like() == 0) {
            mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
            mHolder.iv_good.setImageResource(R.mipmap.liked_gray);
        } else {
            mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
            mHolder.iv_good.setImageResource(R.mipmap.liked);
        }
        ViewGroup.LayoutParams params = mHolder.iv_image.getLayoutParams();


        // The first bind, when hights is empty, draws a random height of 160dp plus nextInt of
        // 30dp in pixels. For example, if dp2px gives 320 and 60, the height is 320 plus 0 to 59,
        // so 320 to 379 px.
        if (null == hights || hights.size() == 0) {
            params.height = DisplayUtils.dp2px(context, 160 + 0) + new Random().nextInt(DisplayUtils.dp2px(context, 30));
            hights.put(position, params.height);
        } else {
            // A new height is drawn only when the list is longer than the map and the position is
            // at or past the map size. For example, with positions 0–3 stored (size 4), binding
            // position 5 draws a new height, while rebinding position 2 reads the stored one.
            if (mList.size() > hights.size() && hights.size() <= position) {
                params.height = DisplayUtils.dp2px(context, 160 + 0) + new Random().nextInt(DisplayUtils.dp2px(context, 30));
                hights.put(position, params.height);

            } else {
                params.height = hights.get(position);
                // Puts back the value just read, so the map does not change.
                hights.put(position, params.height);
            }

        }

        mHolder.iv_image.setLayoutParams(params);

        // Only type ".mp4" or ".mov" shows the poster image and the video badge. Other types load
        // img_url when it is not empty, and clear the image otherwise.
        if (".mp4".equals(bean.getType()) || ".mov".equals(bean.getType()) ) {

            Glide.with(context).load(bean.getPoster_image()).into(mHolder.iv_image);
            mHolder.iv_video.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(bean.getImg_url())) {
                Glide.with(context).load(bean.getImg_url()).into(mHolder.iv_image);
            } else {
                Glide.with(context).load((String) null).into(mHolder.iv_image);
            }
            mHolder.iv_video.setVisibility(View.GONE);
        }
        // A user with no logo gets the unlogin_head placeholder instead of a Glide load.
        if (!TextUtils.isEmpty(bean.getUser_logo())) {
            Glide.with(context).load(bean.getUser_logo()).into(mHolder.iv_photo);
        } else {
            mHolder.iv_photo.setImageResource(R.mipmap.unlogin_head);
        }

    }

    /**
     * Sends a like request for the item at mHolder.position. On success the shown count comes from
     * the response, and isLikeList and the bean's is_like and count are changed with it, so a
     * later bind shows the same state.
     */
    public void editExploreLike(final ViewHolder mHolder) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editExploreLike&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", mList.get(mHolder.position).getExplore_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only logs the error and shows a short toast; the heart
                        // and the count stay as they were.
                        LogUtils.i("点赞失败==" + e);
                        ToastUtils.showShort(context, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("点赞==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            // The server's count replaces the local one, on screen and in the
                            // bean, whether this tap liked or unliked.
                            int likedNum = JSONObject.parseObject(data).getInteger("explore_like_count");
                            mHolder.tvNumber.setText(likedNum + "");
                            mList.get(mHolder.position).setExplore_like_count(likedNum + "");
                            //根据isLikeList显示喜欢与不喜欢的状态
                            if (isLikeList.get(mHolder.position) == 0) {
                                isLikeList.put(mHolder.position, 1);
                                mList.get(mHolder.position).setIs_like(1);
                                mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
                                mHolder.iv_good.setImageResource(R.mipmap.liked);

                            } else {
                                isLikeList.put(mHolder.position, 0);
                                mList.get(mHolder.position).setIs_like(0);
                                mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
                                mHolder.iv_good.setImageResource(R.mipmap.liked_gray);
                            }

                        }
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Index of the bean this holder last showed; onBindViewHolder sets it and every click
         * handler reads it.
         */
        private int position;

        TextView tvGoodsName;
        TextView tvNumber;
        TextView tvName;
        ImageView iv_image;


        LinearLayout ll;
        ImageView iv_video;
        ImageView iv_photo;
        ImageView iv_good;


        public ViewHolder(View view) {
            super(view);

            ll = (LinearLayout) view.findViewById(R.id.ll);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvName = view.findViewById(R.id.tv_name);
            tvNumber = view.findViewById(R.id.tv_number);
            iv_image = view.findViewById(R.id.iv_image);
            iv_video = view.findViewById(R.id.iv_video);
            iv_photo = view.findViewById(R.id.user_logo);
            iv_good = view.findViewById(R.id.iv_good);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
