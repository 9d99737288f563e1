/*
 * Feeds the category detail header items, each with a category image and name. The item at
 * selectIndex, which starts at 0, gets a rounded red background with white text, and every other
 * item gets white with dark text. Callers change selectIndex and then call notifyDataSetChanged to
 * move the selection.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.ClassifyTableBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情顶部适配器
 */

public class ClassifyTopAdapter extends BaseAdapter {


    /**
     * Replaced by the constructor's list and kept by reference, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private List<ClassifyTableBean.ItemsBean> beanList = new ArrayList<>();
    public int selectIndex = 0;
    private Context context;

    public ClassifyTopAdapter(Context context, List<ClassifyTableBean.ItemsBean> beanList) {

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

    ViewHolder holder;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classify_top, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        ClassifyTableBean.ItemsBean bean = beanList.get(i);
        holder.goodsName.setText(bean.getCat_name());
        // Glide is used only when cat_pic is neither null nor empty. Either case sets icon_default
        // instead, so a recycled view never keeps the previous row's picture.
        if (bean.getCat_pic() != null && !bean.getCat_pic().equals("")) {
            Glide.with(context).load(bean.getCat_pic()).into(holder.iv_goods_img);
        }else {
            holder.iv_goods_img.setImageResource(R.mipmap.icon_default);
        }
        // Background and text color are reset in both branches so recycled views shed the selected
        // style. The selected branch sets a drawable resource and the other sets a plain color.
        if(selectIndex == i){
            holder.goodsName.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
            holder.goodsName.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.goodsName.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.goodsName.setTextColor(context.getResources().getColor(R.color.black_title));
        }
        return view;
    }

    class ViewHolder {
        RoundedImageView iv_goods_img;
        TextView goodsName;
        public ViewHolder(View view) {
            goodsName = (TextView) view.findViewById(R.id.tv_classify_detail_goods_name);
            iv_goods_img = view.findViewById(R.id.iv_classify_detail_goods_img);
        }

    }
}
