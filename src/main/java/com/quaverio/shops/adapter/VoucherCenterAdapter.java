/*
 * Renders voucher templates as rows with a price, title, spending threshold, expiry date and a
 * claim or exchange button, and passes button taps to an outside listener by row position. When
 * `all` is false only the first two entries are shown: a 5-item list gives 2 rows and a 1-item
 * list gives 1. Each row first picks a free-claim mode (points null or ≤ 0) or a points-exchange
 * mode. It then picks a grey sold-out state or a red active state by comparing the given-out count
 * with the total. Because rows are recycled, each branch sets every view whose state depends on
 * the voucher.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.utils.CommonTools;

import java.math.BigDecimal;
import java.util.List;

public class VoucherCenterAdapter extends BaseAdapter {
    private Context context;
    private List<OrderSureVoucherBean> mList;
    /**
     * True shows every voucher; false shows a preview of at most the first two.
     */
    private boolean all;
    private OnExchangeListener onExchangeListener;

    public VoucherCenterAdapter(Context context, List<OrderSureVoucherBean> list, boolean all) {
        this.context = context;
        this.mList = list;
        this.all = all;
    }

    @Override
    public int getCount() {
        //所有的
        if (all) {
            return mList.size();
        }
        // This equals min(size, 2).
        return (mList.size() < 2) ? mList.size() : 2;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher_center, parent, false);
            mHolder = new VoucherHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (VoucherHolder) convertView.getTag();
        }
        // This keeps the holder's position in step with the row it now shows, because the button's
        // click handler reads it.
        mHolder.setPosition(position);

        OrderSureVoucherBean bean = mList.get(position);
        // The price string is parsed into a BigDecimal and formatted by
        // CommonTools.keep0AfterPoint before "元" is appended; a non-numeric string makes the
        // BigDecimal constructor throw NumberFormatException.
        mHolder.goodsPrice.setText(CommonTools.keep0AfterPoint(new BigDecimal(bean.getVoucher_t_price())) + "元");
        mHolder.goodsName.setText(bean.getVoucher_t_title());
        mHolder.goodsDiscount.setText("满" + bean.getVoucher_t_limit() + "元可用");
        mHolder.goodsTime.setText("限" + bean.getVoucher_t_end_date_day() + "前使用");
        // The sold-out branches turn clicking off, so without this reset a recycled row would stay
        // unclickable after showing a sold-out voucher.
        mHolder.goodsChange.setClickable(true);//重置为可点击
        // Points arrive as a string, and null or a value of 0 or less means a free claim. A
        // non-numeric value throws NumberFormatException from Integer.valueOf.
        if (bean.getVoucher_t_points() == null || Integer.valueOf(bean.getVoucher_t_points()) <= 0) {
            //领取
            mHolder.goodsVoucher.setVisibility(View.GONE);
            // A voucher is sold out once the given-out count reaches the total. For example,
            // giveout "100" with total "100" gives a grey "已领完", while giveout "99" gives a red
            // button and "99人已领取".
            if (Integer.valueOf(bean.getVoucher_t_giveout()) >= Integer.valueOf(bean.getVoucher_t_total())) {
                mHolder.goodsChange.setText("已领完");
                mHolder.goodsChange.setClickable(false);//不可点击
                mHolder.tv_has_exchange.setVisibility(View.GONE);//不显示已领取人数
                mHolder.goodsChange.setTextColor(context.getResources().getColor(R.color.gray_content));
                mHolder.goodsChange.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
            } else {
                mHolder.goodsChange.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                mHolder.goodsChange.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.goodsChange.setText("立即领取");
                mHolder.tv_has_exchange.setVisibility(View.VISIBLE);//显示已领取人数
                mHolder.tv_has_exchange.setText(bean.getVoucher_t_giveout() + "人已领取");
            }
        } else {
            //兑换
            mHolder.goodsVoucher.setText("需" + bean.getVoucher_t_points() + "积分");
            // The view is shown again here because free-claim rows hide it and this view may be a
            // recycled one.
            mHolder.goodsVoucher.setVisibility(View.VISIBLE);
            //判断是否已兑完
            if (Integer.valueOf(bean.getVoucher_t_giveout()) >= Integer.valueOf(bean.getVoucher_t_total())) {
                mHolder.goodsChange.setText("已兑完");
                mHolder.goodsChange.setClickable(false);//不可点击
                mHolder.tv_has_exchange.setVisibility(View.GONE);//不显示已兑换人数
                mHolder.goodsChange.setTextColor(context.getResources().getColor(R.color.gray_content));
                mHolder.goodsChange.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
            } else {
                mHolder.goodsChange.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                mHolder.goodsChange.setTextColor(context.getResources().getColor(R.color.white));
                mHolder.goodsChange.setText("立即兑换");
                mHolder.tv_has_exchange.setVisibility(View.VISIBLE);//显示已兑换人数
                mHolder.tv_has_exchange.setText(bean.getVoucher_t_giveout() + "人已兑换");
            }
        }

        // The image is loaded on every bind, so it replaces the picture left over from a recycled
        // row.
        Glide.with(context).load(bean.getVoucher_t_customimg()).into(mHolder.iv_pic);
        return convertView;
    }

    public OnExchangeListener getOnExchangeListener() {
        return onExchangeListener;
    }

    public void setOnExchangeListener(OnExchangeListener onExchangeListener) {
        this.onExchangeListener = onExchangeListener;
    }

    /**
     * The class is non-static, so the button handler can reach the adapter's onExchangeListener
     * field.
     */
    private class VoucherHolder {
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsDiscount;
        TextView goodsTime;
        TextView goodsVoucher;
        private int position;
        TextView goodsChange;
        TextView tv_has_exchange;
        ImageView iv_pic;

        public VoucherHolder(View view) {
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            goodsDiscount = (TextView) view.findViewById(R.id.tv_goods_discount);
            goodsTime = (TextView) view.findViewById(R.id.tv_goods_time);
            goodsVoucher = (TextView) view.findViewById(R.id.tv_goods_voucher);
            goodsChange = (TextView) view.findViewById(R.id.tv_goods_change);
            tv_has_exchange = (TextView) view.findViewById(R.id.tv_has_exchange);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            //立即领取兑换
            goodsChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, not when the holder is built, so
                    // a listener set after rows exist is still called. The position is the one
                    // from the latest getView.
                    onExchangeListener.exchange(position);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * The callback gets the row position, which is also the index into the adapter's list, because
     * the two-row preview shows the list's first entries.
     */
    public interface OnExchangeListener {
        void exchange(int position);
    }
}
