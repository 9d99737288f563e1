/*
 * Lists a user's draft explore posts, each with a title, creation time, cover image and delete
 * icon. getView inflates a fresh row for every call, so nothing carries over between rows. Tapping
 * a row either starts the login flow or opens ReleaseActivity with the draft's explore_id. The
 * delete icon asks for confirmation before delExplore removes the draft on the server and then
 * from the local list.
 */
package com.quaverio.shops.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ReleaseActivity;
import com.quaverio.shops.bean.find.ExploreInfoBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UserArticle2Adapter extends BaseAdapter {
    private List<ExploreInfoBean> mList;
    private Context context;
    /**
     * Maps each bound position to the bean's is_support value; it is filled in getView.
     */
    private Map<Integer, Integer> isLikeList = new HashMap<>();

    public UserArticle2Adapter(Context context, List<ExploreInfoBean> mList) {
        this.context = context;
        this.mList = mList;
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
        // A new row and holder are created on every call and convertView is ignored, so the bind
        // below never has to reset values left by an earlier item.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_info2, null);
        final ViewHolder mHolder = new ViewHolder(view);
        mHolder.llItem.setVisibility(View.VISIBLE);
        mHolder.setPosition(position);
        final ExploreInfoBean bean = mList.get(position);
        mHolder.tvTime.setText(bean.getExplore_create_time());
        mHolder.tvGoodsName.setText(bean.getExplore_title());
        isLikeList.put(position, bean.getIs_support());
        // The status text is set only for status "3". Other statuses keep whatever the layout
        // defines, which is enough because every row is freshly inflated.
        if ("3".equals(bean.getExplore_status())) {//审核中
            mHolder.tvStatus.setText("审核中");
        }
        // An empty or null image URL falls back to the default icon instead of calling Glide.
        if (!TextUtils.isEmpty(bean.getImages_url())) {
            Glide.with(context).load(bean.getImages_url()).into(mHolder.iv_image);
        } else {
            mHolder.iv_image.setImageResource(R.mipmap.icon_default);
        }
        mHolder.iv_image.setCornerRadius(30, 30, 30, 30);
        mHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AccountUtils.checkLogin() returns true the login flow starts with the
                // context cast to Activity, so the context must be an Activity. Otherwise the
                // draft at the holder's position opens in ReleaseActivity for editing.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login((Activity) context);
                } else {
                    Intent intent = new Intent(context, ReleaseActivity.class);
                    intent.putExtra("explore_id", mList.get(mHolder.position).getExplore_id());
                    context.startActivity(intent);
                }
            }
        });
        mHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InquiryDialog inquiryDialog = new InquiryDialog(context);
                inquiryDialog.setTitle("是否删除该草稿？");
                inquiryDialog.setNoOnclickListener("否", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        inquiryDialog.dismiss();
                    }
                });
                inquiryDialog.setYesOnclickListener("是", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        inquiryDialog.dismiss();
                        // The position captured by this bind is handed to delExplore only after
                        // the user confirms with "是"; "否" just closes the dialog.
                        delExplore(position);
                    }
                });
                inquiryDialog.show();

            }
        });


        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolder {
        private int position;
        LinearLayout ll;
        LinearLayout llItem;
        TextView tvGoodsName;
        TextView tvTime;
        RoundedImageView iv_image;
        ImageView iv_delete;
        TextView tvStatus;

        public ViewHolder(View view) {
            ll = view.findViewById(R.id.ll);
            llItem = view.findViewById(R.id.ll_item);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvTime = view.findViewById(R.id.tv_time);
            iv_image = view.findViewById(R.id.iv_image);
            iv_delete = view.findViewById(R.id.iv_delete);
            tvStatus = view.findViewById(R.id.tv_status);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
    /**
     * 删除探索
     */
    private void delExplore(final int position) {
        // Deletes a draft on the server (from=draft). Errors show a toast. On success the draft's
        // row is removed locally, and RefreshEvent(1) is posted so subscribers can reload.
        final ExploreInfoBean delBean = mList.get(position);
        // The bean is looked up when the request is sent. On success it is removed by identity
        // rather than by index, so a list that shifted in the meantime still loses the right
        // draft.
        OkHttpUtils.post()
                .url("https://api.example/index.php?ctl=Explore_Explore&met=delExplore&typ=json&from=draft")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", delBean.getExplore_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(context, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除==" + response);
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        // A response whose status is false shows no toast and changes nothing
                        // locally; only a transport error reaches the failure toast.
                        if (status) {
                            mList.remove(delBean);
                            notifyDataSetChanged();
                            ToastUtils.showShort(context, "删除成功");
                            EventBus.getDefault().post(new RefreshEvent(1));
                        }
                    }
                });
    }
}
