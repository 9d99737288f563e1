/*
 * Shows PLUS goods in item_plus_goods rows with the common price, the plus price, the name and an
 * image. Unlike the home goods adapters, a tap does not open the detail page directly. The holder
 * passes the item's common_id to getId, which posts it to the server, reads goods_id from the
 * reply and only then starts the detail activity. The row's position is written into the holder on
 * each bind so the tap resolves the item currently shown.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusGoodsAdapter extends BaseAdapter {
    private List<PlusBean.ItemsBean> xList;
    private Context context;

    public PlusGoodsAdapter(Context context, List<PlusBean.ItemsBean> xList) {
        this.context = context;
        this.xList = xList;
    }

    @Override
    public int getCount() {
        // There is no null check; the list from the constructor must be non-null, and an empty one
        // gives zero rows.
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Home1Holder home1Holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plus_goods,parent,false);
            home1Holder = new Home1Holder(convertView);
            convertView.setTag(home1Holder);
        } else {
            home1Holder = (Home1Holder) convertView.getTag();
        }
        // Recycled holders keep the old position, so it is reset here before any click can read
        // it.
        home1Holder.setPosition(position);
        PlusBean.ItemsBean beanX = xList.get(position);
        home1Holder.goodsPrice.setText("￥"+beanX.getCommon_price());
        home1Holder.plusPrice.setText("￥"+beanX.getPlus_price());
        home1Holder.goodsName.setText(beanX.getCommon_name());
        //加载网络图片
        Object tag = home1Holder.goodsPic.getTag(R.id.imageloader_uri);
        // If the keyed tag already equals this item's image URL, only the icon_default placeholder
        // is set. Otherwise Glide loads the URL and the URL is stored as the view's plain tag.
        if (tag != null&&tag.equals(beanX.getCommon_image())) {
            home1Holder.goodsPic.setImageResource(R.mipmap.icon_default);
        } else{
            Glide.with(context).load(beanX.getCommon_image()).into(home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(beanX.getCommon_image());
        }


        return convertView;
    }

    /**
     * 获取详情ID
     * @param id
     */
    protected void getId(String id){
        // Posts cid with the account key and user id. The detail page opens only when the response
        // passes parseStatus and its status field is "200". A failed request shows a short
        // toast.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsidByCid&typ=json")
                .addParams("cid",id)
                .addParams("k",AccountUtils.getKey())
                .addParams("u",AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the exception text is logged and the user is told the network
                        // request failed; nothing opens.
                        LogUtils.LogMy("id===：", String.valueOf(e));
                        ToastUtils.showShort(context, "网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("id===：", response);
                        // Navigation needs two checks to pass: ParseJsonUtils.parseStatus on the
                        // raw reply, then the status field read below being exactly "200".
                        // optString returns "" when status is absent, so the equals call never
                        // meets null.
                        if (ParseJsonUtils.getInstance(response).parseStatus()){
                            try {
                                JSONObject obj=new JSONObject(response);
                                String status=obj.optString("status");
                                if (status.equals("200")){
                                    JSONObject obj2=obj.optJSONObject("data");
                                    // getString throws JSONException when goods_id is missing, and
                                    // the catch only prints it, so such a reply opens no screen.
                                    String goodsId=obj2.getString("goods_id");
                                    Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                                    intent.putExtra("goods_id",goodsId);
                                    context.startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    private class Home1Holder implements View.OnClickListener {
        /**
         * The position is written by setPosition in getView and read only when the row is tapped.
         */
        private int position;
        ImageView goodsPic;
        TextView goodsName;
        TextView goodsPrice;
        TextView plusPrice;

        public Home1Holder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_image);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            plusPrice = (TextView) view.findViewById(R.id.tv_plus_price);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // common_id is sent rather than a goods id, and getId turns it into a goods_id through
            // the server before any navigation happens.
            getId(xList.get(position).getCommon_id());

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
