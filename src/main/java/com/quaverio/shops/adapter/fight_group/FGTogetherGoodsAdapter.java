/*
 * Binds group-buy goods beans to list rows that show the image, a red group-size prefix before the
 * name, the group price, the single-purchase price, a struck-through original price and the buyer
 * count. getView inflates a row only when no recycled view is offered and reuses its ViewHolder
 * through the view tag. No click listeners are attached to any row view here.
 */
package com.quaverio.shops.adapter.fight_group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.fight_group.FightGroupGoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description:一起拼适配器
 */
public class FGTogetherGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<FightGroupGoodsBean> list;
    private LayoutInflater inflater;

    public FGTogetherGoodsAdapter(Context context, List<FightGroupGoodsBean> list) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fg_together_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setPosition(position);

        FightGroupGoodsBean bean = list.get(position);

        ImageLoader.getInstance().displayImage(bean.getGoods().getGoods_image(), holder.iv_goods_image);

        // The prefix is kept as its own string so its length bounds the colored span. With
        // person_num 3 it is five characters long, so the span covers indices 0 to 5, and the
        // space and name that follow keep the default color.
        String text = "[" + bean.getPerson_num() + "人团]";
        SpannableStringBuilder builder = new SpannableStringBuilder(text + " " + bean.getGoods().getGoods_name());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops characters inserted at either edge of the prefix from
        // taking the red color.
        builder.setSpan(redSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_goods_name.setText(builder);

        holder.tv_price.setText("￥" + bean.getDetail().getPrice());
        holder.tv_price_one.setText("单买价:￥" + bean.getDetail().getPrice_one());
        holder.tv_price_ori.setText("￥" + bean.getDetail().getPrice_ori());
        // Assigning rather than ORing replaces every earlier paint flag with only strike-through
        // and anti-aliasing, so fresh and recycled rows end up with the same paint flags.
        holder.tv_price_ori.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_buyer_num.setText("已拼" + bean.getDetail().getBuyer_num() + "件");


        return convertView;
    }


    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {

        ImageView iv_goods_image;
        TextView tv_goods_name;
        TextView tv_price;
        TextView tv_price_one;
        TextView tv_price_ori;
        TextView tv_buyer_num;
        TextView tv_fight_group;
        int position;

        public ViewHolder(View view) {
            iv_goods_image = (ImageView) view.findViewById(R.id.iv_goods_image);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_price_one = (TextView) view.findViewById(R.id.tv_price_one);
            tv_price_ori = (TextView) view.findViewById(R.id.tv_price_ori);
            tv_buyer_num = (TextView) view.findViewById(R.id.tv_buyer_num);
            tv_fight_group = (TextView) view.findViewById(R.id.tv_fight_group);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
