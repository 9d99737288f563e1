/*
 * Lists labels for an AdapterView. getView inflates item_hot_label only when there is no row to
 * reuse, keeps the two text views in a Holder tag, and writes "#" plus the label text and the use
 * count followed by "篇". The list is held by reference and read on each call.
 */
package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.find.LabelBean;

import java.util.List;

/**
 * Hot or matching labels for a new explore post: the label text and how many posts use it. Taps
 * are handled by the list's item listener, which adds the label.
 */
public class SearchLabelAdapter extends BaseAdapter {

	private Context context;
	private List<LabelBean> list;

	public SearchLabelAdapter(Context context, List<LabelBean> list) {
		this.context = context;
		this.list = list;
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
			// Passing the parent with false gives the row the parent's layout params without
			// adding it; the AdapterView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_label, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LabelBean bean = list.get(position);
		// For example, a label "旅行" used 12 times shows "#旅行" and "12篇".
		holder.tvContent.setText("#" + bean.getLable_content());
		holder.tvCount.setText(bean.getLable_used_count() + "篇");
		return convertView;
	}

	private class Holder {
		TextView tvContent;
		TextView tvCount;

		public Holder(View view) {
			tvContent = (TextView) view.findViewById(R.id.tv_lable_content);
			tvCount = (TextView) view.findViewById(R.id.tv_lable_count);
		}
	}
}
