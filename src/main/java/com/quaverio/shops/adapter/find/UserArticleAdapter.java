/*
 * Binds a list of ExploreInfoBean posts into a RecyclerView of cards and sends taps to a detail,
 * login or release screen. A post with an empty explore_id stands for the release entry.
 * onCreateViewHolder wires the click listeners once per holder, and they read the position that
 * onBindViewHolder stores in the holder to find the bean in mList. With index 0, rows whose
 * explore_id is empty show the llFirst block; with index 1 every row is drawn as a post. Like
 * state is kept both in the beans and in isLikeList, and editExploreLike updates both once the
 * server answers.
 */
package com.quaverio.shops.adapter.find;

import android.app.Activity;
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
import com.quaverio.shops.activity.find.ReleaseActivity;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.DisplayUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class UserArticleAdapter extends RecyclerView.Adapter<UserArticleAdapter.ViewHolder> {
    /**
     * Set to 0 by the two-argument constructor, which draws rows with an empty explore_id as the
     * llFirst block and sends their taps to login or release. Set to 1, every row is treated as a
     * post.
     */
    private int index = 0;
    private Context context;
    private ArrayList<ExploreInfoBean> mList;
    /**
     * Per-position copy of is_support, written on every content bind and flipped by
     * editExploreLike. Its keys are adapter positions, not post ids.
     */
    private Map<Integer, Integer> isLikeList = new HashMap<>();
    /**
     * Cover-image heights in pixels, keyed by position, so a row that is bound again keeps its
     * first height unless the growth rule in onBindViewHolder draws a new one.
     */
    private Map<Integer, Integer> hights = new HashMap<>();

    public UserArticleAdapter(Context context, ArrayList<ExploreInfoBean> list) {
        this.context = context;
        mList = list;
    }

    public UserArticleAdapter(Context context, ArrayList<ExploreInfoBean> list, int index) {
        this.context = context;
        mList = list;
        this.index = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_info, viewGroup, false);
        final UserArticleAdapter.ViewHolder mHolder = new UserArticleAdapter.ViewHolder(convertView);
        // The listeners are set once per holder, not on every bind, so they read mHolder.position
        // at tap time rather than capturing a position.
        mHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 1) {
                    // A post is a video only when its type is exactly ".mp4" or ".mov"
                    // (case-sensitive). Videos open the video detail screen with the whole list
                    // and the tapped index; other posts get only explore_id.
                    if (".mp4".equals(mList.get(mHolder.position).getType()) || ".mov".equals(mList.get(mHolder.position).getType())) {
                        Intent intent = new Intent(context, ExploreVideoDetailActivity.class);
                        // An ArrayList goes through the Serializable overload of putExtra, so
                        // every ExploreInfoBean in mList must be serializable for the activity to
                        // start.
                        intent.putExtra("dataList", mList);
                        intent.putExtra("position", mHolder.position);
                        intent.putExtra("type", "");
                        intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ExploreDetailActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                        context.startActivity(intent);
                    }
                } else {
                    // This checks the bean at the holder's stored position. That value stays at
                    // the default 0 for holders whose row was bound as llFirst, because
                    // setPosition runs only for content rows.
                    if (StringUtils.isEmpty(mList.get(mHolder.position).getExplore_id())) {
                        // If checkLogin returns true, the login flow opens; if it returns false,
                        // ReleaseActivity starts directly.
                        if (AccountUtils.checkLogin()) {
                            // The cast needs an Activity as the adapter's context; any other
                            // Context type throws ClassCastException here.
                            AccountUtils.login((Activity) context);
                        } else {
                            Intent intent = new Intent(context, ReleaseActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        if (".mp4".equals(mList.get(mHolder.position).getType()) || ".mov".equals(mList.get(mHolder.position).getType())) {
                            Intent intent = new Intent(context, ExploreVideoDetailActivity.class);
                            intent.putExtra("dataList", mList);
                            intent.putExtra("position", mHolder.position);
                            intent.putExtra("type", "");
                            intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ExploreDetailActivity.class);
                            intent.putExtra("type", "");
                            intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        mHolder.iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editExploreLike(mHolder);
            }
        });
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder mHolder, final int position) {

        // The same empty-id test as the click handler, here applied to the bound position. The
        // header branch skips setPosition and leaves the like, image and avatar views as they are.
        if (StringUtils.isEmpty(mList.get(position).getExplore_id()) && index == 0) {
            mHolder.llFirst.setVisibility(View.VISIBLE);
            mHolder.llItem.setVisibility(View.GONE);
        } else {
            mHolder.llFirst.setVisibility(View.GONE);
            mHolder.llItem.setVisibility(View.VISIBLE);
            mHolder.setPosition(position);

            final ExploreInfoBean bean = mList.get(position);
            mHolder.tvNumber.setText(bean.getExplore_like_count());
            mHolder.tvGoodsName.setText(bean.getExplore_title());
            mHolder.tvName.setText(bean.getUser_account());

            // Records the server's like flag for this row. editExploreLike flips this copy and
            // the bean together, so the next bind shows the same state.
            isLikeList.put(position, bean.getIs_support());
            // Any value other than 0 counts as liked and is shown in red_button with the filled
            // icon.
            if (bean.getIs_support() == 0) {
                mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
                mHolder.iv_good.setImageResource(R.mipmap.liked_gray);
            } else {
                mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
                mHolder.iv_good.setImageResource(R.mipmap.liked);
            }

            //设置图片的显示高度
            ViewGroup.LayoutParams params = mHolder.iv_image.getLayoutParams();
            if (hights == null || hights.size() == 0) {
                // For example, if dp2px returns 320 for 160 and 60 for 30, nextInt(60) adds 0 to
                // 59, so the height falls between 320 and 379 px.
                params.height = DisplayUtils.dp2px(context, 160) + new Random().nextInt(DisplayUtils.dp2px(context, 30));
                hights.put(position, params.height);
            } else {
                // A new random height is made when this position has no cached height, or when the
                // list has grown past the cached heights and this position is beyond the cache
                // count. Otherwise the cached height is reused, so a row keeps its height when rebound.
                if ((mList.size() > hights.size() && hights.size() <= position) || !hights.containsKey(position)) {//最后一条需随机生成高度
                    // For example, with heights cached for positions 0 to 4 and mList grown to 10,
                    // binding position 5 draws a new height, since 10 > 5 and 5 <= 5. Binding
                    // position 3 reuses its height, since 5 <= 3 fails and key 3 exists.
                    params.height = DisplayUtils.dp2px(context, 160) + new Random().nextInt(DisplayUtils.dp2px(context, 30));
                    hights.put(position, params.height);
                } else {
                    // Reuse path: the put that follows writes the same value back.
                    params.height = hights.get(position);
                    hights.put(position, params.height);
                }
            }
            // The layout params must be set again for the new height to take effect on the view.
            mHolder.iv_image.setLayoutParams(params);

            // mHolder.position equals position here because setPosition ran above.
            if (".mp4".equals(mList.get(mHolder.position).getType()) || ".mov".equals(mList.get(mHolder.position).getType())) {
                Glide.with(context).load(mList.get(mHolder.position).getImages_url()).into(mHolder.iv_image);
                mHolder.iv_video.setVisibility(View.VISIBLE);
            } else {
                // For non-video rows an empty cover URL clears the image view. Video
                // rows always hand images_url to Glide.
                if (!TextUtils.isEmpty(mList.get(mHolder.position).getImages_url())) {
                    Glide.with(context).load(mList.get(mHolder.position).getImages_url()).into(mHolder.iv_image);
                } else {
                    // Glide treats a null model as a failed load and clears the image in the
                    // target view.
                    Glide.with(context).load((String) null).into(mHolder.iv_image);
                }
                mHolder.iv_video.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mList.get(mHolder.position).getUser_logo()))
                Glide.with(context).load(mList.get(mHolder.position).getUser_logo()).into(mHolder.iv_photo);
            else {
                // Rows with no user_logo show the local unlogin_head picture instead of loading
                // anything.
                mHolder.iv_photo.setImageResource(R.mipmap.unlogin_head);
            }
        }
    }

    /**
     * Ids equal positions, so they shift whenever rows are inserted or removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every entry of mList is counted, including entries drawn as the llFirst block.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView never hands a holder made for one
     * position to another; each distinct position gets a newly inflated holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views plus the position last bound to it, which the click listeners and
     * editExploreLike read.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll, llFirst, llItem;
        ImageView iv, iv_video, iv_image, iv_photo, iv_good;
        TextView tvGoodsName, tvName, tvNumber;
        /**
         * Stays at its default 0 until a content bind calls setPosition.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            llItem = view.findViewById(R.id.ll_item);
            llFirst = view.findViewById(R.id.ll_first);
            iv = view.findViewById(R.id.iv);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvName = view.findViewById(R.id.tv_name);
            tvNumber = view.findViewById(R.id.tv_number);

            iv_video = view.findViewById(R.id.iv_video);
            iv_image = view.findViewById(R.id.iv_image);
            iv_photo = view.findViewById(R.id.user_logo);
            iv_good = view.findViewById(R.id.iv_good);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Posts a like toggle for the holder's post, sending the account key, user id and explore_id
     * but no wanted state. When parseStatus is true, it shows the returned explore_like_count,
     * stores it in the bean and flips the local flag. For example, with flag 1, count 7 and a
     * reply of 6, the row shows 6 in gray_content with the grey icon, and the flag and is_support
     * become 0.
     */
    public void editExploreLike(final UserArticleAdapter.ViewHolder mHolder) {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editExploreLike&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", mList.get(mHolder.position).getExplore_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("点赞==" + response);
                        // When the status is false, nothing on screen or in the list changes.
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            int exploreLikeCount = JSONObject.parseObject(data).getInteger("explore_like_count");
                            mHolder.tvNumber.setText(exploreLikeCount + "");
                            mList.get(mHolder.position).setExplore_like_count(exploreLikeCount + "");
                            // The new state comes from the local copy written at bind time, not
                            // from a field in the reply.
                            if (isLikeList.get(mHolder.position) == 0) {
                                isLikeList.put(mHolder.position, 1);
                                mList.get(mHolder.position).setIs_support(1);
                                mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_button));
                                mHolder.iv_good.setImageResource(R.mipmap.liked);
                            } else {
                                isLikeList.put(mHolder.position, 0);
                                mList.get(mHolder.position).setIs_support(0);
                                mHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.gray_content));
                                mHolder.iv_good.setImageResource(R.mipmap.liked_gray);
                            }
                        }
                    }
                });
    }
}
