/*
 * Supplies the rows of a list of recommended goods. Each row shows price, name, sales count,
 * comment count and an image loaded through Glide, and tapping a row opens the goods detail screen
 * for that item. Rows are recycled through a holder kept as the view's tag. Every bind stores the
 * current position in that holder, so the click listener, registered once when the row is
 * inflated, reads the item the row shows now.
 */
package com.quaverio.shops.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;

import java.util.List;

public class GoodsRecommendAdapter extends BaseAdapter{

    private Context context;
    /**
     * May be null, in which case getCount reports zero rows and the list widget asks for no rows
     * to bind.
     */
    private  List<CommodityDetailsBean.DataBean.GoodsCommendListBean> commendList;

    public GoodsRecommendAdapter(Context context, List<CommodityDetailsBean.DataBean.GoodsCommendListBean> commendList) {
        this.context = context;
        this.commendList = commendList;
    }

    @Override
    public int getCount() {
        return commendList == null ? 0 : commendList.size();
    }

    @Override
    public Object getItem(int position) {
        return commendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Home1Holder home1Holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_recommend, parent, false);
            home1Holder = new Home1Holder(convertView);
            convertView.setTag(home1Holder);
        } else {
            home1Holder = (Home1Holder) convertView.getTag();
        }
        // Must happen on every bind. A recycled row keeps the holder from its earlier item, and
        // without this update onClick would open the item the row showed before.
        home1Holder.setPosition(position);

        CommodityDetailsBean.DataBean.GoodsCommendListBean bean = commendList.get(position);
        // Fixed labels are prefixed to the bean values as returned; for example, a sale count of
        // 12 is shown as 销量 12.
        home1Holder.goodsPrice.setText("￥" + bean.getCommon_price());
        home1Holder.goodsName.setText(bean.getCommon_name());
        home1Holder.goodsSales.setText("销量 " + bean.getCommon_salenum());
        home1Holder.goodsComment.setText("评论 " + bean.getCommon_evaluate());


        // For an empty or null URL, any earlier load on the reused view is replaced and the image cleared.
        if (!TextUtils.isEmpty(bean.getCommon_image())) {
            Glide.with(context).load(bean.getCommon_image()).into(home1Holder.goodsPic);
        } else {
            Glide.with(context).load((String) null).into(home1Holder.goodsPic);
        }

        return convertView;
    }

    private class Home1Holder implements View.OnClickListener{
        ImageView goodsPic;
        TextView goodsName, goodsSales, goodsPrice, goodsComment;
        private int position;

        public Home1Holder(View view) {
            goodsPic = view.findViewById(R.id.iv_goods_image);
            goodsName = view.findViewById(R.id.tv_goods_name);
            goodsPrice = view.findViewById(R.id.tv_goods_price);
            goodsSales = view.findViewById(R.id.tv_goods_sales);
            goodsComment = view.findViewById(R.id.tv_goods_comment);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, GoodsDetailNewActivity.class);
            // The id goes through String.valueOf, so the detail screen receives the "goods_id"
            // extra as a String.
            intent.putExtra("goods_id", String.valueOf(commendList.get(position).getGoods_id()));
            context.startActivity(intent);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
