/*
 * Binds the rows of the nearby store list: name, phone, logo, distance, region, detailed address,
 * and a goods grid parsed on each bind from a JSON string in the bean. The grid uses
 * StoreGoodsAdapter with isNear set to true, so the goods_image and goods_price fields are shown.
 * Tapping the phone text opens the dialer with the shop's number. Tapping the address icon opens
 * LocationMapActivity with the displayed distance, the full address and the shop's coordinates.
 */
package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.store.LocationMapActivity;
import com.quaverio.shops.bean.store.StoreListBean;
import com.quaverio.shops.bean.store.StoreNearListBean;
import com.quaverio.shops.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreNearListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreNearListBean.ShopBean> list;
    private CollectShop collectShop;

    public StoreNearListAdapter(Context context, List<StoreNearListBean.ShopBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store_near_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StoreNearListBean.ShopBean shopBean = list.get(position);
        holder.tv_shop_name.setText(shopBean.getChain_name());

        holder.tv_phone.setText(" "+shopBean.getChain_mobile());

        // Only logo strings starting with "http" are loaded; any other value shows the default
        // store icon.
        if (shopBean.getChain_img() != null && shopBean.getChain_img().startsWith("http")) {
            ImageLoader.getInstance().displayImage(shopBean.getChain_img(), holder.iv_shop_logo);
        } else {
            holder.iv_shop_logo.setImageResource(R.mipmap.icon_store);
        }

        if (shopBean.getDistance()!=null && shopBean.getEntity_xxaddr()!=null){
            // The distance string is read as kilometres. A value of 1 or more is shown as given
            // with the kilometre unit; a smaller value is multiplied by 1000 and shown in metres.
            // For example, "2.3" shows as 2.3 km, while "0.5" becomes 500.0 followed by the metre
            // unit.
            if (Double.parseDouble(shopBean.getDistance())>=1){
                holder.tv_distance.setText(" "+shopBean.getDistance() + "千米");
            }else {
                holder.tv_distance.setText(" "+Double.parseDouble(shopBean.getDistance())*1000+ "米");
            }

            holder.tv_city.setText(shopBean.getChain_province()+ shopBean.getChain_city()+ shopBean.getChain_county());
            holder.tv_address.setText("详细地址：" + shopBean.getEntity_xxaddr());
        }else {
            // All three fields are cleared so that a recycled row does not keep another shop's
            // location text.
            holder.tv_distance.setText("");
            holder.tv_city.setText("");
            holder.tv_address.setText("");
        }
        // A fresh list is built on every bind. It stays empty, giving an empty grid, when the
        // string is blank, "[]" or "{}", or when the outer JSON parse fails.
        List<StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean> beanList = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(list.get(position).getGoods_recommended()) && ! "[]".equals(list.get(position).getGoods_recommended())&& !"{}".equals(list.get(position).getGoods_recommended())) {
                // The string is treated as a JSON object whose values are goods items. Each value
                // is read as a string and mapped onto ItemsBean with fastjson.
                JSONObject jsonObject2 = new JSONObject(list.get(position).getGoods_recommended());
                for (Iterator<String> iter = jsonObject2.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    // The inner try means a JSONException on one key skips only that entry, and
                    // the remaining keys are still read.
                    try {
                        String value = jsonObject2.getString(key);
                        StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean favouriteBean = JSON.parseObject(value, StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean.class);
                        beanList.add(favouriteBean);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            // If the whole string is not a JSON object, the constructor throws before any item is
            // added, and the grid is bound with an empty list.
            e.printStackTrace();
        }
        StoreGoodsAdapter shopGoodsAdapter = new StoreGoodsAdapter(context, beanList, true);
        holder.grid_view.setAdapter(shopGoodsAdapter);

        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves it to the user
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopBean.getChain_mobile()));
                context.startActivity(intent);
            }
        });
        holder.iv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocationMapActivity.class);
                intent.putExtra("shop_name",holder.tv_shop_name.getText().toString());
                intent.putExtra("logo",shopBean.getChain_img());
                intent.putExtra("distance",holder.tv_distance.getText().toString());
                // The address sent is the region text joined directly to the raw detailed address,
                // without the label used in the row.
                intent.putExtra("address",holder.tv_city.getText().toString()+shopBean.getEntity_xxaddr());
                // The coordinates are passed exactly as the bean returns them, for the map screen
                // to place the shop.
                intent.putExtra("latitude",shopBean.getLatitude());
                intent.putExtra("longitude",shopBean.getLongitude());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setCollectShop(CollectShop collectShop) {
        this.collectShop = collectShop;
    }

    public interface CollectShop {
        void collect(int position);
    }

    /**
     * Caches the row's view lookups and is stored as the row's tag for reuse.
     */
    class ViewHolder {
        RelativeLayout rl_shop;
        ImageView iv_shop_logo;
        TextView tv_shop_name;
        TextView tv_distance;
        TextView tv_city;
        TextView tv_phone;
        TextView tv_address;
        ImageView iv_address;
        GridView grid_view;

        public ViewHolder(View convertView) {

            rl_shop = (RelativeLayout) convertView.findViewById(R.id.rl_shop);
            iv_shop_logo = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
            tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            iv_address = (ImageView) convertView.findViewById(R.id.img_address);
            grid_view = (GridView) convertView.findViewById(R.id.grid_view);

        }

    }

}
