/*
 * Lists the user's messages as item_message rows, one per MessageBean.ItemsBean. A recycled row is
 * reused through its ViewHolder tag. Title, time and content are rewritten on each bind, so no old
 * text survives reuse. The adapter reads the caller's list directly and does no paging or sorting
 * itself.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.MessageBean;

import java.util.List;

/**
 * List adapter for the user's messages: title, time and content of each one.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as passed; getCount follows its current size.
     */
    private List<MessageBean.ItemsBean> list;

    public MessageAdapter(Context context, List<MessageBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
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
        // Inflation and the three view lookups happen only for a new row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean.ItemsBean bean = list.get(position);
        holder.tvTitle.setText(bean.getMessage_title());
        // The time is shown as the server string, without formatting.
        holder.tvTime.setText(bean.getMessage_time());
        holder.tvContent.setText(bean.getMessage_content());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_message_title);
            tvTime = (TextView) view.findViewById(R.id.tv_message_time);
            tvContent = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }
}
