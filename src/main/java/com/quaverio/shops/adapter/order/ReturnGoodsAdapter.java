/*
 * Lists return and refund records, one row per ReturnGoodsBean.ItemsBean. Each row shows the
 * seller, refund amount, state text, goods details, time and order number. Rows are recycled
 * through a ViewHolder whose position is updated on each bind. Tapping a row's return area opens
 * RefundDetailActivity for that record's id, with type 2.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.RefundDetailActivity;
import com.quaverio.shops.bean.order.ReturnGoodsBean;
import com.quaverio.shops.utils.CommonTools;

import java.math.BigDecimal;
import java.util.List;

public class ReturnGoodsAdapter extends BaseAdapter {


    private List<ReturnGoodsBean.ItemsBean> list;
    private Context context;

    public ReturnGoodsAdapter(Context context, List<ReturnGoodsBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_return_goods_order, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setPosition(i);
        if (list != null) {
            holder.tvShopName.setText(list.get(i).getSeller_user_account());
            // The refund amount and, further down, the goods price are each wrapped in a
            // BigDecimal and formatted by keep2AfterPoint before the ￥ prefix is added.
            holder.tvOrderPrice.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(list.get(i).getReturn_cash())));
            holder.tvOrderState.setText(list.get(i).getReturn_state_text());
            holder.orderGoodsName.setText(list.get(i).getOrder_goods_name());
            holder.orderTime.setText(list.get(i).getReturn_add_time());
            // The same quantity fills two views: the count beside the return amount and the count
            // in the goods block, each prefixed with x.
            holder.tvOrderNum.setText("x"+ String.valueOf(list.get(i).getOrder_goods_num()));
            holder.goods_num.setText("x"+ String.valueOf(list.get(i).getOrder_goods_num()));
            holder.orderNum.setText(list.get(i).getOrder_number());
            holder.goods_price.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(list.get(i).getOrder_goods_price())));
            Glide.with(context).load(list.get(i).getOrder_goods_pic()).into(holder.goodsPic);
        }
        return view;
    }
    /**
     * position is written on every bind and read only by the click listener set up in the
     * constructor.
     */
    class ViewHolder {


        TextView tvShopName;
        TextView tvOrderPrice;
        TextView tvOrderState;
        TextView orderGoodsName;
        TextView orderTime;
        ImageView goodsPic;
        TextView tvOrderNum;
        LinearLayout returnGoods;
        int position;
        TextView goods_num;
        TextView orderNum;
        TextView goods_price;


        public void setPosition(int position) {
            this.position = position;
        }
        public ViewHolder(View view) {
            tvShopName =  (TextView) view.findViewById(R.id.tv_shop_name);
            tvOrderPrice =  (TextView) view.findViewById(R.id.tv_return_money_total);
            tvOrderState =  (TextView) view.findViewById(R.id.tv_my_order_state);
            orderGoodsName =  (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_name);
            orderTime =  (TextView) view.findViewById(R.id.tv_return_money_time);

            goodsPic =  (ImageView) view.findViewById(R.id.iv_real_all_order_list_goods_pic);
            tvOrderNum =   (TextView) view.findViewById(R.id.tv_return_goods_num);

            returnGoods =   (LinearLayout) view.findViewById(R.id.ll_return_goods);
            goods_num =  (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_num);
            orderNum =  (TextView) view.findViewById(R.id.tv_return_money_order_num);
            goods_price =  (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_price);
            // Attached once per inflated row, this listener reads position at tap time, so after
            // recycling it opens the record currently shown. The type extra is passed as an int,
            // not a string.
            returnGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundDetailActivity.class);
                    intent.putExtra("order_id", String.valueOf(list.get(position).getId()));
                    intent.putExtra("type",2);
                    context.startActivity(intent);
                }
            });
        }
    }
}
