/*
 * Turns a list of contract types into views for an AdapterView, one item_goods_tips view per
 * entry. getView reuses a recycled view when one is passed in. It takes the logo and name views
 * from the TipsHolder stored in that view's tag, so findViewById runs only once per inflated view.
 * It then sets the name and shows or hides the logo.
 */
package com.quaverio.shops.adapter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;

import java.util.List;

/**
 * Horizontal row of the service promises of a goods (contract types): a small logo followed by the
 * promise name.
 */
public class GoodsTipsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as given, not copied, and read on every getCount and getView call, so the caller
     * needs notifyDataSetChanged after changing it.
     */
    private List<CommodityDetailsBean.DataBean.ContractType> tipsList;

    public GoodsTipsAdapter(Context context, List<CommodityDetailsBean.DataBean.ContractType> tipsList) {
        this.context = context;
        this.tipsList = tipsList;
    }

    @Override
    public int getCount() {
        return tipsList.size();
    }

    @Override
    public Object getItem(int position) {
        return tipsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TipsHolder holder;
        if (convertView == null) {
            // attachToRoot is false, so the parent only supplies layout params and the AdapterView
            // adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_tips, parent, false);
            holder = new TipsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TipsHolder) convertView.getTag();
        }
        CommodityDetailsBean.DataBean.ContractType bean = tipsList.get(position);
        holder.tvName.setText(bean.getContract_type_name());
        // Without a logo the icon is hidden, so a recycled view drops the previous one.
        if (!TextUtils.isEmpty(bean.getContract_type_logo())) {
            holder.ivLogo.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getContract_type_logo()).into(holder.ivLogo);
        } else {
            holder.ivLogo.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class TipsHolder {
        ImageView ivLogo;
        TextView tvName;

        public TipsHolder(View view) {
            ivLogo = view.findViewById(R.id.iv_tips_logo);
            tvName = view.findViewById(R.id.tv_tips_name);
        }
    }
}
