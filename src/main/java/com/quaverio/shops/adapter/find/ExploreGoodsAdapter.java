/*
 * Binds explore-linked goods to item_explore_goods rows that show the image, name, price and a
 * struck-through market price. Tapping a row calls getId with the row's common id. getId asks the
 * server for the matching goods id and, on success, starts GoodsDetailNewActivity with it. Rows
 * are recycled through a Holder kept in the view tag.
 */
package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.find.ExploreGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExploreGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<ExploreGoodsBean> goods = new ArrayList<>();

	public ExploreGoodsAdapter(Context context, List<ExploreGoodsBean> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_explore_goods, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ExploreGoodsBean bean = goods.get(position);
		// Only http(s) image URLs go to Glide; anything else falls back to the default icon, which
		// also clears a recycled row's old image.
		if (bean.getCommon_image() != null && bean.getCommon_image().startsWith("http")) {
			Glide.with(context).load(bean.getCommon_image()).into(holder.img);
		} else {
			holder.img.setImageResource(R.mipmap.icon_default);
		}
		holder.tvName.setText(StringUtils.changeStr(bean.getCommon_name()));
		holder.tvMoney.setText("￥"+bean.getCommon_price());
		// The strike-through flag is ORed into the existing paint flags, so setting it again on
		// every bind keeps the other flags and leaves the result unchanged.
		holder.tvMoney2.getPaint().setFlags(holder.tvMoney2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvMoney2.setText("￥"+bean.getCommon_market_price());

		// The listener captures the bean bound here, and each rebind replaces it, so a tap always
		// resolves the goods the row shows at that moment.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getId(bean.getCommon_id());
			}
		});
		return convertView;
	}

	/**
	 * Resolves a common id to a goods id with a POST that also carries the stored key and user id.
	 * Navigation happens only after parseStatus succeeds and the raw "status" field equals "200".
	 */
	protected void getId(String id) {
		OkHttpUtils.post()
				.url("https://shop.example/index.php?ctl=Goods_Goods&met=getGoodsidByCid&typ=json")
				.addParams("cid", id)
				.addParams("k", AccountUtils.getKey())
				.addParams("u", AccountUtils.getUserId())
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						// A failed request only shows a toast and does not retry.
						ToastUtils.showShort(context, "网络请求失败，请稍后重试");
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.LogMy("---------id：", response.toString());
						if (ParseJsonUtils.getInstance(response).parseStatus()) {
							try {
								JSONObject object = new JSONObject(response);
								if (object.optString("status").equals("200")) {
									JSONObject data = object.optJSONObject("data");
									// getString throws when goods_id is missing; the catch below
									// logs it and no screen is opened.
									String goodsId = data.getString("goods_id");
									// 商品详情
									Intent intent = new Intent(context, GoodsDetailNewActivity.class);
									intent.putExtra("goods_id", goodsId);
									context.startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private class Holder {
		LinearLayout ll;
		ImageView img;
		TextView tvName, tvMoney, tvMoney2;

		public Holder(View view) {
			ll = (LinearLayout) view.findViewById(R.id.ll_goods);
			img = (ImageView) view.findViewById(R.id.img);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvMoney = (TextView) view.findViewById(R.id.tv_money);
			tvMoney2 = (TextView) view.findViewById(R.id.tv_money2);
		}
	}

}
