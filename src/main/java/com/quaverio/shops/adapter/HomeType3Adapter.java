/*
 * Shows only an image for each home type-3 module item, in rows of the item_home_type3 layout,
 * loaded through Universal Image Loader. It has no text and no click handling. Rows are recycled
 * through a holder kept in the row's tag. The image view's own tag remembers the last URL it was
 * asked to display.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.HomeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeType3Adapter extends BaseAdapter {
    private List<HomeBean.ModuleDataBean.Home3Bean.ItemBeanX> xList;
    private Context context;

    public HomeType3Adapter(Context context, List<HomeBean.ModuleDataBean.Home3Bean.ItemBeanX> xList) {
        this.context = context;
        this.xList = xList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not values taken from the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Home1Holder home1Holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_type3, parent, false);
            home1Holder = new Home1Holder(convertView);
            convertView.setTag(home1Holder);
        } else {
            home1Holder = (Home1Holder) convertView.getTag();
        }
        HomeBean.ModuleDataBean.Home3Bean.ItemBeanX beanX = xList.get(position);

        //加载网络图片
        Object tag = home1Holder.goodsPic.getTag();
        // A display request is made only when the image view has no URL tag yet or holds a
        // different URL. Binding the same item again into the same view leaves the image as it is
        // and starts no request.
        if (tag == null) {
            ImageLoader.getInstance().displayImage(beanX.getImage(), home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(beanX.getImage());
        } else if (tag != null && !tag.equals(beanX.getImage())) {
            ImageLoader.getInstance().displayImage(beanX.getImage(), home1Holder.goodsPic);
            home1Holder.goodsPic.setTag(beanX.getImage());
        }
        return convertView;

    }

    private class Home1Holder {
        ImageView goodsPic;

        public Home1Holder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_image);
        }
    }
}
