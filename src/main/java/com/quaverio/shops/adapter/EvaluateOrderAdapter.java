/*
 * Lists the goods of an order in a ListView so the user can write a review text, pick a star score
 * and attach pictures for each item. The constructor sizes two parallel lists,
 * evaluateContentsList and evaluateScoresList, to one entry per goods item. getView reads those
 * lists to refill recycled rows and writes to them from each row's text watcher and star listener,
 * so the caller can collect the results through the two getters. Picture picking and removal are
 * not done here: taps are forwarded to onImageClickListener together with the goods position.
 */
package com.quaverio.shops.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.bean.EvaluateOrderBean;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.StarBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EvaluateOrderAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluateOrderBean.OrderGoodsBean> list;
    /**
     * Holds the review text for each goods item by index; every entry starts as an empty string
     * and is updated from the row's TextWatcher.
     */
    private ArrayList<String> evaluateContentsList;
    /**
     * Scores are kept as strings and parsed back with Float.parseFloat in getView; each starts at
     * "5" and becomes, for example, "3.0" after the user picks three stars.
     */
    private ArrayList<String> evaluateScoresList;

    public EvaluateOrderAdapter(Context context, List<EvaluateOrderBean.OrderGoodsBean> list) {
        this.list = new ArrayList<>();
        this.context = context;
        this.list = list;
        evaluateContentsList = new ArrayList<>();
        evaluateScoresList = new ArrayList<>();
        // The two parallel lists get one entry per goods item so their indexes match the goods
        // list. getCount dereferences list, so callers pass a non-null list.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                evaluateContentsList.add(i, "");
                evaluateScoresList.add(i, "5");
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_order, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position must be set before setText below. setText fires the holder's TextWatcher,
        // which writes into evaluateContentsList at the holder's stored position, so a recycled
        // row must already point at the new index.
        holder.setPosition(i);
        holder.goodsName.setText(list.get(i).getGoods_name());
        Glide.with(context).load(list.get(i).getGoods_image()).into(holder.goodsPic);
        final List<LocalMedia> pics = list.get(i).getEvaluatePic();
        if (pics != null && pics.size() != 0) {
            holder.gv_evaluate_imgs.setVisibility(View.VISIBLE);
            // With exactly five pictures the add-picture entry is hidden, so no more pictures can
            // be added from this row.
            if (pics.size() == 5) {
                holder.ll_showImg.setVisibility(View.GONE);
            } else {
                holder.ll_showImg.setVisibility(View.VISIBLE);
            }
            // A new EvaluateImgAdapter is built on every bind. Its clear callback captures the
            // goods index i, so the listener receives both the goods position and the picture
            // position.
            EvaluateImgAdapter mEvaluateImgsAdapter = new EvaluateImgAdapter(context, list.get(i).getEvaluatePic());
            holder.gv_evaluate_imgs.setAdapter(mEvaluateImgsAdapter);
            mEvaluateImgsAdapter.setOnImageClearClickListener(new EvaluateImgAdapter.onImageClearClickListener() {
                @Override
                public void onImageClearClick(int position) {
                    onImageClickListener.onImageClearClick(i, position);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the picture strip's space in the row, while the add
            // entry stays visible.
            holder.gv_evaluate_imgs.setVisibility(View.INVISIBLE);
            holder.ll_showImg.setVisibility(View.VISIBLE);
        }
        // Restores the text saved for this index, so a recycled row shows this item's text and not
        // that of the item it showed before.
        holder.et_evaluate_goods_content.setText(evaluateContentsList.get(i));
        holder.starBar.setStar(Float.parseFloat(evaluateScoresList.get(i)));
        holder.starBar.setClickable(true);
        holder.tv_has_evaluate.setVisibility(View.GONE);
        // A new listener replaces the one from the row's previous item on every bind, so rating
        // changes land in the slot of the item now shown.
        holder.starBar.setOnRatingChangeListener(new StarBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                evaluateScoresList.set(i, String.valueOf(ratingCount));
            }
        });
        return view;
    }

    /**
     * Returns the live list, indexed like the goods list, with the trimmed text for each item.
     */
    public List<String> getEvaluateContentsList() {
        return evaluateContentsList;
    }

    public List<String> getEvaluateScoresList() {
        return evaluateScoresList;
    }

    /**
     * Caches the row's views and the index the row currently shows. That index is read by the text
     * watcher and the click handler, which are created once per row and outlive any single bind.
     */
    class ViewHolder implements View.OnClickListener {


        LinearLayout ll_showImg;
        EditText et_evaluate_goods_content;
        StarBar starBar;
        LinearLayout AL_evaluate_score;
        TextView tv_has_evaluate;
        HorizontalListView gv_evaluate_imgs;
        ImageView goodsPic;
        LinearLayout ll_pic;
        TextView goodsName;

        int position;

        public ViewHolder(View view) {
            starBar = (StarBar) view.findViewById(R.id.starBar);
            goodsPic = (ImageView) view.findViewById(R.id.iv_evaluate_goods_pic);
            goodsName = (TextView) view.findViewById(R.id.tv_evaluate_order_goods_name);
            ll_showImg = (LinearLayout) view.findViewById(R.id.ll_showImg);
            gv_evaluate_imgs = (HorizontalListView) view.findViewById(R.id.gv_evaluate_imgs);
            et_evaluate_goods_content = (EditText) view.findViewById(R.id.et_evaluate_goods_content);
            AL_evaluate_score = (LinearLayout) view.findViewById(R.id.AL_evaluate_score);
            tv_has_evaluate = (TextView) view.findViewById(R.id.tv_has_evaluate);
            ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
            ll_showImg.setOnClickListener(this);
            et_evaluate_goods_content.addTextChangedListener(MyTextWatcher);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private TextWatcher MyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, so "  good " is kept as "good".
                evaluateContentsList.set(position, et_evaluate_goods_content.getText().toString().trim());
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_showImg:
                    // Only the add-picture entry is registered for clicks, so this is the only
                    // case, and the listener gets the row's goods index.
                    onImageClickListener.onImageClick(position);
                    break;
            }
        }
    }

    private onImageClickListener onImageClickListener;

    public void setOnImageClickListener(EvaluateOrderAdapter.onImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface onImageClickListener {
        //点击图片
        void onImageClick(int position);

        //点击清除按钮
        void onImageClearClick(int goodsPosition, int ImagePosition);
    }
}
