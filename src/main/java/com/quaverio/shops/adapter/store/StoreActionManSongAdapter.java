/*
 * Renders the rule lines of one mansong promotion and serves as the nested adapter inside
 * StoreActionAdapter rows. Each rule becomes a sentence built from its threshold price and cash
 * discount. When the rule names a gift goods item, the sentence is extended and the gift's image
 * and name are shown; otherwise both gift views are hidden. Gift images load through the shared
 * Universal Image Loader instance.
 */
package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.store.StoreActionBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreActionManSongAdapter extends BaseAdapter {
	private Context context;
	List<StoreActionBean.MansongBean.RuleBean> ruleList;

	public StoreActionManSongAdapter(Context context, List<StoreActionBean.MansongBean.RuleBean> ruleList) {
		this.context = context;
		this.ruleList = ruleList;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取存在缓存的view，接下来要对其中组件的内容进行填充
		ViewHolder holder;
		// 目的：当列表被滑出当前屏幕时，滑回来重新获取该view时，不需要重新渲染view,
		// 从而避免列表界面
		// 卡顿的情况
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_man_song, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StoreActionBean.MansongBean.RuleBean ruleBean = ruleList.get(position);
		// A goods_id that is null or "0" means the rule has no gift. For example, price 100,
		// discount 10 and goods_id "0" produce only the price sentence, and the gift views are
		// hidden.
		if (ruleBean.getGoods_id()==null|| ruleBean.getGoods_id().equals("0")){
			// The price and discount are concatenated exactly as the bean returns them.
			holder.shopManSongName.setText("单笔订单消费满 ￥"+String.valueOf(ruleBean.getRule_price()+",立减现金￥"+ruleBean.getRule_discount()));
			holder.tv_goods_name.setVisibility(View.GONE);
			holder.shopManSongPic.setVisibility(View.GONE);
		}else {
			holder.shopManSongName.setText("单笔订单消费满 ￥"+String.valueOf(ruleBean.getRule_price()+",立减现金￥"+ruleBean.getRule_discount())+","+"还可获赠品：");
			// The image loader fetches the image asynchronously into the recycled ImageView,
			// replacing whatever it showed before.
			ImageLoader.getInstance().displayImage(ruleBean.getGoods_image(),holder.shopManSongPic);
			holder.tv_goods_name.setText(ruleBean.getGoods_name());
			// Both gift views are made visible explicitly, because a recycled row may have had
			// them hidden by the no-gift branch.
			holder.tv_goods_name.setVisibility(View.VISIBLE);
			holder.shopManSongPic.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return ruleList.size();
	}

	@Override
	public Object getItem(int i) {
		return ruleList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class ViewHolder {
		TextView shopManSongName;
		ImageView shopManSongPic;
		TextView tv_goods_name;

		public ViewHolder(View view) {
			this.shopManSongName = (TextView) view.findViewById(R.id.tv_shop_action_man_song_name);
			this.shopManSongPic = (ImageView) view.findViewById(R.id.tv_shop_action_man_song_pic);
			this.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);

		}
	}

}
