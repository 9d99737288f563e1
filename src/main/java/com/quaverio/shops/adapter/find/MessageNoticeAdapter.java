/*
 * Shows complaint-result notices: each row greets the message's user by name and, by
 * report_status, shows a success or failure icon and a sentence whose quoted title is drawn larger
 * and in red. The holder is filled on each bind, and tapping a row opens NoticInfoActivity with
 * the item's active_id passed as report_id.
 */
package com.quaverio.shops.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.NoticInfoActivity;
import com.quaverio.shops.bean.find.ExploreMessageDetailBean;
import com.quaverio.shops.utils.StringUtils;

import java.util.List;

public class MessageNoticeAdapter extends BaseAdapter {

    private Context context;
    private List<ExploreMessageDetailBean.Items> mList;

    public MessageNoticeAdapter(Context context, List<ExploreMessageDetailBean.Items> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        MyHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_notice, viewGroup, false);
            mHolder = new MyHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.setPosition(i);

        //投诉结果通知
        final ExploreMessageDetailBean.Items bean = mList.get(i);
        mHolder.tv_name.setText("亲爱的" + StringUtils.changeStr(bean.getMessage_user_name()));

        // Only report_status "1" and "2" fill the sentence; any other value, null included, leaves
        // it empty, sets no icon and adds no spans.
        String str="";
        if ("1".equals(bean.getReport_status())) {
            mHolder.img_status.setImageResource(R.mipmap.icon_notic_success);
            str="您投诉用户的“"+bean.getExplore_title()+"”心得标题有违规行为，投诉成功，快去看看吧～";
        } else if ("2".equals(bean.getReport_status())){
            mHolder.img_status.setImageResource(R.mipmap.icon_notic_fail);
            str="您投诉用户的“"+bean.getExplore_title()+"”心得标题有违规行为，投诉未通过，快去看看吧～";
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
        // 突出显示带引号的标题
        if (!str.isEmpty()) {
            RelativeSizeSpan span1 = new RelativeSizeSpan(1.1f);
            // Index 6 is the opening quote mark, after the six characters before it; the title
            // starts at 7 and the closing mark sits at 7 + length, so end 8 + length takes in both
            // marks. Example: a two-character title gives the range 6 to 10, covering quote, title
            // and closing quote.
            spannableBuilder.setSpan(span1, 6, 8 + bean.getExplore_title().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour span covers the same range as the size span, so the quoted title is both
            // 1.1 times larger and drawn in red_price.
            ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.red_price));
            spannableBuilder.setSpan(span2, 6, 8 + bean.getExplore_title().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHolder.tv_explore.setText(spannableBuilder);

        // The listener is set on each bind and captures this bind's bean, so a reused row opens
        // the report of the item it now shows.
        mHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NoticInfoActivity.class);
                intent.putExtra("report_id", bean.getActive_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class MyHolder {
        int position;
        LinearLayout ll;
        TextView tv_name,tv_explore;
        ImageView img_status;
        public MyHolder(View view) {
            ll = view.findViewById(R.id.ll);
            tv_name= view.findViewById(R.id.tv_name);
            img_status= view.findViewById(R.id.img_status);
            tv_explore= view.findViewById(R.id.tv_explore);

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
