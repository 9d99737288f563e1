/*
 * Builds one review row per getView call and reuses recycled rows through the MyHolder kept in the
 * view tag. For each position it picks the review, plus a follow-up in nested mode, then binds the
 * avatar, name, time, text and star score, and fills the picture grids through EvaluateImgAdapter.
 * The picture block and the follow-up block are each shown or hidden on every bind, so nothing
 * from a previously bound review survives recycling.
 */
package com.quaverio.shops.adapter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.EvaluateImgAdapter;
import com.quaverio.shops.bean.GoodsDiscussBean;
import com.quaverio.shops.widget.StarBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Goods review list. Built one of two ways:
 * - with a flat list, one review per row (the short list on the goods detail page); showImage
 *   says whether the review pictures are shown;
 * - with a list of lists, as the full review list sends it: element 0 of each row is the review,
 *   element 1, if present, the follow-up review. Pictures are shown.
 */
public class GoodsDiscussAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDiscussBean.ItemsBean> list;
    /**
     * Non-null only when the nested constructor is used; every accessor tests it first to choose
     * between the two modes, and list stays null in that mode.
     */
    private List<List<GoodsDiscussBean.ItemsBean>> lists;
    /**
     * Always true in nested mode; in flat mode it gates only the main review's pictures.
     */
    private boolean showImage;

    public GoodsDiscussAdapter(Context context, List<GoodsDiscussBean.ItemsBean> list, boolean showImage) {
        this.context = context;
        this.list = list;
        this.showImage = showImage;
    }

    public GoodsDiscussAdapter(Context context, List<List<GoodsDiscussBean.ItemsBean>> lists) {
        this.context = context;
        this.lists = lists;
        this.showImage = true;
    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : list.size();
    }

    @Override
    public Object getItem(int i) {
        // In nested mode the item is the whole inner list, review and follow-up together, not a
        // single bean.
        return lists != null ? lists.get(i) : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder mHolder;
        // A null view means there is nothing to recycle, so the holder is created once per
        // inflated row and read back from the tag afterwards.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_discuss, viewGroup, false);
            mHolder = new MyHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }

        GoodsDiscussBean.ItemsBean bean;
        GoodsDiscussBean.ItemsBean again = null;
        if (lists != null) {
            // Index 0 is read unconditionally, so each inner list needs at least one entry, and
            // entries past index 1 are ignored. For example, an inner list of size 1 leaves again
            // null, while one of size 2 sets it to the second bean.
            bean = lists.get(i).get(0);
            if (lists.get(i).size() > 1) {
                again = lists.get(i).get(1);
            }
        } else {
            bean = list.get(i);
        }

        // TextUtils.isEmpty covers both null and empty logos, which fall back to the default head
        // image instead of keeping a recycled avatar.
        if (!TextUtils.isEmpty(bean.getUser_logo())) {
            Glide.with(context).load(bean.getUser_logo()).into(mHolder.iv_user_logo);
        } else {
            mHolder.iv_user_logo.setImageResource(R.mipmap.unlogin_head);
        }
        mHolder.tv_user_name.setText(bean.getUser_name());
        mHolder.tv_time.setText(bean.getCreate_time());
        mHolder.tv_content.setText(bean.getContent());
        // The score arrives as a string and is parsed to a float, so "4.5" becomes 4.5f stars.
        mHolder.starBar.setStar(Float.parseFloat(bean.getScores()));
        mHolder.starBar.setClickable(false);

        // Pictures use EvaluateImgAdapter in string mode (tag true). The container is hidden when
        // there are none, so a recycled row never shows the previous review's pictures.
        if (showImage && bean.getImage_row() != null && bean.getImage_row().size() > 0) {
            mHolder.ll_pic.setVisibility(View.VISIBLE);
            mHolder.gv_imgs.setAdapter(new EvaluateImgAdapter(context, bean.getImage_row(), true));
        } else {
            mHolder.ll_pic.setVisibility(View.GONE);
        }

        // In flat mode again is never assigned, so this block is always hidden there.
        if (again != null) {
            mHolder.ll_again.setVisibility(View.VISIBLE);
            mHolder.tv_time_again.setText(again.getCreate_time());
            mHolder.tv_content_again.setText(again.getContent());
            // Follow-up pictures do not check showImage, because the nested constructor is the
            // only source of follow-ups and it sets showImage to true.
            if (again.getImage_row() != null && again.getImage_row().size() > 0) {
                mHolder.gv_imgs_again.setVisibility(View.VISIBLE);
                mHolder.gv_imgs_again.setAdapter(new EvaluateImgAdapter(context, again.getImage_row(), true));
            } else {
                mHolder.gv_imgs_again.setVisibility(View.GONE);
            }
        } else {
            mHolder.ll_again.setVisibility(View.GONE);
        }
        return view;
    }

    private class MyHolder {
        RoundedImageView iv_user_logo; //用户头像
        TextView tv_user_name;      //用户名
        StarBar starBar;            //评分
        TextView tv_time;           //评论时间
        TextView tv_content;        //评论内容
        LinearLayout ll_pic;
        GridView gv_imgs;           //评论图片
        LinearLayout ll_again;
        TextView tv_time_again;     //追评时间
        TextView tv_content_again;  //追评内容
        GridView gv_imgs_again;     //追评图片

        public MyHolder(View view) {
            iv_user_logo = (RoundedImageView) view.findViewById(R.id.iv_user_logo);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            starBar = (StarBar) view.findViewById(R.id.starBar);
            tv_time = (TextView) view.findViewById(R.id.tv_discuss_time);
            tv_content = (TextView) view.findViewById(R.id.tv_discuss_content);
            ll_pic = (LinearLayout) view.findViewById(R.id.ll_discuss_pic);
            gv_imgs = (GridView) view.findViewById(R.id.gv_discuss_imgs);
            ll_again = (LinearLayout) view.findViewById(R.id.ll_again);
            tv_time_again = (TextView) view.findViewById(R.id.tv_discuss_time_again);
            tv_content_again = (TextView) view.findViewById(R.id.tv_discuss_content_again);
            gv_imgs_again = (GridView) view.findViewById(R.id.gv_discuss_imgs_again);
        }
    }
}
