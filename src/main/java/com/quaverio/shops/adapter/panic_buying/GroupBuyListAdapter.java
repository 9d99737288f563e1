/*
 * Shows group-buy goods in a RecyclerView as either grid cards or list rows, selected by one flag.
 * switchMode sets the flag, and getItemViewType returns 1 (grid) or 2 (list) for every position.
 * onCreateViewHolder inflates the layout matching that type, and onBindViewHolder fills it with
 * image, name, prices, a sold count and a buy button. The button's label and background follow
 * from the start time and stock. onBindViewHolder picks its cast from the flag rather than the
 * holder's class, so holders created under one mode must be replaced before they are bound after
 * switchMode flips it.
 */
package com.quaverio.shops.adapter.panic_buying;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.panic_buying.GroupBuyGoodsBean;
import com.quaverio.shops.utils.DataUtils;

import java.util.List;

public class GroupBuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GroupBuyGoodsBean> list;
    /**
     * Defaults to false, so the list layout is used until switchMode(true) is called.
     */
    private boolean mIsStagger;

    public GroupBuyListAdapter(Context context, List<GroupBuyGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the flag and does not notify the RecyclerView; existing holders keep their old
     * layout until new ones are created.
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
        // The type is uniform across all positions, so the whole list is grid or list together.
        return mIsStagger ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gives the grid card; any other value, including 2, gives the list row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pb_goods_grid, parent, false);
            holder = new GridViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pb_goods_list, parent, false);
            holder = new ListViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mIsStagger) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            GroupBuyGoodsBean bean = list.get(position);
            Glide.with(context).load(bean.getGroupbuy_image()).into(gridViewHolder.iv_goods_image);
            gridViewHolder.tv_goods_name.setText(bean.getGroupbuy_name());
            gridViewHolder.tv_goods_price.setText("￥" + bean.getGroupbuy_price());
            gridViewHolder.tv_goods_sold.setText("已团购" + bean.getGroupbuy_virtual_quantity() + "件");
            gridViewHolder.tv_old_price.setText("￥" + bean.getGoods_price());
            // The strike-through bit is ORed into the existing paint flags, so other flags survive
            // and repeated binds of a recycled view leave it unchanged.
            gridViewHolder.tv_old_price.getPaint().setFlags(gridViewHolder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The start time string is turned into a long by DataUtils.formatStringForLong and
            // compared with System.currentTimeMillis. A difference of zero or more counts as
            // started; for example, start 1000 and now 1000 gives 0, which is started.
            if (System.currentTimeMillis() - DataUtils.formatStringForLong(bean.getGroupbuy_starttime()) >= 0) {
                // common_stock must be an integer string for Integer.valueOf to succeed; a value
                // of 0 or below leads to the gray sold-out state.
                if (Integer.valueOf(bean.getCommon_stock()) > 0) {
                    gridViewHolder.tv_buy_now.setText("去团购");
                    // Started with stock is the only case that gets the red background; the other
                    // two states use the gray one.
                    gridViewHolder.tv_buy_now.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    gridViewHolder.tv_buy_now.setClickable(false);
                } else {
                    gridViewHolder.tv_buy_now.setText("已抢光");
                    gridViewHolder.tv_buy_now.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    gridViewHolder.tv_buy_now.setClickable(true);
                }
            } else {
                // This branch shows the gray inactive state, like the sold-out state.
                gridViewHolder.tv_buy_now.setText("未开团");
                gridViewHolder.tv_buy_now.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                gridViewHolder.tv_buy_now.setClickable(true);
            }
            // The whole card opens GoodsDetailNewActivity with the goods_id of the item at the
            // captured position, read from the list at click time.
            gridViewHolder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    intent.putExtra("goods_id", list.get(position).getGoods_id());
                    context.startActivity(intent);
                }
            });
        } else {
            // The list branch binds the same fields as the grid branch and adds tv_countdown.
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            GroupBuyGoodsBean bean = list.get(position);
            Glide.with(context).load(bean.getGroupbuy_image()).into(listViewHolder.iv_goods_image);
            listViewHolder.tv_goods_name.setText(bean.getGroupbuy_name());
            listViewHolder.tv_goods_price.setText("￥" + bean.getGroupbuy_price());
            listViewHolder.tv_goods_sold.setText("已团购" + bean.getGroupbuy_virtual_quantity() + "件");
            listViewHolder.tv_old_price.setText("￥" + bean.getGoods_price());
            listViewHolder.tv_old_price.getPaint().setFlags(listViewHolder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (System.currentTimeMillis() - DataUtils.formatStringForLong(bean.getGroupbuy_starttime()) >= 0) {
                // Cleared because a recycled list row may still carry the countdown text from an
                // item that had not started.
                listViewHolder.tv_countdown.setText("");
                // Same stock rule as the grid: the stock string is parsed as an integer and must
                // be above 0 for the red state.
                if (Integer.valueOf(bean.getCommon_stock()) > 0) {
                    listViewHolder.tv_buy_now.setText("去团购");
                    listViewHolder.tv_buy_now.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    listViewHolder.tv_buy_now.setClickable(false);
                } else {
                    listViewHolder.tv_buy_now.setText("已抢光");
                    listViewHolder.tv_buy_now.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    listViewHolder.tv_buy_now.setClickable(true);
                }
            } else {
                listViewHolder.tv_buy_now.setText("未开团");
                listViewHolder.tv_buy_now.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                listViewHolder.tv_buy_now.setClickable(true);
                // Only the list layout has tv_countdown. It is cleared for group buys that have
                // started and set here for those that have not.
                listViewHolder.tv_countdown.setText("即将开始");
            }
            // Same navigation as the grid card, attached to the list row's RelativeLayout root.
            listViewHolder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    intent.putExtra("goods_id", list.get(position).getGoods_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Both holders look up R.id.linear, but here it is cast to RelativeLayout and in the grid
     * holder to LinearLayout. Each holder therefore only works with the layout inflated for its
     * view type.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout linear;
        ImageView iv_goods_image;
        TextView tv_countdown;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_sold;
        TextView tv_buy_now;
        TextView tv_old_price;

        public ListViewHolder(View itemView) {
            super(itemView);
            linear = (RelativeLayout) itemView.findViewById(R.id.linear);
            iv_goods_image = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            tv_countdown = (TextView) itemView.findViewById(R.id.tv_countdown);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_sold = (TextView) itemView.findViewById(R.id.tv_goods_sold);
            tv_buy_now = (TextView) itemView.findViewById(R.id.tv_buy_now);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
        }
    }

    /**
     * The grid holder has no countdown view, so the grid branch never sets or clears one.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear;
        ImageView iv_goods_image;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_sold;
        TextView tv_buy_now;
        TextView tv_old_price;

        public GridViewHolder(View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
            iv_goods_image = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_sold = (TextView) itemView.findViewById(R.id.tv_goods_sold);
            tv_buy_now = (TextView) itemView.findViewById(R.id.tv_buy_now);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
        }
    }
}
