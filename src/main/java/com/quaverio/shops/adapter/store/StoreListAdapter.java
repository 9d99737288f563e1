/*
 * Binds the rows of the store list. Each row shows the logo, name, goods count, address or
 * distance, collect state, and a nested grid of recommended goods through StoreGoodsAdapter.
 * Tapping the row opens StoreDetailsActivity. Tapping the collect button shows a toast if the shop
 * is already collected, and otherwise passes the position to the CollectShop callback. Tapping the
 * address icon opens LocationMapActivity with the texts read back from the row's own views.
 * setCollectShop must be called before a collect tap on an uncollected shop, because that tap
 * calls the callback directly.
 */
package com.quaverio.shops.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.store.LocationMapActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.bean.store.StoreListBean;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreListBean.ShopBean> list;
    /**
     * Supplied through setCollectShop. The adapter only forwards the position; it never changes
     * is_collect itself, so the row's state changes only when the list data is updated and the row
     * is bound again.
     */
    private CollectShop collectShop;

    public StoreListAdapter(Context context, List<StoreListBean.ShopBean> list) {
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
            // Inflated with a null root, so the layout params declared on the row's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_store_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StoreListBean.ShopBean shopBean = list.get(position);
        holder.tv_shop_name.setText(shopBean.getShop_name());
        // Only logo strings starting with "http" go to the image loader. A null logo or any other
        // value shows the default store icon.
        if (shopBean.getWap_shop_logo() != null && shopBean.getWap_shop_logo().startsWith("http")) {
            ImageLoader.getInstance().displayImage(shopBean.getWap_shop_logo(), holder.iv_shop_logo);
        } else {
            holder.iv_shop_logo.setImageResource(R.mipmap.icon_store);
        }
        holder.tv_goods_num.setText("共" + shopBean.getGoods_num() + "件宝贝");
        // The distance title is shown only when both distance and detailed address are present;
        // for example, distance "350" gives the title "350" followed by the metre unit. Otherwise
        // the title is cleared and the company address, or the placeholder text, is shown instead.
        if (shopBean.getDistance()!=null && shopBean.getEntity_xxaddr()!=null){
            holder.tv_shop_address_title.setText(shopBean.getDistance() + "米");
            holder.tv_shop_address.setText("地址：" + shopBean.getEntity_xxaddr());
        }else {
            // A company address that is the literal text "null" is treated the same as a missing
            // one and replaced by the placeholder.
            String s= shopBean.getShop_company_address() != null && !shopBean.getShop_company_address().equals("null")?shopBean.getShop_company_address():"暂无";
            holder.tv_shop_address_title.setText("");
            holder.tv_shop_address.setText("地址：" + s);
        }

        // This reads back the text just displayed, removes the address label and trims it. The map
        // icon is hidden when what remains is the placeholder or is empty. For example, the label
        // followed by the placeholder reduces to the placeholder alone, so the icon is hidden.
        if ("暂无".equals(holder.tv_shop_address.getText().toString().replace("地址：","").trim())){
            holder.iv_address.setVisibility(View.GONE);
        }else if (StringUtils.isEmpty(holder.tv_shop_address.getText().toString().replace("地址：","").trim())){
            holder.iv_address.setVisibility(View.GONE);
        }else {
            holder.iv_address.setVisibility(View.VISIBLE);
        }

        // A shop counts as collected only when is_collect is exactly "1". Both branches set the
        // text, background, colour and star, so a recycled row never keeps the previous shop's
        // styling.
        if (shopBean.getIs_collect() != null && shopBean.getIs_collect().equals("1")) {
            holder.tv_collection_shop.setText("已收藏");
            holder.ll_collect.setBackgroundResource(R.drawable.bg_red_hollow_45_radius);
            holder.tv_collection_shop.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.iv_collect_star.setImageResource(R.mipmap.icon_collect_star_red);
        } else {
            holder.tv_collection_shop.setText("收藏店铺");
            holder.ll_collect.setBackgroundResource(R.drawable.bg_gray_hollow_45_radius);
            holder.tv_collection_shop.setTextColor(context.getResources().getColor(R.color.black_title));
            holder.iv_collect_star.setImageResource(R.mipmap.icon_collect_star);
        }
        // The grid gets a new adapter only when the shop has a recommended items list; otherwise
        // it is emptied.
        if (list.get(position).getGoods_recommended() != null && list.get(position).getGoods_recommended().getItems() != null) {
            List<StoreListBean.ShopBean.GoodsRecommendedBean.ItemsBean> beanList = list.get(position).getGoods_recommended().getItems();
            StoreGoodsAdapter shopGoodsAdapter = new StoreGoodsAdapter(context, beanList, false);
            holder.grid_view.setAdapter(shopGoodsAdapter);
        } else {
            holder.grid_view.setAdapter(null);
        }

        // Listeners are reattached on every bind so that they capture the shopBean and position of
        // the current row.
        holder.rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreDetailsActivity.class);
                intent.putExtra("shop_id", shopBean.getShop_id());
                // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and
                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of the recent apps
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        holder.ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same exact "1" check as the display above, so the toast appears only
                // when the button already shows the collected state.
                if (shopBean.getIs_collect() != null && shopBean.getIs_collect().equals("1")) {
                    ToastUtils.showShort(context, "您已收藏过该店铺！");
                } else {
                    collectShop.collect(position);
                }
            }
        });

        holder.iv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives the displayed strings, so "distance" is the title text
                // with its unit, or empty, and "address" still carries the label prefix.
                Intent intent = new Intent(context, LocationMapActivity.class);
                intent.putExtra("shop_name",holder.tv_shop_name.getText().toString());
                intent.putExtra("logo",shopBean.getWap_shop_logo());
                intent.putExtra("distance",holder.tv_shop_address_title.getText().toString());
                intent.putExtra("address",holder.tv_shop_address.getText().toString());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setCollectShop(CollectShop collectShop) {
        this.collectShop = collectShop;
    }

    /**
     * Implemented by the screen that owns the list; it receives the adapter position of the shop
     * to collect.
     */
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
        TextView tv_goods_num;
        TextView tv_shop_address;
        TextView tv_collection_shop;
        GridView grid_view;
        TextView tv_shop_address_title;
        LinearLayout ll_collect;
        ImageView iv_collect_star;
        ImageView iv_address;

        public ViewHolder(View convertView) {

            rl_shop = (RelativeLayout) convertView.findViewById(R.id.rl_shop);
            iv_shop_logo = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
            tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
            tv_collection_shop = (TextView) convertView.findViewById(R.id.tv_collection_shop);
            grid_view = (GridView) convertView.findViewById(R.id.grid_view);
            tv_shop_address_title = (TextView) convertView.findViewById(R.id.tv_shop_address_title);
            ll_collect = (LinearLayout) convertView.findViewById(R.id.ll_collect);
            iv_collect_star = (ImageView) convertView.findViewById(R.id.iv_collect_star);
            iv_address = (ImageView) convertView.findViewById(R.id.img_address);

        }

    }

}
