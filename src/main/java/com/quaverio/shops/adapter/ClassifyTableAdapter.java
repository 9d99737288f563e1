/*
 * Feeds the category list rows and paints the row at selectIndex as selected, with red text and
 * line on a gray background, while the other rows stay black on white. selectIndex is public and
 * read only in getView. To move the highlight, a caller sets it and then calls
 * notifyDataSetChanged so visible rows repaint.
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

public class ClassifyTableAdapter extends BaseAdapter {
    /**
     * The empty ArrayList is replaced by the constructor's list, which is kept by reference.
     */
    private List<ClassifyTableBean.ItemsBean> beanList = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first category is highlighted until a caller changes it.
     */
    public int selectIndex;
    public ClassifyTableAdapter(Context context, List<ClassifyTableBean.ItemsBean> beanList) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classify_table, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Read from the tag on every call, so new and recycled views take the same path after
        // inflation.
        holder = (ViewHolder) view.getTag();
        holder.setPosition(i);
        final ClassifyTableBean.ItemsBean bean = beanList.get(i);
        holder.classifyGoods.setText(bean.getCat_name());
        // Both branches set all three colors, so a recycled view that showed the selected row
        // loses its highlight when bound to another row.
        if (selectIndex == i) {
            holder.line.setBackgroundColor(context.getResources().getColor(R.color.red_button));
            holder.classifyGoods.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.classifyGoods.setBackgroundColor(context.getResources().getColor(R.color.gray_background));
        } else {
            holder.line.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.classifyGoods.setTextColor(context.getResources().getColor(R.color.black_title));
            holder.classifyGoods.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    private class ViewHolder {
        int position;
        View line;
        TextView classifyGoods;

        public ViewHolder(View view) {
            classifyGoods = (TextView) view.findViewById(R.id.tv_item_classify_main_listview);
            line = view.findViewById(R.id.line);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
