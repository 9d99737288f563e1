package com.quaverio.shops.adapter.panic_buying;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.panic_buying.GroupBuyGoodsBean;
import com.quaverio.shops.utils.DataUtils;

import java.util.List;

/**
 * Grid adapter for the recommended goods of the group-buy centre. Each cell uses the same card as
 * the grid mode of GroupBuyListAdapter (item_pb_goods_grid) and shows it the same way. Taps are
 * handled by the grid's item listener in the activity.
 */
public class GroupBuyGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GroupBuyGoodsBean> list;

    public GroupBuyGoodsAdapter(Context context, List<GroupBuyGoodsBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pb_goods_grid, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        GroupBuyGoodsBean bean = list.get(position);
        Glide.with(context).load(bean.getGroupbuy_image()).into(holder.iv_goods_image);
        holder.tv_goods_name.setText(bean.getGroupbuy_name());
        // The group-buy price is the current price; the goods price is the struck-through original.
        holder.tv_goods_price.setText("￥" + bean.getGroupbuy_price());
        holder.tv_goods_sold.setText("已团购" + bean.getGroupbuy_virtual_quantity() + "件");
        holder.tv_old_price.setText("￥" + bean.getGoods_price());
        holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Same start and stock rules as the group-buy list: started and in stock shows "去团购",
        // started and out of stock shows the gray sold-out state.
        if (System.currentTimeMillis() - DataUtils.formatStringForLong(bean.getGroupbuy_starttime()) >= 0) {
            if (Integer.valueOf(bean.getCommon_stock()) > 0) {
                holder.tv_buy_now.setText("去团购");
                holder.tv_buy_now.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
            } else {
                holder.tv_buy_now.setText("已抢光");
                holder.tv_buy_now.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
            }
        } else {
            holder.tv_buy_now.setText("未开团");
            holder.tv_buy_now.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
        }
        return convertView;
    }

    /**
     * Holder for item_pb_goods_grid.
     */
    class GridViewHolder {
        ImageView iv_goods_image;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_sold;
        TextView tv_buy_now;
        TextView tv_old_price;

        public GridViewHolder(View itemView) {
            iv_goods_image = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_sold = (TextView) itemView.findViewById(R.id.tv_goods_sold);
            tv_buy_now = (TextView) itemView.findViewById(R.id.tv_buy_now);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
        }
    }
}
