/*
 * Shows frozen commission records as ListView rows. The base DistributeListAdapter holds the list
 * and inflater and answers the count, item and id calls. getView inflates a row only when there is
 * none to reuse, keeps its five TextViews in a ViewHolder stored as the view tag, and then
 * rewrites all five from the bean at that position.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.distribute.DistributeFrozenRecordBean;

import java.util.List;

/**
 * 冻结资金明细适配器
 */

public class DistributeFrozenRecordAdapter extends DistributeListAdapter<DistributeFrozenRecordBean> {
    /**
     * One row per frozen settlement: the order, its amount, the frozen commission, its level and
     * the settlement time.
     */
    public DistributeFrozenRecordAdapter(Context context, List<DistributeFrozenRecordBean> list) {
        // The base class keeps this list by reference and reads it on each call, so changes to it
        // appear once the list view is told the data changed.
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so only then is the layout inflated
        // and the views looked up; reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_distribute_frozen_record, null);
            viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.tv_order_amount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            viewHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
            convertView.setTag(viewHolder);
        } else {
            // Reused rows carry the ViewHolder set when they were inflated, which is what makes
            // this cast hold.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on every bind, so a reused row keeps no text from its earlier item;
        // for example, level 2 reads "2级佣金" and an amount of 15.5 reads "￥15.5".
        DistributeFrozenRecordBean bean = list.get(position);
        viewHolder.tv_order_number.setText("订单号:" + bean.getSettlement_order_id());
        viewHolder.tv_order_amount.setText("订单金额：￥" + bean.getOrder_amount());
        viewHolder.tv_level.setText(bean.getSettlement_level() + "级佣金");
        viewHolder.tv_time.setText(bean.getSettlement_time());
        viewHolder.tv_commission.setText("￥" + bean.getSettlement_amount());
        return convertView;
    }

    class ViewHolder {
        TextView tv_order_number;//订单号
        TextView tv_order_amount;//订单金额
        TextView tv_level;//佣金级别
        TextView tv_time;//结算时间
        TextView tv_commission;//冻结佣金
    }
}
