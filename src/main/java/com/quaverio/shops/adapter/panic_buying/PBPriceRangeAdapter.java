package com.quaverio.shops.adapter.panic_buying;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.panic_buying.PriceRangeBean;

import java.util.List;

/**
 * Grid of price ranges in the group-buy filter panel. The cell at selectItem is drawn red; -1 (the
 * start value, and what reset sets) marks none.
 */
public class PBPriceRangeAdapter extends BaseAdapter {

    private Context context;
    private List<PriceRangeBean> list;
    private int selectItem = -1;

    public PBPriceRangeAdapter(Context context, List<PriceRangeBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Needs notifyDataSetChanged afterwards to repaint.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pb_price_range, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_range_name.setText(list.get(position).getRange_name());
        // Both branches set text color and background, so a recycled cell never keeps an old
        // highlight.
        if (selectItem == position) {
            holder.tv_range_name.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.tv_range_name.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
        } else {
            holder.tv_range_name.setTextColor(context.getResources().getColor(R.color.black_title));
            holder.tv_range_name.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_range_name;

        public ViewHolder(View itemView) {
            tv_range_name = (TextView) itemView.findViewById(R.id.tv_range_name);
        }
    }
}
