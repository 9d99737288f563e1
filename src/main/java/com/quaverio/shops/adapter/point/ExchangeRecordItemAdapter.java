/*
 * Lists the goods of one point-exchange order, one item_point_exchange_goods row per PointsBean.
 * getView inflates a row only when no recycled view is given; otherwise it takes the GoodsHolder
 * from the view's tag. It then fills all four views from the bean at that position, so nothing
 * from the row's previous item is left. The picture is loaded through the shared ImageLoader
 * instance.
 */
package com.quaverio.shops.adapter.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.point.PointsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Goods rows of one point-exchange order: picture, name, points per item and quantity. Taps are
 * handled by the list's item listener of the caller.
 */
public class ExchangeRecordItemAdapter extends BaseAdapter {
    private Context context;
    private List<PointsBean> mList;

    public ExchangeRecordItemAdapter(Context context, List<PointsBean> mList) {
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
        // The position doubles as the id, so an id names a slot rather than a specific goods.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_exchange_goods, parent, false);
            mHolder = new GoodsHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GoodsHolder) convertView.getTag();
        }
        PointsBean bean = mList.get(position);
        ImageLoader.getInstance().displayImage(bean.getPoints_goodsimage(), mHolder.ivGoods);
        mHolder.tvName.setText(bean.getPoints_goodsname());
        // Points and quantity are shown separately and no total is computed, e.g. 200 points and 3
        // items render as "200积分" and "x3".
        mHolder.tvPoints.setText(bean.getPoints_goodspoints() + "积分");
        mHolder.tvNum.setText("x" + bean.getPoints_goodsnum());
        return convertView;
    }

    class GoodsHolder {
        ImageView ivGoods;
        TextView tvName;
        TextView tvPoints;
        TextView tvNum;

        public GoodsHolder(View view) {
            ivGoods = (ImageView) view.findViewById(R.id.iv_goods_img);
            tvName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvPoints = (TextView) view.findViewById(R.id.tv_goods_points);
            tvNum = (TextView) view.findViewById(R.id.tv_goods_num);
        }
    }
}
