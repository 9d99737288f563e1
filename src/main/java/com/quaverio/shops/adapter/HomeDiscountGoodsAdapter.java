/*
 * Shows discounted goods in ListView rows with name, discount price, struck-through original
 * price, image and a countdown to the discount's end time. getView converts the item's end time to
 * milliseconds, cancels any countdown the recycled row still holds, and starts a new
 * TimeCountUtils built from the remaining time and the row's time view. Tapping a row opens the
 * goods detail screen for the position last bound to it.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.ActivityBDiscountBean;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.TimeCountUtils;

import java.util.List;

public class HomeDiscountGoodsAdapter extends BaseAdapter {
    private List<ActivityBDiscountBean> xList;
    private Context context;
    /**
     * Refers to the countdown created by the latest getView call; each row keeps its own in
     * Home1Holder.countDown.
     */
    private TimeCountUtils timeCount;

    public HomeDiscountGoodsAdapter(Context context, List<ActivityBDiscountBean> xList) {
        this.context = context;
        this.xList = xList;
    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int i) {
        return xList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Home1Holder home1Holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_discount_goods, viewGroup, false);
            home1Holder = new Home1Holder(view);
            view.setTag(home1Holder);
        } else {
            home1Holder = (Home1Holder) view.getTag();
        }
        home1Holder.setPosition(i);
        ActivityBDiscountBean activityBean = xList.get(i);
        long end_time = DataUtils.formatStringForLong(activityBean.getGoods_end_time());
        // Remaining time in milliseconds. For an end time 90000 ms ahead, minus is 90000 and a
        // countdown starts, while zero or less means no new countdown.
        long minus = end_time - System.currentTimeMillis();
        // A recycled row still holds the countdown of the item it showed before. Cancelling it
        // stops that timer from updating the time view now used for another item.
        if (home1Holder.countDown != null) {
            home1Holder.countDown.cancel();
        }
        // With time left, a new timer replaces the row's previous one. Otherwise, if the row had a
        // timer, its onFinish is called directly instead of starting a new one.
        if (minus > 0) {
            timeCount = new TimeCountUtils(minus,
                    1000,
                    home1Holder.time,
                    4);
            home1Holder.countDown = timeCount;
            timeCount.start();
        } else if (home1Holder.countDown != null) {
            //倒计时结束
            home1Holder.countDown.onFinish();
        }
        home1Holder.goodsName.setText(activityBean.getGoods_name());
        // Prices are prefixed with the yuan sign and printed as the bean returns them.
        home1Holder.price1.setText("￥" + activityBean.getDiscount_price());
        // Strike-through is added to the paint's existing flags and marks the original price.
        home1Holder.price2.getPaint().setFlags(home1Holder.price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        home1Holder.price2.setText("￥" + activityBean.getGoods_price());
        Glide.with(context).load(activityBean.getGoods_image()).into(home1Holder.goodsPic);
        Object tag = home1Holder.goodsPic.getTag(R.id.imageloader_uri);

        // If the tag stored under the imageloader_uri key equals the item's URL, the placeholder
        // is shown. Otherwise the image is loaded and the URL is saved as the view's plain tag.
        if (tag != null && tag.equals(activityBean.getGoods_image())) {
            home1Holder.goodsPic.setImageResource(R.mipmap.error_200x200);
        } else {
            Glide.with(context).load(activityBean.getGoods_image()).into(home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(activityBean.getGoods_image());
        }
        return view;

    }

    private class Home1Holder implements View.OnClickListener {
        ImageView goodsPic;
        TextView goodsName, price1, price2, time;
        TimeCountUtils countDown;
        private int position;

        public Home1Holder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.img);
            goodsName = (TextView) view.findViewById(R.id.tv_name);
            price1 = (TextView) view.findViewById(R.id.tv_price1);
            price2 = (TextView) view.findViewById(R.id.tv_price2);
            time = (TextView) view.findViewById(R.id.tv_time);
            // The whole row is the click target, and onClick uses the position set in the latest
            // getView call.
            view.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, GoodsDetailNewActivity.class);
            // The goods id is passed as a string under the "goods_id" extra, as in
            // HomeDiscountAdapter.
            intent.putExtra("goods_id", String.valueOf(xList.get(position).getGoods_id()));
            context.startActivity(intent);
        }
    }
}
