/*
 * Shows distributed goods as item_distribute_details rows from GoodsBaseBean entries, using the
 * inflater and list inherited from DistributeListAdapter. The four views are found once per
 * inflated row and kept in a tag. Each bind loads the goods image through Universal Image Loader
 * and writes the name, price and order number.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 分销明细适配器
 */

public class DistributeDetailsAdapter extends DistributeListAdapter<GoodsBaseBean> {
    /**
     * One row per distributed goods: picture, name, price and the order it belongs to. Taps are
     * handled by the list's item listener, which opens the order.
     */
    public DistributeDetailsAdapter(Context context, List<GoodsBaseBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_distribute_details, null);
            viewHolder.iv_goods_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsBaseBean bean = list.get(position);
        // Universal Image Loader's shared instance must be initialised before this line first
        // runs.
        ImageLoader.getInstance().displayImage(bean.getGoods_image(), viewHolder.iv_goods_img);
        viewHolder.tv_goods_name.setText(bean.getGoods_name());
        // A price of 59 reads ￥59.
        viewHolder.tv_goods_price.setText("￥" + bean.getGoods_price());
        // Uses the same 订单号: prefix as the commission rows, so an order number reads the same on
        // both lists.
        viewHolder.tv_order_number.setText("订单号:" + bean.getOrder_id());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods_img;//商品图片
        TextView tv_goods_name;//商品名称
        TextView tv_goods_price;//商品价格
        TextView tv_order_number;//订单号
    }
}
