package com.quaverio.shops.adapter.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.ClassifyDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Category list of the classify page: each row is a second-level category title with a grid of its
 * child categories under it. A tap on a child is passed to the OnChildClickListener with the row
 * position and the child's position inside that row.
 */
public class ClassifyTitleAdapter extends BaseAdapter {
    private Context context;
    private List<ClassifyDetailsBean.ItemsBean> mList;
    private OnChildClickListener onChildClickListener;

    public ClassifyTitleAdapter(Context context, List<ClassifyDetailsBean.ItemsBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {
        void onClick(int position, int childPosition);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_title, parent, false);
            mHolder = new TitleHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (TitleHolder) convertView.getTag();
        }
        // The grid's item listener reads this position at tap time, so it is set on every bind.
        mHolder.position = position;
        mHolder.tvTitle.setText(mList.get(position).getCat_name());
        // A new child adapter is set on every bind because recycled rows show other groups.
        mHolder.gvChild.setAdapter(new ChildAdapter(mList.get(position)));
        return convertView;
    }

    class TitleHolder {
        int position;
        TextView tvTitle;
        GridView gvChild;

        public TitleHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_classify_title);
            gvChild = (GridView) view.findViewById(R.id.gv_classify_child);
            gvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                    onChildClickListener.onClick(position, childPosition);
                }
            });
        }
    }

    /**
     * Grid of the child categories of one group: picture with the name under it.
     */
    private class ChildAdapter extends BaseAdapter {
        private ClassifyDetailsBean.ItemsBean group;

        ChildAdapter(ClassifyDetailsBean.ItemsBean group) {
            this.group = group;
        }

        @Override
        public int getCount() {
            return group.getChild().size();
        }

        @Override
        public Object getItem(int position) {
            return group.getChild().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder mHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_child, parent, false);
                mHolder = new ChildHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ChildHolder) convertView.getTag();
            }
            mHolder.tvName.setText(group.getChild().get(position).getCat_name());
            // Pictures that are missing or not http keep the default icon.
            String pic = group.getChild().get(position).getCat_pic();
            if (pic != null && pic.startsWith("http")) {
                ImageLoader.getInstance().displayImage(pic, mHolder.ivPic);
            } else {
                mHolder.ivPic.setImageResource(R.mipmap.icon_default);
            }
            return convertView;
        }
    }

    class ChildHolder {
        ImageView ivPic;
        TextView tvName;

        public ChildHolder(View view) {
            ivPic = (ImageView) view.findViewById(R.id.iv_classify_child_pic);
            tvName = (TextView) view.findViewById(R.id.tv_classify_child_name);
        }
    }
}
