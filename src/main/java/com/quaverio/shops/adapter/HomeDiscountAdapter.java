/*
 * Shows discounted goods in a RecyclerView in one of two layouts, a grid-style item or a
 * list-style item, chosen by a mode flag. switchMode sets the flag, and getItemViewType turns it
 * into one view type used for every position. onCreateViewHolder inflates the layout that matches
 * that type, and onBindViewHolder casts the holder by the same flag and fills in name, discount
 * price, start date and image. Each holder keeps its bound position, so its click handler can open
 * the goods detail screen with that item's id. Both holder classes look up the same view ids, so
 * both layouts are expected to contain them.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.ActivityBDiscountBean;

import java.util.List;

public class HomeDiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ActivityBDiscountBean> list;
    /**
     * False by default, so the list-style layout is used until switchMode(true) is called.
     */
    private boolean mIsStagger;

    public HomeDiscountAdapter(Context context, List<ActivityBDiscountBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 for the grid-style layout and 2 for the list-style
        // one.
        return mIsStagger ? 1 : 2;
    }

    /**
     * Only stores the flag. Nothing is redrawn here, so the change shows once rows are created and
     * bound again.
     */
    public void switchMode(boolean isStagger) {
        this.mIsStagger = isStagger;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_classify_gridview, parent, false);
            holder = new StaggerViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_classify, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on the holder having been created under the same flag value.
        // onCreateViewHolder builds a StaggerViewHolder only for view type 1, which
        // getItemViewType returns while mIsStagger is true.
        if (mIsStagger) {
            StaggerViewHolder mHolder = (StaggerViewHolder) holder;
            // Stored so the click handler, built in the holder's constructor, opens the item now
            // bound to this row.
            mHolder.setPosition(position);
            mHolder.goodsName.setText(list.get(position).getGoods_name());
            // The discount price is shown as String.valueOf of the bean's value, with no currency
            // sign.
            mHolder.goodsPrice.setText(String.valueOf(list.get(position).getDiscount_price()));
            mHolder.goodsEvaluate.setVisibility(View.GONE);
            // Keeps the first ten characters of the start time, so a value shaped like yyyy-MM-dd
            // HH:mm:ss shows as yyyy-MM-dd after the label. A non-null value shorter than ten
            // characters makes substring throw.
            if (list.get(position).getGoods_start_time() != null) {
                mHolder.goodsXiaoLiang.setText("开始时间 " + list.get(position).getGoods_start_time().substring(0, 10));
            } else {
                // Clearing the text matters on recycled rows, which would otherwise keep the
                // previous item's start time.
                mHolder.goodsXiaoLiang.setText("");
            }
            //设置图片显示
            Object tag = mHolder.goodsImg.getTag();
            // The image URL is kept as the view's tag so that a rebind with the same URL skips
            // reloading. For example, a recycled row tagged with URL A keeps its image when bound
            // to another item with URL A, while URL B starts a new Glide load.
            if (tag == null || (tag != null && !tag.equals(list.get(position).getGoods_image()))) {
                if (!TextUtils.isEmpty(list.get(position).getGoods_image())) {
                    Glide.with(context).load(list.get(position).getGoods_image()).into(mHolder.goodsImg);
                    mHolder.goodsImg.setTag(list.get(position).getGoods_image());
                } else {
                    // An empty or null URL shows the fixed placeholder and clears the tag, so the
                    // next item with a real URL is always loaded.
                    mHolder.goodsImg.setImageResource(R.mipmap.error_200x200);
                    mHolder.goodsImg.setTag(null);
                }
            }
            mHolder.ivActivity.setImageResource(R.mipmap.icon_discount);
        } else {
            // Same binding as the grid branch, applied to the list-style holder.
            ViewHolder mHolder = (ViewHolder) holder;
            mHolder.setPosition(position);
            mHolder.goodsName.setText(list.get(position).getGoods_name());
            mHolder.goodsPrice.setText(String.valueOf(list.get(position).getDiscount_price()));
            mHolder.goodsEvaluate.setVisibility(View.GONE);
            if (list.get(position).getGoods_start_time() != null) {
                mHolder.goodsXiaoLiang.setText("开始时间 " + list.get(position).getGoods_start_time().substring(0, 10));
            } else {
                mHolder.goodsXiaoLiang.setText("");
            }
            //设置图片显示
            Object tag = mHolder.goodsImg.getTag();
            if (tag == null || (tag != null && !tag.equals(list.get(position).getGoods_image()))) {
                if (!TextUtils.isEmpty(list.get(position).getGoods_image())) {
                    Glide.with(context).load(list.get(position).getGoods_image()).into(mHolder.goodsImg);
                    mHolder.goodsImg.setTag(list.get(position).getGoods_image());
                } else {
                    mHolder.goodsImg.setImageResource(R.mipmap.error_200x200);
                    mHolder.goodsImg.setTag(null);
                }
            }
            mHolder.ivActivity.setImageResource(R.mipmap.icon_discount);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for the list-style layout. Its position field is refreshed on every bind and read
     * when the row is tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        ImageView ivActivity;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsXiaoLiang;
        TextView goodsEvaluate;
        RelativeLayout goodsClassify;
        int position;

        public ViewHolder(View view) {
            super(view);
            goodsImg = (ImageView) view.findViewById(R.id.iv_classify_goods_pic);
            ivActivity = (ImageView) view.findViewById(R.id.iv_activity);
            goodsName = (TextView) view.findViewById(R.id.tv_classify_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_classify_goods_price);
            goodsXiaoLiang = (TextView) view.findViewById(R.id.tv_classify_goods_xiao_liang);
            goodsEvaluate = (TextView) view.findViewById(R.id.tv_classify_goods_evaluate);
            goodsClassify = (RelativeLayout) view.findViewById(R.id.ll_goods_classify);
            goodsClassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    // The goods id is passed as a string under the "goods_id" extra.
                    intent.putExtra("goods_id", String.valueOf(list.get(position).getGoods_id()));
                    context.startActivity(intent);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    /**
     * Holder for the grid-style layout. Its fields and click behaviour match ViewHolder.
     */
    public class StaggerViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        ImageView ivActivity;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsXiaoLiang;
        TextView goodsEvaluate;
        RelativeLayout goodsClassify;
        int position;

        public StaggerViewHolder(View view) {
            super(view);
            goodsImg = (ImageView) view.findViewById(R.id.iv_classify_goods_pic);
            ivActivity = (ImageView) view.findViewById(R.id.iv_activity);
            goodsName = (TextView) view.findViewById(R.id.tv_classify_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_classify_goods_price);
            goodsXiaoLiang = (TextView) view.findViewById(R.id.tv_classify_goods_xiao_liang);
            goodsEvaluate = (TextView) view.findViewById(R.id.tv_classify_goods_evaluate);
            goodsClassify = (RelativeLayout) view.findViewById(R.id.ll_goods_classify);
            goodsClassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    intent.putExtra("goods_id", String.valueOf(list.get(position).getGoods_id()));
                    context.startActivity(intent);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }
}
