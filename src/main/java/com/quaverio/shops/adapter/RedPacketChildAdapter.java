/*
 * Lists the user's own red packets, using the same row layout as the claim list. Title, price and
 * dates come from the redpacket_ getters, while order limit and image come from the redpacket_t_
 * getters. The packet's state string sets the status text and decides whether the button is shown.
 * A tap on the button acts only when the adapter's context is a MyCouponActivity: it then opens
 * MainActivity and closes the coupon screen. Images load through Glide with this adapter's
 * context.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.user_info.MyCouponActivity;
import com.quaverio.shops.bean.RedPacketBean;

import java.util.List;

public class RedPacketChildAdapter extends BaseAdapter {
    private Context context;
    private List<RedPacketBean> list;
    private LayoutInflater inflater;

    public RedPacketChildAdapter(Context context, List<RedPacketBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is created once here and reused for every new row.
        inflater = LayoutInflater.from(context);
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
        final ViewHolder holder;
        // New rows cache their child views in a ViewHolder tag; recycled rows reuse it and only
        // rebind data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_red_packet, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_red_packet = (ImageView) convertView.findViewById(R.id.iv_red_packet);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_Effective_date = (TextView) convertView.findViewById(R.id.tv_Effective_date);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_convert = (TextView) convertView.findViewById(R.id.tv_convert);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RedPacketBean bean = list.get(position);
        // These getters differ from the redpacket_t_ getters used for the order limit and image
        // two lines below.
        holder.tv_title.setText(bean.getRedpacket_title());
        holder.tv_price.setText(bean.getRedpacket_price());
        holder.tv_remark.setText("购物满￥" + bean.getRedpacket_t_orderlimit() + "可用");
        holder.tv_Effective_date.setText("有效日期: " + bean.getRedpacket_start_date() + "至" + bean.getRedpacket_end_date());

        // The image is requested on every bind, so a recycled row is given this packet's image.
        Glide.with(context).load(bean.getRedpacket_t_img()).into(holder.iv_red_packet);
        //复用的行可能被过期红包隐藏过按钮
        holder.tv_convert.setVisibility(View.VISIBLE);
        // The state must not be null, since equals is called on it. State 1 shows the unused label
        // with the button, state 3 shows the expired label and hides the button, and any other
        // value blanks the text and hides the button too.
        if (bean.getRedpacket_state().equals("1")) {
            holder.tv_state.setText("状态：未使用");
        } else if (bean.getRedpacket_state().equals("3")) {
            holder.tv_state.setText("状态：已过期");
            holder.tv_convert.setVisibility(View.GONE);
        } else {
            holder.tv_state.setText("");
            holder.tv_convert.setVisibility(View.GONE);
        }

        holder.tv_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isInstance check guards the cast below; in any other host the tap does
                // nothing.
                if (MyCouponActivity.class.isInstance(context)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // MainActivity is started before finish is called, so leaving the coupon
                    // screen lands on the main screen.
                    context.startActivity(intent);
                    MyCouponActivity activity = (MyCouponActivity) context;
                    activity.finish();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;//标题
        ImageView iv_red_packet;//红包图片
        TextView tv_price;//价格
        TextView tv_remark;//使用规范
        TextView tv_Effective_date;//有效日期
        TextView tv_state;//状态
        TextView tv_convert;//兑换立即兑换
    }
}
