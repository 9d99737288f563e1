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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the shop's newest goods: picture, name and price. Tapping a cell opens the goods detail.
 */
public class StoreNewGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsClassifyBean.ItemsBean> list;

    public StoreNewGoodsAdapter(Context context, List<GoodsClassifyBean.ItemsBean> list) {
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
        final GoodsClassifyBean.ItemsBean bean = list.get(position);
        ImageLoader.getInstance().displayImage(bean.getCommon_image(), holder.iv_goods);
        holder.tv_goods_name.setText(bean.getCommon_name());
        holder.tv_goods_price.setText("￥" + bean.getCommon_price());
        // The grid has no item listener of its own, so the cell opens the detail itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_id = bean.getGoods_id();
                // The shop goods list sends goods_id as an array of goods; use the first entry's
                // id, as the shop home page does.
                if (goods_id.contains("[{")) {
                    try {
                        JSONArray array = new JSONArray(goods_id);
                        JSONObject obj = (JSONObject) array.get(0);
                        goods_id = obj.getString("goods_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", goods_id);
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
