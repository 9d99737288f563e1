package com.quaverio.shops.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for goods lists (category, search, shop goods) with two layouts: a grid card
 * when mIsStagger is true and a list row otherwise. A tap opens the goods detail. With from
 * "store" the items come from the shop goods list, whose goods_id arrives as a JSON array of
 * goods, and its first entry is opened; otherwise the common id is first turned into a goods id by
 * the server.
 */
public class GoodsClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsClassifyBean.ItemsBean> list;
    private String from = "";
    private boolean mIsStagger;

    public GoodsClassifyAdapter(Context context, List<GoodsClassifyBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public GoodsClassifyAdapter(Context context, List<GoodsClassifyBean.ItemsBean> list, String from) {
        this.context = context;
        this.list = list;
        this.from = from;
    }

    /**
     * Only sets the flag. The callers swap the layout manager together with it, which makes the
     * RecyclerView create holders of the new type.
     */
    public void switchMode(boolean isStagger) {
        this.mIsStagger = isStagger;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 means the grid layout and 2 the list layout.
        return mIsStagger ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_classify_gridview, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_classify, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.setPosition(position);
        GoodsClassifyBean.ItemsBean bean = list.get(position);
        mHolder.goodsName.setText(bean.getCommon_name());
        mHolder.goodsPrice.setText(String.valueOf(bean.getCommon_price()));
        mHolder.goodsXiaoLiang.setText("销量 " + bean.getCommon_salenum());
        mHolder.goodsEvaluate.setText("评论 " + bean.getCommon_evaluate());
        // Goods in a limited-time discount carry the discount badge; the badge is hidden for the
        // rest, so a recycled row never keeps it.
        if ("1".equals(bean.getCommon_is_xian())) {
            mHolder.ivActivity.setVisibility(View.VISIBLE);
            mHolder.ivActivity.setImageResource(R.mipmap.icon_discount);
        } else {
            mHolder.ivActivity.setVisibility(View.GONE);
        }
        // Glide keeps its request in the view tag, so no tag of our own is set on the image.
        if (!TextUtils.isEmpty(bean.getCommon_image())) {
            Glide.with(context).load(bean.getCommon_image()).into(mHolder.goodsImg);
        } else {
            mHolder.goodsImg.setImageResource(R.mipmap.error_200x200);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One holder for both layouts, which share their view ids. The click listener is attached
     * once, so the position is refreshed on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        ImageView ivActivity;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsXiaoLiang;
        TextView goodsEvaluate;
        RelativeLayout goodsClassify;
        int position;

        public ViewHolder(View view) {
            super(view);
            goodsImg = (ImageView) view.findViewById(R.id.iv_classify_goods_pic);
            ivActivity = (ImageView) view.findViewById(R.id.iv_activity);
            goodsName = (TextView) view.findViewById(R.id.tv_classify_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_classify_goods_price);
            goodsXiaoLiang = (TextView) view.findViewById(R.id.tv_classify_goods_xiao_liang);
            goodsEvaluate = (TextView) view.findViewById(R.id.tv_classify_goods_evaluate);
            goodsClassify = (RelativeLayout) view.findViewById(R.id.ll_goods_classify);
            goodsClassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("store".equals(from)) {
                        startDetail(firstGoodsId(list.get(position).getGoods_id()));
                    } else {
                        getId(list.get(position).getCommon_id());
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * The shop goods list sends goods_id as an array like [{"goods_id":"12"}]; the first entry's
     * id is used. A plain id is returned as it is.
     */
    private String firstGoodsId(String goodsId) {
        if (goodsId.contains("[{")) {
            try {
                JSONArray array = new JSONArray(goodsId);
                return array.getJSONObject(0).getString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return goodsId;
    }

    /**
     * Some callers pass the application context, so the detail screen starts in a new task.
     */
    private void startDetail(String goodsId) {
        Intent intent = new Intent(context, GoodsDetailNewActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Resolves a goods common id to a concrete goods_id, then opens its detail. Only the exact
     * status "200" counts as success.
     */
    private void getId(String goodsCommonId) {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsidByCid&typ=json")
                .addParams("cid", goodsCommonId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShort(context, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.LogMy("---------id：", s);
                if (ParseJsonUtils.getInstance(s).parseStatus()) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optString("status").equals("200")) {
                            startDetail(object.optJSONObject("data").getString("goods_id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
