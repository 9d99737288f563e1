/*
 * Lists vouchers with title, expiry, face value, minimum spend and an optional points cost, plus
 * an action button that claims or redeems them. Each holder's click listener is created once and
 * reads the holder's position field, which getView refreshes on every bind. That listener passes
 * the position to the VoucherListener given to setmVoucherListener. Vouchers already claimed,
 * where is_get is "1", swap the button for a claimed image.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;

import java.util.List;

public class DiscountVoucherAdapter extends BaseAdapter {

    private Context context;
    private List<OrderSureVoucherBean> mList;

    public DiscountVoucherAdapter(Context context, List<OrderSureVoucherBean> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiscountHolder mHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_voucher,parent,false);
            mHolder=new DiscountHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (DiscountHolder) convertView.getTag();
        }

        // Must happen on every bind, because the button listener made in the holder's constructor
        // reads this field; without it a recycled row would report the position it was first bound
        // to.
        mHolder.setPosition(position);

        OrderSureVoucherBean bean = mList.get(position);

        mHolder.tv_shop_name.setText(bean.getVoucher_t_title());
        // The end date gets a "valid before" suffix, and the limit is shown as "usable when
        // spending reaches X yuan".
        mHolder.tv_use_time.setText(bean.getVoucher_t_end_date_day()+"前有效");
        mHolder.tv_voucher_price.setText(bean.getVoucher_t_price());
        mHolder.tv_use_rule.setText("满"+bean.getVoucher_t_limit()+"元可用");

        // Only the exact string "1" counts as claimed; null or any other value shows the button
        // labelled "claim now".
        if ("1".equals(bean.getIs_get())){
            mHolder.tv_use.setVisibility(View.GONE);
            mHolder.iv_get.setVisibility(View.VISIBLE);
            mHolder.tv_use.setClickable(false);
        }else {
            mHolder.tv_use.setText("立即领取");
            mHolder.tv_use.setVisibility(View.VISIBLE);
            mHolder.iv_get.setVisibility(View.GONE);
            mHolder.tv_use.setClickable(true);
        }

        // Runs after the claim branch, so for points vouchers the button label is overwritten with
        // "redeem now". For example, points "50" shows "costs 50 points" and "0" hides the points
        // line. Long.valueOf needs a whole-number string, so "50.0" would throw
        // NumberFormatException.
        if (Long.valueOf(bean.getVoucher_t_points()) > 0) {
            mHolder.tv_use.setText("立即兑换");
            mHolder.tv_points.setVisibility(View.VISIBLE);
            mHolder.tv_points.setText("需花费"+bean.getVoucher_t_points()+"积分");
        } else {
            mHolder.tv_points.setVisibility(View.GONE);
        }


        return convertView;
    }
    
    private class DiscountHolder{
        TextView tv_shop_name;
        TextView tv_use_time;
        TextView tv_voucher_price;
        TextView tv_use_rule;
        LinearLayout ll_background;
        TextView tv_use;
        TextView tv_points;
        ImageView iv_get;
        /**
         * Position of the row currently bound to this holder, set by setPosition on every getView.
         */
        int position;
        public void setPosition(int position) {
            this.position = position;
        }

        public DiscountHolder(View view) {
            tv_shop_name= (TextView) view.findViewById(R.id.tv_shop_name);
            tv_use_time= (TextView) view.findViewById(R.id.tv_use_time);
            tv_voucher_price= (TextView) view.findViewById(R.id.tv_voucher_price);
            tv_use_rule= (TextView) view.findViewById(R.id.tv_use_rule);
            ll_background= (LinearLayout) view.findViewById(R.id.ll_background);
            tv_use= (TextView) view.findViewById(R.id.tv_use);
            tv_points= (TextView) view.findViewById(R.id.tv_points);
            iv_get= (ImageView) view.findViewById(R.id.iv_get);

            // Created once per inflated view; it reads position when clicked rather than capturing
            // it, which keeps it correct after recycling.
            tv_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVoucherListener.getVoucher(position);
                }
            });
        }
    }

    /**
     * Receives the position of the row whose button was tapped; it also has a getter.
     */
    private VoucherListener mVoucherListener;

    public VoucherListener getmVoucherListener() {
        return mVoucherListener;
    }

    public void setmVoucherListener(VoucherListener voucherListener) {
        mVoucherListener = voucherListener;
    }

    public interface VoucherListener{
        void getVoucher(int position);
    }

}
