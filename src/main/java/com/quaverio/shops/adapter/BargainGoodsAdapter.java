/*
 * Binds bargain items into list rows in one of two modes fixed at construction: status 0 lists
 * bargains with whether the user has joined, status 1 lists the user's own bargains by state.
 * getView reuses rows through Home1Holder, fills price, name and image, then picks the button
 * text, the result label and the countdown area from the mode and the item's fields, starting a
 * TimeCountUtils countdown for running bargains. Button taps reach the holder, which branches the
 * same way to open a detail, order or bargain screen, or calls checkSelf, which asks the server
 * before opening the address dialog.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.bargain.BargainActivity;
import com.quaverio.shops.activity.bargain.BargainDetailActivity;
import com.quaverio.shops.activity.order.OrderDetailsActivity;
import com.quaverio.shops.bean.BargainBean;
import com.quaverio.shops.dialog.BargainAddressDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InitView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class BargainGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<BargainBean.ItemsBean> xList;
    /**
     * Read by both getView and the click handler; any value other than 0 or 1 skips all button and
     * result binding, so recycled rows keep what they last showed.
     */
    private int status; //0:砍价中 1：已砍价
    //倒计时
    private TimeCountUtils timeCount;

    /**
     * The list is kept by reference, so edits the caller makes to it show after the adapter is
     * told the data changed.
     */
    public BargainGoodsAdapter(Context context, List<BargainBean.ItemsBean> xList,int status) {
        this.context = context;
        this.xList = xList;
        this.status = status;
    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Home1Holder home1Holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bargain_goods, parent, false);
            home1Holder = new Home1Holder(convertView);
            convertView.setTag(home1Holder);
        }else{
            home1Holder = (Home1Holder) convertView.getTag();
        }

        // The holder's click handler looks up the item by this position, so it has to be refreshed
        // on every bind, not just on inflate.
        home1Holder.setPosition(position);
        // Stops the previous item's countdown before the row is reused; otherwise it would keep
        // writing into this row's time views.
        if (home1Holder.timeCount != null) {
            home1Holder.timeCount.cancel();
            home1Holder.timeCount = null;
        }
        final BargainBean.ItemsBean beanX = xList.get(position);
        // Prices are shown exactly as the bean returns them, with only a fixed prefix added.
        home1Holder.goodsPrice1.setText("原价 ￥"+beanX.getGoods_price());
        home1Holder.goodsPrice2.setText("最低可砍至 ￥"+beanX.getBargain_price());
        home1Holder.goodsName.setText(beanX.getGoods_name());
        //商品图片
        Object tag = home1Holder.goodsPic.getTag(R.id.imageloader_uri);
        if (tag != null && tag.equals(beanX.getGoods_image())){
            home1Holder.goodsPic.setImageResource(R.mipmap.icon_default);
        }else {
            Glide.with(context).load(beanX.getGoods_image()).into(home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(beanX.getGoods_image());
        }
        if (status == 0){
            // Joined bargains show cut and remaining amounts plus a live countdown; is_join values
            // other than 0 or 1 leave the button as it was.
            if (beanX.getIs_join() == 1){
                home1Holder.tvCut.setText("继续砍价");
                home1Holder.tvCut.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                home1Holder.tvCut.setClickable(true);
                home1Holder.tvCutResult.setVisibility(View.GONE);
                home1Holder.llTime.setVisibility(View.VISIBLE);
                home1Holder.tvCutPrice.setText(beanX.getBargain_price_count());
                home1Holder.tvOverPrice.setText(beanX.getOverPlus());
                //倒计时
                long endTime = DataUtils.formatStringForLong(beanX.getUser_end_date());
                timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, home1Holder.tvTime2, home1Holder.tvTime3, home1Holder.tvTime4,2);
                home1Holder.timeCount = timeCount;
                timeCount.start();
            }else if (beanX.getIs_join() == 0){
                home1Holder.llTime.setVisibility(View.GONE);
                home1Holder.tvCutResult.setVisibility(View.GONE);
                // Stock is compared as the string "0"; a null or any other value leaves the button
                // enabled.
                if ("0".equals(xList.get(position).getBargain_stock())){
                    home1Holder.tvCut.setText("抢光了");
                    home1Holder.tvCut.setBackgroundResource(R.drawable.bg_gray_solid_45_radius);
                    home1Holder.tvCut.setClickable(false);
                }else {
                    home1Holder.tvCut.setText("去砍价");
                    home1Holder.tvCut.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
                    home1Holder.tvCut.setClickable(true);

                }
            }
        }else if (status == 1){
            if ("0".equals(beanX.getBargain_state())){ //砍价中
                home1Holder.tvCut.setText("继续砍价");
                home1Holder.tvCutResult.setVisibility(View.GONE);
                home1Holder.llTime.setVisibility(View.VISIBLE);
                home1Holder.tvCutPrice.setText(beanX.getBargain_price_count());
                home1Holder.tvOverPrice.setText(beanX.getOverPlus());
                //倒计时
                long endTime = DataUtils.formatStringForLong(beanX.getUser_end_date());
                timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, home1Holder.tvTime2, home1Holder.tvTime3, home1Holder.tvTime4,2);
                home1Holder.timeCount = timeCount;
                timeCount.start();
            }else if ("1".equals(beanX.getBargain_state())){  //砍价成功
                home1Holder.tvCut.setText("查看订单");
                home1Holder.tvCutResult.setText("砍价成功");
                home1Holder.tvCutResult.setVisibility(View.VISIBLE);
                home1Holder.llTime.setVisibility(View.GONE);
            }else if ("2".equals(beanX.getBargain_state())){
                home1Holder.llTime.setVisibility(View.GONE);
                home1Holder.tvCutResult.setVisibility(View.VISIBLE);
                home1Holder.tvCut.setText("重砍一个");
                home1Holder.tvCutResult.setText("砍价失败");
            }else if ("3".equals(beanX.getBargain_state())){  //砍价失败
                home1Holder.llTime.setVisibility(View.GONE);
                home1Holder.tvCutResult.setVisibility(View.VISIBLE);
                home1Holder.tvCut.setText("重砍一个");
                home1Holder.tvCutResult.setText("砍价失败");
            }
        }
        return convertView;
    }

    //验证是否可以砍价
    private void checkSelf(final int position) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Bargain_Bargain&met=checkSelf&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("bargain_id", xList.get(position).getBargain_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortCenter(context, "网络异常，请稍后重试");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("check===" + response);
                        // A true status means only the server's message is shown; any other result
                        // opens the address dialog for this bargain.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            ToastUtils.showShortCenter(context, ParseJsonUtils.getInstance(response).parseMsg());
                        } else {//砍价
                            // The dialog constructor needs an Activity, so the adapter's context
                            // has to be one.
                            BargainAddressDialog bargainAddressDialog = new BargainAddressDialog((Activity) context,xList.get(position).getBargain_id());
                            InitView.initBottomDialog(bargainAddressDialog);
                            bargainAddressDialog.setCanceledOnTouchOutside(false);
                            bargainAddressDialog.show();
                        }
                    }
                });
    }
    /**
     * Keeps one row's views and its countdown, and listens for taps on that row's button.
     */
    private class Home1Holder implements View.OnClickListener{
        private int position;
        ImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice1,goodsPrice2;
        TextView tvCut, tvCutResult;
        TextView tvCutPrice,tvOverPrice;
        //砍价时间
        TextView tvTime2, tvTime3, tvTime4;
        //砍价时间
        LinearLayout llTime;
        //倒计时
        TimeCountUtils timeCount;

        public Home1Holder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice1 = (TextView) view.findViewById(R.id.tv_goods_price1);
            goodsPrice2 = (TextView) view.findViewById(R.id.tv_goods_price2);
            tvCut = (TextView) view.findViewById(R.id.tv_cut);
            llTime = (LinearLayout)view.findViewById(R.id.ll_time);
            tvCutPrice = (TextView) view.findViewById(R.id.tv_cut_price);
            tvOverPrice = (TextView) view.findViewById(R.id.tv_over_price);
            tvCutResult = (TextView) view.findViewById(R.id.tv_cut_result);
            tvTime2 = (TextView) view.findViewById(R.id.tv_time2);
            tvTime3 = (TextView) view.findViewById(R.id.tv_time3);
            tvTime4 = (TextView) view.findViewById(R.id.tv_time4);

            // Only the button is clickable in a row; the rest of the row has no handler here.
            tvCut.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_cut: //去砍价
                    // These branches match the ones getView uses, so the action fits the label the
                    // row shows.
                    if (status == 0){
                        if (xList.get(position).getIs_join() == 1){  //参与
                            Intent intent = new Intent(context, BargainDetailActivity.class);
                            intent.putExtra("buy_id",xList.get(position).getBuy_id());
                            context.startActivity(intent);
                        }else if (xList.get(position).getIs_join() == 0){ //没有参与
                            // An item the user has not joined goes through the server check
                            // instead of opening a screen directly.
                            checkSelf(position);
                        }
                    }else if (status == 1){
                        if ("0".equals(xList.get(position).getBargain_state())){ //砍价中
                            Intent intent = new Intent(context, BargainDetailActivity.class);
                            intent.putExtra("buy_id",xList.get(position).getBuy_id());
                            context.startActivity(intent);
                        }else if ("1".equals(xList.get(position).getBargain_state())){
                            //查看订单--砍价成功
                            Intent intent = new Intent(context, OrderDetailsActivity.class);
                            // The order screen gets the item's order_id, which success rows are
                            // expected to carry.
                            intent.putExtra("order_id",xList.get(position).getOrder_id());
                            context.startActivity(intent);
                        }else if ("2".equals(xList.get(position).getBargain_state())){ //重砍一个
                            Intent intent = new Intent(context, BargainActivity.class);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }else if ("3".equals(xList.get(position).getBargain_state())){ //重砍一个-砍价失败
                            Intent intent = new Intent(context, BargainActivity.class);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }
                    }
                    break;
            }
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
