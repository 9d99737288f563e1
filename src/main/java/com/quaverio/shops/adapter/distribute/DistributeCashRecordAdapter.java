/*
 * Lists withdrawal records as item_distribute_cash_record rows, using the inflater and list
 * inherited from DistributeListAdapter. On first inflation getView finds the three text views and
 * keeps them in a tag. Each bind then writes the amount, the time as given and a status word
 * chosen from withdraw_status.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.distribute.DistributeCashRecordBean;

import java.util.List;

/**
 * 提现记录适配器
 */

public class DistributeCashRecordAdapter extends DistributeListAdapter<DistributeCashRecordBean> {
    /**
     * One row per withdrawal: amount, time and review state.
     */
    public DistributeCashRecordAdapter(Context context, List<DistributeCashRecordBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_distribute_cash_record, null);
            viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DistributeCashRecordBean bean = list.get(position);
        // An amount of 100 reads 提现金额：￥100.
        viewHolder.tv_amount.setText("提现金额：￥" + bean.getWithdraw_amount());
        viewHolder.tv_time.setText(bean.getWithdraw_time());
        // withdraw_status: "0" under review, "1" paid out, anything else refused
        if ("0".equals(bean.getWithdraw_status())) {
            viewHolder.tv_status.setText("审核中");
        } else if ("1".equals(bean.getWithdraw_status())) {
            viewHolder.tv_status.setText("提现成功");
        } else {
            // Every other code, null included, lands here; a status of "2" reads 提现失败.
            viewHolder.tv_status.setText("提现失败");
        }
        return convertView;
    }

    /**
     * Filled field by field in getView right after inflation.
     */
    class ViewHolder {
        TextView tv_amount;//提现金额
        TextView tv_time;//提现时间
        TextView tv_status;//状态
    }
}
