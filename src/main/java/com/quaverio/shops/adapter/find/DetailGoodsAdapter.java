package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.find.ExploreDetailBean;
import com.quaverio.shops.bean.find.ExploreGoodsBean;
import com.quaverio.shops.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;


/**
 * Goods linked to an explore post, drawn with the explore goods row. It extends
 * ExploreGoodsAdapter for its getId: a tap turns the common id into a goods id and opens the goods
 * detail. The rows come from this adapter's own list, so the parent gets an empty one.
 */
public class DetailGoodsAdapter extends ExploreGoodsAdapter {

	private Context context;
	private List<ExploreDetailBean.Goods.Item> goods = new ArrayList<>();

	public DetailGoodsAdapter(Context context, List<ExploreDetailBean.Goods.Item> goods) {
		super(context, new ArrayList<ExploreGoodsBean>());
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
		final ExploreDetailBean.Goods.Item bean = goods.get(position);
		if (bean.getCommon_image() != null && bean.getCommon_image().startsWith("http")) {
			Glide.with(context).load(bean.getCommon_image()).into(holder.img);
		} else {
			holder.img.setImageResource(R.mipmap.icon_default);
		}
		holder.tvName.setText(StringUtils.changeStr(bean.getCommon_name()));
		holder.tvMoney.setText("￥" + bean.getCommon_price());
		// These items carry no market price, so the struck-through price is not shown.
		holder.tvMoney2.setVisibility(View.GONE);

		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getId(bean.getGoods_common_id());
			}
		});
		return convertView;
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
