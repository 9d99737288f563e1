/*
 * Binds orders to rows that show the order state text, the order number, the creation time, the
 * paid amount, a commission and a nested goods list. For each bound row, getView builds a new
 * PromotionGoodsAdapter from the order's goods list and buyer name and sets it on the row's
 * MyListView, so that adapter renders the goods lines. The commission shown depends on the order's
 * directseller type.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.distribute.DistributeOrderBean;
import com.quaverio.shops.widget.MyListView;

import java.util.List;

/**
 * 推广订单适配器
 */

public class PromotionOrderAdapter extends BaseAdapter {
    private Context context;
    private List<DistributeOrderBean> list;
    private LayoutInflater inflater;
    /**
     * Holds only the adapter made by the most recent getView call; each row's list keeps the
     * instance passed to its own setAdapter.
     */
    private PromotionGoodsAdapter adapter;

    public PromotionOrderAdapter(Context context, List<DistributeOrderBean> list) {
        this.context = context;
        this.list = list;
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
            convertView=inflater.inflate(R.layout.item_distribute_order,null);
            viewHolder.tv_order_state= (TextView) convertView.findViewById(R.id.tv_order_state);
            viewHolder.tv_order_number= (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.goods_list= (MyListView) convertView.findViewById(R.id.goods_list);
            viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_goods_price= (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_commission= (TextView) convertView.findViewById(R.id.tv_commission);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        DistributeOrderBean distributeOrderBean = list.get(position);
        viewHolder.tv_order_state.setText(distributeOrderBean.getOrder_state_con());
        viewHolder.tv_order_number.setText("订单号:"+distributeOrderBean.getOrder_id());
        // Replacing the adapter on every bind makes a recycled row show this order's goods rather
        // than those of the order it showed before.
        adapter = new PromotionGoodsAdapter(context, distributeOrderBean.getGoods_list(), distributeOrderBean.getBuyer_user_name());
        viewHolder.goods_list.setAdapter(adapter);
        viewHolder.tv_time.setText("下单时间："+distributeOrderBean.getOrder_create_time());
        viewHolder.tv_goods_price.setText("￥"+distributeOrderBean.getOrder_payment_amount());
        //按小店会员类型显示提成
        if ("1".equals(distributeOrderBean.getDirectseller_type())){
            viewHolder.tv_commission.setText("￥"+distributeOrderBean.getDirectseller_commission_0());
        }else if ("2".equals(distributeOrderBean.getDirectseller_type())){
            viewHolder.tv_commission.setText("￥"+distributeOrderBean.getDirectseller_commission_1());
        }else {
            viewHolder.tv_commission.setText("");
        }
        return convertView;
    }

    class ViewHolder{
        TextView tv_order_state;//订单状态
        TextView tv_order_number;//订单号
        MyListView goods_list;//商品列表
        TextView tv_time;//下单时间
        TextView tv_goods_price;//订单金额
        TextView tv_commission;//提成
    }
}
