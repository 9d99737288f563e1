/*
 * Binds a list of goods beans to rows that show a name, a price with a yuan sign and an image
 * loaded through Glide, and opens the goods detail screen when a row is tapped. getView inflates a
 * row only when no recycled view is passed in, and keeps a ViewHolder in the view's tag so later
 * calls reuse its child views. The holder is also the row's click listener. It reads the bean at
 * the position stored by the latest getView call, so a tap matches the data the row currently
 * shows.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.GoodsBaseBean;

import java.util.List;

/**
 * 商品适配器
 */

public class SpecialGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter keeps the caller's list reference, not a copy, and reads the count and rows from
     * it on every call.
     */
    private List<GoodsBaseBean> list;

    public SpecialGoodsAdapter(Context context, List<GoodsBaseBean> list) {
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
        // The row id is simply the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This must run on every bind, recycled rows included, or a tap would open the goods this
        // row showed before.
        holder.setPosition(position);

        if (list != null) {
            holder.goodsName.setText(list.get(position).getGoods_name());
            holder.goodsPrice.setText("￥" + list.get(position).getGoods_price());

            // An empty image URL loads nothing, which clears the image the recycled row last
            // displayed.
            if (!TextUtils.isEmpty(list.get(position).getGoods_image())) {
                Glide.with(context).load(list.get(position).getGoods_image()).into(holder.goodsPic);
            } else {
                Glide.with(context).load((String) null).into(holder.goodsPic);
            }
        }

        return convertView;
    }

    /**
     * The class is non-static so that onClick can reach the adapter's context and list.
     */
    class ViewHolder implements View.OnClickListener {

        ImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice;
        int position;

        public ViewHolder(View convertView) {
            goodsPic = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            // The whole row is the tap target, not only the image or the text.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, GoodsDetailNewActivity.class);
            // The detail screen gets the id as text under the key "goods_id"; String.valueOf turns
            // the getter's value into a string whatever its type.
            intent.putExtra("goods_id", String.valueOf(list.get(position).getGoods_id()));
            context.startActivity(intent);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
