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
 * Grid of the shop's most collected goods on the shop home page: picture, name and price. Taps are
 * handled by the grid's item listener in the fragment.
 */
public class StoreFirstCollectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreNewGoodsBean.ItemsBean> list;

    public StoreFirstCollectAdapter(Context context, List<StoreNewGoodsBean.ItemsBean> list) {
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
        StoreNewGoodsBean.ItemsBean bean = list.get(position);
        ImageLoader.getInstance().displayImage(bean.getCommon_image(), holder.iv_goods);
        holder.tv_goods_name.setText(bean.getCommon_name());
        holder.tv_goods_price.setText("￥" + bean.getCommon_price());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_price;
    }
}
