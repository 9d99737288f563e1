/*
 * Shows the shopping cart as one RecyclerView row per store, each holding a nested list of that
 * store's goods driven by a fresh ShoppingCartAdapter. Goods-level callbacks from the nested
 * adapter are raised again on this adapter's OnItemClickListener with the store position added.
 * Selection is kept in the beans: checking a store selects or clears each of its goods, and a
 * goods change recomputes the store's select-all flag. A row also shows a voucher entry when the
 * store has vouchers and a discount and gift strip when mansong info is present.
 */
package com.quaverio.shops.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.ShoppingCartBean;
import com.quaverio.shops.widget.MyListView;

import java.util.List;

public class ShoppingCartStoreAdapter extends RecyclerView.Adapter<ShoppingCartStoreAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read the caller's list directly.
     */
    private List<ShoppingCartBean.CartListBean> list;

    public ShoppingCartStoreAdapter(Context context, List<ShoppingCartBean.CartListBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shopping_cart_store, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Silences the lint check on capturing the bind position in listeners, which the callbacks
     * below do with position.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Store-level taps set up in the ViewHolder constructor read this field rather than the
        // bind parameter.
        holder.setPosition(position);
        final ShoppingCartBean.CartListBean bean = list.get(position);
        holder.tv_shop_name.setText(bean.getShop_name());
        holder.cb_shop.setChecked(bean.isSelectAll());

        //商铺优惠券
        if (list.get(position).getVoucher_base() == null || list.get(position).getVoucher_base().size() <= 0) {
            holder.right_image.setVisibility(View.VISIBLE);
            holder.tv_go_voucher.setVisibility(View.GONE);
        } else {
            holder.right_image.setVisibility(View.GONE);
            holder.tv_go_voucher.setVisibility(View.VISIBLE);
        }

        //满赠
        if (bean.getMansong_info() != null && bean.getMansong_info().getRule_discount() != null) {
            holder.llManSong.setVisibility(View.VISIBLE);
            holder.tvMsMoney.setText("￥" + bean.getMansong_info().getRule_discount());
            if (bean.getMansong_info().getGoods_name() != null && !bean.getMansong_info().getGoods_name().equals("")) {
                holder.tvMsGoods.setVisibility(View.VISIBLE);
                holder.tvMsGoods.setText("赠品：" + bean.getMansong_info().getGoods_name());
            } else {
                holder.tvMsGoods.setVisibility(View.GONE);
            }
        } else {
            holder.llManSong.setVisibility(View.GONE);
        }

        // A new child adapter is built on every bind over the store bean's own goods list, so
        // goods selection written by the child lands in the same beans this row reads.
        final ShoppingCartAdapter adapter = new ShoppingCartAdapter(context, bean.getGoods());
        holder.lv_goods.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShoppingCartAdapter.OnItemChildClickListener() {
            @Override
            public void numberChange(int position1, int flag) {
                // position is the store index captured at bind time; position1 is the goods index
                // within that store.
                onItemClickListener.numberChange(position, position1, flag);
            }

            @Override
            public void delete(int position1) {
                onItemClickListener.delete(position, position1);
            }

            @Override
            public void collect(int position1) {
                onItemClickListener.collect(position, position1);
            }

            @Override
            public void select() {
                // The flag starts true and drops to false at the first unselected goods: with 3
                // goods and 2 selected the store box ends unchecked, while all selected or an
                // empty goods list leaves it checked.
                bean.setSelectAll(true);
                for (ShoppingCartBean.CartListBean.GoodsBean listBean : bean.getGoods()) {
                    if (!listBean.isSelect()) {
                        bean.setSelectAll(false);
                        break;
                    }
                }
                holder.cb_shop.setChecked(bean.isSelectAll());
                onItemClickListener.select();
            }
        });

        //选择
        holder.rel_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the box's current state and stores the result in the bean before
                // mirroring it back to the box.
                bean.setSelectAll(!holder.cb_shop.isChecked());
                holder.cb_shop.setChecked(bean.isSelectAll());

                //商品全选或全不选
                for (ShoppingCartBean.CartListBean.GoodsBean listBean : bean.getGoods()) {
                    listBean.setSelect(bean.isSelectAll());
                }

                // The nested rows read their checkboxes from the beans, so they must be redrawn
                // after the loop changes them.
                adapter.notifyDataSetChanged();
                onItemClickListener.select();
            }
        });

        holder.lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Reports the tapped row view with both the store index and the goods index.
                onItemClickListener.goodsClick(view, position, position1);
            }
        });

        holder.lv_goods.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.longGoodsClick(view);
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_shop;
        CheckBox cb_shop;
        RelativeLayout rel_check;
        TextView tv_shop_name;
        MyListView lv_goods;
        ImageView right_image;
        TextView tv_go_voucher;
        LinearLayout llManSong;
        TextView tvMsMoney;//满赠减
        TextView tvMsGoods;//满赠商品

        /**
         * Index of the store currently bound, used by the listeners set once in the constructor.
         */
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            super(view);

            right_image = (ImageView) view.findViewById(R.id.right_image);
            rel_shop = (RelativeLayout) view.findViewById(R.id.rel_shop);
            rel_check = (RelativeLayout) view.findViewById(R.id.rel_check);
            cb_shop = (CheckBox) view.findViewById(R.id.cb_shop);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);

            llManSong = (LinearLayout) view.findViewById(R.id.ll_manSong);
            tvMsMoney = (TextView) view.findViewById(R.id.tv_ms_money);
            tvMsGoods = (TextView) view.findViewById(R.id.tv_ms_goods);

            lv_goods = (MyListView) view.findViewById(R.id.lv_goods);
            tv_go_voucher = (TextView) view.findViewById(R.id.tv_go_voucher);

            // Both the store header and the mansong strip report a storeClick with the same store
            // index.
            rel_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.storeClick(position);
                }
            });

            //满赠
            llManSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.storeClick(position);
                }
            });

            //获取优惠券
            tv_go_voucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.getVoucher(position);
                }
            });

        }
    }

    /**
     * Null until setOnItemClickListener is called; every callback path, including goods callbacks
     * from the nested adapters, calls methods on it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * storePosition indexes this adapter's list, and childPosition indexes that store's goods
     * list.
     */
    public interface OnItemClickListener {
        void getVoucher(int storePosition);//领取店铺优惠券
        void storeClick(int storePosition);//店铺点击事件
        void numberChange(int storePosition, int childPosition, int flag);//数量改变 1:加 2:减 3:手动输入数量
        void delete(int storePosition, int childPosition);//删除
        void collect(int storePosition, int childPosition);//收藏
        void select();//选择
        void goodsClick(View view, int storePosition, int childPosition);//商品点击事件
        void longGoodsClick(View view);//商品长按事件
    }
}
