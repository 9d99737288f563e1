/*
 * Shows browsed goods as rows with image, name and price, plus a checkbox area that only appears
 * in edit mode. The checkbox state comes from each bean's isSelect flag and is never changed by
 * the adapter. Taps, long presses and checkbox taps are passed by position to the listeners the
 * caller sets. The caller updates the beans and refreshes the list.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.BrowseRecordsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BrowseRecordsAdapter extends BaseAdapter {
    private List<BrowseRecordsBean> list;
    private Context context;
    /**
     * Changed through setIsEdit and applied only when rows are rebound, so the list has to be
     * refreshed after changing it.
     */
    private boolean isEdit = false;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;

    public BrowseRecordsAdapter(Context context, List<BrowseRecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mholder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_focus_goods, viewGroup, false);
            mholder = new ViewHolder(view);
            view.setTag(mholder);
        } else {
            mholder = (ViewHolder) view.getTag();

        }
        // The click listeners built in the holder read this field at tap time, so it must follow
        // the row's current item.
        mholder.setPosition(i);
        if (list != null) {
            BrowseRecordsBean recordsBean = list.get(i);
            mholder.goodsName.setText(recordsBean.getGoods_name());
            mholder.goodsPrice.setText(recordsBean.getGoods_price());
            Glide.with(context).load(recordsBean.getGoods_img()).into(mholder.goodsPic);
            // Hides the divider only on the last row; with 3 items, row index 2 gives 2 + 1 == 3
            // and the line is hidden.
            if ((i + 1) == list.size()) {
                mholder.line.setVisibility(View.GONE);
            } else {
                mholder.line.setVisibility(View.VISIBLE);
            }
            if (isEdit) {
                mholder.ll_check.setVisibility(View.VISIBLE);
                // The check state is set on every bind in edit mode because a recycled row would
                // otherwise show the previous item's state.
                if (recordsBean.isSelect()) {
                    mholder.checkBox.setChecked(true);
                } else {
                    mholder.checkBox.setChecked(false);
                }
            } else {
                mholder.ll_check.setVisibility(View.GONE);
            }


        }
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Listeners are created once per holder and read the position field when tapped, not the
     * position at creation time.
     */
    class ViewHolder {
        int position;
        RoundedImageView goodsPic;
        TextView goodsName, goodsPrice;
        CheckBox checkBox;
        RelativeLayout goods;
        View line;
        LinearLayout ll_check;

        public ViewHolder(View view) {
            ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            goodsPic = (RoundedImageView) view.findViewById(R.id.iv_goods_img);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            goods = (RelativeLayout) view.findViewById(R.id.rl_goods);
            line = view.findViewById(R.id.line);

            goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClickListener must be set before the first tap, since it is called
                    // without a check.
                    onItemClickListener.click(position);
                }
            });
            goods.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onLongClick(position);
                    // Returning true consumes the long press, so the normal click does not
                    // fire when the finger is lifted.
                    return true;
                }
            });
            ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the check area and the checkbox report select with the same position;
                    // the caller is expected to change isSelect, and the next bind syncs the box
                    // to it.
                    onItemClickListener.select(position);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.select(position);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position);
    }

    /**
     * click is for opening an item and select is for toggling its selection in edit mode.
     */
    public interface OnItemClickListener {
        void click(int position);

        void select(int position);
    }
}
