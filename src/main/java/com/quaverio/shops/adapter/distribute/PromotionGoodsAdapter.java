/*
 * Binds the goods lines of one order: picture, name, price prefixed with "￥", a caption taken from
 * the buyer name, and a status text. getView builds item_promotion_goods rows once, caches their
 * views in a ViewHolder tag, and rebinds every field on each call. The status text comes from the
 * numeric order goods status, and for status 6 it also depends on the return and refund statuses.
 * A tap on the goods area opens GoodsDetailNewActivity for that line unless it counts as a fast
 * repeat.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.distribute.DistributeOrderBean;
import com.quaverio.shops.utils.ClickEventUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推广管理订单商品适配器
 */
public class PromotionGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<DistributeOrderBean.GoodsListBean> list;
    private LayoutInflater inflater;
    /**
     * This is shared by every row: the one buyer name given to the constructor is written into
     * each row's tv_commission.
     */
    private String buyer_user_name;

    public PromotionGoodsAdapter(Context context, List<DistributeOrderBean.GoodsListBean> list, String buyer_user_name) {
        this.context = context;
        this.list = list;
        this.buyer_user_name = buyer_user_name;
        this.inflater=LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_promotion_goods,null);
            viewHolder.ll_order_goods= (LinearLayout) convertView.findViewById(R.id.ll_order_goods);
            viewHolder.iv_goods_image= (ImageView) convertView.findViewById(R.id.iv_goods_image);
            viewHolder.tv_goods_name= (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_commission= (TextView) convertView.findViewById(R.id.tv_commission);
            viewHolder.tv_goods_price= (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_state= (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The bean is final so the click listener below can capture it. A new listener replaces
        // the old one on each bind, so a recycled row never opens the goods it showed before.
        final DistributeOrderBean.GoodsListBean listBean = list.get(position);
        ImageLoader.getInstance().displayImage(listBean.getGoods_image(),viewHolder.iv_goods_image);
        viewHolder.tv_goods_name.setText(listBean.getGoods_name());
        viewHolder.tv_commission.setText(buyer_user_name);
        viewHolder.tv_goods_price.setText("￥"+listBean.getGoods_price());
        viewHolder.ll_order_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickEventUtils.isFastDoubleClick decides by the view id, and when it returns
                // true the tap is ignored.
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                    intent.putExtra("goods_id", listBean.getGoods_id());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                    // Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // The return and refund statuses are consulted only for order goods status 6.
        String return_status=listBean.getGoods_return_status();//退货状态
        String refund_status=listBean.getGoods_refund_status();//退款状态

        // Clearing first matters for recycled rows: without it, a code that sets no text would
        // keep the previous row's status.
        viewHolder.tv_state.setText("");
        // parseInt throws NumberFormatException if the status is null or not a whole number. Codes
        // not listed here, such as 5, leave the state empty.
        switch (Integer.parseInt(listBean.getOrder_goods_status())) {//订单商品状态 1 待付款 2 已付款 3 待发货 4 待收货 6 已完成 7 已取消 11 待自提
            case 1:viewHolder.tv_state.setText("待付款");
                break;
            case 2:viewHolder.tv_state.setText("已付款");
                break;
            case 3:viewHolder.tv_state.setText("待发货");
                break;
            case 4:viewHolder.tv_state.setText("待收货");
                break;
            case 6://已完成
                // When only one of the return and refund statuses differs from "0", that status's
                // own text is shown. When both differ from "0", the state is left empty.
                if ("0".equals(return_status)&& "0".equals(refund_status)){
                    viewHolder.tv_state.setText("已完成");
                }else if (!"0".equals(return_status)&&"0".equals(refund_status)) {
                    viewHolder.tv_state.setText(listBean.getGoods_return_status_con());
                }else if ("0".equals(return_status)&& !"0".equals(refund_status)){
                    viewHolder.tv_state.setText(listBean.getGoods_refund_status_con());
                }
                break;
            case 7:viewHolder.tv_state.setText("已取消");
                break;
            case 11:viewHolder.tv_state.setText("待自提");
                break;
        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_order_goods;
        ImageView iv_goods_image;
        TextView tv_goods_name;
        TextView tv_commission;
        TextView tv_goods_price;
        TextView tv_state;
    }
}
