/*
 * Binds favourited goods rows with name, price and picture, each taken from the item's detail
 * object. A divider is drawn under every row except the last.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.CollectionGoodsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CollectGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<CollectionGoodsBean.ItemsBean> list;

    public CollectGoodsAdapter(Context context, List<CollectionGoodsBean.ItemsBean> list) {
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
        // A holder is created and tagged only on inflation and read back from the tag for recycled
        // views, so view lookups happen once per inflated row.
        ViewHolder holder=null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_focus_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.setPosition(i);

        if(list!=null) {
            holder.goodsName.setText(list.get(i).getDetail().getGoods_name());
            // The price is shown through String.valueOf with no currency prefix, unlike the other
            // adapters here.
            holder.goodsPrice.setText(String.valueOf(list.get(i).getDetail().getGoods_price()));
            // The image is only requested when the URL is neither null nor empty; otherwise the view is cleared.
            if (!TextUtils.isEmpty(list.get(i).getDetail().getGoods_image())) {
                Glide.with(context).load(list.get(i).getDetail().getGoods_image()).into(holder.goodsPic);
            } else {
                Glide.with(context).load((String) null).into(holder.goodsPic);
            }
            // Only the last row hides its divider. With 3 items, i = 2 gives 3 == size, so the
            // divider is GONE. The else branch restores VISIBLE because a recycled view may have
            // been the last row before.
            if(i+1==list.size()){
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Holds the row's views looked up once at inflation and reused while the view is recycled.
     */
    class ViewHolder {
        int position;
        RelativeLayout goods;
        RoundedImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice;
        View line;
        public ViewHolder(View view) {
            goods=view.findViewById(R.id.rl_goods);
            goodsPic=view.findViewById(R.id.iv_goods_img);
            goodsName=view.findViewById(R.id.tv_goods_name);
            goodsPrice=view.findViewById(R.id.tv_goods_price);
            line =view.findViewById(R.id.line);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
