/*
 * Shows the user's vouchers as rows with a shop name, expiry date, amount and spending threshold,
 * and styles usable vouchers differently from the rest. A voucher whose state equals "1" gets the
 * normal background, the title colour and a visible use button. Any other state gets the grey
 * background and a hidden button. Tapping use opens the shop detail screen for that voucher's
 * shop, using the position from the holder's latest bind. Rows are recycled through a ViewHolder
 * kept in the view's tag, and both style branches set the same three properties, so no style
 * carries over between rows.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;

import java.util.List;

/**
 * 优惠券列表适配器
 */

public class VoucherChildAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter keeps the caller's list reference, and both getView and the use-button handler
     * index into it.
     */
    private List<OrderSureVoucherBean> list;

    public VoucherChildAdapter(Context context, List<OrderSureVoucherBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This must run on each bind so the use button opens the shop of the voucher now shown,
        // not of the one the recycled row held before.
        holder.setPosition(position);

        OrderSureVoucherBean bean = list.get(position);
        holder.tv_shop_name.setText(bean.getVoucher_shop_name());
        holder.tv_use_time.setText(bean.getVoucher_end_date() + "前有效");
        // The amount is shown as the raw string, with no formatting or currency suffix, unlike the
        // threshold line below it.
        holder.tv_voucher_price.setText(bean.getVoucher_price());
        holder.tv_use_rule.setText("满" + bean.getVoucher_limit() + "元可用");

        //判断背景图
        if (!bean.getVoucher_state().equals("1")) {
            holder.ll_background.setBackgroundResource(R.mipmap.bg_voucher_gray);
            holder.tv_shop_name.setTextColor(context.getResources().getColor(R.color.black_content));
            holder.tv_use.setVisibility(View.GONE);
        } else {
            holder.ll_background.setBackgroundResource(R.mipmap.bg_voucher);
            holder.tv_shop_name.setTextColor(context.getResources().getColor(R.color.black_title));
            holder.tv_use.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * The class is non-static, so the click handler can reach the adapter's context and list.
     */
    class ViewHolder {

        TextView tv_shop_name;
        TextView tv_use_time;
        TextView tv_voucher_price;
        TextView tv_use_rule;
        LinearLayout ll_background;
        int position;
        TextView tv_use;

        public ViewHolder(View convertView) {
            tv_shop_name = convertView.findViewById(R.id.tv_shop_name);
            tv_use_time = convertView.findViewById(R.id.tv_use_time);
            tv_voucher_price = convertView.findViewById(R.id.tv_voucher_price);
            tv_use_rule = convertView.findViewById(R.id.tv_use_rule);
            ll_background = convertView.findViewById(R.id.ll_background);
            tv_use = convertView.findViewById(R.id.tv_use);

            // The listener is attached once, when the holder is built, and it reads position and
            // list only at tap time.
            tv_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StoreDetailsActivity.class);
                    intent.putExtra("shop_id", list.get(position).getVoucher_shop_id());
                    // These flags let a context that is not an Activity start the screen in a new
                    // task if needed, and keep a task started this way out of the recent-apps
                    // list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
