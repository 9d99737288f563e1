/*
 * Turns the list of people who helped cut the price into item_bargain_user rows. getView reuses a
 * recycled row through the ViewHolder kept in its tag. It then loads the avatar with Glide, or the
 * logged-out head, and writes the name and the cut amount. The list is the caller's own object, so
 * the caller changes it and notifies the adapter to redraw.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.BargainDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * List adapter for the friends who helped cut the price: avatar, name and the amount each one cut.
 */
public class BargainUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as passed, not copied; getCount and getView read it on each call.
     */
    private List<BargainDetailBean.UserBean> list;

    public BargainUserAdapter(Context context, List<BargainDetailBean.UserBean> list) {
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
            // Inflated against the parent for its layout params but not attached, since the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bargain_user, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BargainDetailBean.UserBean bean = list.get(position);
        // Same fallback as the page header: no logo shows the logged-out head.
        if (!TextUtils.isEmpty(bean.getUser_logo())) {
            Glide.with(context).load(bean.getUser_logo()).into(holder.userLogo);
        } else {
            // Going through Glide here too, instead of setImageResource, makes Glide replace any
            // load still pending on a reused row.
            Glide.with(context).load(R.mipmap.unlogin_head).into(holder.userLogo);
        }
        holder.tvName.setText(bean.getUser_name());
        // A bargain_price of 3.5 reads 砍掉3.5元.
        holder.tvPrice.setText("砍掉" + bean.getBargain_price() + "元");
        return convertView;
    }

    class ViewHolder {
        RoundedImageView userLogo;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View view) {
            userLogo = (RoundedImageView) view.findViewById(R.id.iv_user_logo);
            tvName = (TextView) view.findViewById(R.id.tv_user_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_cut_price);
        }
    }
}
