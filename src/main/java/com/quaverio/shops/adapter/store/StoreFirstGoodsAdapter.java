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
import com.quaverio.shops.bean.store.StoreDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the goods the shop recommends on its home page: picture, name and price. Tapping a cell
 * opens that goods' detail page with its goods_id.
 */
public class StoreFirstGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreDetailsBean.RecGoodsListBean> list;

    public StoreFirstGoodsAdapter(Context context, List<StoreDetailsBean.RecGoodsListBean> list) {
        this.context = context;
        this.list = list;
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
        final StoreDetailsBean.RecGoodsListBean bean = list.get(position);
        ImageLoader.getInstance().displayImage(bean.getCommon_image(), holder.iv_goods);
        holder.tv_goods_name.setText(bean.getCommon_name());
        holder.tv_goods_price.setText("￥" + bean.getCommon_price());
        // The grid has no item listener of its own, so the cell opens the detail itself. The
        // listener is replaced on every bind so a recycled cell opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", String.valueOf(bean.getGoods_id()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_price;
    }
}
