/*
 * Binds a list of refund records to rows of a ListView. Each row shows the seller account, refund
 * amount, status text, goods name, time, quantity, order number, unit price and a Glide-loaded
 * goods picture. Rows are recycled through a ViewHolder kept in the view's tag. getView writes the
 * current position into the holder, and the holder's single click listener reads that position to
 * open RefundDetailActivity for the matching record.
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
import com.quaverio.shops.bean.order.ReturnMoneyBean;
import com.quaverio.shops.utils.CommonTools;

import java.math.BigDecimal;
import java.util.List;

public class ReturnMoneyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied. getCount, getView and the click listener all read this list
     * when they run, so the record a click opens depends on the list's contents at click time.
     */
    private List<ReturnMoneyBean.ItemsBean> list;

    public ReturnMoneyAdapter(Context context, List<ReturnMoneyBean.ItemsBean> list) {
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
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular refund record.
        return i;
    }

    ReturnMoneyBean.ItemsBean bean;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A view is inflated and its child views are looked up only when no recycled row is
        // offered; otherwise the holder stored in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_return_money_order, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The click listener is created once per inflated row and reads this field when tapped.
        // Without this update, a recycled row would open the record it showed first.
        holder.setPosition(i);

        bean = list.get(i);

        if (list != null) {
            holder.tvShopName.setText(list.get(i).getSeller_user_account());
            // The refund cash goes through BigDecimal and CommonTools.keep2AfterPoint before the
            // yuan sign is prefixed; unit price below is formatted the same way.
            holder.tvOrderPrice.setText("￥"+ CommonTools.keep2AfterPoint(new BigDecimal(list.get(i).getReturn_cash())));
            holder.tvOrderState.setText(list.get(i).getReturn_state_text());
            holder.orderGoodsName.setText(list.get(i).getOrder_goods_name());
            holder.orderTime.setText(list.get(i).getReturn_add_time());
            // The same quantity fills two views, both prefixed with "x", so a quantity of 3 shows
            // "x3" in each.
            holder.tvOrderNum.setText("x" + String.valueOf(list.get(i).getOrder_goods_num()));
            holder.goods_num.setText("x" + String.valueOf(list.get(i).getOrder_goods_num()));
            holder.orderNum.setText(list.get(i).getOrder_number());
            holder.goods_price.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(list.get(i).getOrder_goods_price())));
            Glide.with(context).load(list.get(i).getOrder_goods_pic()).into(holder.goodsPic);
        }
        return view;
    }


    class ViewHolder {

        ImageView goodsPic;//商品图片
        int position;
        TextView tvShopName;//商家名称
        TextView tvOrderPrice;
        TextView tvOrderState;//订单状态
        TextView orderGoodsName;//商品名称
        TextView goods_price;//商品单价
        TextView goods_num;//商品数量
        TextView tvOrderNum;//商品数量总数列表下边那个
        TextView orderNum;//订单号
        TextView orderTime;//时间

        LinearLayout returnGoods;
        LinearLayout returnMoney;


        /**
         * Child views are found once per inflated row, and the returnMoney click listener is
         * attached once here rather than on every bind.
         */
        public ViewHolder(View view) {
            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvOrderPrice = (TextView) view.findViewById(R.id.tv_return_money_total);
            tvOrderState = (TextView) view.findViewById(R.id.tv_my_order_state);
            orderGoodsName = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_name);
            orderTime = (TextView) view.findViewById(R.id.tv_return_money_time);
            goodsPic = (ImageView) view.findViewById(R.id.iv_real_all_order_list_goods_pic);
            tvOrderNum = (TextView) view.findViewById(R.id.tv_return_goods_num);
            returnGoods = (LinearLayout) view.findViewById(R.id.ll_return_goods);
            goods_num = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_num);
            orderNum = (TextView) view.findViewById(R.id.tv_return_money_order_num);
            goods_price = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_price);
            returnMoney = (LinearLayout) view.findViewById(R.id.ll_return_money);

            returnMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundDetailActivity.class);
                    // The record id is sent as a String under "order_id", together with the fixed
                    // int extra "type" = 1.
                    intent.putExtra("order_id", String.valueOf(list.get(position).getId()));
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });

        }

        public void setPosition(int position) {
            this.position = position;

        }
    }


}
