/*
 * Shows each return or refund reason as one item_drawback_reason row that holds only the reason
 * text. A recycled view keeps its ViewHolder in its tag, so the text view is looked up once per
 * inflated row and only its text is reset on each bind.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.order.ReturnOrderBean;

import java.util.List;

/**
 * 退款/退货理由适配器
 * One row per reason in the reason popup. Taps are handled by the list's item listener.
 */
public class ApplyDrawbackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly on each call; getItem(i) returns this list's element, which the caller's item
     * listener can use to get the picked reason.
     */
    private List<ReturnOrderBean.ReasonBean> list;

    public ApplyDrawbackAdapter(Context context, List<ReturnOrderBean.ReasonBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_drawback_reason, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvReason.setText(list.get(i).getOrder_return_reason_content());
        return view;
    }

    class ViewHolder {
        TextView tvReason;

        public ViewHolder(View view) {
            tvReason = (TextView) view.findViewById(R.id.tv_drawback_reason);
        }
    }
}
