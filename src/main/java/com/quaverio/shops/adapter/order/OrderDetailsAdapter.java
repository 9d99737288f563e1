/*
 * Builds the goods rows of one order's detail screen and decides, for each row, whether to show a
 * refund/return button, a status text, or neither. The whole order bean is kept so that
 * order-level fields can be combined with each item's own return and refund status codes. Those
 * fields are the virtual flag, order status, payment id and name, bargain flag, shop benefit and
 * refund count. getView hides the return area first, then runs an ordered chain of checks in which
 * later checks may overwrite the button's visibility and label. The label chosen there is read
 * back by the click handler to pick the request type sent to the refund screen.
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

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.order.ApplyDrawbackActivity;
import com.quaverio.shops.bean.order.OrderDetailBean;
import com.quaverio.shops.widget.InquiryDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {
    private List<OrderDetailBean.GoodsListBean> list ;
    private Context context;
    private OrderDetailBean data;

    public OrderDetailsAdapter(Context context, OrderDetailBean data) {
        this.context = context;
        this.data = data;
        // The goods list is taken once here; getCount, getView and the holder's click handler all
        // index into this same list.
        list = data.getGoods_list();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Refreshed on every bind because a recycled row reuses the holder of an earlier position,
        // and both click targets read the item at this position.
        holder.setPosition(position);

        OrderDetailBean.GoodsListBean bean = list.get(position);

        if (bean != null) {
            holder.goodsName.setText(bean.getGoods_name());
            holder.goodsPrice.setText("￥"+bean.getGoods_price());
            holder.goodsNum.setText("x"+bean.getOrder_goods_num());

            List<String> spce = bean.getOrder_spec_info();

            if(spce != null && spce.size()>0){
                // Each spec entry is followed by a space; for example, ["Red", "XL"] gives "Red XL
                // ".
                String str = "";
                for (String s:spce){
                    str = str+s+" ";
                }
                holder.tv_order_spce.setText(str);
            }else{
                // Cleared explicitly because a recycled row may still show the specs of its
                // earlier item.
                holder.tv_order_spce.setText("");
            }
            ImageLoader.getInstance().displayImage(bean.getGoods_image(), holder.goodsPic);

            //初始化显示
            holder.ll_return_goods.setVisibility(View.GONE);
            // The return views are hidden on every bind so a recycled row does not keep a button
            // or status from its earlier item; the branches below then show only what applies.
            holder.return_goods.setVisibility(View.GONE);
            holder.return_status.setVisibility(View.GONE);
            String returnStatus = bean.getGoods_return_status();
            String refundStatus = bean.getGoods_refund_status();

            // The row returns here with the return area hidden when the temp-order flag is missing
            // or "1", or when the price does not parse to more than zero; for example, a price of
            // "0.00" ends here.
            if (bean.getPintuan_temp_order() == null || bean.getPintuan_temp_order().equals("1") || !(Double.valueOf(bean.getGoods_price()) > 0)){//拼团未成团直接返回 不显示退货
                return view;
            }

            // For a virtual order with status "4" or "6", the refund button appears only when both
            // item codes are "0" and the order status is not "6". Otherwise the status text is
            // shown.
            if (data.getOrder_is_virtual().equals("1") && (data.getOrder_status().equals("4") || data.getOrder_status().equals("6"))){//虚拟商品  已付款
                holder.ll_return_goods.setVisibility(View.VISIBLE);
                if (bean.getGoods_refund_status().equals("0") && bean.getGoods_return_status().equals("0")){//虚拟商品无退货申请
                    if (!data.getOrder_status().equals("6")){
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退款");
                    }
                }else {//虚拟商品已经进行退货申请
                    holder.return_status.setVisibility(View.VISIBLE);
                    // The refund status text is used unless it equals 无退货, in which case the
                    // return status text is used. Appending "" turns a null refund text into
                    // "null", so the equals call cannot throw.
                    holder.return_status.setText(((bean.getGoods_refund_status_con()+"").equals("无退货")?bean.getGoods_return_status_con():bean.getGoods_refund_status_con()));
                }
            }else if (!data.getOrder_is_virtual().equals("1") && (data.getOrder_status().equals("2") || data.getOrder_status().equals("6"))){//非虚拟订单

                holder.ll_return_goods.setVisibility(View.VISIBLE);

                // Branch order matters: this case, with return status "3", refund "0" and order
                // status "6", would otherwise fall into the return-only branch below.
                if ("3".equals(returnStatus) && "0".equals(refundStatus) && "6".equals(data.getOrder_status())) {//部分已完成  退货可选
                    holder.return_goods.setVisibility(View.VISIBLE);
                    holder.return_goods.setText("退货");
                } else if("0".equals(returnStatus) && "0".equals(refundStatus)){//退款退货都没申请
                    holder.return_goods.setVisibility(View.GONE);
                    // The label is set while the button stays hidden; the checks further down may
                    // show this same button with their own label.
                    holder.return_goods.setText(data.getOrder_status().equals("2")?"退款":"退货");
                } else if (!"0".equals(returnStatus) && "0".equals(refundStatus)){//仅退货申请
                    holder.return_status.setVisibility(View.VISIBLE);
                    holder.return_status.setText(bean.getGoods_return_status_con());
                    //退货成功  退款可选
                    if ("3".equals(returnStatus)){
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退款");
                    }

                    //部分已退货
                    if ("6".equals(data.getOrder_status()) && data.getOrder_refund_nums() < list.size()){
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退货");
                    }
                }else if("0".equals(returnStatus) && !"0".equals(refundStatus)){//仅退款申请
                    holder.return_status.setVisibility(View.VISIBLE);
                    holder.return_status.setText(bean.getGoods_refund_status_con());
                    if ("3".equals(refundStatus)) {//全部退款
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退货");
                    }else{
                        holder.return_goods.setVisibility(View.GONE);
                    }
                }else{//退款退货都申请了
                    // Reached only when both the return code and the refund code are non-zero.
                    holder.return_status.setVisibility(View.VISIBLE);
                    holder.return_status.setText(("无退货".equals(bean.getGoods_refund_status_con())?bean.getGoods_return_status_con():bean.getGoods_refund_status_con()));
                }

                // Group-buy temp orders and bargain orders keep what the branches above decided;
                // the two checks below are skipped for them.
                if ("1".equals(bean.getPintuan_temp_order()) || "1".equals(data.getOrder_is_bargain())) {//判断是否为拼团或砍价商品
                    //如果是拼团的单子就不在显示退货
                } else {
                    // Refund applies to order status "2", or status "11" with payment id "1". It
                    // also needs no return request, a non-zero price and an rgl_flag of "1".
                    if ( "0".equals(returnStatus) && (data.getOrder_status().equals("2") || (data.getOrder_status().equals("11") && "1".equals(data.getPayment_id()))) && Double.parseDouble(bean.getGoods_price()) != 0 && "1".equals(bean.getRgl_flag())) {//申请退款
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退款");
                    }

                    // Return needs order status "6" and no refund request. The price must be
                    // non-zero, and fewer goods must have been returned than ordered, for example
                    // 3 ordered and 1 returned. The rgl_flag must be "1" and the rgl_val anything
                    // but "1".
                    if("0".equals(refundStatus) && data.getOrder_status().equals("6") && Double.parseDouble(bean.getGoods_price()) != 0 && Integer.parseInt(bean.getOrder_goods_num()) > Integer.parseInt(bean.getOrder_goods_returnnum()) && !"1".equals(bean.getRgl_val()) && "1".equals(bean.getRgl_flag())) {//申请退货
                        holder.return_goods.setVisibility(View.VISIBLE);
                        holder.return_goods.setText("退货");
                    }
                }
            }

            // Checked last, after every branch, so an order whose shop benefit is 砍价活动 hides the
            // button whatever was decided above; a status text already shown stays.
            if("砍价活动".equals(data.getOrder_shop_benefit())){//无退货
                holder.return_goods.setVisibility(View.GONE);
            }
        }
        return view;
    }


    class ViewHolder implements View.OnClickListener {
        RoundedImageView goodsPic;
        TextView goodsName, tv_order_spce, goodsNum, goodsPrice, return_goods, return_status;
        LinearLayout orderDetail;

        private LinearLayout ll_return_goods;

        int position;

        public ViewHolder(View view) {
            goodsPic = (RoundedImageView) view.findViewById(R.id.iv_real_all_order_list_goods_pic);
            goodsName = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_price);
            goodsNum = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_num);
            return_goods = (TextView) view.findViewById(R.id.tv_real_all_order_list_return_goods);
            return_status = (TextView) view.findViewById(R.id.tv_real_all_order_list_return_status);
            ll_return_goods = (LinearLayout) view.findViewById(R.id.ll_return_goods);
            orderDetail = (LinearLayout) view.findViewById(R.id.ll_order_detail);
            tv_order_spce = (TextView) view.findViewById(R.id.tv_order_spce);

            return_goods.setOnClickListener(this);
            orderDetail.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_real_all_order_list_return_goods:

                    // For payment names ending in 白条支付, a dialog says the refund or return must be
                    // arranged with the merchant offline, and no refund screen is opened.
                    if(data.getPayment_name().endsWith("白条支付")){
                        InquiryDialog builder = new InquiryDialog(context);
                        builder.setTitle("白条支付的订单需要联系商家线下进行退款/退货操作")
                                .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        builder.dismiss();
                                    }
                                })
                                .show();
                    }else {
                        //退款退货

                        Intent intent = new Intent(context, ApplyDrawbackActivity.class);
                        intent.putExtra("gid",list.get(position).getOrder_goods_id());
                        intent.putExtra("order_id",list.get(position).getOrder_id()+"");
                        // The request type comes from the button's current label: 退款 sends "0" and
                        // any other label sends "1", so the label chosen in getView selects refund
                        // or return.
                        intent.putExtra("type",  return_goods.getText().toString().equals("退款") ? "0" : "1");
                        // "virtual" is sent when the order's virtual flag is "1", otherwise
                        // "real".
                        intent.putExtra("from", data.getOrder_is_virtual().equals("1") ? "virtual" : "real");
                        context.startActivity(intent);
                    }
                    break;
                case R.id.ll_order_detail:
                    //进入商品详情
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    // Opens the detail screen for this row's item under the same "goods_id" extra
                    // key that the recommendation list uses.
                    intent.putExtra("goods_id",list.get(position).getGoods_id());
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
