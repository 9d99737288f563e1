/*
 * Shows one row per reviewed goods item, where each element of the outer list is a group of
 * reviews of that item. The first entry supplies the goods details, the score and the first
 * review, and an optional second entry supplies a follow-up review. Photos in either review are
 * shown in a nested grid through an EvaluateImgAdapter in its URL-string mode, so the thumbnails
 * are view-only. Rows reuse views through a holder kept in the view tag.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.EvaluateBean;
import com.quaverio.shops.widget.StarBar;

import java.util.List;

public class EvaluateDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each inner list needs at least one entry; only indexes 0 and 1 are read, and any later
     * entries are ignored.
     */
    private List<List<EvaluateBean.DataBean>> data;

    public EvaluateDetailsAdapter(Context context, List<List<EvaluateBean.DataBean>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder mHolder;
        if (view==null){
            view=LayoutInflater.from(context).inflate(R.layout.item_evaluate_details,viewGroup,false);
            mHolder=new MyHolder(view);
            view.setTag(mHolder);
        }else {
            mHolder= (MyHolder) view.getTag();
        }
        mHolder.setPosition(i);

        List<EvaluateBean.DataBean> dataBeanList = data.get(i);

        // This first entry is the only source of the goods-level fields; an empty group makes
        // get(0) throw IndexOutOfBoundsException.
        EvaluateBean.DataBean dataBean = dataBeanList.get(0);

        mHolder.tv_goods_name.setText(dataBean.getGoods_name());//商品名称
        mHolder.tv_goods_price.setText("￥"+dataBean.getGoods_price());//商品价格
        mHolder.tv_goods_time.setText(dataBean.getCreate_time());//首次评论时间
        mHolder.tv_evaluate_content.setText(dataBean.getContent());//首次评论内容
        mHolder.tv_good_spec.setText(dataBean.getOrder_spec_info());//商品规格
        mHolder.tv_good_number.setText("x"+dataBean.getOrder_goods_num());//商品数量

        // Glide binds the load to this view, so a recycled row drops the image request made for
        // its previous item.
        Glide.with(context).load(dataBean.getGoods_image()).into(mHolder.iv_goods_pic);//商品图片
        // The score string is parsed as a float, e.g. "4.5" gives four and a half stars; a
        // non-numeric score throws NumberFormatException. Disabling clicks keeps the bar
        // display-only.
        mHolder.starBar.setStar(Float.parseFloat(dataBean.getScores()));//商品评分
        mHolder.starBar.setClickable(false);

        // A new EvaluateImgAdapter is built on every bind, with true selecting its string-list
        // mode; the photo block is hidden when the list is null or empty so a recycled row shows
        // no stale photos.
        if (dataBean.getImage_row() != null && dataBean.getImage_row().size() > 0) {
            mHolder.AL_evaluate_pic.setVisibility(View.VISIBLE);
            EvaluateImgAdapter evaluateImgAdapter = new EvaluateImgAdapter(context, dataBean.getImage_row(), true);
            mHolder.gv_imgs.setAdapter(evaluateImgAdapter);
        } else {
            mHolder.AL_evaluate_pic.setVisibility(View.GONE);
        }

        // A second entry means a follow-up review; with a group of size 1 the whole follow-up
        // block is hidden, so a recycled row never keeps an earlier item's follow-up.
        if (dataBeanList.size() > 1) {
            EvaluateBean.DataBean dataBean2 = dataBeanList.get(1);
            mHolder.ll_again.setVisibility(View.VISIBLE);
            mHolder.tv_goods_time_again.setText(dataBean2.getCreate_time());
            mHolder.tv_evaluate_content_again.setText(dataBean2.getContent());
            // Same rule as the first review: the follow-up photo block shows only for a non-empty
            // image list.
            if (dataBean2.getImage_row() != null && dataBean2.getImage_row().size() > 0) {
                mHolder.AL_evaluate_pic_again.setVisibility(View.VISIBLE);
                EvaluateImgAdapter evaluateImgAdapter = new EvaluateImgAdapter(context, dataBean2.getImage_row(), true);
                mHolder.gv_imgs_again.setAdapter(evaluateImgAdapter);
            } else {
                mHolder.AL_evaluate_pic_again.setVisibility(View.GONE);
            }
        }else {
            mHolder.ll_again.setVisibility(View.GONE);
        }
        return view;
    }
    
    private class MyHolder{
       TextView tv_goods_name;     //商品名称
       TextView tv_goods_price;    //商品价格
       TextView tv_goods_time;     //首次评论时间
       TextView tv_goods_time_again; //二次评论时间
       TextView tv_good_number;     //商品数量
       TextView tv_good_spec;     //商品规格
       TextView tv_evaluate_content; //首次评论内容
       TextView tv_evaluate_content_again; //二次评论内容
       StarBar starBar;   //商品评分
       GridView gv_imgs;  //首次评论图片
       GridView gv_imgs_again;  //二次评论图片
       ImageView iv_goods_pic; //商品图片
       /**
        * These containers wrap the photo grids and are shown or hidden as a whole.
        */
       LinearLayout AL_evaluate_pic;
       LinearLayout AL_evaluate_pic_again;
       LinearLayout AL_evaluate_score;
       LinearLayout ll_again;
       public MyHolder(View view) {
           tv_goods_name= (TextView) view.findViewById(R.id.tv_evaluate_order_goods_name);
           tv_goods_price= (TextView) view.findViewById(R.id.tv_evaluate_order_goods_price);
           tv_goods_time= (TextView) view.findViewById(R.id.tv_evaluate_order_goods_time);
           tv_goods_time_again= (TextView) view.findViewById(R.id.tv_evaluate_order_goods_time_again);
           tv_good_number= (TextView) view.findViewById(R.id.tv_good_number);
           tv_good_spec= (TextView) view.findViewById(R.id.tv_good_spec);
           tv_evaluate_content= (TextView) view.findViewById(R.id.tv_first_evaluate_content);
           tv_evaluate_content_again= (TextView) view.findViewById(R.id.tv_first_evaluate_content_again);
           starBar= (StarBar) view.findViewById(R.id.starBar);
           gv_imgs= (GridView) view.findViewById(R.id.gv_first_evaluate_imgs);
           gv_imgs_again= (GridView) view.findViewById(R.id.gv_first_evaluate_imgs_again);
           iv_goods_pic= (ImageView) view.findViewById(R.id.iv_evaluate_goods_pic);
           AL_evaluate_pic= (LinearLayout) view.findViewById(R.id.AL_evaluate_pic);
           AL_evaluate_pic_again= (LinearLayout) view.findViewById(R.id.AL_evaluate_pic_again);
           AL_evaluate_score= (LinearLayout) view.findViewById(R.id.AL_evaluate_score);
           ll_again= (LinearLayout) view.findViewById(R.id.ll_again);

       }
        int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
