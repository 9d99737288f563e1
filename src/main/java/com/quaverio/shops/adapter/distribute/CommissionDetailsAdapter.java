/*
 * Draws commission records as item_commission_details rows on top of DistributeListAdapter, which
 * supplies the inflater and list fields used here. The constructor only hands both on to the
 * parent. getView builds a ViewHolder by hand on first inflation and keeps it in the tag. It then
 * fills the order number, buyer, order time and commission, each behind a fixed Chinese prefix.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.distribute.DistributeCommissionBean;

import java.util.List;

/**
 * 佣金明细适配器
 */

public class CommissionDetailsAdapter extends DistributeListAdapter<DistributeCommissionBean> {
    /**
     * One row per commission record: order number, buyer, time and the commission earned.
     */
    public CommissionDetailsAdapter(Context context, List<DistributeCommissionBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once, when a row is inflated, and reused after that.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_commission_details, null);
            viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DistributeCommissionBean bean = list.get(position);
        // Values are appended as given; an order_id of 1001 reads 订单号:1001.
        viewHolder.tv_order_number.setText("订单号:" + bean.getOrder_id());
        viewHolder.tv_buyer.setText("买家：" + bean.getBuyer_user_name());
        viewHolder.tv_time.setText("下单时间：" + bean.getOrder_create_time());
        // A commission of 12.50 reads ￥12.50.
        viewHolder.tv_commission.setText("￥" + bean.getDirectseller_commission());
        return convertView;
    }

    class ViewHolder {
        TextView tv_order_number;//订单号
        TextView tv_buyer;//买家
        TextView tv_time;//下单时间
        TextView tv_commission;//佣金
    }
}
