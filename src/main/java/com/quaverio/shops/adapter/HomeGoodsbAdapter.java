/*
 * Adapts the same home goods item list as a ListView or GridView source, using the
 * item_home_goodsb row layout. Each row shows a promotion price, a struck-through market price, a
 * name and an image loaded with Glide. Rows are recycled through a holder stored in the row's tag.
 * The holder is also the row's click listener and sends the tapped item's goods_id to the goods
 * detail activity.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class HomeGoodsbAdapter extends BaseAdapter {
    private List<HomeBean.ModuleDataBean.GoodsBean.ItemBeanXX> xList;
    private Context context;

    public HomeGoodsbAdapter(Context context, List<HomeBean.ModuleDataBean.GoodsBean.ItemBeanXX> xList) {
        this.context = context;
        this.xList = xList;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so it must be non-null; an empty list simply
        // shows no rows.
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
        Home1Holder home1Holder;
        // A fresh row is inflated with attachToRoot false so the parent's layout params apply
        // while the adapter view adds the row itself; a recycled row reuses its holder instead of
        // repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_goodsb, parent, false);
            home1Holder = new Home1Holder(convertView);
            convertView.setTag(home1Holder);
        } else {
            home1Holder = (Home1Holder) convertView.getTag();
        }
        // Recycled holders keep their old position until this call, so it must run on every bind
        // for clicks to target the item now shown.
        home1Holder.setPosition(position);
        HomeBean.ModuleDataBean.GoodsBean.ItemBeanXX beanX = xList.get(position);
        home1Holder.goodsPrice.setText("￥" + beanX.getGoods_promotion_price());
        // Strike-through is added to the paint's existing flags, which stay set.
        home1Holder.oldgoodsPrice.getPaint().setFlags(home1Holder.oldgoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        home1Holder.oldgoodsPrice.setText("￥" + beanX.getCommon_market_price());
        home1Holder.goodsName.setText(beanX.getGoods_name());
        Object tag = home1Holder.goodsPic.getTag(R.id.imageloader_uri);
        // The keyed tag is compared with the image URL: a match only sets the error placeholder,
        // and any other value, or none, makes Glide load the URL and stores the URL as the plain
        // tag.
        if (tag != null && tag.equals(beanX.getGoods_image())) {
            home1Holder.goodsPic.setImageResource(R.mipmap.error_200x200);
        } else {
            Glide.with(context).load(beanX.getGoods_image()).into(home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(beanX.getGoods_image());
        }
        return convertView;

    }

    private class Home1Holder implements View.OnClickListener {
        private int position;
        ImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice;
        TextView oldgoodsPrice;

        public Home1Holder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            oldgoodsPrice = (TextView) view.findViewById(R.id.tv_market_price);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, GoodsDetailNewActivity.class);
            // The position set in getView selects the item, so a tap on a reused row opens the
            // item it currently displays.
            intent.putExtra("goods_id", String.valueOf(xList.get(position).getGoods_id()));
            context.startActivity(intent);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
