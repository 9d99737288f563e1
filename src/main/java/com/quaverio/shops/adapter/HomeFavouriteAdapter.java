/*
 * Adapts a list of favourite goods beans into rows showing image, name and price, and opens the
 * goods detail screen for the tapped row. getView reuses row views through a tagged holder and
 * refreshes the holder's position on every bind, so the click handler reads the item now shown.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.HomeBean;

import java.util.List;

public class HomeFavouriteAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, and onClick reads it again later, so it must still contain
     * the clicked position at tap time.
     */
    private List<HomeBean.FavouriteBean> xList;


    public HomeFavouriteAdapter(Context context,List<HomeBean.FavouriteBean> xList) {
        this.context = context;
        this.xList=xList;
    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Home1Holder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_goodsb, parent, false);
            vh = new Home1Holder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (Home1Holder) convertView.getTag();
        }
        vh.setPosition(position);
        HomeBean.FavouriteBean bean = xList.get(position);
        // The price is shown as a yuan sign followed by the bean's price converted to text by
        // string concatenation.
        vh.goodsPrice.setText("￥"+bean.getGoods_price());
        vh.goodsName.setText(bean.getGoods_name());
        // The image is requested in both branches. The tag only records the last url requested for
        // this view.
        Object tag = vh.goodsPic.getTag();
        if (tag != null && tag.equals(bean.getGoods_image())) {
            Glide.with(context).load(bean.getGoods_image()).into(vh.goodsPic);
        } else {
            Glide.with(context).load(bean.getGoods_image()).into(vh.goodsPic);
            vh.goodsPic.setTag(bean.getGoods_image());
        }
        return convertView;
    }

    private class Home1Holder implements View.OnClickListener {
        ImageView goodsPic;
        TextView goodsName,goodsPrice;
        /**
         * Reset by getView on each bind, because the holder is reused for whichever row its view
         * is recycled into.
         */
        private int position;//保存当前的position


        public Home1Holder(View view) {
            goodsPic =  view.findViewById(R.id.iv_goods_image);
            goodsName =  view.findViewById(R.id.tv_goods_name);
            goodsPrice =  view.findViewById(R.id.tv_goods_price);
            view.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, GoodsDetailNewActivity.class);
            // The goods id is turned into a String before being passed as the goods_id extra.
            intent.putExtra("goods_id", String.valueOf(xList.get(position).getGoods_id()));
            context.startActivity(intent);
        }
    }
}
