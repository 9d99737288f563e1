package com.quaverio.shops.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.CollectionStoreBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Adapter for collected shops. Name and logo come from each item's getShop(); taps are handled by
 * the list's item listener in the fragment.
 */
public class CollectStoreAdapter extends BaseAdapter {
    private Context context;
    private List<CollectionStoreBean.ItemsBean> list;

    public CollectStoreAdapter(Context context, List<CollectionStoreBean.ItemsBean> list) {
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
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_focus_store, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null) {
            holder.shopName.setText(list.get(i).getShop().getShop_name());
            // The logo is only requested when the URL is neither null nor empty.
            if (!TextUtils.isEmpty(list.get(i).getShop().getShop_logo())) {
                Glide.with(context).load(list.get(i).getShop().getShop_logo()).into(holder.shopLogo);
            } else {
                holder.shopLogo.setImageResource(R.mipmap.icon_store);
            }
            // Hides the divider under the last row only, as in the goods list.
            if (i + 1 == list.size()) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    class ViewHolder {
        RoundedImageView shopLogo;
        TextView shopName;
        View line;

        public ViewHolder(View view) {
            shopLogo = view.findViewById(R.id.iv_shop_logo);
            shopName = view.findViewById(R.id.tv_shop_name);
            line = view.findViewById(R.id.line);
        }
    }
}
