/*
 * Shows a points history as ListView rows, each with the change amount, description and time of
 * one log entry. getView reuses a GiftHolder kept in the view tag and picks the sign and color for
 * each entry from its log type.
 */
package com.quaverio.shops.adapter.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.point.UserPointsBean;

import java.util.List;

public class PointsExchangeAdapter extends BaseAdapter {
    private Context context;
    private List<UserPointsBean.ItemsBean> mList;

    public PointsExchangeAdapter(Context context, List<UserPointsBean.ItemsBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();

    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_points_exchange, parent, false);
            mHolder = new GiftHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GiftHolder) convertView.getTag();
        }
        UserPointsBean.ItemsBean bean = mList.get(position);

        // Type "1" is shown as a gain, with a "+" prefix and the blue_get_point color, so "20"
        // becomes "+20". Every other type shows the value as stored, in black_content.
        if ("1".equals(bean.getPoints_log_type())) {
            mHolder.tv_point.setText("+" + bean.getPoints_log_points());
            // Both branches set a color, so a recycled row never keeps the color of the previous
            // entry's type.
            mHolder.tv_point.setTextColor(context.getResources().getColor(R.color.blue_get_point));
        } else {
            mHolder.tv_point.setText(bean.getPoints_log_points());
            mHolder.tv_point.setTextColor(context.getResources().getColor(R.color.black_content));
        }
        mHolder.tvTitle.setText(bean.getPoints_log_desc());
        mHolder.tvChangeTime.setText(bean.getPoints_log_time());

        return convertView;
    }

    /**
     * Looks up the three text views once per inflated row, so rebinding does no view searches.
     */
    private class GiftHolder {

        TextView tv_point, tvTitle, tvChangeTime;

        public GiftHolder(View view) {
            tv_point = (TextView) view.findViewById(R.id.tv_point);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvChangeTime = (TextView) view.findViewById(R.id.tv_change_time);


        }
    }
}
