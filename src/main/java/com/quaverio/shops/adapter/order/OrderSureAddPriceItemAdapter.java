/*
 * Two-level expandable adapter for the rules of one OrderSureJiaJiaGouBean. Groups are RuleBeanX
 * rules, and each rule's children are its getRedemption_goods entries. A group row shows a select
 * icon from isSelect and a text built from the rule price and goods limit. A child row shows the
 * goods' price, name, spec, image and count with minus/plus buttons. The adapter changes no data:
 * taps only call SelectListener with indexes, so icons and counts change only after the beans are
 * updated and the views rebound.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.order.OrderSureJiaJiaGouBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderSureAddPriceItemAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<OrderSureJiaJiaGouBean.RuleBeanX> mList;
    private SelectListener selectListener;


    public OrderSureAddPriceItemAdapter(Context context, List<OrderSureJiaJiaGouBean.RuleBeanX> mList) {
        this.context = context;
        this.mList = mList;
    }
    /**
     * Replaces the contents of the list passed to the constructor in place, keeping that
     * reference; it doesn't notify, so the caller must call notifyDataSetChanged.
     */
    public void setDate(List<OrderSureJiaJiaGouBean.RuleBeanX> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getRedemption_goods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getRedemption_goods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain indexes, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder mHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_sure_add_price_item, parent, false);
            mHolder = new GroupHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GroupHolder) convertView.getTag();
        }
        mHolder.setPosition(position);

        final OrderSureJiaJiaGouBean.RuleBeanX  bean=mList.get(position);

        // Icon choice comes only from the bean's isSelect flag; tapping does not toggle it here.
        if (bean.isSelect()){
            mHolder.iv_select.setImageResource(R.mipmap.order_sure_select_2);
        }else {
            mHolder.iv_select.setImageResource(R.mipmap.order_sure_select_1);
        }

        // The click listener is set again on each bind so it reports the group position now bound,
        // not the one from when the view was inflated.
        mHolder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.select(position);
            }
        });


        // A goods limit of 0 shows the plain threshold text; any other value adds the maximum
        // count, e.g. price 99 and limit 2 give the "最多可购买2件" wording.
        if (Integer.valueOf(bean.getRule_goods_limit())==0){
            mHolder.tv_content.setText("购物满 ￥"+bean.getRule_price()+"，可加价购买以下商品");
        }else {
            mHolder.tv_content.setText("购物满 ￥"+bean.getRule_price()+"，最多可购买"+bean.getRule_goods_limit()+"件");

        }
        return convertView;
    }

    @Override
    public View getChildView(final int position, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder mHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_sure_add_price_item_item, parent, false);
            mHolder = new ChildHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildHolder) convertView.getTag();
        }
        mHolder.setPosition(position);

        // The view's group and child positions index straight into mList and that rule's
        // redemption goods.
        OrderSureJiaJiaGouBean.RuleBeanX.RedemptionGoodsBeanX bean= mList.get(position).getRedemption_goods().get(childPosition);
        mHolder.tv_goods_price.setText("加价购  ￥"+bean.getRedemp_price());
        mHolder.goodsName.setText(bean.getGoods_name());
        mHolder.goodsPrice.setText("￥" +bean.getGoods_price());
        // The spec text is written only when the bean has one.
        if (bean.getGoods_spec()!=null){
            mHolder.tv_order_spce.setText(bean.getGoods_spec());
        }
        // Universal Image Loader loads the goods image into goodsPic from the bean's image
        // address.
        ImageLoader.getInstance().displayImage(bean.getGoods_image(),mHolder.goodsPic);

        // The shown count is read from the bean; the plus/minus buttons below only report indexes,
        // so the count updates after a rebind.
        mHolder.tv_number.setText(String.valueOf(bean.getGoods_number()));

        mHolder.orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Both buttons report the same group/child pair that was used to bind this child view.
        mHolder.tv_number_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.reduceItemNumber(position, childPosition);
            }
        });
        mHolder.tv_number_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.addItemNumber(position, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }


    /**
     * View lookups for one redemption goods row, cached in the view tag for reuse.
     */
    private class ChildHolder {
        ImageView goodsPic;
        TextView goodsName, goodsPrice,tv_number_reduce,tv_number,tv_number_add,tv_goods_price,tv_order_spce;
        LinearLayout orderDetail;
        int position;

        public ChildHolder(View view) {
            tv_number_reduce=view.findViewById(R.id.tv_number_reduce);
            tv_number= view.findViewById(R.id.tv_number);
            tv_number_add= view.findViewById(R.id.tv_number_add);
            tv_goods_price= view.findViewById(R.id.tv_goods_price);

            goodsPic = (ImageView) view.findViewById(R.id.iv_real_all_order_list_goods_pic);
            goodsName = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.iv_real_all_order_list_goods_price);
            orderDetail = (LinearLayout) view.findViewById(R.id.ll_order_detail);
            tv_order_spce = (TextView) view.findViewById(R.id.tv_order_spce);
        }
        public void setPosition(int position) {
            this.position = position;
        }

    }




    /**
     * View lookups for one rule header, cached in the view tag for reuse.
     */
    private class GroupHolder {

        ImageView iv_select;
        TextView tv_content;
        LinearLayout ll_select;

        int position;

        public GroupHolder(View view) {
            iv_select = view.findViewById(R.id.iv_select);
            tv_content= view.findViewById(R.id.tv_content);
            ll_select = view.findViewById(R.id.ll_select);
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Package-private; OrderSureAddPriceAdapter implements it to add the outer row position before
     * passing the event to its DateChangeListener.
     */
    interface SelectListener {

        void select(int groupPosition);
        void addItemNumber(int groupPosition, int childPosition);
        void reduceItemNumber(int groupPosition, int childPosition);

    }
}
