/*
 * Shows InvitingUserBean entries, one row each, with avatar, name, commission, expenses,
 * invitation count, phone, sex and registration time. getView inflates item_inviting_user_layout
 * only for new rows and caches the child views in a ViewHolder stored as the tag. It writes every
 * field from the bean on each call, so a recycled row keeps nothing from the item it showed
 * before.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.distribute.InvitingUserBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PromotionUsersAdapter extends BaseAdapter {
    private Context context;
    private List<InvitingUserBean> list;
    public PromotionUsersAdapter(Context context, List<InvitingUserBean> list) {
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
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_inviting_user_layout,null);
            viewHolder.iv_user_logo= (ImageView) convertView.findViewById(R.id.iv_user_logo);
            viewHolder.tv_user_name= (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_commission= (TextView) convertView.findViewById(R.id.tv_commission);
            viewHolder.tv_expends= (TextView) convertView.findViewById(R.id.tv_expends);
            viewHolder.tv_invitation= (TextView) convertView.findViewById(R.id.tv_invitation);
            viewHolder.tv_user_phone= (TextView) convertView.findViewById(R.id.tv_user_phone);
            viewHolder.tv_user_sex= (TextView) convertView.findViewById(R.id.tv_user_sex);
            viewHolder.tv_register_time= (TextView) convertView.findViewById(R.id.tv_register_time);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        InvitingUserBean bean = list.get(position);
        // ImageLoader fetches user_logo into the avatar view, and the text fields below are plain
        // copies from the bean.
        ImageLoader.getInstance().displayImage(bean.getUser_logo(),viewHolder.iv_user_logo);
        viewHolder.tv_user_name.setText(bean.getUser_name());
        // Money fields get a "￥" prefix and the invitation count a "人" suffix. String
        // concatenation turns any value, null included, into text, so a count of 3 shows "3人" and
        // a null commission shows "￥null".
        viewHolder.tv_commission.setText("￥"+bean.getCommission());
        viewHolder.tv_expends.setText("￥"+bean.getExpends());
        viewHolder.tv_invitation.setText(bean.getInvitors()+"人");
        viewHolder.tv_user_phone.setText(bean.getUser_mobile());
        viewHolder.tv_user_sex.setText(bean.getUser_sex());
        viewHolder.tv_register_time.setText(bean.getUser_regtime());

        return convertView;
    }

    class ViewHolder{
        ImageView iv_user_logo;
        TextView tv_user_name;
        TextView tv_commission;
        TextView tv_expends;
        TextView tv_invitation;
        TextView tv_user_phone;
        TextView tv_user_sex;
        TextView tv_register_time;
    }
}
