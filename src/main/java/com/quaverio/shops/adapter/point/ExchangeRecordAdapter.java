/*
 * Binds a list of points-exchange orders to ListView rows. Each row shows the order number, time,
 * a status label, the total points, a goods count and a nested list of the order's goods. getView
 * reuses a ViewHolder stored as the view tag and resets its position on every bind. The holder's
 * click handlers read the order from the shared list by that position. Logistics clicks open
 * LogisticsActivity, taps on a goods row open PointOrderDetailActivity, and confirm-receipt clicks
 * go to the OnReceiveClickListener set by the caller.
 */
package com.quaverio.shops.adapter.point;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.LogisticsActivity;
import com.quaverio.shops.activity.point.PointOrderDetailActivity;
import com.quaverio.shops.bean.point.ExchangeRecordBean;
import com.quaverio.shops.bean.point.PointsBean;
import com.quaverio.shops.widget.MyListView;

import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Held by reference, so getCount, getView and the click handlers all read the caller's list as
     * it is at that moment.
     */
    private List<ExchangeRecordBean.ItemsBean> list;
    /**
     * Must be set before a confirm-receipt view can be clicked, because onClick calls it directly.
     */
    private OnReceiveClickListener onReceiveClickListener;

    public void setOnReceiveClickListener(OnReceiveClickListener onReceiveClickListener) {
        this.onReceiveClickListener = onReceiveClickListener;
    }

    public interface OnReceiveClickListener {
        void receive(int position);
    }

    public ExchangeRecordAdapter(Activity context, List<ExchangeRecordBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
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
        // Row ids are just positions; no id is taken from the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated against parent without attaching, since the ListView adds the returned row
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_exchange_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, reused view or not, so the holder's click handlers act on the order
        // now shown rather than the one the view was first inflated for.
        viewHolder.setPosition(position);
        ExchangeRecordBean.ItemsBean itemsBean = list.get(position);
        // Only state "2" (shipped) makes rel_wait_get_bottom visible; states 1, 3 and 4 hide it.
        // Any other value matches no case, so the label and visibility keep whatever a recycled
        // row last showed.
        switch (itemsBean.getPoints_orderstate()) {
            case "1":
                viewHolder.tv_state.setText("待发货");
                viewHolder.rel_wait_get_bottom.setVisibility(View.GONE);
                break;
            case "2":
                viewHolder.tv_state.setText("已发货");
                viewHolder.rel_wait_get_bottom.setVisibility(View.VISIBLE);
                break;
            case "3":
                viewHolder.tv_state.setText("已完成");
                viewHolder.rel_wait_get_bottom.setVisibility(View.GONE);
                break;
            case "4":
                viewHolder.tv_state.setText("已取消");
                viewHolder.rel_wait_get_bottom.setVisibility(View.GONE);
                break;
        }
        int goodNum = 0;

        // Integer.valueOf throws NumberFormatException if the stored total is not a number.
        int price = Integer.valueOf(itemsBean.getPoints_allpoints());

        // 总积分无效时按各商品积分乘数量累加
        if (price <= 0) {
            // The sum starts from the parsed total rather than from zero. For example, a total of
            // 0 with goods of 100 points ×2 and 50 points ×1 gives 250, shown as 合计：250积分.
            for (int i = 0; i < itemsBean.getPoints_ordergoods_list().size(); i++) {
                int point1 = Integer.valueOf(itemsBean.getPoints_ordergoods_list().get(i).getPoints_goodspoints());
                int num = Integer.valueOf(itemsBean.getPoints_ordergoods_list().get(i).getPoints_goodsnum());
                price = price + point1 * num;
            }
        }

        viewHolder.tvGoodsPrice.setText("合计：" + String.valueOf(price) + "积分");
        // Counts pieces, not goods lines: quantities 2 and 1 give 共3件商品，.
        for (PointsBean pointsBean : itemsBean.getPoints_ordergoods_list()) {
            goodNum += Integer.valueOf(pointsBean.getPoints_goodsnum());
        }
        viewHolder.tv_order.setText("订单编号：" + itemsBean.getPoints_order_rid());
        viewHolder.ivShopGoodsNum.setText("共" + String.valueOf(goodNum) + "件商品，");
        viewHolder.tv_time.setText(itemsBean.getPoints_addtime());
        // A new ExchangeRecordItemAdapter is built on each bind, so the nested list shows this
        // order's goods even in a recycled row.
        ExchangeRecordItemAdapter mAdapter = new ExchangeRecordItemAdapter(context, itemsBean.getPoints_ordergoods_list());
        viewHolder.listViewInScrollView.setAdapter(mAdapter);
        return convertView;
    }


    /**
     * Keeps the row's views and the position of the order currently shown, and serves as the click
     * listener for both action views.
     */
    class ViewHolder implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        TextView tv_order, tv_time, tv_state, lookLogistics, sureReceiveGoods, tvGoodsPrice, ivShopGoodsNum;
        MyListView listViewInScrollView;
        RelativeLayout rel_wait_get_bottom;

        public ViewHolder(View convertView) {
            tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            lookLogistics = (TextView) convertView.findViewById(R.id.tv_my_order_look_logistics);
            sureReceiveGoods = (TextView) convertView.findViewById(R.id.tv_my_order_sure_receive_goods);
            listViewInScrollView = (MyListView) convertView.findViewById(R.id.lv_my_order_goods_list);
            rel_wait_get_bottom = (RelativeLayout) convertView.findViewById(R.id.rel_wait_get_bottom);
            tvGoodsPrice = (TextView) convertView.findViewById(R.id.iv_goods_price_wait_paymenyt);
            ivShopGoodsNum = (TextView) convertView.findViewById(R.id.iv_goods_num_wait_paymenyt);
            lookLogistics.setOnClickListener(this);
            sureReceiveGoods.setOnClickListener(this);
            // A tap on any goods row opens the detail of the whole order. The inner position
            // argument is ignored, and ViewHolder.this.position picks the order.
            listViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转到详情页面
                    Intent intent = new Intent(context, PointOrderDetailActivity.class);
                    intent.putExtra("order_id", String.valueOf(list.get(ViewHolder.this.position).getPoints_order_id()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_my_order_look_logistics:
                    // Passes the order id, express id and shipping code as extras for the
                    // logistics screen.
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    intent.putExtra("order_id", list.get(position).getPoints_order_id());
                    intent.putExtra("express_id", list.get(position).getPoints_express_id());
                    intent.putExtra("shipping_code", list.get(position).getPoints_shippingcode());
                    context.startActivity(intent);
                    break;
                case R.id.tv_my_order_sure_receive_goods:
                    // Only the row position is passed; handling of the receipt is left to the
                    // listener.
                    onReceiveClickListener.receive(position);
                    break;
            }
        }
    }
}
