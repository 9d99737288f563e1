/*
 * Shows the news feed as item_find_list rows and opens an article on tap. Each inflated row gets
 * one ViewHolder that holds its four text views and also acts as the row's click listener. getView
 * stores the current position in it before writing the title, author, time and read count. A tap
 * reads the id at that position from the list and sends it to FindInfoActivity.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.FindInfoActivity;
import com.quaverio.shops.bean.FindItemBean;

import java.util.List;

/**
 * List adapter for the news feed: title, author, publish time and read count. Tapping a row opens
 * FindInfoActivity with the article id as the "id" extra.
 */
public class FindListAdapter extends BaseAdapter {
    private Context context;
    private List<FindItemBean> list;

    public FindListAdapter(Context context, List<FindItemBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's click reads this position, so it is refreshed on every bind.
        holder.setPosition(position);
        FindItemBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvAuthor.setText(bean.getAuthorname());
        holder.tvTime.setText(bean.getCreate_time());
        // A number of 120 reads 120条阅读.
        holder.tvReadnum.setText(bean.getNumber() + "条阅读");
        return convertView;
    }

    /**
     * There is one instance per inflated row, living as long as the row, so it serves every
     * position the row is reused for.
     */
    class ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvTime;
        TextView tvReadnum;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvAuthor = (TextView) view.findViewById(R.id.tv_author);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvReadnum = (TextView) view.findViewById(R.id.tv_readnum);
            // The listener is set once here; only the stored position changes between binds.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, FindInfoActivity.class);
            // The id is read from the list at tap time, using the position set by the last bind.
            intent.putExtra("id", list.get(position).getId());
            context.startActivity(intent);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
