/*
 * Lists promoted goods in a ListView. getView inflates a row only when there is none to reuse,
 * keeps its image and four text views in a ViewHolder tag, and fills them from the bean at that
 * position. The image is loaded through Universal Image Loader's shared instance. Each bind also
 * sets a click listener that starts GoodsDetailNewActivity with the "goods_id" extra, so the list,
 * the rows and the taps all read the same list held by reference.
 */
package com.quaverio.shops.adapter.distribute;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推广商品适配器
 */

public class DistributeGoodsAdapter extends BaseAdapter {
    /**
     * One row per promoted goods. The activity maps the server fields onto the bean: num is the
     * number of people reached and common_cps_commission the commission total. Tapping a row opens
     * the goods detail by goods_id.
     */
    private Context context;
    /**
     * Held by reference; getCount, getView and the click handler all read it when they are called,
     * and the handler fetches the item again at tap time instead of keeping the bean.
     */
    private List<GoodsClassifyBean.ItemsBean> list;
    private LayoutInflater inflater;

    /**
     * The context is kept for starting the detail activity; the inflater is made from it once and
     * reused for every row.
     */
    public DistributeGoodsAdapter(Context context, List<GoodsClassifyBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder;
        // Only a fresh row is inflated and looked up; reused rows take the ViewHolder stored in
        // their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_distribute_goods, null);
            viewHolder.iv_goods_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsClassifyBean.ItemsBean bean = list.get(position);
        // displayImage ties the load to this ImageView, so a reused row shows the new item's
        // picture once it loads.
        ImageLoader.getInstance().displayImage(bean.getCommon_image(), viewHolder.iv_goods_img);
        viewHolder.tv_goods_name.setText(bean.getCommon_name());
        viewHolder.tv_goods_price.setText("￥" + bean.getCommon_price());
        // Numbers are joined into fixed text; for example, num 8 shows "已推广8人" and a commission of
        // 3.2 shows "佣金总额：￥3.2".
        viewHolder.tv_num.setText("已推广" + bean.getNum() + "人");
        viewHolder.tv_commission.setText("佣金总额：￥" + bean.getCommon_cps_commission());
        // The listener is rebuilt on each bind, so it always opens the goods this row shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                // position is final so the anonymous listener can capture it; the goods_id is read
                // from the list when the row is tapped.
                intent.putExtra("goods_id", list.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods_img;//商品图片
        TextView tv_goods_name;//商品名称
        TextView tv_goods_price;//商品价格
        TextView tv_num;//已推广人数
        TextView tv_commission;//佣金总额
    }
}
