/*
 * Binds a list of group-buy goods beans to rows of a list view. getView inflates the row layout
 * only when no recycled view is offered, caches its child views in a ViewHolder stored as the
 * view's tag, then fills the image, a colored title, the prices, the buyer count and a sold-share
 * progress bar from the bean at that position. The holder remembers the last bound position, so a
 * tap on the image or the group button opens the details screen for whichever item the row shows
 * at that moment.
 */
package com.quaverio.shops.adapter.fight_group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.fight_group.FGGoodsDetailsActivity;
import com.quaverio.shops.bean.fight_group.FightGroupGoodsBean;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for the fight-group goods list.
 */
public class FGCenterAdapter extends BaseAdapter {

    private float scale;
    private Context context;
    private List<FightGroupGoodsBean> list;
    private LayoutInflater inflater;

    public FGCenterAdapter(Context context, List<FightGroupGoodsBean> list) {
        this.scale = context.getResources().getDisplayMetrics().density;
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is kept by reference, not copied, so edits made to it by the caller show here
        // after notifyDataSetChanged.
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
            convertView = inflater.inflate(R.layout.item_fg_center_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This must run on every bind: a recycled row would otherwise keep the position of an item
        // it no longer shows, and a tap would open the wrong details.
        holder.setPosition(position);

        FightGroupGoodsBean bean = list.get(position);

        ImageLoader.getInstance().displayImage(bean.getGoods().getGoods_image(), holder.iv_goods_image);

        // The group-size prefix is wrapped in a font tag so that Html.fromHtml renders it in red
        // ahead of the goods name. The goods name is appended to the same string, so it is parsed
        // as HTML too.
        String color1 = "<font color='#fe244b'>[" + bean.getPerson_num() + "人团]</font>";

        String text = color1 + bean.getGoods().getGoods_name();
        holder.tv_title.setText(Html.fromHtml(text));


        holder.tv_price.setText("￥" + bean.getDetail().getPrice());
        holder.tv_price_ori.setText("￥" + bean.getDetail().getPrice_ori());
        // ORing keeps the paint's other flags. Rebinding a recycled row sets the same bit again,
        // which changes nothing.
        holder.tv_price_ori.getPaint().setFlags(holder.tv_price_ori.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_buyer_num.setText("已拼" + bean.getDetail().getBuyer_num() + "件");

        // Share of sold items in the total (stock + sold)
        double number = CommonTools.div(Double.valueOf(bean.getDetail().getBuyer_num()),
                (Double.valueOf(bean.getGoods().getGoods_stock()) + Double.valueOf(bean.getGoods().getGoods_salenum())), 2);

        // The returned ratio is scaled by 100 and truncated by the int cast, so a returned 0.37
        // gives progress 37 and 0.999 gives 99.
        holder.progressBar.setProgress((int) (number * 100));
        return convertView;
    }


    /**
     * Holds the row's child views and handles taps on the image and the group button. It is an
     * inner class so it can reach the adapter's context and list.
     */
    class ViewHolder implements View.OnClickListener {

        ImageView iv_goods_image;
        TextView tv_title;
        TextView tv_price;
        TextView tv_price_ori;
        TextView tv_buyer_num;
        TextView tv_fight_group;
        ProgressBar progressBar;
        /**
         * Set by setPosition on each getView and read only when a click arrives.
         */
        int position;

        public ViewHolder(View view) {
            iv_goods_image = (ImageView) view.findViewById(R.id.iv_goods_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_price_ori = (TextView) view.findViewById(R.id.tv_price_ori);
            tv_buyer_num = (TextView) view.findViewById(R.id.tv_buyer_num);
            tv_fight_group = (TextView) view.findViewById(R.id.tv_fight_group);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            iv_goods_image.setOnClickListener(this);
            tv_fight_group.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goods_image:
                case R.id.tv_fight_group:
                    // Both tapped views share one branch. Taps that
                    // ClickEventUtils.isFastDoubleClick flags for this view id are dropped without
                    // starting an activity.
                    if (!ClickEventUtils.isFastDoubleClick(v.getId())) {
                        Intent intent = new Intent(context, FGGoodsDetailsActivity.class);
                        // Both extras come from the bean's detail part: the goods id and the
                        // detail id are what the details activity receives.
                        intent.putExtra("goods_id", list.get(position).getDetail().getGoods_id());
                        intent.putExtra("detail_id", list.get(position).getDetail().getId());
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }

}
