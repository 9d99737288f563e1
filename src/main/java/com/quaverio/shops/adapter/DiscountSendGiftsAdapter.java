/*
 * Builds one list row per spend-threshold rule of a promotion. Each row gets an HTML rule sentence
 * with highlighted amounts, and when the rule names a gift item it also shows that gift's name and
 * image in a tappable panel. Rows reuse inflated views through a holder kept in the view tag. Taps
 * on the gift panel pass the row position to the listener given to setOnItemClickListener, so that
 * listener has to be set before a gift panel can be tapped.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.goods.PromotionInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscountSendGiftsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same rules.
     */
    private List<PromotionInfoBean.ManSongBean.RuleBeanXXX> mList;

    public DiscountSendGiftsAdapter(Context context,List<PromotionInfoBean.ManSongBean.RuleBeanXXX> list) {
        this.context = context;
        mList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiscountHolder mHolder;
        // Inflating with the parent and false takes the list's layout params without attaching the
        // view; a recycled view already carries its holder in its tag.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_manjisong,parent,false);
            mHolder=new DiscountHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (DiscountHolder) convertView.getTag();
        }


        PromotionInfoBean.ManSongBean.RuleBeanXXX bean = mList.get(position);

        // Every rule sentence opens with the threshold "single order reaching ¥price", and the
        // amount is wrapped in a font tag so Html.fromHtml colours it.
        String content="单笔订单满<font color='#fa4535'>￥" + bean.getRule_price() + "</font>";

        // A null or whitespace-only gift name marks a pure discount rule: the gift panel is hidden
        // and the sentence ends with the instant reduction amount.
        if (bean.getGoods_name()==null||TextUtils.isEmpty(bean.getGoods_name().trim())){
            mHolder.rel_gift.setVisibility(View.GONE);
            content+="，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>";
        }else {
            mHolder.rel_gift.setVisibility(View.VISIBLE);
            mHolder.tv_name.setText(bean.getGoods_name());
            // Only strings starting with "http" go to the image loader; null or any other value
            // shows the fallback image.
            if (bean.getGoods_image()!=null&&bean.getGoods_image().startsWith("http")){
                ImageLoader.getInstance().displayImage(bean.getGoods_image(),mHolder.iv_img);
            }else {
                mHolder.iv_img.setImageResource(R.mipmap.error_200x200);
            }
            // The discount is parsed as a number: "0.00" gives 0, so the sentence only announces
            // the gift items, while "20" announces both a ¥20 reduction and the gifts.
            if (Double.valueOf(bean.getRule_discount())>0){
                content+="，立减<font color='#fa4535'>￥" + bean.getRule_discount() + "</font>，并送如下商品";
            }else {
                content+="，送如下商品";
            }

            // The listener is set only on gift rows, and it is replaced on every bind so the
            // captured position matches the current row.
            mHolder.rel_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        // Runs after both branches, so a recycled row's rule text always comes from the current
        // bean.
        mHolder.tv_rule.setText(Html.fromHtml(content));
        return convertView;
    }
    
    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    private class DiscountHolder{
        TextView tv_name;
        TextView tv_rule;
        ImageView iv_img;
        RelativeLayout rel_gift;
        public DiscountHolder(View view) {
            tv_name= (TextView) view.findViewById(R.id.tv_name);
            tv_rule= (TextView) view.findViewById(R.id.tv_rule);
            iv_img= (ImageView) view.findViewById(R.id.iv_img);
            rel_gift= (RelativeLayout) view.findViewById(R.id.rel_gift);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
