/*
 * Fills a grid of recommended brands with one item_classify_band cell per
 * ClassifyDetailsBean.ItemsBean, showing the brand name and logo. Cells are reused through a
 * ViewHolder stored in the view's tag. Both the name and the picture are set on every bind, so a
 * reused cell shows only its new brand.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.ClassifyDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the recommended brands tab: the brand logo with its name under it. Taps are
 * handled by the grid's item listener in the fragment.
 */
public class ClassifyBandAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, so the adapter always works on the
     * caller's list.
     */
    private List<ClassifyDetailsBean.ItemsBean> beanList = new ArrayList<>();
    private Context context;

    public ClassifyBandAdapter(Context context, List<ClassifyDetailsBean.ItemsBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new cell is inflated only when the grid offers none to reuse, and the holder finds its
        // two views once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classify_band, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ClassifyDetailsBean.ItemsBean bean = beanList.get(i);
        holder.brandName.setText(bean.getBrand_name());
        // A null or empty logo shows icon_default, which also clears a recycled picture.
        if (bean.getBrand_pic() != null && !bean.getBrand_pic().equals("")) {
            Glide.with(context).load(bean.getBrand_pic()).into(holder.brandPic);
        } else {
            holder.brandPic.setImageResource(R.mipmap.icon_default);
        }
        return view;
    }

    /**
     * Holds the picture and name views of one cell, looked up once per inflation.
     */
    class ViewHolder {
        ImageView brandPic;
        TextView brandName;

        public ViewHolder(View view) {
            brandPic = (ImageView) view.findViewById(R.id.iv_brand_pic);
            brandName = (TextView) view.findViewById(R.id.tv_brand_name);
        }
    }
}
