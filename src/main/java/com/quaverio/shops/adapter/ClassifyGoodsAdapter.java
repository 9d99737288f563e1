/*
 * Binds category goods rows with price, a struck-through market price, name and image, and turns
 * taps into server requests. A tap on a row or on its icon first looks up a goods id from the
 * item's common id through getId. A row tap then opens GoodsDetailNewActivity with that id, and an
 * icon tap passes it to join2Cart to add one unit to the cart. One progress dialog spans the whole
 * chain: getId shows it, and whichever callback ends the chain dismisses it. A successful cart add
 * posts RefreshEvent(1) on the default EventBus.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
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
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyGoodsAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so the row count and the items that clicks resolve
     * follow any later change to it.
     */
    private List<GoodsClassifyBean.ItemsBean> list;
    private Context context;
    /**
     * Shared by every row, so taps on several rows reuse one dialog. It is opened by getId and
     * closed by getId's callback or by Join2CartCallBack.
     */
    private SweetAlertDialog progress;

    public ClassifyGoodsAdapter(Context context, List<GoodsClassifyBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
        progress = new SweetAlertDialog(context);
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
        // Holders are attached to views with setTag when inflated and read back on reuse, so
        // findViewById runs once per inflated row.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classify_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view keeps its holder, and the holder's row click reads list.get(position).
        // The position must therefore be refreshed on every bind, or a tap would act on the item
        // the view showed before.
        holder.setPosition(i);
        final GoodsClassifyBean.ItemsBean bean = list.get(i);
        holder.goodsPrice.setText("￥" + bean.getCommon_price());
        // The strike flag is OR'd into the existing paint flags so any other flags stay set, and
        // repeating it on a recycled view changes nothing.
        holder.oldgoodsPrice.getPaint().setFlags(holder.oldgoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldgoodsPrice.setText("￥" + bean.getCommon_market_price());
        holder.goodsName.setText(bean.getCommon_name());
        Object tag = holder.goodsImg.getTag(R.id.imageloader_uri);
        if (tag == null || !tag.equals(bean.getCommon_image())) {
            Glide.with(context).load(bean.getCommon_image()).into(holder.goodsImg);
            holder.goodsImg.setTag(bean.getCommon_image());
        } else {
            holder.goodsImg.setImageResource(R.mipmap.error_200x200);
        }
        // The listener is replaced on every bind so it captures this row's bean. Index 1 sends the
        // resolved id to the cart path.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getId(bean.getCommon_id(),1);
            }
        });
        return view;
    }

    /**
     * The holder is also the click listener for the whole row, which it registers on the root view
     * in its constructor.
     */
    public class ViewHolder implements View.OnClickListener {
        int position;
        ImageView goodsImg;
        ImageView iv;
        TextView goodsName;
        TextView goodsPrice;
        TextView oldgoodsPrice;

        public ViewHolder(View view) {
            goodsImg = view.findViewById(R.id.iv_goods_image);
            iv = view.findViewById(R.id.iv);
            goodsName = view.findViewById(R.id.tv_goods_name);
            goodsPrice = view.findViewById(R.id.tv_goods_price);
            oldgoodsPrice = view.findViewById(R.id.tv_market_price);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Index 0 takes the detail-screen path of getId.
            getId(list.get(position).getCommon_id(),0);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Resolves a common id to a goods id, then branches on index: 0 opens the detail screen and
     * any other value adds to the cart. Key and user id from AccountUtils go with the request.
     */
    protected void getId(String goodsCommonId, final int index) {
        // Shown before the request so the user sees progress until a callback dismisses it.
        progress.show();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsidByCid&typ=json")
                .addParams("cid",goodsCommonId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u",AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                progress.dismiss();
                // The toast tells the user that the network request failed and asks them to try
                // again later.
                ToastUtils.showShort(context, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.LogMy("---------id：",s);
                // Set only when the request is handed to join2Cart, so the final check leaves the
                // dialog open for Join2CartCallBack to close.
                boolean joining = false;
                // Two checks must pass: ParseJsonUtils.parseStatus() and a "status" field equal to
                // "200". Only then is data.goods_id read.
                if(ParseJsonUtils.getInstance(s).parseStatus()){
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        if(object.optString("status").equals("200")){
                            JSONObject array = object.optJSONObject("data");
                            // getString throws JSONException when goods_id is absent, which skips
                            // both branches and ends at the dismiss below.
                            String id = array.getString("goods_id");
                            if(index==0) {
                                Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                                intent.putExtra("goods_id",id);
                                context.startActivity(intent);
                                // The dismiss is repeated by the check at the end, because joining
                                // is still false on this path.
                                progress.dismiss();
                            }else {
                                joining = true;
                                join2Cart(id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Closes the dialog on every path except the cart hand-off, including a failed
                // status check and a parse exception.
                if(!joining) progress.dismiss();
            }
        });
    }



    //分类商品点击加入到购物车
    private void join2Cart(String goodsId) {
        // Posts the resolved goods id with goods_num fixed at "1", so each icon tap adds exactly
        // one unit.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=addCart&typ=json")
                .addParams("k", AccountUtils.getKey() + "")
                .addParams("u", AccountUtils.getUserId() + "")
                .addParams("goods_id", goodsId)
                .addParams("goods_num", "1")
                .build().execute(new ClassifyGoodsAdapter.Join2CartCallBack());

    }

    /**
     * Ends the chain started by getId. Both outcomes dismiss the shared progress dialog.
     */
    private class Join2CartCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            progress.dismiss();
            ToastUtils.showShort(context,"加入购物车失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("加入购物车===" + response);
            // Dismissed before parsing, so the dialog is already closed when a toast or the login
            // screen appears.
            progress.dismiss();
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                if (status.equals("200")) {
                    ToastUtils.showShort(context,"加入购物车成功");
                    // RefreshEvent(1) is posted on the default EventBus only after a "200" status.
                    EventBus.getDefault().post(new RefreshEvent(1));
                } else {
                    // For any other status, a true result from AccountUtils.checkLogin() starts
                    // login with the context cast to Activity, so this adapter needs an Activity
                    // context. Otherwise the server's msg text is toasted.
                    if (AccountUtils.checkLogin()) {
                        AccountUtils.login((Activity) context);
                    } else {
                        String msg = object.getString("msg");
                        ToastUtils.showShort(context,msg);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as bad JSON, a missing status or msg, or a failed cast, ends
                // in the generic cart-failure toast.
                e.printStackTrace();
                ToastUtils.showShort(context,"加入购物车失败");
            }
        }
    }
}
