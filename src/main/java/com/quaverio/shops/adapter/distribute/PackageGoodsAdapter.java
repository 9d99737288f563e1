/*
 * Shows PackageGoodsBean.GoodsBean items as rows with a picture, a name and a price prefixed with
 * "￥", and opens GoodsDetailNewActivity for the tapped item. getView reuses item_package_goods
 * rows through a Home1Holder kept in the view tag. The holder is also the row's click listener and
 * reads the current item from xList by the position set on each bind.
 */
package com.quaverio.shops.adapter.distribute;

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
import com.quaverio.shops.bean.PackageGoodsBean;

import java.util.List;

public class PackageGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<PackageGoodsBean.GoodsBean> xList;

    public PackageGoodsAdapter(Context context, List<PackageGoodsBean.GoodsBean> list) {
        this.context = context;
        this.xList = list;
    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int i) {
        return xList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Home1Holder home1Holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_package_goods, viewGroup, false);
            home1Holder = new Home1Holder(view);
            view.setTag(home1Holder);
        } else {
            home1Holder = (Home1Holder) view.getTag();
        }

        // Refreshing the position here keeps a recycled row's click on the item it now displays.
        // For example, a row first bound at 0 and reused at 12 opens item 12.
        home1Holder.setPosition(position);
        PackageGoodsBean.GoodsBean bean = xList.get(position);
        home1Holder.goodsPrice.setText("￥" + bean.getCommon_price());
        home1Holder.goodsName.setText(bean.getCommon_name());

        // When the tag stored under R.id.imageloader_uri equals this item's image address, the
        // error_200x200 image is shown and nothing is loaded. Otherwise Glide loads the address,
        // and the address is then saved as the view's plain tag.
        Object tag = home1Holder.goodsPic.getTag(R.id.imageloader_uri);
        if (tag != null && tag.equals(bean.getCommon_image())) {
            home1Holder.goodsPic.setImageResource(R.mipmap.error_200x200);
        } else {
            Glide.with(context)
                    .load(bean.getCommon_image())
                    .into(home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(bean.getCommon_image());
        }

        return view;
    }

    private class Home1Holder implements View.OnClickListener {
        TextView goodsName;
        TextView goodsPrice;
        ImageView goodsPic;
        private int position;

        public Home1Holder(View itemView) {
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // String.valueOf always yields a String, so the "goods_id" extra has String type
            // whatever getGoods_id returns.
            Intent intent = new Intent(context, GoodsDetailNewActivity.class);
            intent.putExtra("goods_id", String.valueOf(xList.get(position).getGoods_id()));
            context.startActivity(intent);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
