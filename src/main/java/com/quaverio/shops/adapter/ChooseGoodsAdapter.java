/*
 * Shows one row per spec group, with the group title and a LabelsView of its options preselected
 * from the bean's stored positions. Each label selection change is forwarded, together with the
 * row's group position, to the ChooseSpecListener the caller sets.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.goods.GoodSpecBean;

import java.util.List;

public class ChooseGoodsAdapter extends BaseAdapter {
    private Context context;
    List<GoodSpecBean> goodSpecBeanList;
    private ChooseSpecListener chooseSpecListener;

    public ChooseGoodsAdapter(Context context,List<GoodSpecBean> goodSpecBeanList) {
        this.context = context;
        this.goodSpecBeanList = goodSpecBeanList;
    }

    @Override
    public int getCount() {
        return goodSpecBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodSpecBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_goods, viewGroup, false);
            mHolder = new MyHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (MyHolder) view.getTag();
        }
        // Stored so the label listener reports the group of the item now bound, not the one the
        // recycled row first showed.
        mHolder.setPosition(i);
        mHolder.tv_spec.setText(goodSpecBeanList.get(i).getTitle());
        mHolder.spec_labels.setLabels(goodSpecBeanList.get(i).getLabel());
        // Selection is applied after the labels are set, because the stored positions are indexes
        // into the labels just loaded.
        mHolder.spec_labels.setSelects(goodSpecBeanList.get(i).getSelect_position());

        return view;
    }

    /**
     * Registers itself once as the label listener, so one holder serves every item the row is
     * reused for.
     */
    private class MyHolder implements LabelsView.OnLabelSelectChangeListener {
        private int position;

        TextView tv_spec;
        LabelsView spec_labels;
        public MyHolder(View view) {
            tv_spec = (TextView) view.findViewById(R.id.tv_spec);
            spec_labels = (LabelsView) view.findViewById(R.id.spec_labels);
            spec_labels.setOnLabelSelectChangeListener(this);
        }

        @Override
        public void onLabelSelectChange(View label, String labelText, boolean isSelect, int positionLabel) {
            // chooseSpecListener must be set before any label is tapped, since it is called
            // without a check.
            chooseSpecListener.chooseSpec(position,isSelect,positionLabel);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public void setChooseSpecListener(ChooseSpecListener chooseSpecListener) {
        this.chooseSpecListener = chooseSpecListener;
    }

    public ChooseSpecListener getChooseSpecListener() {
        return chooseSpecListener;
    }

    /**
     * specPosition is the spec group's row index and positionLabel is the label's index within
     * that group.
     */
    public interface ChooseSpecListener{
        void chooseSpec(int specPosition,boolean isSelect,int positionLabel);
    }
}
