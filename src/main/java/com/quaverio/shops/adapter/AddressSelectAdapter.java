package com.quaverio.shops.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.AddressBean;

import java.util.List;

/**
 * Adapter for one level of the region picker (province, city or area). A row whose bean is
 * marked selected is drawn red with a check mark.
 */
public class AddressSelectAdapter extends BaseAdapter {
    private List<AddressBean.ItemsBean> list;

    public AddressSelectAdapter(List<AddressBean.ItemsBean> list) {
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
        ViewHolder holder = null;
        if (view == null) {
            // No context is passed in, so the inflater comes from the list itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_select, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddressBean.ItemsBean bean = list.get(i);
        holder.tvName.setText(bean.getDistrict_name());
        // Both branches are set, so a recycled row never keeps an old highlight.
        if (bean.isSelect()) {
            holder.tvName.setTextColor(viewGroup.getContext().getResources().getColor(R.color.red_button));
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black_title));
            holder.ivSelect.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivSelect;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_address_name);
            ivSelect = (ImageView) view.findViewById(R.id.iv_address_select);
        }
    }
}
