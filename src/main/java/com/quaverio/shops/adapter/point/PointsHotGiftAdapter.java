/*
 * Feeds hot gifts to a RecyclerView, using one of two item layouts chosen by a stagger flag, with
 * an optional listener for item taps. switchMode sets the flag, getItemViewType turns it into type
 * 1 or 2, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills in the
 * name, the required points and the image. One GiftHolder class serves both layouts, so each
 * layout must contain the image and text views it looks up.
 */
package com.quaverio.shops.adapter.point;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.point.PointsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PointsHotGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener = null;
    private Context context;
    private List<PointsBean> list;
    /**
     * False by default, so item_points_hot_gift_2 is used until switchMode(true) is called.
     */
    private boolean mIsStagger;

    public PointsHotGiftAdapter(Context context, List<PointsBean> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Only flips the flag. Views already created keep their layout until RecyclerView asks for
     * view types again, for instance after a data-set change notification.
     */
    public void switchMode(boolean isStagger) {
        mIsStagger = isStagger;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all items share one layout at a time.
        return mIsStagger ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_points_hot_gift_1, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_points_hot_gift_2, parent, false);
        }
        // The viewType only picks the layout; the holder type is the same for both.
        return new GiftHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftHolder mHolder = (GiftHolder) holder;
        PointsBean bean = list.get(position);
        mHolder.goodsName.setText(bean.getPoints_goods_name());
        // For example, a gift needing 300 points shows 所需积分：300分.
        mHolder.goodsPoints.setText("所需积分：" + bean.getPoints_goods_points() + "分");
        Object tagUrl = mHolder.goodsPic.getTag();
        // The URL kept in the tag avoids reloading when a holder is rebound to the same gift; any
        // new URL, whatever its form, is passed to ImageLoader.
        if (tagUrl == null || !tagUrl.equals(bean.getPoints_goods_image())) {
            ImageLoader.getInstance().displayImage(bean.getPoints_goods_image(), mHolder.goodsPic);
            mHolder.goodsPic.setTag(bean.getPoints_goods_image());
        }
    }

    private class GiftHolder extends RecyclerView.ViewHolder {

        ImageView goodsPic;
        TextView goodsName, goodsPoints;

        public GiftHolder(final View itemView) {
            super(itemView);
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPoints = (TextView) itemView.findViewById(R.id.tv_goods_points);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until a listener is set. The reported position is the layout
                    // position at click time, not the position at bind time.
                    if (onItemClickListener != null) {
                        //使用getLayoutPosition获取position
                        onItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * May be called before or after the holders exist, because each click reads the field at the
     * moment it happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
