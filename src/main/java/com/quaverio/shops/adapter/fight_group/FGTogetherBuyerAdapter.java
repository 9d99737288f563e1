/*
 * Draws the members of a group buy, one avatar per adapter position. A cell is inflated only when
 * there is none to reuse, and its round avatar and leader label are kept in a ViewHolder tag. Each
 * bind sets the avatar from the member's logo through Universal Image Loader, or to the blank
 * head, and shows the leader label at position 0 only. The list is held by reference, so getCount
 * and getView follow its current size and order.
 */
package com.quaverio.shops.adapter.fight_group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.fight_group.BuyerBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description:一起拼参团人头像适配器
 * One avatar per group member. The activity pads the list with empty BuyerBean entries, which show
 * the blank head; the first member is the group leader.
 */
public class FGTogetherBuyerAdapter extends BaseAdapter {

    private Context context;
    private List<BuyerBean> list;
    private LayoutInflater inflater;

    /**
     * The context is used only to build the inflater, which is made once and reused for every
     * cell.
     */
    public FGTogetherBuyerAdapter(Context context, List<BuyerBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        // A new cell is inflated and given its holder only when there is none to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fg_together_buyer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BuyerBean bean = list.get(position);
        // Padding entries have no logo and keep the blank head.
        if (!TextUtils.isEmpty(bean.getUser_logo())) {
            // Both branches set the image, so a reused cell never keeps another member's avatar.
            ImageLoader.getInstance().displayImage(bean.getUser_logo(), holder.iv_user_logo);
        } else {
            holder.iv_user_logo.setImageResource(R.mipmap.unlogin_head);
        }
        // The label is set both ways for the same reason; for example, a cell first used for
        // position 0 and reused for position 3 must hide it again.
        holder.tv_leader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }


    class ViewHolder {

        RoundedImageView iv_user_logo;
        TextView tv_leader;

        /**
         * Looks up both views once per inflated cell, so later binds only set their content.
         */
        public ViewHolder(View view) {
            iv_user_logo = (RoundedImageView) view.findViewById(R.id.iv_user_logo);
            tv_leader = (TextView) view.findViewById(R.id.tv_leader);
        }
    }

}
