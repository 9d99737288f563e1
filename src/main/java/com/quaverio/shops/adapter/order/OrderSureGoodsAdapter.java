/*
 * Binds the goods rows of an order confirmation list. Each row shows a product's name, price,
 * spec, image, quantity and stock state, taken from an OrderSureGoodsBean and its nested
 * GoodsBaseBean. Row views are reused through a holder kept as the view's tag. Drawing an
 * out-of-stock row also clears the static RealOrderSureActivity.isBuyAble flag, so that flag
 * reflects the rows getView has rendered so far.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.order.OrderSureGoodsBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderSureGoodsAdapter extends BaseAdapter {

    private List<OrderSureGoodsBean> list;
    private Context context;

    public OrderSureGoodsAdapter(Context context, List<OrderSureGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception, but getItem and getView
        // still index the list directly.
        return list == null ? 0 : list.size();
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
        ShoppingCartGoodsHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false);
            holder = new ShoppingCartGoodsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShoppingCartGoodsHolder) convertView.getTag();
        }
        OrderSureGoodsBean bean = list.get(position);
        GoodsBaseBean goods_base = bean.getGoods_base();
        holder.tvGoodsName.setText(goods_base.getGoods_name());
        // Presale goods show the presale price from the goods base, and all other goods show the
        // bean's now price. Either value is wrapped in a BigDecimal and formatted by
        // keep2AfterPoint before the ￥ prefix is added.
        if (!StringUtils.isEmpty(goods_base.getPromotion_type()) && goods_base.getPromotion_type().equals("presale")) {
            holder.tvGoodsPrice.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(goods_base.getPresale_price())));
        } else {
            holder.tvGoodsPrice.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(bean.getNow_price())));
        }
        holder.tvGoodsSpec.setText(goods_base.getSpec_str());
        // Only image values that start with "http" are loaded. Otherwise no load is started, and
        // the image view keeps whatever it last held.
        if (goods_base.getGoods_image() != null && goods_base.getGoods_image().startsWith("http")) {
            Glide.with(context).load(goods_base.getGoods_image()).into(holder.ivGoodsImg);
        }
        holder.tvGoodsNum.setText("x" + bean.getGoods_num());
        // Only the exact value "1" counts as in stock and shows 有货 in gray. Any other value shows
        // 无货 in red. A null buy_able makes this equals call throw.
        if (bean.getBuy_able().equals("1")) {
            holder.tv_buy_able.setText("有货");
            holder.tv_buy_able.setTextColor(context.getResources().getColor(R.color.gray_content));
        } else {
            holder.tv_buy_able.setText("无货");
            holder.tv_buy_able.setTextColor(context.getResources().getColor(R.color.red_price));
            // This is a static flag on RealOrderSureActivity. This adapter only ever sets it to
            // false and never back to true, so after one out-of-stock row is drawn the flag stays
            // false until other code resets it.
            RealOrderSureActivity.isBuyAble = false;
        }
        holder.setPosition(position);
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip the findViewById
     * lookups.
     */
    private class ShoppingCartGoodsHolder {
        private TextView tvGoodsName;
        private TextView tvGoodsPrice;
        private TextView tvGoodsSpec;
        private TextView tvGoodsNum;
        private ImageView ivGoodsImg;
        private TextView tv_buy_able;

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ShoppingCartGoodsHolder(View view) {
            tvGoodsName = (TextView) view.findViewById(R.id.tv_order_sure_goods_name);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tv_order_sure_goods_price);
            tvGoodsSpec = (TextView) view.findViewById(R.id.tv_order_sure_spec_name);
            tvGoodsNum =  (TextView) view.findViewById(R.id.tv_order_sure_goods_num);
            ivGoodsImg =  (ImageView) view.findViewById(R.id.iv_order_sure_goods_image);
            tv_buy_able= (TextView) view.findViewById(R.id.tv_buy_able);
        }

    }
}
