/*
 * Renders the goods rows of one order inside an order list, with group-order pricing and a
 * read-only return/refund status. Unlike the order detail adapter, it registers no click listeners
 * and never shows the action button. The group and virtual flags are fixed at construction and
 * apply to every row. The status rules use each item's own goods status code instead of an
 * order-level status. Views are recycled through a holder kept in the tag, and each bind resets
 * every visibility it may change.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.order.OrderListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    private List<OrderListBean.ItemsBean.GoodsListBean> listBeen = new ArrayList<>();
    private Context context;
    private boolean isVirtual;
    /**
     * Both flags come from the caller and hold for all rows: isGroup switches the price layout,
     * and isVirtual picks which status rules apply.
     */
    private boolean isGroup;

    public OrderGoodsAdapter(Context context, List<OrderListBean.ItemsBean.GoodsListBean> listBeen, boolean isGroup,boolean isVirtual) {
        this.context = context;
        this.listBeen = listBeen;
        this.isGroup = isGroup;
        this.isVirtual = isVirtual;
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeen.get(i);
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
            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageLoader.getInstance().displayImage(listBeen.get(position).getGoods_image(), holder.goodsPic);
        holder.goodsName.setText(listBeen.get(position).getGoods_name());
        // Group orders show the order goods amount as the price and the regular price struck
        // through; for example, amount 59 and price 99 give ￥59 and a struck ￥99.
        if(isGroup){//是否为团购订单
            holder.goodsPrice.setText("￥"+listBeen.get(position).getOrder_goods_amount());
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            holder.tvOldPrice.setText("￥"+listBeen.get(position).getGoods_price());
            // The strike-through flag is added to the existing paint flags. The paint
            // stays struck on a recycled view, and the non-group branch hides that view.
            holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            // INVISIBLE rather than GONE keeps the old-price view's space in the layout while
            // hiding it.
            holder.tvOldPrice.setVisibility(View.INVISIBLE);
            holder.goodsPrice.setText("￥"+listBeen.get(position).getGoods_price());
        }
        holder.goodsNum.setText("x"+String.valueOf(listBeen.get(position).getOrder_goods_num()));

        List<String> spce = listBeen.get(position).getOrder_spec_info();

        if(spce != null && spce.size()>0){
            // Each spec entry is followed by a space, and the spec view is hidden entirely when
            // there are none.
            String str = "";
            for (String s:spce){
                str = str+s+" ";
            }
            holder.tv_order_spce.setVisibility(View.VISIBLE);
            holder.tv_order_spce.setText(str);
        }else{
            holder.tv_order_spce.setVisibility(View.GONE);
        }

        //初始化显示
        holder.ll_return_goods.setVisibility(View.GONE);
        holder.return_goods.setVisibility(View.GONE);
        holder.return_status.setVisibility(View.GONE);

        // A virtual item with goods status "4" or "6" shows the area, and shows a status text only
        // when either code is not "0".
        if(isVirtual &&(listBeen.get(position).getOrder_goods_status().equals("4") || listBeen.get(position).getOrder_goods_status().equals("6"))){//虚拟商品  已付款
            holder.ll_return_goods.setVisibility(View.VISIBLE);
            if (!listBeen.get(position).getGoods_refund_status().equals("0") || !listBeen.get(position).getGoods_return_status().equals("0")){//虚拟商品已经进行退货申请
                holder.return_status.setVisibility(View.VISIBLE);
                holder.return_status.setText(((listBeen.get(position).getGoods_refund_status_con()+"").equals("无退货")?listBeen.get(position).getGoods_return_status_con():listBeen.get(position).getGoods_refund_status_con()));
            }
        }else if (!isVirtual && (listBeen.get(position).getOrder_goods_status().equals("2") || listBeen.get(position).getOrder_goods_status().equals("6"))){//非虚拟订单
            holder.ll_return_goods.setVisibility(View.VISIBLE);
            String returnStatus = listBeen.get(position).getGoods_return_status();
            String refundStatus = listBeen.get(position).getGoods_refund_status();

            // The first two branches leave the area visible but blank. This one is placed before
            // the return-only branch so that return "3" with refund "0" on goods status "6" shows
            // no text.
            if ("3".equals(returnStatus) && "0".equals(refundStatus) && "6".equals(listBeen.get(position).getOrder_goods_status())) {//部分已完成 不显示状态
            }else if("0".equals(returnStatus) && "0".equals(refundStatus)){//退款退货都没申请
            }else if (!"0".equals(returnStatus) && "0".equals(refundStatus)){//仅退货申请
                holder.return_status.setVisibility(View.VISIBLE);
                holder.return_status.setText(listBeen.get(position).getGoods_return_status_con());
            }else if("0".equals(returnStatus) && !"0".equals(refundStatus)){//仅退款申请
                holder.return_status.setVisibility(View.VISIBLE);
                holder.return_status.setText(listBeen.get(position).getGoods_refund_status_con());
            }else{//退款退货都申请了
                holder.return_status.setVisibility(View.VISIBLE);
                // Both requests exist, so the refund text is preferred unless it equals 无退货;
                // appending "" makes a null refund text compare as "null" without throwing.
                holder.return_status.setText(((listBeen.get(position).getGoods_refund_status_con()+"").equals("无退货")?listBeen.get(position).getGoods_return_status_con():listBeen.get(position).getGoods_refund_status_con()));
            }
        }

        return view;
    }


    class ViewHolder {
        RoundedImageView goodsPic;
        TextView goodsName, tv_order_spce, goodsNum, goodsPrice, return_goods, return_status,tvOldPrice;
        LinearLayout ll_return_goods;

        int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            goodsPic = (RoundedImageView) view.findViewById(R.id.iv_real_all_order_list_goods_pic);
            goodsName = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_price);
            goodsNum = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_num);
            return_status = (TextView) view.findViewById(R.id.tv_real_all_order_list_return_status);
            ll_return_goods = (LinearLayout) view.findViewById(R.id.ll_return_goods);
            return_goods = (TextView) view.findViewById(R.id.tv_real_all_order_list_return_goods);
            tv_order_spce = (TextView) view.findViewById(R.id.tv_order_spce);
            tvOldPrice = (TextView) view.findViewById(R.id.tv_old_goods_price);
        }
    }
}
