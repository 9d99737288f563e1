/*
 * Fills a list of store promotions, showing either the mansong entries or the xianshi entries, as
 * chosen by the flag fixed at construction. getCount, getItem and getView all read from the list
 * that flag selects, so the other list is not read. Each mansong row puts a new
 * StoreActionManSongAdapter into its inner MyListView to show the rule lines. Each xianshi row
 * shows one text line plus an explanation block that can be hidden. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.store.StoreActionBean;
import com.quaverio.shops.widget.MyListView;

import java.util.List;

public class StoreActionAdapter extends BaseAdapter {
	private Context context;
	List<StoreActionBean.MansongBean> mansongList;
	List<StoreActionBean.XianshiBean> xianshiList;
	/**
	 * Picks the source list for every adapter method. It is set only in the constructor, so
	 * showing the other kind of promotion needs a new adapter.
	 */
	boolean isManSong = false;


	public StoreActionAdapter(Context context, List<StoreActionBean.MansongBean> mansongList, List<StoreActionBean.XianshiBean> xianshiList, boolean isManSong) {
		this.context = context;
		this.mansongList = mansongList;
		this.xianshiList = xianshiList;
		this.isManSong = isManSong;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取存在缓存的view，接下来要对其中组件的内容进行填充
		ViewHolder holder;
		// 目的：当列表被滑出当前屏幕时，滑回来重新获取该view时，不需要重新渲染view,
		// 从而避免列表界面
		// 卡顿的情况
		if (convertView == null) {
			// Passing the parent with attach set to false lets the row's layout params be resolved
			// against the list without adding the row; the list attaches the returned view itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_action, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isManSong){
			StoreActionBean.MansongBean mansongBean = mansongList.get(position);
			holder.tv_action_name.setText(mansongBean.getMansong_name());
			// The start and end times are joined by a fixed separator character into a single
			// line.
			holder.tv_action_time.setText(mansongBean.getMansong_start_time()+"至"+mansongBean.getMansong_end_time());


				// The rules for a mansong row appear in the nested list instead of these text
				// views. Rows are recycled, so each branch sets the visibility of the views it
				// uses.
				holder.tv_action_content.setVisibility(View.GONE);
				holder.tv_action_explain.setVisibility(View.GONE);

				holder.lv_action_content.setVisibility(View.VISIBLE);
			// A new nested adapter is built on every bind, so a recycled row always shows the
			// rules of the current position.
			holder.lv_action_content.setAdapter(new StoreActionManSongAdapter(context,mansongBean.getRule()));

		}else {
			StoreActionBean.XianshiBean xianshiBean = xianshiList.get(position);
			holder.tv_action_name.setText(xianshiBean.getDiscount_name());
			holder.tv_action_time.setText(xianshiBean.getDiscount_start_time()+"至"+xianshiBean.getDiscount_end_time());



				holder.tv_action_content.setVisibility(View.VISIBLE);
				// The lower limit is inserted as given into a fixed sentence; for example, a limit
				// of 2 puts "2" between the fixed text.
				holder.tv_action_content.setText("单件活动商品满"+xianshiBean.getDiscount_lower_limit()+"件可享受折扣价");
				holder.lv_action_content.setVisibility(View.GONE);

			// A null, empty or whitespace-only explanation hides the whole block; for example, "
			// " trims to "" and the block is hidden.
			if (xianshiBean.getDiscount_explain()==null ||xianshiBean.getDiscount_explain().trim().equals("")){
				holder.ll_action_explain.setVisibility(View.GONE);
			}else {
				holder.ll_action_explain.setVisibility(View.VISIBLE);
				holder.tv_action_explain.setText(xianshiBean.getDiscount_explain());
			}

		}


		return convertView;
	}

	@Override
	public int getCount() {
		return isManSong?mansongList.size() : xianshiList.size();
	}

	@Override
	public Object getItem(int i) {
		return isManSong?mansongList.get(i) : xianshiList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when the lists change.
		return i;
	}

	public class ViewHolder {
		TextView tv_action_name;
		TextView tv_action_time;
		TextView tv_action_content;
		TextView tv_action_explain;
		MyListView lv_action_content;
		LinearLayout ll_action_explain;

		public ViewHolder(View view) {
			this.tv_action_name = (TextView) view.findViewById(R.id.tv_action_name);
			this.tv_action_time = (TextView) view.findViewById(R.id.tv_action_time);
			this.tv_action_content = (TextView) view.findViewById(R.id.tv_action_content);
			this.tv_action_explain = (TextView) view.findViewById(R.id.tv_action_explain);
			this.lv_action_content = (MyListView) view.findViewById(R.id.lv_action_content);
			this.ll_action_explain = (LinearLayout) view.findViewById(R.id.ll_action_explain);

		}
	}

}
