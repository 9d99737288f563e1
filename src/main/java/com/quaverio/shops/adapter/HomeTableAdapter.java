/*
 * Supplies the rows of the home category strip from ClassifyTableBean.ItemsBean entries, one
 * item_home_table view each. getView reuses a row through the ViewHolder in its tag and uses the
 * position to pick which name field to show. The list is the caller's own, so the local entry must
 * stay at index 0, since only that index reads getName.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.ClassifyTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the horizontal category strip on the home page. Position 0 is the local "首页" entry,
 * which only carries a name; every other entry is a server category shown by its cat_name.
 */
public class HomeTableAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument; no copy is made.
     */
    private List<ClassifyTableBean.ItemsBean> beanList = new ArrayList<>();
    private Context context;

    public HomeTableAdapter(Context context, List<ClassifyTableBean.ItemsBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_table, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ClassifyTableBean.ItemsBean bean = beanList.get(i);
        // Both branches set the text, so a row reused from index 0 never keeps its label.
        if (i == 0) {
            holder.tvName.setText(bean.getName());
        } else {
            holder.tvName.setText(bean.getCat_name());
        }
        return view;
    }

    private class ViewHolder {
        TextView tvName;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_table_name);
        }
    }
}
