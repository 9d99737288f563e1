package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The list part the distribution record adapters share: one row per entry of the list; each
 * subclass inflates and fills its own row in getView.
 */
abstract class DistributeListAdapter<T> extends BaseAdapter {
    List<T> list;
    LayoutInflater inflater;

    DistributeListAdapter(Context context, List<T> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
}
