package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.find.BrandBean;

import java.util.List;

/**
 * Result rows of the brand / goods search. type is the screen's mode when the adapter was built:
 * "1" shows brand names, "2" the goods of a brand by common_name, "3" goods from orders by
 * goods_name. Taps are handled by the list's item listener.
 */
public class SearchBrandAdapter extends BaseAdapter {

	private Context context;
	private List<BrandBean.Items> list;
	private String type;

	public SearchBrandAdapter(Context context, List<BrandBean.Items> list, String type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_brand, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BrandBean.Items bean = list.get(position);
		if ("1".equals(type)) {
			holder.tvName.setText(bean.getBrand_name());
		} else if ("2".equals(type)) {
			holder.tvName.setText(bean.getCommon_name());
		} else {
			holder.tvName.setText(bean.getGoods_name());
		}
		return convertView;
	}

	private class Holder {
		TextView tvName;

		public Holder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
