/*
 * Lists the coupons that can be picked on order confirmation, in one of two modes chosen by the
 * constructor. Voucher mode reads OrderSureVoucherBean items, and red-packet mode reads
 * RedPacketBean items. Both modes fill the same row layout, and for each field they fall back
 * between two getters. A row is marked checked when its id equals select_id, and it is grayed out
 * when its availability value is not "1". A tap on a row passes the holder's stored position to
 * the OnChildrenClickListener, which must be set before a usable row is tapped.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.RedPacketBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;

import java.io.Serializable;
import java.util.List;

public class OrderSureVoucherAdapter extends BaseAdapter {

    /**
     * Holds the list in voucher mode. It stays null in red-packet mode, and rptList is the
     * reverse. isVoucher decides which of the two every method reads.
     */
    private List<OrderSureVoucherBean> mList;
    private List<RedPacketBean> rptList;
    private Context context;
    /**
     * Id of the chosen item; the row with a matching id shows the checked icon. A null select_id
     * matches no row, because id.equals(null) is false.
     */
    private String select_id;
    private boolean isVoucher = true;

    private OnChildrenClickListener onChildrenClickListener;

    public OrderSureVoucherAdapter(Context context, List<OrderSureVoucherBean> mList, String select_id) {
        this.context = context;
        this.mList = mList;
        this.select_id = select_id;
    }

    public OrderSureVoucherAdapter(Context context, List<RedPacketBean> rptList, String select_id,boolean isVoucher) {
        this.context = context;
        this.rptList = rptList;
        this.select_id = select_id;
        this.isVoucher = isVoucher;
    }

    @Override
    public int getCount() {
        // Reads whichever list the constructor filled. The other list is null, so the list passed
        // to the constructor must not be null.
        return isVoucher ? mList.size() : rptList.size();
    }

    @Override
    public Object getItem(int position) {
        return isVoucher ? (Serializable) mList.get(position) : (Serializable) rptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_sure_voucher_and_red_packet, parent, false);
            mHolder = new DiscountHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DiscountHolder) convertView.getTag();
        }
        // Set before binding, so the shared click listener reports the row now shown rather than
        // the row the view was first created for.
        mHolder.setPosition(position);
        OrderSureVoucherBean bean = null;
        RedPacketBean rptBean = null;
        String id,isAble;
        if (isVoucher) {
            bean = mList.get(position);
            // Each field uses the short getter when it is non-null, and otherwise uses the
            // voucher_-prefixed getter.
            mHolder.tv_price.setText(bean.getPrice()!=null?bean.getPrice():bean.getVoucher_price());
            mHolder.tv_content.setText("满" + (bean.getLimit()!=null?bean.getLimit():bean.getVoucher_limit()) + "可用");
            mHolder.tv_shop_name.setText(bean.getTitle()!=null?bean.getTitle():bean.getVoucher_title());

            // The end value is split on spaces. A value of the form "D T" gives two parts, and
            // only D is shown before 到期. Any other part count shows the whole string before 到期.
            String[] str = (bean.getEnd_time()!=null ? bean.getEnd_time() :bean.getVoucher_end_date()).split(" ");
            if (str.length==2){
                mHolder.tv_use_time.setText(str[0]+"到期");
            }else {
                mHolder.tv_use_time.setText((bean.getEnd_time()!=null ? bean.getEnd_time() :bean.getVoucher_end_date()) + "到期");
            }

            id = bean.getId();
            // Availability comes from isable, or from permission when isable is null. If both are
            // null, the equals check further down throws.
            isAble = bean.getIsable()!=null ?bean.getIsable():bean.getPermission();
        } else {
            rptBean = rptList.get(position);
            mHolder.tv_price.setText(rptBean.getPrice()!=null?rptBean.getPrice():rptBean.getRedpacket_price());
            mHolder.tv_content.setText("满" + (rptBean.getLimit()!=null?rptBean.getLimit():rptBean.getRedpacket_t_orderlimit()) + "可用");
            mHolder.tv_shop_name.setText(rptBean.getTitle()!=null?rptBean.getTitle():rptBean.getRedpacket_title());

            String[] str = (rptBean.getEnd_date()!=null ? rptBean.getEnd_date() :rptBean.getRedpacket_end_date()).split(" ");
            if (str.length==2){
                mHolder.tv_use_time.setText(str[0]+"到期");
            }else {
                mHolder.tv_use_time.setText((rptBean.getEnd_date()!=null ? rptBean.getEnd_date() :rptBean.getRedpacket_end_date()) + "到期");
            }

            id = rptBean.getId();
            isAble = rptBean.getIsable()!=null ?rptBean.getIsable():rptBean.getPermission();
        }

        // A null id throws here, so every item must carry an id.
        if (id.equals(select_id)) {
            mHolder.iv_select.setImageResource(R.mipmap.pay_way_check);
        } else {
            mHolder.iv_select.setImageResource(R.mipmap.pay_way_uncheck);
        }

        // A usable item gets red price text, dark body text and a clickable layout. Any other
        // value grays the row and makes the layout non-clickable, so taps on it are not delivered
        // to the listener.
        if(isAble.equals("1")){
            mHolder.tv_price.setTextColor(Color.parseColor("#e4393c"));
            mHolder.tv_sign.setTextColor(Color.parseColor("#e4393c"));

            mHolder.tv_content.setTextColor(Color.parseColor("#555555"));
            mHolder.tv_shop_name.setTextColor(Color.parseColor("#555555"));
            mHolder.layout.setClickable(true);
        }else {
            mHolder.tv_price.setTextColor(Color.parseColor("#999999"));
            mHolder.tv_sign.setTextColor(Color.parseColor("#999999"));

            mHolder.tv_content.setTextColor(Color.parseColor("#999999"));
            mHolder.tv_shop_name.setTextColor(Color.parseColor("#999999"));
            mHolder.layout.setClickable(false);
        }

        return convertView;
    }


    /**
     * The layout's click listener is created once per inflated row and reads position only at tap
     * time, so it follows setPosition as the view is recycled.
     */
    private class DiscountHolder {
        ImageView iv_select;
        TextView tv_price;
        TextView tv_content;
        TextView tv_shop_name;
        TextView tv_use_time;
        TextView tv_sign;
        LinearLayout layout;
        int position;

        public DiscountHolder(View view) {
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_use_time = (TextView) view.findViewById(R.id.tv_use_time);
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            layout =(LinearLayout) view.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws if setOnChildrenClickListener was never called.
                    onChildrenClickListener.onClick(position);
                }
            });

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Receives the adapter position of the tapped row, which getItem can resolve to the bean in
     * the current mode.
     */
    public interface OnChildrenClickListener{
        void onClick(int pos);
    }

    public OnChildrenClickListener getOnChildrenClickListener() {
        return onChildrenClickListener;
    }
    public void setOnChildrenClickListener(OnChildrenClickListener onChildrenClickListener) {
        this.onChildrenClickListener = onChildrenClickListener;
    }
}
