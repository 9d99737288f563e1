package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of a shop's goods (item_store_grid_goods): picture, name and price. Where the grid has no
 * item listener of its own, a tapped cell opens that goods' detail page itself.
 */
abstract class StoreGridGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<? extends GoodsClassifyBean.ItemsBean> list;
    private boolean opensDetail;

    StoreGridGoodsAdapter(Context context, List<? extends GoodsClassifyBean.ItemsBean> list, boolean opensDetail) {
        this.context = context;
        this.list = list;
        this.opensDetail = opensDetail;
        inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.item_store_grid_goods, parent, false);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below opens this row's item.
        final GoodsClassifyBean.ItemsBean bean = list.get(position);
        ImageLoader.getInstance().displayImage(bean.getCommon_image(), holder.iv_goods);
        holder.tv_goods_name.setText(bean.getCommon_name());
        holder.tv_goods_price.setText("￥" + bean.getCommon_price());
        if (opensDetail) {
            // The listener is replaced on every bind so a recycled cell opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    intent.putExtra("goods_id", goodsId(bean));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * The goods_id a tapped cell opens the detail page with.
     */
    String goodsId(GoodsClassifyBean.ItemsBean bean) {
        return String.valueOf(bean.getGoods_id());
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_price;
    }
}
