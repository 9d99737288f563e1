/*
 * Binds a list of BrowseRecordsBean items to rows that show a checkbox, a picture, a name and a
 * price, and passes taps to an OnItemClickListener. getView inflates item_dis_all_goods only for
 * new rows and keeps the row's views in a ViewHolder stored as the view tag. On every call it
 * refreshes the holder's position and content. The holder's click handlers read that position when
 * the tap happens, so a recycled row reports the item it currently shows. The adapter never
 * changes a bean's selection itself, and each bind redraws the checkbox from isSelect.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.BrowseRecordsBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DistributeAllGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<BrowseRecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public DistributeAllGoodsAdapter(Context context, List<BrowseRecordsBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dis_all_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setPosition(position);

        if (list != null) {
            BrowseRecordsBean bean = list.get(position);
            holder.goodsName.setText(bean.getGoods_name());
            holder.goodsPrice.setText(bean.getGoods_price());
            ImageLoader.getInstance().displayImage(bean.getGoods_img(), holder.goodsPic);
            // Both branches are needed because a recycled checkbox keeps whatever state it last
            // had, including a state toggled by a tap that the bean does not reflect.
            if (bean.isSelect()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        return view;
    }

    class ViewHolder {
        CheckBox checkBox;
        RoundedImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice;
        RelativeLayout goods;
        LinearLayout ll_check;
        int position;

        public ViewHolder(View view) {
            ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            goodsPic = (RoundedImageView) view.findViewById(R.id.iv_goods_img);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            goods = (RelativeLayout) view.findViewById(R.id.rl_goods);

            // A tap on the goods area reports click. Taps on ll_check or on the checkbox itself
            // both report select with the same position.
            goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.click(position);
                }
            });
            ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks get the row position, which indexes the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void click(int position);

        void select(int position);
    }
}
