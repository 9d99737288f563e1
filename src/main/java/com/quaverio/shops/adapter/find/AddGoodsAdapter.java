/*
 * Binds each AddGoodsItemBean to an item_text_order row that shows a fixed edit icon and the brand
 * and common name. Tapping the row's tv text opens an EditGoodsDialog for that row's bean as a
 * bottom dialog. Rows are recycled through a Holder kept in the view tag, so each bind rewrites
 * the text and the click listener.
 */
package com.quaverio.shops.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.find.AddGoodsItemBean;
import com.quaverio.shops.dialog.EditGoodsDialog;
import com.quaverio.shops.widget.InitView;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsAdapter extends BaseAdapter{

	private Context context;
    /**
     * The empty list is replaced in the constructor by the caller's list, so the adapter reads
     * that same list, and changes the caller makes show after notifyDataSetChanged.
     */
    private List<AddGoodsItemBean> addGoodsItemBeanList = new ArrayList<>();

    public AddGoodsAdapter(Context context, List<AddGoodsItemBean> addGoodsItemBeanList) {
        this.context = context;
        this.addGoodsItemBeanList = addGoodsItemBeanList;
    }

    @Override
    public int getCount() {
        return addGoodsItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return addGoodsItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a bean when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Inflate and look up the child views only for a new row; a recycled row reuses the Holder
        // saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_order,parent,false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        final AddGoodsItemBean bean = addGoodsItemBeanList.get(position);
        holder.img.setImageResource(R.mipmap.edit_goods);
        // Brand and common name are joined with one space, e.g. "Acme" and "Tea" give "Acme Tea".
        holder.tvBrand.setText(bean.getBrand_name() + " " + bean.getCommon_name());

        holder.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context is cast to Activity, so the adapter must be built with an Activity
				// context or the tap throws ClassCastException.
				EditGoodsDialog detailsBottom = new EditGoodsDialog((Activity) context, bean, new EditGoodsDialog.SureOnClickListener() {
					@Override
					public void sureOnclick(int position, AddGoodsItemBean bean) {
					}
				});
				InitView.initBottomDialog(detailsBottom);
				detailsBottom.show();
			}
		});
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs once per inflated row, not on every bind.
     */
    private class Holder {
        ImageView img;
        TextView tvBrand, tv;
        
        public Holder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            tvBrand = (TextView) view.findViewById(R.id.brand);
            tv = (TextView) view.findViewById(R.id.tv);
		}
    }
    
}
