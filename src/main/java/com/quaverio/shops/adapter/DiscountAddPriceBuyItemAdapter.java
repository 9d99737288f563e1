/*
 * Binds the redemption goods of one purchase rule, showing each item's name, its redemption price
 * after a ￥ sign, and its image through the Universal Image Loader singleton. Instances are
 * created by DiscountAddPriceBuyAdapter on each rule-row bind and given that rule's goods list.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.goods.PromotionInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscountAddPriceBuyItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference from the outer adapter's bean, and it must be non-null because getCount
     * calls size() on it.
     */
    private List<PromotionInfoBean.JiaJiaGouBean.RuleBeanXX.RedemptionGoodsBeanX> mList;

    public DiscountAddPriceBuyItemAdapter(Context context, List<PromotionInfoBean.JiaJiaGouBean.RuleBeanXX.RedemptionGoodsBeanX> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_jiajiagou_item, parent, false);
            mHolder = new DiscountHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DiscountHolder) convertView.getTag();
        }

        PromotionInfoBean.JiaJiaGouBean.RuleBeanXX.RedemptionGoodsBeanX bean = mList.get(position);
        mHolder.tv_content.setText(bean.getGoods_name());
        // Shows redemp_price, the price for this rule, behind a ￥ sign.
        mHolder.tv_price.setText("￥" + bean.getRedemp_price());
        // The image loads only when the URL starts with "http", which also accepts "https". A
        // null, empty or relative value such as "/img/a.jpg" gets error_200x200, and the
        // placeholder also replaces any image left on a recycled view.
        if (bean.getGoods_image() != null && bean.getGoods_image().startsWith("http")) {
            ImageLoader.getInstance().displayImage(bean.getGoods_image(), mHolder.iv_img);
        }else {
            mHolder.iv_img.setImageResource(R.mipmap.error_200x200);
        }

        return convertView;
    }


    /**
     * Caches the three views once per inflated row. Unlike the outer holder it keeps no position,
     * because these rows register no click handlers of their own.
     */
    private class DiscountHolder {
        TextView tv_content;
        TextView tv_price;
        ImageView iv_img;

        public DiscountHolder(View view) {
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }

    }
}
