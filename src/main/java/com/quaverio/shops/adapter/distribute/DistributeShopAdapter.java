package com.quaverio.shops.adapter.distribute;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;

import java.util.List;

/**
 * RecyclerView adapter for the goods of the distribution shop, drawn with the goods-list layouts:
 * a grid card when mIsStagger is true, a list row otherwise. Taps and long presses go to the
 * OnItemClickListener with the row position.
 */
public class DistributeShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodsClassifyBean.ItemsBean> list;
    private boolean mIsStagger;
    private OnItemClickListener onItemClickListener;

    public DistributeShopAdapter(List<GoodsClassifyBean.ItemsBean> list) {
        this.list = list;
    }

    /**
     * Only sets the flag. The caller swaps the layout manager right after, which makes the
     * RecyclerView create holders for the new type.
     */
    public void switchMode(boolean isStagger) {
        this.mIsStagger = isStagger;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 means the grid layout and 2 the list layout, for every row alike.
        return mIsStagger ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_classify_gridview, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_classify, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        GoodsClassifyBean.ItemsBean bean = list.get(position);
        mHolder.goodsName.setText(bean.getCommon_name());
        // Bare number, as the other users of these layouts set it.
        mHolder.goodsPrice.setText(String.valueOf(bean.getCommon_price()));
        // The shop list only carries name, price, image and id, so the sales, evaluation and
        // activity views stay hidden.
        mHolder.goodsXiaoLiang.setVisibility(View.GONE);
        mHolder.goodsEvaluate.setVisibility(View.GONE);
        mHolder.ivActivity.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getCommon_image())) {
            Glide.with(mHolder.itemView.getContext()).load(bean.getCommon_image()).into(mHolder.goodsImg);
        } else {
            mHolder.goodsImg.setImageResource(R.mipmap.error_200x200);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Same holder for both layouts: they share their view ids. The listener field is read at tap
     * time, since the activity sets it again after every response.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        ImageView ivActivity;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsXiaoLiang;
        TextView goodsEvaluate;

        public ViewHolder(View view) {
            super(view);
            goodsImg = (ImageView) view.findViewById(R.id.iv_classify_goods_pic);
            ivActivity = (ImageView) view.findViewById(R.id.iv_activity);
            goodsName = (TextView) view.findViewById(R.id.tv_classify_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_classify_goods_price);
            goodsXiaoLiang = (TextView) view.findViewById(R.id.tv_classify_goods_xiao_liang);
            goodsEvaluate = (TextView) view.findViewById(R.id.tv_classify_goods_evaluate);
            view.findViewById(R.id.ll_goods_classify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
            view.findViewById(R.id.ll_goods_classify).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(v, getAdapterPosition());
                    return true;
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
