/*
 * Lists add-price purchase rules, one row per rule. Each row holds an HTML sentence with the spend
 * threshold in red and a nested MyListView of the rule's redemption goods, bound by
 * DiscountAddPriceBuyItemAdapter. A tap on a nested item is reported to the registered
 * OnItemClickListener as a pair: the rule's row position and the item's position within that rule.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.goods.PromotionInfoBean;
import com.quaverio.shops.widget.MyListView;

import java.util.List;

public class DiscountAddPriceBuyAdapter extends BaseAdapter {
    private Context context;
    private List<PromotionInfoBean.JiaJiaGouBean.RuleBeanXX> mList;

    public DiscountAddPriceBuyAdapter(Context context, List<PromotionInfoBean.JiaJiaGouBean.RuleBeanXX> mList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_jiajiagou, parent, false);
            mHolder = new DiscountHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DiscountHolder) convertView.getTag();
        }

        // Stored on every bind because the nested click handler, created once per holder, reads
        // this field at click time.
        mHolder.setPosition(position);
        PromotionInfoBean.JiaJiaGouBean.RuleBeanXX bean = mList.get(position);
        // Builds the sentence from rule_price in a red font tag and the goods limit. With price 99
        // and limit "2", the sentence names ￥99 and states that at most 2 items from the goods
        // below can be exchanged. A limit of null or "0" takes the wording without a count.
        String s = "购买此商品消费满<font color='#fa4535'>￥" + bean.getRule_price()
                +"</font>" + (bean.getRule_goods_limit() != null && !bean.getRule_goods_limit().equals("0")? "，最多可换购" + bean.getRule_goods_limit() + "件如下商品" : "，可换购如下商品");
        // Html.fromHtml turns the font tag into styled text, so only the price shows in red.
        mHolder.tv_rule.setText(Html.fromHtml(s));
        List<PromotionInfoBean.JiaJiaGouBean.RuleBeanXX.RedemptionGoodsBeanX> list = bean.getRedemption_goods();
        // A new inner adapter is built on every bind for this rule's goods. The adapter is cleared
        // when the list is null.
        if (list != null) {
            DiscountAddPriceBuyItemAdapter adapter = new DiscountAddPriceBuyItemAdapter(context, list);
            mHolder.lv_rule.setAdapter(adapter);
        } else {
            mHolder.lv_rule.setAdapter(null);
        }
        return convertView;
    }

    private class DiscountHolder {
        TextView tv_rule;
        int position;
        MyListView lv_rule;

        public DiscountHolder(View view) {
            tv_rule = (TextView) view.findViewById(R.id.tv_rule);
            lv_rule = (MyListView) view.findViewById(R.id.lv_rule);
            // Registered once when the holder is built. Because it reads the holder's position
            // field, a recycled row reports the rule it shows now, not the one it was inflated
            // for.
            lv_rule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // The outer listener is called without a null check, so setOnItemClickListener
                    // has to be called before any nested item can be tapped.
                    onItemClickListener.onItemClick(position,position1);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Holds a single listener, so each call to the setter replaces the previous one.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * groupPosition is the rule row's index in the outer list, and itemPosition is the goods index
     * within that rule's nested list.
     */
    public interface OnItemClickListener{
        void onItemClick(int groupPosition,int itemPosition);
    }
}
