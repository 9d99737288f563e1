/*
 * Lists OrderSureJiaJiaGouBean entries. Each row shows its first goods name and a fully expanded
 * nested OrderSureAddPriceItemAdapter over the bean's getRule list. Selection and quantity taps
 * from the nested adapter carry only rule and goods indexes. Each is forwarded to
 * DateChangeListener with this row's position added in front, so the listener can find the exact
 * outer bean, rule and goods.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.order.OrderSureJiaJiaGouBean;
import com.quaverio.shops.widget.MyExpandableListView;

import java.util.List;

public class OrderSureAddPriceAdapter extends BaseAdapter {

    private Context context;
    private List<OrderSureJiaJiaGouBean> mList;
    /**
     * Must be set before any nested row is tapped; the callbacks call it without a null check.
     */
    private DateChangeListener dateChangeListener;


    public OrderSureAddPriceAdapter(Context context, List<OrderSureJiaJiaGouBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Unlike OrderSureAdapter, a null list is not tolerated here.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderSureJiaJiaGouBean bean = mList.get(position);
        DiscountHolder mHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_sure_add_price, parent, false);
            mHolder = new DiscountHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DiscountHolder) convertView.getTag();
        }
        mHolder.setPosition(position);
        // A new nested adapter is built on every bind, so a rebind of this adapter is what
        // refreshes the select icons and counts.
        OrderSureAddPriceItemAdapter adapterItem = new OrderSureAddPriceItemAdapter(context, bean.getRule());
        mHolder.lv_add_price_item.setAdapter(adapterItem);

        // Every rule group is expanded up front, so the redemption goods show without tapping a
        // group header.
        for (int i = 0; i < adapterItem.getGroupCount(); i++) {
            mHolder.lv_add_price_item.expandGroup(i);
        }
        // The anonymous listener captures the final position, so each nested callback reports the
        // outer row it was bound for.
        adapterItem.setSelectListener(new OrderSureAddPriceItemAdapter.SelectListener() {
            @Override
            public void select(int groupPosition) {
                dateChangeListener.selectGoods(position, groupPosition);
            }

            @Override
            public void addItemNumber(int groupPosition, int childPosition) {
                dateChangeListener.addGoodsNumber(position, groupPosition, childPosition);
            }

            @Override
            public void reduceItemNumber(int groupPosition, int childPosition) {
                dateChangeListener.reduceGoodsNumber(position, groupPosition, childPosition);
            }
        });
        // Assumes each bean has at least one goods entry; only the first one's name is shown.
        mHolder.tv_goods.setText(bean.getGoods().get(0).getGoods_name());

        return convertView;
    }

    public DateChangeListener getDateChangeListener() {
        return dateChangeListener;
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }


    private class DiscountHolder {

        TextView tv_goods;
        MyExpandableListView lv_add_price_item;

        int position;

        public DiscountHolder(View view) {
            tv_goods = view.findViewById(R.id.tv_goods);
            lv_add_price_item = view.findViewById(R.id.lv_add_price_item);
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }
    public interface DateChangeListener {

        void selectGoods(int position, int groupPosition);//position是设置外列表的位置,groupPosition：此外列表的外层选择了第几个
        /**
         * childPosition indexes the redemption goods inside the rule at groupPosition.
         */
        void addGoodsNumber(int position, int groupPosition, int childPosition);
        void reduceGoodsNumber(int position, int groupPosition, int childPosition);
    }

}
