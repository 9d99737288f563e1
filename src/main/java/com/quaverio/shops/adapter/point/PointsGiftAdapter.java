/*
 * Lists points-exchange gifts in a ListView, each row with image, name, reference price and
 * required points. getCount shows either the whole list or a preview of at most two gifts,
 * depending on the all flag fixed in the constructor. getView loads the image through ImageLoader
 * only when the bound URL changes.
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

public class PointsGiftAdapter extends BaseAdapter {
    private Context context;
    private List<PointsBean> mList;
    private boolean all = false;

    public PointsGiftAdapter(Context context, List<PointsBean> mList, boolean all) {
        this.context = context;
        this.mList = mList;
        this.all = all;
    }

    @Override
    public int getCount() {
        // Preview mode caps the count at 2. With 5 gifts and all false it returns 2, and with 1
        // gift it returns 1; with all true, 5 gifts return 5.
        int nums = 2;
        if (all) {
            nums = mList.size();
        } else {
            if (mList.size() < 2)
                nums = mList.size();
        }
        return nums;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_points_gift, parent, false);
            mHolder = new GiftHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GiftHolder) convertView.getTag();
        }
        PointsBean bean = mList.get(position);
        mHolder.goodsPrice.setText("参考价：￥" + bean.getPoints_goods_price());
        mHolder.goodsName.setText(bean.getPoints_goods_name());
        mHolder.goodsPoints.setText("所需积分：" + bean.getPoints_goods_points());

        // The image view's tag remembers the URL last bound to it, so rebinding the same gift
        // starts no new load.
        Object tagUrl = mHolder.goodsPic.getTag();
        if (tagUrl == null || !tagUrl.equals(bean.getPoints_goods_image())) {
            // Only URLs starting with "http" are loaded. A null or other value cancels any pending
            // load and clears the picture, so a recycled row does not show the previous gift's
            // image.
            if (bean.getPoints_goods_image() != null && bean.getPoints_goods_image().startsWith("http"))
                ImageLoader.getInstance().displayImage(bean.getPoints_goods_image(), mHolder.goodsPic);
            else {
                ImageLoader.getInstance().cancelDisplayTask(mHolder.goodsPic);
                mHolder.goodsPic.setImageDrawable(null);
            }
            // The tag may be set to null here. A null tag fails the check above, so the next bind
            // goes through the load-or-clear branch again.
            mHolder.goodsPic.setTag(bean.getPoints_goods_image());
        }

        return convertView;
    }

    private class GiftHolder {
        ImageView goodsPic;
        TextView goodsName, goodsPrice, goodsPoints;

        public GiftHolder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            goodsPoints = (TextView) view.findViewById(R.id.tv_goods_points);

        }
    }
}
