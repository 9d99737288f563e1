/*
 * Builds the rows of a sales-ranking list, one item_store_sell_goods row per goods. Views come
 * from an inflater created once in the constructor. The six child views are looked up only when a
 * row is first inflated and are kept in the tag's ViewHolder. Each bind writes the rank from the
 * position, the goods fields, and a fresh cart click listener that forwards the position to the
 * registered OnCollectListener.
 */
package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.store.StoreNewGoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Sales ranking of the shop home page: rank, picture, name, price and sales of each goods. Row taps
 * are handled by the list's item listener; the cart icon of a row is passed to the
 * OnCollectListener with its position.
 */
public class StoreFirstSellAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreNewGoodsBean.ItemsBean> list;
    /**
     * Stays null until setOnCollectListener is called, and the cart click calls it directly, so it
     * has to be set before any cart icon can be tapped.
     */
    private OnCollectListener onCollectListener;

    public StoreFirstSellAdapter(Context context, List<StoreNewGoodsBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }

    public interface OnCollectListener {
        void collect(int position);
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

    /**
     * position is final so the anonymous cart listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_store_sell_goods, parent, false);
            holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.tv_goods_sales = (TextView) convertView.findViewById(R.id.tv_goods_sales);
            holder.iv_cart = (ImageView) convertView.findViewById(R.id.iv_cart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreNewGoodsBean.ItemsBean bean = list.get(position);
        // Ranks are 1-based and follow list order, so position 0 shows "1"; the list's order is
        // taken as the ranking.
        holder.tv_rank.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(bean.getCommon_image(), holder.iv_goods);
        holder.tv_goods_name.setText(bean.getCommon_name());
        holder.tv_goods_price.setText("￥" + bean.getCommon_price());
        // Price and sales are appended as received, e.g. a price of 59.00 and 120 sales show
        // "￥59.00" and "已售120件".
        holder.tv_goods_sales.setText("已售" + bean.getCommon_salenum() + "件");
        // Replaced on every bind so a recycled row reports the position it now shows.
        holder.iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectListener.collect(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_rank;
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_sales;
        ImageView iv_cart;
    }
}
