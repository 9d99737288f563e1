/*
 * Lists one store's goods inside the shopping cart and serves as the nested list of
 * ShoppingCartStoreAdapter. Each row shows name, price, spec, quantity, image and a selection
 * checkbox whose state lives in the bean, and the shared Constants.isEdit flag switches rows
 * between a plain quantity and quantity-editing controls. Taps on add, reduce, quantity, delete
 * and collect are not handled here: each is forwarded with the row position to an
 * OnItemChildClickListener. Selection changes call that listener's select() so the owner can
 * react. The listener must be set before any row is tapped.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.Constants;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.ShoppingCartBean;
import com.quaverio.shops.utils.CommonTools;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private List<ShoppingCartBean.CartListBean.GoodsBean> list;
    private Context context;

    public ShoppingCartAdapter(Context context, List<ShoppingCartBean.CartListBean.GoodsBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Passing the parent with attach set to false keeps the layout params from the row XML
            // without adding the view twice.
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, because the holder's shared click handler reports this field, and a
        // recycled holder would otherwise report its old row.
        holder.setPosition(i);

        final ShoppingCartBean.CartListBean.GoodsBean bean = list.get(i);
        // A null entry returns the row without rebinding anything.
        if (bean == null) {
            return view;
        } else {
            holder.tvName.setText(bean.getGoods_base().getGoods_name());
            // now_price is turned into a BigDecimal and formatted by CommonTools.keep2AfterPoint
            // before ￥ is put in front.
            holder.tvPrice.setText("￥" + CommonTools.keep2AfterPoint(new BigDecimal(bean.getNow_price())));
            holder.tvSpec.setText(bean.getGoods_base().getSpec_str());
            holder.tvNumber.setText("x" + bean.getGoods_num());
            holder.tvChangeNumber.setText(bean.getGoods_num());
            // The checkbox mirrors bean.isSelect, which is where selection is actually kept.
            holder.cb_select_goods.setChecked(bean.isSelect());

            // A null or empty image path shows icon_default instead of starting a Glide load.
            if (bean.getGoods_base().getGoods_image() != null && !bean.getGoods_base().getGoods_image().equals("")) {
                Glide.with(context).load(bean.getGoods_base().getGoods_image()).into(holder.ivImage);
            } else {
                holder.ivImage.setImageResource(R.mipmap.icon_default);
            }
            // A final copy so the anonymous listener can reach the holder.
            final ViewHolder holder1 = holder;
            holder.rel_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles from the checkbox's current state: an unchecked box makes the bean
                    // selected and checks the box, and then select() tells the listener.
                    bean.setSelect(!holder1.cb_select_goods.isChecked());
                    holder1.cb_select_goods.setChecked(bean.isSelect());
                    onItemClickListener.select();
                }
            });

            // Constants.isEdit is a shared flag read only at bind time, so a change to it shows
            // only once rows are rebound.
            if (Constants.isEdit) {
                //分类9002的商品不显示数量修改
                if ("9002".equals(bean.getGoods_base().getCat_id())) {
                    holder.ll_change_number.setVisibility(View.GONE);
                    holder.tvNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_change_number.setVisibility(View.VISIBLE);
                    holder.tvNumber.setVisibility(View.GONE);
                }
                // llEdit is hidden in edit mode; outside edit mode its visibility is left as the
                // layout or an earlier bind set it.
                holder.llEdit.setVisibility(View.GONE);
            } else {
                holder.ll_change_number.setVisibility(View.GONE);
                holder.tvNumber.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * One listener instance serves five child views, which are registered once in the constructor
     * and told apart by view id.
     */
    class ViewHolder implements View.OnClickListener {
        private CheckBox cb_select_goods;//复选框
        private ImageView ivImage;//图片
        private LinearLayout ll_change_number;//数量修改
        private LinearLayout llEdit;//编辑
        private TextView tvName;//名称
        private TextView tvPrice;//价格
        private TextView tvSpec;//规格
        private TextView tvNumber;//数量
        private TextView tvChangeNumber;//修改数量
        private TextView tvCollect;//收藏
        private RelativeLayout rel_check;//选择

        /**
         * Index of the row this holder currently shows, kept up to date by setPosition on each
         * bind.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            cb_select_goods = (CheckBox) view.findViewById(R.id.cb_select_goods);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ll_change_number = (LinearLayout) view.findViewById(R.id.ll_change_number);
            llEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvSpec = (TextView) view.findViewById(R.id.tv_spec);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvChangeNumber = (TextView) view.findViewById(R.id.tv_change_number);
            tvCollect = (TextView) view.findViewById(R.id.tv_collect);
            rel_check = (RelativeLayout) view.findViewById(R.id.rel_check);

            // These are registered only when the row is created, and the position field is what
            // ties a tap to the current row.
            view.findViewById(R.id.tv_add).setOnClickListener(this);
            view.findViewById(R.id.tv_reduce).setOnClickListener(this);
            view.findViewById(R.id.tv_delete).setOnClickListener(this);
            tvCollect.setOnClickListener(this);
            tvChangeNumber.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Flags follow the interface: 1 add, 2 reduce, 3 manual entry; delete and collect pass
            // only the position.
            switch (view.getId()) {
                case R.id.tv_add://加
                    onItemClickListener.numberChange(position, 1);
                    break;
                case R.id.tv_reduce://减
                    onItemClickListener.numberChange(position, 2);
                    break;
                case R.id.tv_delete://删除
                    onItemClickListener.delete(position);
                    break;
                case R.id.tv_collect://收藏
                    onItemClickListener.collect(position);
                    break;
                case R.id.tv_change_number://数量
                    onItemClickListener.numberChange(position, 3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; every click path calls methods on it.
     */
    private OnItemChildClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemChildClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Positions are indices into this adapter's list; the store adapter adds the store index
     * before passing them on.
     */
    public interface OnItemChildClickListener {
        void numberChange(int position, int flag);//数量改变 1:加 2:减 3:手动输入数量
        void delete(int position);//删除
        void collect(int position);//收藏
        void select();
    }
}
