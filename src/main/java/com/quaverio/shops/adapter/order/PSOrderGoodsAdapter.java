/*
 * Shows the goods of one order detail and decides, row by row, whether to offer a return or refund
 * button and a status label. The adapter keeps the whole PSOrderDetailBean because that decision
 * mixes order-level values with item-level ones. The order-level values are the payment name,
 * order status and refund count. The item-level values are the price and the return and refund
 * status codes. Tapping the button opens ApplyDrawbackActivity with the item's ids and a type
 * derived from the button's label. Orders whose payment name ends in 白条支付 get an information
 * dialog instead.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.ApplyDrawbackActivity;
import com.quaverio.shops.bean.order.PSOrderDetailBean;
import com.quaverio.shops.widget.InquiryDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PSOrderGoodsAdapter extends BaseAdapter {

    private List<PSOrderDetailBean.GoodsListBean> orderDetailList;
    private Context context;
    private PSOrderDetailBean data;

    public PSOrderGoodsAdapter(Context context, PSOrderDetailBean data) {
        this.context = context;
        this.data = data;
        // The goods list is read once, here, and getCount assumes it is non-null.
        orderDetailList = data.getGoods_list();
    }

    @Override
    public int getCount() {
        return orderDetailList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderDetailList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setPosition(i);
        PSOrderDetailBean.GoodsListBean goodsListBean = orderDetailList.get(i);
        Glide.with(context).load(goodsListBean.getGoods_image()).into(holder.goodsPic);
        holder.goodsName.setText(goodsListBean.getGoods_name());
        holder.goodsPrice.setText("￥" + goodsListBean.getGoods_price());
        holder.goodsNum.setText("x" + goodsListBean.getOrder_goods_num());
        // Each spec value gets a trailing ";", e.g. ["red", "XL"] gives "red;XL;". Null spec info
        // shows no spec, so a recycled row doesn't keep its old one.
        String order_spec = "";
        if (goodsListBean.getOrder_spec_info() != null) {
            for (int j = 0; j < goodsListBean.getOrder_spec_info().size(); j++) {
                order_spec += goodsListBean.getOrder_spec_info().get(j) + ";";
            }
        }
        holder.tv_order_spce.setText(order_spec);
        // All three return views start hidden on every bind, so a recycled row never keeps buttons
        // or labels from its previous item. The branches below then reveal only what applies to
        // this item.
        holder.ll_return_goods.setVisibility(View.GONE);
        holder.return_goods.setVisibility(View.GONE);
        holder.return_status.setVisibility(View.GONE);

        // Return controls appear only when the payment name is not 门店付款, the order status is 11 or
        // 6, and the item price, read as a Double, is above zero. For example, status 6 with price
        // 0 shows none of them.
        if (!data.getPayment_name().equals("门店付款") && (data.getOrder_status().equals("11") || data.getOrder_status().equals("6")) && Double.valueOf(goodsListBean.getGoods_price()) > 0) {
            holder.ll_return_goods.setVisibility(View.VISIBLE);
            String return_statas = goodsListBean.getGoods_return_status();
            String refund_status = goodsListBean.getGoods_refund_status();
            // Each code is compared with the literal first, so a null code falls through to the
            // next branch instead of throwing. Return code 3 with refund code 0 on a status-6
            // order offers 退货.
            if ("3".equals(return_statas) && "0".equals(refund_status) && "6".equals(data.getOrder_status())) {
                holder.return_goods.setVisibility(View.VISIBLE);
                holder.return_goods.setText("退货");
            } else if ("0".equals(return_statas) && "0".equals(refund_status)) {
                holder.return_goods.setVisibility(View.VISIBLE);
                if (data.getOrder_status().equals("11")) {
                    holder.return_goods.setText("退款");
                } else {
                    holder.return_goods.setText("退货");
                }
            } else if (!"0".equals(return_statas) && "0".equals(refund_status)) {
                holder.return_status.setVisibility(View.VISIBLE);
                holder.return_status.setText(goodsListBean.getGoods_return_status_con());
                if ("3".equals(return_statas)) {
                    holder.return_goods.setVisibility(View.VISIBLE);
                    holder.return_goods.setText("退款");
                }
                if ("6".equals(data.getOrder_status())) {
                    if (data.getOrder_refund_nums() < orderDetailList.size()) {
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退货");
                    }
                }
            } else if ("0".equals(return_statas) && !"0".equals(refund_status)) { // 退款退货的订单
                holder.return_status.setVisibility(View.VISIBLE);
                holder.return_status.setText(goodsListBean.getGoods_refund_status_con());
                if ("3".equals(refund_status)) {
                    holder.return_goods.setVisibility(View.VISIBLE);
                    holder.return_goods.setText("退货");
                } else {
                    holder.return_goods.setVisibility(View.GONE);
                }
            } else { // 已经退货的订单
                holder.return_status.setVisibility(View.VISIBLE);
                holder.return_status.setText((!(goodsListBean.getGoods_refund_status_con().equals("无退货")) ?
                        goodsListBean.getGoods_refund_status_con() : goodsListBean.getGoods_return_status_con()));
            }
        }
        return view;
    }

    class ViewHolder {
        private LinearLayout ll_return_goods;
        TextView return_goods;
        TextView return_status;
        RoundedImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsNum;
        TextView tv_order_spce;

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            ll_return_goods = (LinearLayout) view.findViewById(R.id.ll_return_goods);
            return_goods = (TextView) view.findViewById(R.id.tv_real_all_order_list_return_goods);//退货
            return_status = (TextView) view.findViewById(R.id.tv_real_all_order_list_return_status);//退货状态

            goodsPic = (RoundedImageView) view.findViewById(R.id.iv_real_all_order_list_goods_pic);
            goodsName = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_price);
            goodsNum = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_num);
            tv_order_spce = (TextView) view.findViewById(R.id.tv_order_spce);
            return_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Payment names ending in 白条支付 are sent to a one-button dialog instead of
                    // ApplyDrawbackActivity.
                    if (!data.getPayment_name().endsWith("白条支付")) {
                        Intent intent = new Intent(context, ApplyDrawbackActivity.class);
                        // position is the one set by the latest getView for this row view, so the
                        // extras describe the item currently shown.
                        intent.putExtra("gid", orderDetailList.get(position).getOrder_goods_id());
                        intent.putExtra("order_id", String.valueOf(orderDetailList.get(position).getOrder_id()));
                        // The type comes from the button's current label: 退款 sends "0", and any
                        // other label, such as 退货, sends "1".
                        intent.putExtra("type", return_goods.getText().toString().equals("退款") ? "0" : "1");
                        intent.putExtra("from", "ps");
                        // NEW_TASK lets startActivity succeed when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        final InquiryDialog builder1 = new InquiryDialog(context);
                        builder1.setTitle("白条支付的订单需要联系商家线下进行退款/退货操作")
                                .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        builder1.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }
    }

}
