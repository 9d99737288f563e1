/*
 * Binds each order record from a shared list into an order-row layout and turns the row's buttons
 * into order actions. getView fills the shop, price, count and fee text, then picks which bottom
 * action bar to show from the numeric order status. It also builds a nested OrderGoodsAdapter for
 * the order's goods. Each recycled row keeps a ViewHolder that records the current row position,
 * so its click handlers can read the right record. The cancel, confirm-receipt and delete actions
 * ask for confirmation, post to the server with the account key and user id, then edit the list in
 * place and call notifyDataSetChanged.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.PayMethodActivity;
import com.quaverio.shops.activity.order.EvaluateDetailQishouActivity;
import com.quaverio.shops.activity.order.EvaluateDetailsActivity;
import com.quaverio.shops.activity.order.GoEvaluateActivity;
import com.quaverio.shops.activity.order.GoEvaluateQishouActivity;
import com.quaverio.shops.activity.order.LogisticsActivity;
import com.quaverio.shops.activity.order.OrderDetailsActivity;
import com.quaverio.shops.activity.order.PSOrderDetailsActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.bean.order.OrderListBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.quaverio.shops.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 我的订单列表
 */

public class OrderListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colors, build dialogs and start activities.
     */
    private Context context;
    /**
     * Shared with the caller and edited in place after cancel, confirm or delete succeeds, so the
     * caller sees the same removals.
     */
    private List<OrderListBean.ItemsBean> list;
    /**
     * Overwritten on every getView call, so after binding it points at the holder of the row bound
     * last, not at any fixed row.
     */
    ViewHolder holder;
    /**
     * A single wait dialog, created once per adapter and reused by every network action; each
     * request shows it and dismisses it on both success and error.
     */
    private SweetAlertDialog loadingDialog;//加载等待框
    /**
     * Set per row in getView just before the nested goods adapter is created, so each row passes
     * its own group flag, e.g. true when pintuan_type is non-empty.
     */
    private boolean isGroup;
    /**
     * When true, status-6 rows with evaluation status 0 read "待评价", goods clicks open
     * PSOrderDetailsActivity, and evaluation screens get "ps" as their source.
     */
    private boolean isPS=false;//是否是配送


    /**
     * @param statue 订单的状态
     */
    public OrderListAdapter(Context context, List<OrderListBean.ItemsBean> list, String statue) {
        // The status string is compared after cancel ("wait_pay") and after confirm
        // ("wait_confirm_goods") to decide whether the order leaves this list or stays with a
        // changed status.
        this.context = context;
        this.list = list;
        this.statue = statue;
        loadingDialog = new SweetAlertDialog(context);
    }
    /**
     * This constructor leaves statue at "", so neither status match can succeed, and cancelled or
     * confirmed orders stay in the list with updated state.
     */
    public OrderListAdapter(Context context, List<OrderListBean.ItemsBean> list, boolean isps) {
        this.context = context;
        this.list = list;
        this.isPS = isps;
        loadingDialog = new SweetAlertDialog(context);
    }

    /**
     * The default "" keeps the equals calls in the response handlers from failing when the isps
     * constructor is used.
     */
    private String statue = "";

    @Override
    public int getCount() {
        // The row count follows the live list size, so a list.remove followed by
        // notifyDataSetChanged shrinks the list by one row.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated and its holder attached as the tag only when the list gives no
        // recycled view. Otherwise the existing holder and its click listeners are reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled holder can still hold an old position. Updating it here makes later clicks on
        // this row use the record now shown.
        holder.setPosition(position);

        // All text shown in this block comes from the record at this position.
        if (list != null) {
            holder.tvShopName.setText(list.get(position).getShop_name());
            holder.tvGoodsPrice.setText("￥" + list.get(position).getOrder_payment_amount());
            holder.ivShopGoodsNum.setText("共" + list.get(position).getOrder_nums() + "件商品,");
            holder.ivShopGoodsFee.setText("(含运费￥" + list.get(position).getOrder_shipping_fee() + ")");
            // A non-empty pintuan_type marks a group order. With type "0" the stored person count
            // is used, otherwise "1". For example, type "0" with 3 persons and state text "待发货"
            // shows "3人团 待发货".
            if (list.get(position).getPintuan_type() != null && !list.get(position).getPintuan_type().equals("")) {
                holder.orderState.setText((list.get(position).getPintuan_type().equals("0") ? list.get(position).getPintuan_person_num() : "1") + "人团 " + list.get(position).getOrder_state_con());
                isGroup = true;
            } else {
                holder.orderState.setText(list.get(position).getOrder_state_con());
                isGroup = false;
            }
        }
        // If any goods item has evaluation_count above 1, the order's buyer evaluation status is
        // set to 2 in the model, so the status-6 branch below shows "查看评价". The loop stops at the
        // first such item. The change stays in the record across later bindings.
        for (OrderListBean.ItemsBean.GoodsListBean listBean : list.get(position).getGoods_list()) {
            if (Integer.valueOf(listBean.getEvaluation_count()) > 1) {
                list.get(position).setOrder_buyer_evaluation_status(2);
                break;
            }
        }
        // The three action bars are hidden first because rows are recycled. Each status case then
        // shows only the bars it needs, so a bar left over from another order's status does not
        // stay visible.
        holder.relWaitPayBottom.setVisibility(View.GONE);
        holder.relWaitGetBottom.setVisibility(View.GONE);
        holder.relWaitCommentBottom.setVisibility(View.GONE);
        // Statuses with no case here leave layoutBottom as it was on the recycled view.
        switch (list.get(position).getOrder_status()) {
            case 1://待付款
                holder.layoutBottom.setVisibility(View.VISIBLE);
                holder.relWaitPayBottom.setVisibility(View.VISIBLE);
                holder.goPayment.setVisibility(View.VISIBLE);
                // The button's original layout text is restored here because the status-20 case
                // may have changed it to "支付尾款" on this recycled view.
                holder.goPayment.setText(holder.payText);
                break;
            case 2:
                holder.layoutBottom.setVisibility(View.GONE);
                break;
            case 3:
                holder.layoutBottom.setVisibility(View.GONE);
                break;
            case 4://待收货

                // Only orders with order_is_virtual "0" get the receive bar. Any other value hides
                // both it and the whole bottom area.
                if (list.get(position).getOrder_is_virtual().equals("0")) {
                    holder.layoutBottom.setVisibility(View.VISIBLE);
                    holder.relWaitGetBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutBottom.setVisibility(View.GONE);
                    holder.relWaitGetBottom.setVisibility(View.GONE);
                }

                break;
            case 6://待评价
                // For delivery lists, an unevaluated order has its state text changed to "待评价" in
                // place of the server text set above.
                if (isPS){
                    if (list.get(position).getOrder_buyer_evaluation_status()==0){
                        holder.orderState.setText("待评价");
                    }
                }
                holder.layoutBottom.setVisibility(View.VISIBLE);
                holder.relWaitCommentBottom.setVisibility(View.VISIBLE);

                // Status 7 hides this button on recycled rows, so it is shown again here before
                // its label is chosen.
                if (holder.evaluateGoods.getVisibility() == View.GONE) {
                    holder.evaluateGoods.setVisibility(View.VISIBLE);
                }

                // Status 0 gives a red filled "评价商品" button that opens GoEvaluateActivity. Any
                // other value, including the 2 forced above, gives a gray outline "查看评价" button
                // that opens EvaluateDetailsActivity.
                if (list.get(position).getOrder_buyer_evaluation_status() == 0) {
                    holder.evaluateGoods.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    holder.evaluateGoods.setTextColor(context.getResources().getColor(R.color.white));
                    holder.evaluateGoods.setText("评价商品");
                } else {
                    holder.evaluateGoods.setText("查看评价");
                    holder.evaluateGoods.setTextColor(context.getResources().getColor(R.color.black_title));
                    holder.evaluateGoods.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                }
                // The evaluateQishou button appears only when distributor_id is neither empty nor
                // "0".
                if (StringUtils.isEmpty(list.get(position).getDistributor_id())||"0".equals(list.get(position).getDistributor_id())) {
                    holder.evaluateQishou.setVisibility(View.GONE);
                } else {
                    holder.evaluateQishou.setVisibility(View.VISIBLE);
                }

                // Only the exact string "0" counts as not evaluated, the same check used by the
                // click handler below. Any other value, including null, shows "已评价骑手".
                if("0".equals(list.get(position).getDistributor_evaluation())){
                    holder.evaluateQishou.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    holder.evaluateQishou.setTextColor(context.getResources().getColor(R.color.white));
                    holder.evaluateQishou.setText("评价骑手");
                }else {
                    holder.evaluateQishou.setText("已评价骑手");
                    holder.evaluateQishou.setTextColor(context.getResources().getColor(R.color.black_title));
                    holder.evaluateQishou.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
                }
                break;
            // The cancel handler sets status 7. Here the comment bar is shown but both evaluate
            // buttons are hidden, so only the bar's remaining buttons stay reachable.
            case 7:
                holder.layoutBottom.setVisibility(View.VISIBLE);
                holder.relWaitCommentBottom.setVisibility(View.VISIBLE);
                holder.evaluateGoods.setVisibility(View.GONE);
                holder.evaluateQishou.setVisibility(View.GONE);
                break;
            case 11:
                holder.layoutBottom.setVisibility(View.GONE);
                break;
            case 20://待支付尾款
                holder.layoutBottom.setVisibility(View.VISIBLE);
                holder.relWaitPayBottom.setVisibility(View.VISIBLE);
                // Presale tail payment: while the final time is still ahead (for example, ten
                // minutes away gives a positive difference), the pay button is hidden. Once the
                // time has passed, it shows "支付尾款".
                long endTime = DataUtils.formatStringForLong(list.get(position).getPresale_final_time());
                if (endTime - System.currentTimeMillis() > 0) {
                    holder.goPayment.setVisibility(View.GONE);
                } else {
                    holder.goPayment.setVisibility(View.VISIBLE);
                    holder.goPayment.setText("支付尾款");
                }
                break;
        }
        // A new goods adapter is built on every bind. It gets this row's group flag and true only
        // when order_is_virtual is exactly "1".
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, list.get(position).getGoods_list(), isGroup, list.get(position).getOrder_is_virtual().equals("1") ? true : false);
        holder.listViewInScrollView.setAdapter(adapter);

        return convertView;
    }

    /**
     * Holds one row's views and handles all of its button clicks. The position field ties each
     * click to a list entry.
     */
    class ViewHolder implements View.OnClickListener {

        TextView tvShopName;
        TextView tvGoodsPrice;
        TextView ivShopGoodsNum;
        TextView ivShopGoodsFee;
        MyListView listViewInScrollView;
        private TextView orderState;
        TextView goPayment;
        TextView cancelOrderForm;
        TextView lookLogistics;
        TextView sureReceiveGoods;
        TextView orderDelete;
        TextView evaluateGoods;
        TextView evaluateQishou;
        LinearLayout relWaitPayBottom;
        RelativeLayout relWaitGetBottom;
        LinearLayout relWaitCommentBottom;
        LinearLayout layoutBottom;
        LinearLayout ll_shop;
        /**
         * Written by setPosition on every bind. Every handler indexes list with it.
         */
        int position;
        /**
         * Captured once from the inflated layout, before any binding changes the button text.
         */
        CharSequence payText;

        public ViewHolder(View view) {
            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvGoodsPrice = (TextView) view.findViewById(R.id.iv_goods_price_wait_paymenyt);
            ivShopGoodsNum = (TextView) view.findViewById(R.id.iv_goods_num_wait_paymenyt);
            ivShopGoodsFee = (TextView) view.findViewById(R.id.iv_goods_price_fee);
            listViewInScrollView = (MyListView) view.findViewById(R.id.lv_my_order_goods_list);
            orderState = (TextView) view.findViewById(R.id.tv_my_order_state);
            goPayment = (TextView) view.findViewById(R.id.tv_my_order_go_payment);
            // Read right after lookup so the layout's own label is kept for later restores.
            payText = goPayment.getText();
            cancelOrderForm = (TextView) view.findViewById(R.id.tv_cancel_order_form);
            lookLogistics = (TextView) view.findViewById(R.id.tv_my_order_look_logistics);
            sureReceiveGoods = (TextView) view.findViewById(R.id.tv_my_order_sure_receive_goods);
            orderDelete = (TextView) view.findViewById(R.id.tv_my_order_delete);
            evaluateGoods = (TextView) view.findViewById(R.id.tv_my_order_evaluate);
            evaluateQishou = (TextView) view.findViewById(R.id.tv_my_qishou_evaluate);
            relWaitPayBottom = (LinearLayout) view.findViewById(R.id.rel_wait_pay_bottom);
            relWaitGetBottom = (RelativeLayout) view.findViewById(R.id.rel_wait_get_bottom);
            relWaitCommentBottom = (LinearLayout) view.findViewById(R.id.rel_wait_comment_bottom);
            layoutBottom = (LinearLayout) view.findViewById(R.id.bottom);
            ll_shop= (LinearLayout) view.findViewById(R.id.ll_shop);

            // The holder is the single listener for these eight views. onClick tells them apart by
            // view id.
            goPayment.setOnClickListener(this);
            cancelOrderForm.setOnClickListener(this);
            lookLogistics.setOnClickListener(this);
            sureReceiveGoods.setOnClickListener(this);
            orderDelete.setOnClickListener(this);
            evaluateGoods.setOnClickListener(this);
            evaluateQishou.setOnClickListener(this);
            ll_shop.setOnClickListener(this);

            // Tapping any goods line in the nested list opens the details of the whole order at
            // this holder's position, not of the tapped item. The id and evaluation status are
            // sent as strings.
            listViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (isPS){
                            Intent intent = new Intent(context, PSOrderDetailsActivity.class);
                            intent.putExtra("order_id", String.valueOf(list.get(ViewHolder.this.position).getOrder_id()));
                            intent.putExtra("evaluation_status", "" + String.valueOf(list.get(ViewHolder.this.position).getOrder_buyer_evaluation_status()));
                            // NEW_TASK lets the activity start even when the adapter's context is
                            // not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        intent.putExtra("order_id", String.valueOf(list.get(ViewHolder.this.position).getOrder_id()));
                        intent.putExtra("evaluation_status", "" + String.valueOf(list.get(ViewHolder.this.position).getOrder_buyer_evaluation_status()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Must be called on every bind, before any click can happen, so that recycled holders
         * point at the current record.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Each case reads the record at the holder's current position when the click happens.
            switch (v.getId()) {

                case R.id.ll_shop:
                  Intent  intent = new Intent(context, StoreDetailsActivity.class);
                    intent.putExtra("shop_id", list.get(position).getShop_id());
                    context.startActivity(intent);
                    break;
                case R.id.tv_my_order_go_payment:

                    // These static fields on WXPayEntryActivity are set before PayMethodActivity
                    // opens. GOODS_TYPE is 2 when order_is_virtual is "1" and 1 otherwise.
                    WXPayEntryActivity.IS_ORDER_TO_JUMP=true;

                    WXPayEntryActivity.GOODS_TYPE = list.get(position).getOrder_is_virtual().equals("1")?2:1;
               intent  = new Intent(context, PayMethodActivity.class);
                    // For a presale order, before the final time it pays the deposit under
                    // payment_number. After that time it pays final_price under
                    // payment_other_number, which matches the status-20 button that appears only
                    // after the final time.
                    if (!StringUtils.isEmpty(list.get(position).getIs_presale())&&"1".equals(list.get(position).getIs_presale())){
                        long endTime = DataUtils.formatStringForLong(list.get(position).getPresale_final_time());
                        if (endTime - System.currentTimeMillis() > 0) {
                            intent.putExtra("order_cost", list.get(position).getPresale_deposit());//订单价格

                            intent.putExtra("u_order_id", list.get(position).getPayment_number());
                        } else {
                            intent.putExtra("order_cost", list.get(position).getFinal_price());//订单价格
                            intent.putExtra("u_order_id", list.get(position).getPayment_other_number());
                        }
                    }else {
                        // A normal order sends the displayed text, including the "￥" prefix. For
                        // example, an amount of 25.00 is sent as "￥25.00".
                        intent.putExtra("order_cost", tvGoodsPrice.getText().toString());//订单价格
                        intent.putExtra("u_order_id", list.get(position).getPayment_number());
                    }
                    context.startActivity(intent);
                    break;
                case R.id.tv_cancel_order_form:
                    final InquiryDialog builder2 = new InquiryDialog(context);
                    builder2.setTitle("是否取消订单?")
                            .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // The record is captured before the request so the response
                                    // handler removes or updates this object, even if the list
                                    // changes or the holder is rebound while the request is
                                    // pending.
                                    final OrderListBean.ItemsBean item = list.get(position);
                                    // Cancel flow: show the shared wait dialog, post the order id
                                    // with the account key and user id, then act on the parsed
                                    // status.
                                    loadingDialog.show();
                                    OkHttpUtils
                                            .post()
                                            .url("https://shop.example/index.php?ctl=Buyer_Order&met=orderCancel&typ=json")
                                            .addParams("k", AccountUtils.getKey())
                                            .addParams("u", AccountUtils.getUserId())
                                            .addParams("order_id", list.get(position).getOrder_id())
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    loadingDialog.dismiss();
                                                    ToastUtils.showShort(context, "取消订单失败");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    loadingDialog.dismiss();
                                                    boolean isSuccees = ParseJsonUtils.getInstance(response).parseStatus();
                                                    if (isSuccees) {
                                                        // On the wait_pay list, a cancelled order is
                                                        // removed. On other lists, it stays and is marked
                                                        // "已取消" with status 7, which the bind code shows
                                                        // with the evaluate buttons hidden.
                                                        if (statue.equals("wait_pay")) {
                                                            list.remove(item);
                                                        } else {
                                                            item.setOrder_state_con("已取消");
                                                            item.setOrder_status(7);
                                                        }
                                                        notifyDataSetChanged();
                                                        ToastUtils.showShort(context, "取消订单成功");
                                                    } else {
                                                        ToastUtils.showShort(context, "取消订单失败");
                                                    }
                                                }
                                            });
                                    // The confirmation dialog closes as soon as the request is
                                    // sent. The result is shown only by the wait dialog and a
                                    // toast.
                                    builder2.dismiss();
                                }
                            })
                            .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    builder2.dismiss();
                                }
                            })
                            .show();

                    break;

                case R.id.tv_my_order_look_logistics:
                    Intent intent1 = new Intent(context, LogisticsActivity.class);
                    intent1.putExtra("order_id", list.get(position).getOrder_id());
                    intent1.putExtra("express_id", list.get(position).getOrder_shipping_express_id());
                    intent1.putExtra("shipping_code", list.get(position).getOrder_shipping_code());
                    context.startActivity(intent1);

                    break;
                case R.id.tv_my_order_sure_receive_goods:
                    final InquiryDialog builder1 = new InquiryDialog(context);

                    builder1.setTitle("是否确认收货?")
                            .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    final OrderListBean.ItemsBean item = list.get(position);
                                    loadingDialog.show();
                                    OkHttpUtils
                                            .post()
                                            .url("https://shop.example/index.php?ctl=Buyer_Order&met=confirmOrder&typ=json")
                                            .addParams("k", AccountUtils.getKey())
                                            .addParams("u", AccountUtils.getUserId())
                                            .addParams("order_id", list.get(position).getOrder_id())
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {

                                                    loadingDialog.dismiss();
                                                    ToastUtils.showShort(context, "确认收货失败");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    loadingDialog.dismiss();
                                                    boolean isSuccees = ParseJsonUtils.getInstance(response).parseStatus();
                                                    if (isSuccees) {
                                                        // On the wait_confirm_goods list, a confirmed order
                                                        // is removed. On other lists, it becomes "已完成" with
                                                        // status 6, which shows the evaluate buttons on the
                                                        // next bind.
                                                        if (statue.equals("wait_confirm_goods")) {
                                                            list.remove(item);
                                                        } else {
                                                            item.setOrder_state_con("已完成");
                                                            item.setOrder_status(6);
                                                        }
                                                        notifyDataSetChanged();
                                                        ToastUtils.showShort(context, "确认收货成功");
                                                    } else {
                                                        ToastUtils.showShort(context, "确认收货失败");
                                                    }
                                                }
                                            });

                                    builder1.dismiss();
                                }
                            })
                            .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    builder1.dismiss();
                                }
                            })
                            .show();

                    break;
                case R.id.tv_my_order_delete:

                    final InquiryDialog builder = new InquiryDialog(context);

                    builder.setTitle("是否删除订单?")
                            .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // Delete sends the extra user=buyer parameter. Unlike cancel
                                    // and confirm, it removes the item on success whatever the
                                    // list status.
                                    final OrderListBean.ItemsBean item = list.get(position);
                                    loadingDialog.show();
                                    OkHttpUtils
                                            .post()
                                            .url("https://shop.example/index.php?ctl=Buyer_Order&met=hideOrder&typ=json")
                                            .addParams("order_id", list.get(position).getOrder_id())
                                            .addParams("k", AccountUtils.getKey())
                                            .addParams("u", AccountUtils.getUserId())
                                            .addParams("user", "buyer")

                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {

                                                    loadingDialog.dismiss();
                                                    ToastUtils.showShort(context, "订单删除失败");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    loadingDialog.dismiss();
                                                    boolean isSuccees = ParseJsonUtils.getInstance(response).parseStatus();
                                                    if (isSuccees) {
                                                        // Removal is by the captured object, not by
                                                        // position, so a shifted position cannot remove a
                                                        // different order.
                                                        list.remove(item);
                                                        notifyDataSetChanged();
                                                        ToastUtils.showShort(context, "订单删除成功");
                                                    } else {
                                                        ToastUtils.showShort(context, "订单删除失败");
                                                    }
                                                }
                                            });
                                    builder.dismiss();
                                }
                            })
                            .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    builder.dismiss();
                                }
                            })
                            .show();

                    break;
                case R.id.tv_my_order_evaluate:
                    // The same evaluation-status rule as in binding decides the target screen, so
                    // the button label and the screen it opens agree. The source extra is "ps" for
                    // delivery lists, otherwise "virtual" or "real" from order_is_virtual.
                    if (list.get(position).getOrder_buyer_evaluation_status() == 0) {
                        intent = new Intent(context, GoEvaluateActivity.class);
                        intent.putExtra("order_id", list.get(position).getOrder_id());
                        intent.putExtra("from", isPS?"ps":(list.get(position).getOrder_is_virtual().equals("1") ? "virtual" : "real"));
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, EvaluateDetailsActivity.class);
                        intent.putExtra("order_id", list.get(position).getOrder_id());
                        context.startActivity(intent);
                    }
                    break;
                case R.id.tv_my_qishou_evaluate:
                    // Only distributor_evaluation "0" opens the rating screen. Every other value
                    // opens the existing rating details, matching the button label set in getView.
                    if ("0".equals(list.get(position).getDistributor_evaluation())) {
                        intent = new Intent(context, GoEvaluateQishouActivity.class);
                        intent.putExtra("order_id", list.get(position).getOrder_id());//订单id
                        intent.putExtra("from", isPS?"ps":(list.get(position).getOrder_is_virtual().equals("1") ? "virtual" : "real"));//评价来源
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, EvaluateDetailQishouActivity.class);
                        intent.putExtra("order_id", list.get(position).getOrder_id());
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }


}
