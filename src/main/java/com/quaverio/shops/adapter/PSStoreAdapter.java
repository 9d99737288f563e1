/*
 * Lists stores for a goods item in item_ps_store rows, each with a name, phone number, a
 * province-city-address line and a stock label. The stock text sets both the label and the colour
 * of tv_btn. Rows are recycled through a holder in the view tag, and no click handling is
 * attached.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.ChainBean;

import java.util.List;

public class PSStoreAdapter extends BaseAdapter {
    private Context context;
    private List<ChainBean> list;

    public PSStoreAdapter(Context context, List<ChainBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is bound until a list is given; getItem and
        // getView still index the list directly.
        return list == null ? 0 : list.size();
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
        ViewHolder holder=null;
        if(convertView==null){
            // Inflation uses the parent's context, while the colours below are read through the
            // context passed to the constructor.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ps_store,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        final ChainBean chainBean = list.get(position);

        holder.tv_shop_name.setText("店铺名称：" + chainBean.getChain_name());
        holder.tv_shop_phone.setText("联系电话：" + chainBean.getChain_mobile());
        // The parts are joined with single spaces, and Java string concatenation writes any null
        // part as the text "null".
        String mess = chainBean.getChain_province() + " " + chainBean.getChain_city() + " " + chainBean.getChain_address();
        holder.tv_shop_address.setText(mess);

        // Stock is compared as text: null, "" and exactly "0" count as sold out, so "00" or " 0"
        // show as in stock. For "5" the label reads 仅剩:5件 in red. Both branches set the colour,
        // because a recycled row keeps the previous row's colour otherwise.
        if (chainBean.getGoods_stock() == null || chainBean.getGoods_stock().equals("") || chainBean.getGoods_stock().equals("0")) {
            //已售罄
            holder.tv_btn.setTextColor(context.getResources().getColor(R.color.gray_content));
            holder.tv_goods_num.setText("已售罄");
        } else {
            holder.tv_btn.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.tv_goods_num.setText("仅剩:" + chainBean.getGoods_stock() + "件");
        }

        return convertView;
    }


    private class ViewHolder {
        TextView tv_shop_name;
        TextView tv_shop_phone;
        TextView tv_shop_address;
        TextView tv_goods_num;
        TextView tv_btn;

        public ViewHolder(View view) {
            tv_btn = (TextView) view.findViewById(R.id.tv_btn);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
            tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);
            tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
        }


    }

}
