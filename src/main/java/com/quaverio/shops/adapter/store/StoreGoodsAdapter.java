/*
 * Shows a grid of recommended goods thumbnails with prices, used as the inner GridView adapter by
 * StoreListAdapter and StoreNearListAdapter. The isNear flag selects which image and price fields
 * of each item are read. Tapping a thumbnail opens GoodsDetailNewActivity with that item's
 * goods_id.
 */
package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.store.StoreListBean;

import java.util.List;

public class StoreGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean> list;
    /**
     * When true, goods_image and goods_price are read; when false, common_image and common_price
     * are read. StoreNearListAdapter passes true and StoreListAdapter passes false.
     */
    private boolean isNear = false;
    public StoreGoodsAdapter(Context context, List<StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean> list,boolean isNear) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.isNear = isNear;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout params declared on the item's root are not
            // resolved against the grid.
            convertView = inflater.inflate(R.layout.item_store_goods, null);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures the item bound in this call.
        final StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean shopBean = list.get(position);
        if (isNear){
            // Glide loads the image into the recycled view, replacing any request still pending
            // for it.
            Glide.with(context).load(shopBean.getGoods_image()).into(holder.iv_goods);
            holder.tv_goods_price.setText("￥" + shopBean.getGoods_price());
        }else {
            Glide.with(context).load(shopBean.getCommon_image()).into(holder.iv_goods);
            holder.tv_goods_price.setText("￥" + shopBean.getCommon_price());
        }

        // A new listener is set on each bind, so a recycled thumbnail opens the item it currently
        // shows rather than the one it showed before.
        holder.iv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", shopBean.getGoods_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the two views looked up once per inflated cell and stored as its tag.
     */
    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_price;
    }
}
