package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;

import java.util.List;

/**
 * Adapter for plain text lists. type picks the look: 1 is a search history row in a vertical list;
 * 0 is a hot search word and 5 / 6 are explore labels, all shown as chips in a horizontal list.
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int type;

    public SearchAdapter(Context context, List<String> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
            // One adapter instance keeps one type, so recycled views always have the right layout.
            if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_label, parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case 0:
                holder.tvSearch.setText(list.get(position));
                holder.tvSearch.setBackgroundResource(R.drawable.bg_gray_labels);
                break;
            case 5:
            case 6:
                // Labels are marked with a leading "#" and drawn red.
                holder.tvSearch.setText("#" + list.get(position));
                holder.tvSearch.setTextColor(context.getResources().getColor(R.color.red_button));
                holder.tvSearch.setBackgroundResource(R.drawable.bg_red_hollow_45_radius);
                break;
            default:
                holder.tvSearch.setText(list.get(position));
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvSearch;

        public ViewHolder(View view) {
            tvSearch = (TextView) view.findViewById(R.id.tv_search_text);
        }
    }
}
