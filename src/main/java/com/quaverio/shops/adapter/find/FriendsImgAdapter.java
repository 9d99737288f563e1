/*
 * Shows one user's post thumbnails in a list; each is a rounded image that opens
 * ExploreDetailActivity for its explore id. getView reuses each row's Holder from the view tag and
 * sets a new click listener on every bind.
 */
package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.bean.find.FindFriendsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FriendsImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read by position on every bind and tap.
     */
    private List<FindFriendsBean.Item.ExploreBase> xList;


    public FriendsImgAdapter(Context context, List<FindFriendsBean.Item.ExploreBase> xList) {

        this.context = context;
        this.xList = xList;

    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, and the holder is kept in the
            // view's tag for reuse.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_find_img, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        FindFriendsBean.Item.ExploreBase beanX = xList.get(position);

        // The same imageloader_uri check as the home goods adapters. Nothing sets that tag, so
        // Glide loads the URL on every bind, the plain tag records it, and the corners are set to
        // 30.
        Object goodsPic = holder.goodsPic.getTag(R.id.imageloader_uri);
        if (goodsPic != null && goodsPic.equals(beanX.getImages_url())) {
            holder.goodsPic.setImageResource(R.mipmap.icon_default);

        } else {
            Glide.with(context).load(beanX.getImages_url()).into(holder.goodsPic);
            holder.goodsPic.setTag(beanX.getImages_url());
            holder.goodsPic.setCornerRadius(30, 30, 30, 30);
        }


        // 点击图片跳转帖子详情
        holder.goodsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is set on every bind and uses this call's position, so a reused
                // view opens the post it now shows.
                Intent intent = new Intent(context, ExploreDetailActivity.class);
                intent.putExtra("explore_id", xList.get(position).getExplore_id());
                intent.putExtra("type", "");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Keeps the rounded image view so a reused row skips findViewById.
     */
    private class Holder {

        RoundedImageView goodsPic;

        public Holder(View view) {
            goodsPic = (RoundedImageView) view.findViewById(R.id.iv_goods_image);
        }
    }
}
