/*
 * Binds one row per OrderSureBean in the order-confirmation list, one row per shop block. Each row
 * shows the shop's name, freight, discounted total and goods count, a voucher row, optional
 * getJia_jia_gou and getMansong_info rows and presale rows. The goods list inside the row is
 * rebuilt on every bind by parsing getTransport_template_id JSON. Each ShoppingCartHolder is both
 * the text watcher for the message box and the click listener for its buttons. It resolves the
 * bean through its position field, which getView refreshes before binding. Taps on ll_add_price
 * and ll_voucher go to OnChildrenClickListener with that position.
 */
package com.quaverio.shops.adapter.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.bean.order.OrderSureBean;
import com.quaverio.shops.bean.order.OrderSureGoodsBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderSureAdapter extends BaseAdapter {

    /**
     * Receives the per-row add-price and voucher taps; it must be set before the user can tap
     * those rows, because the holder calls it without a null check.
     */
    private OnChildrenClickListener onChildrenClickListener;
    /**
     * Holds only the goods adapter created by the most recent getView call, since every bind
     * replaces it.
     */
    private OrderSureGoodsAdapter adapterGoods;
    private List<OrderSureBean> list;
    private Context context;

    public OrderSureAdapter(Context context, List<OrderSureBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty adapter, but getItem and getView still need a non-null
        // list.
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


        ShoppingCartHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_sure, parent, false);
            holder = new ShoppingCartHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShoppingCartHolder) convertView.getTag();
        }

        // The position must be updated before any setText below, because the message setText fires
        // afterTextChanged, which writes into list.get(position).
        holder.setPosition(position);
        OrderSureBean bean = list.get(position);

        // A recycled view may still carry the gray/red colour, non-clickable voucher row or hidden
        // arrow of an earlier row, so all three are reset before the branches below.
        holder.tv_voucher_rule.setTextColor(context.getResources().getColor(R.color.gray_content));
        holder.ll_voucher.setClickable(true);
        holder.iv_voucher.setVisibility(View.VISIBLE);
        // The checks run in priority order: a promotion flag of "1" wins, then the static
        // RealOrderSureActivity.isOpenVIPDiscounts flag, then the first getBest_voucher entry; in
        // the first two cases the voucher row stops being clickable and its arrow is hidden.
        if (bean.getPromotion() != null && bean.getPromotion().equals("1")) {//true为活动商品，不能用代金券
            holder.tv_voucher_rule.setText("涉及活动商品不可用店铺代金券");
            holder.ll_voucher.setClickable(false);
            holder.iv_voucher.setVisibility(View.GONE);

        } else if (RealOrderSureActivity.isOpenVIPDiscounts) {
            holder.tv_voucher_rule.setText("会员折扣不与店铺代金券共用");
            holder.iv_voucher.setVisibility(View.GONE);
            holder.ll_voucher.setClickable(false);

        } else if (bean.getBest_voucher() != null && bean.getBest_voucher().size() > 0) {

            // Only the first best voucher is shown; its status string decides between the opt-out
            // text and a limit/price rule shown in red.
            if (bean.getBest_voucher().get(0).getStatus().equals("不使用店铺代金券")) {
                holder.tv_voucher_rule.setText("不使用店铺代金券");
            } else {
                holder.tv_voucher_rule.setText("满" + bean.getBest_voucher().get(0).getLimit() + "减" + bean.getBest_voucher().get(0).getPrice());
                holder.tv_voucher_rule.setTextColor(context.getResources().getColor(R.color.red_price));
            }

        } else {
            // With no vouchers the arrow is hidden, but the row stays clickable from the reset
            // above.
            holder.tv_voucher_rule.setText("暂无可用店铺代金券");
            holder.iv_voucher.setVisibility(View.GONE);
        }

        // The ll_add_price row appears only when getJia_jia_gou has entries; a null or empty
        // getJJGText falls back to the default prompt.
        if (bean.getJia_jia_gou() == null || bean.getJia_jia_gou().size() == 0) {
            holder.ll_add_price.setVisibility(View.GONE);
        } else {
            holder.tv_add_price_rule.setText((bean.getJJGText() != null && !bean.getJJGText().equals("")) ? bean.getJJGText() : "请选择加价购");
            holder.ll_add_price.setVisibility(View.VISIBLE);
        }
        // The ll_send row needs a non-empty rule price; the discount is appended unchecked.
        if (bean.getMansong_info() == null || bean.getMansong_info().getRule_price() == null || bean.getMansong_info().getRule_price().equals("")) {
            holder.ll_send.setVisibility(View.GONE);
        } else {
            holder.ll_send.setVisibility(View.VISIBLE);
            holder.tv_send_rule.setText("满" + bean.getMansong_info().getRule_price() + "立减" + bean.getMansong_info().getRule_discount());
        }
        holder.tvShopName.setText(bean.getShop_name());
        BigDecimal decimal;
        // A null freight is shown as "0.00" rather than passing null to the BigDecimal
        // constructor.
        holder.tvCostMoney.setText("￥" + CommonTools.keep2AfterPoint((decimal = new BigDecimal(bean.getFreight()==null?"0.00":bean.getFreight()))));
        holder.tvShopMoney.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(bean.getDiscountPrice())));//计算减去代金券后的
        holder.tvGoodsNumber.setText("共" + String.valueOf(bean.getStore_goods_number()) + "件商品");
        // Collects the row's goods from both JSON shapes below; it starts empty on every bind, so
        // no goods leak between recycled rows.
        List<OrderSureGoodsBean> goods = new ArrayList<>();

        // As a fastjson JSONObject, the value is a map whose entries each hold a "goods_info"
        // object. For example {"7":{"goods_info":{"a":{...},"b":{...}}}} yields two goods.
        if (bean.getTransport_template_id() instanceof JSONObject) {
            try {
                org.json.JSONObject task_type = new org.json.JSONObject(bean.getTransport_template_id().toString());

                // Re-parsed with org.json from its string form so the nested "goods_info" text can
                // be walked key by key.
                Iterator it = task_type.keys(); // 获得task_type的迭代器
                while (it.hasNext()) {// 遍历task_type
                    String key = it.next().toString();// 获得key
                    String vol = task_type.optString(key);
                    org.json.JSONObject json_test = new org.json.JSONObject(vol);
                    String goodinfo = json_test.optString("goods_info");
                    LogUtils.LogMy("goodinfo==", goodinfo);
                    org.json.JSONObject json_goodinfo = new org.json.JSONObject(goodinfo);
                    Iterator it1 = json_goodinfo.keys(); // 获得json_goodinfo的迭代器
                    while (it1.hasNext()) {// 遍历json_goodinfo
                        String key1 = it1.next().toString();// 获得key
                        String vol1 = json_goodinfo.optString(key1);
                        // Each goods_info value is one goods JSON object, mapped by fastjson into
                        // OrderSureGoodsBean.
                        OrderSureGoodsBean orderSureGoodsBean = JSON.parseObject(vol1, OrderSureGoodsBean.class);
                        goods.add(orderSureGoodsBean);

                    }
                }

            } catch (JSONException e) {
                // On a JSONException, goods added before the failure are kept and the rest are
                // skipped.
                e.printStackTrace();
            }
        } else {
            try {
                // Any other value is read from its string form as an array whose elements each
                // hold a "goods_info" object with the same layout as above.
                JSONArray jsonArray = new JSONArray(bean.getTransport_template_id().toString());

                for (int j = 0; j < jsonArray.length(); j++) {
                    String jsonString = jsonArray.optString(j);
                    org.json.JSONObject json_json = new org.json.JSONObject(jsonString);
                    String goodinfo = json_json.optString("goods_info");
                    org.json.JSONObject json_goodinfo = new org.json.JSONObject(goodinfo);
                    Iterator it = json_goodinfo.keys(); // 获得json_goodinfo的迭代器

                    while (it.hasNext()) {// 遍历json_goodinfo
                        String key = it.next().toString();// 获得key
                        String vol = json_goodinfo.optString(key);

                        LogUtils.LogMy("vol==", vol);
                        OrderSureGoodsBean orderSureGoodsBean = JSON.parseObject(vol, OrderSureGoodsBean.class);
                        goods.add(orderSureGoodsBean);
                    }
                }
            } catch (JSONException e) {
                // As above, a parse failure leaves only the goods collected so far.
                e.printStackTrace();
            }

        }
        //商品
        if (!goods.isEmpty() && !StringUtils.isEmpty(goods.get(0).getGoods_base().getPromotion_type()) && goods.get(0).getGoods_base().getPromotion_type().equals("presale")) {
            // Only the first parsed goods decides whether the presale rows show, and only when its
            // promotion type is exactly "presale".
            holder.ll_presale1.setVisibility(View.VISIBLE);
            holder.ll_presale2.setVisibility(View.VISIBLE);
            // The deposit string is shown as given, without two-decimal formatting.
            holder.tv_money1.setText("￥"+goods.get(0).getGoods_base().getPresale_deposit());
            // The balance is presale price minus deposit, kept to two decimals. For example, "100"
            // and "20" show as ￥80.00.
            holder.tv_money2.setText("￥"+CommonTools.keep2AfterPoint(BigDecimal.valueOf(StringUtils.stringToDouble(goods.get(0).getGoods_base().getPresale_price())).subtract(BigDecimal.valueOf(StringUtils.stringToDouble(goods.get(0).getGoods_base().getPresale_deposit())))));
        } else {
            holder.ll_presale1.setVisibility(View.GONE);
            holder.ll_presale2.setVisibility(View.GONE);

        }

        // A fresh goods adapter is attached on every bind, so the nested list always matches this
        // row's parsed goods.
        adapterGoods = new OrderSureGoodsAdapter(context, goods);
        holder.listView.setAdapter(adapterGoods);
        adapterGoods.notifyDataSetChanged();
        // The stored message is restored, or cleared for an empty one so a recycled box doesn't
        // show another shop's text. The resulting afterTextChanged also sets the clear icon's
        // visibility.
        if (bean.getLeaveMsg() != null && !bean.getLeaveMsg().equals("")) {
            holder.etMsg.setText(bean.getLeaveMsg());
        } else {
            holder.etMsg.setText("");
        }


        return convertView;
    }


    public OnChildrenClickListener getOnChildrenClickListener() {
        return onChildrenClickListener;
    }

    public void setOnChildrenClickListener(OnChildrenClickListener onChildrenClickListener) {
        this.onChildrenClickListener = onChildrenClickListener;
    }


    /**
     * One holder per inflated row view; it registers itself once as watcher and click listener and
     * is reused across positions via setPosition.
     */
    private class ShoppingCartHolder implements TextWatcher, View.OnClickListener {

        private EditText etMsg;
        private TextView tvShopName, tvCostMoney, tvShopMoney, tvGoodsNumber, tv_voucher_rule, tv_add_price_rule, tv_send_rule;
        private MyListView listView;
        private ImageView iv_clear;
        private ImageView iv_voucher;
        private LinearLayout ll_add_price;
        private LinearLayout ll_send;
        private LinearLayout ll_voucher;
        private LinearLayout ll_presale1, ll_presale2;
        private TextView tv_money1, tv_money2;
        /**
         * Index into list of the bean currently bound to this view, set by getView on each bind.
         */
        private int position;


        public ShoppingCartHolder(View view) {
            tvShopName = view.findViewById(R.id.tv_shop_name);
            tvCostMoney = view.findViewById(R.id.tv_shop_cost);
            etMsg = view.findViewById(R.id.et_user_msg);
            listView = view.findViewById(R.id.listView);
            tvShopMoney = view.findViewById(R.id.tv_shop_total_money);
            tvGoodsNumber = view.findViewById(R.id.tv_goods_number);
            iv_voucher = view.findViewById(R.id.iv_voucher);
            iv_clear = view.findViewById(R.id.iv_clear);
            ll_add_price = view.findViewById(R.id.ll_add_price);
            ll_send = view.findViewById(R.id.ll_send);
            ll_voucher = view.findViewById(R.id.ll_voucher);
            tv_add_price_rule = view.findViewById(R.id.tv_add_price_rule);
            tv_send_rule = view.findViewById(R.id.tv_send_rule);
            tv_voucher_rule = view.findViewById(R.id.tv_voucher_rule);
            ll_presale1 = view.findViewById(R.id.ll_presale1);
            ll_presale2 = view.findViewById(R.id.ll_presale2);
            tv_money1 = view.findViewById(R.id.tv_money1);
            tv_money2 = view.findViewById(R.id.tv_money2);


            // The listeners are registered only when the view is inflated; later binds change just
            // the position they act on.
            iv_clear.setOnClickListener(this);
            ll_add_price.setOnClickListener(this);
            ll_voucher.setOnClickListener(this);
            etMsg.addTextChangedListener(this);

        }

        public void setPosition(int position) {
            this.position = position;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon hides for blank text, but the untrimmed text is still saved, so "  "
            // is stored even though the icon is hidden.
            if (s.toString().trim().equals("")) {
                iv_clear.setVisibility(View.GONE);
            } else {
                iv_clear.setVisibility(View.VISIBLE);
            }
            list.get(position).setLeaveMsg(etMsg.getText().toString());
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_clear:
                    // Clearing the box already triggers afterTextChanged, which stores "" and
                    // hides the icon; the next two lines set the same state directly.
                    etMsg.setText("");
                    list.get(position).setLeaveMsg("");
                    iv_clear.setVisibility(View.GONE);
                    break;
                case R.id.ll_add_price:
                    // Both callbacks receive the index into list, not a view position.
                    onChildrenClickListener.addPriceBuy(position);
                    break;
                case R.id.ll_voucher:
                    onChildrenClickListener.useVoucher(position);
                    break;
            }
        }
    }


    /**
     * Implemented by the list's owner to act on a shop row's add-price and voucher taps, keyed by
     * that row's index.
     */
    public interface OnChildrenClickListener {

        void addPriceBuy(int position);

        void useVoucher(int position);

    }

}
