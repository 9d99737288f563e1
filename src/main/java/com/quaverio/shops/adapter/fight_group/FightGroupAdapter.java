/*
 * Lists open group-buy groups, with each row showing the initiator's name and avatar, how many
 * people are still needed, and a live countdown to the group's end time. Each bind cancels the
 * timer its recycled holder carried and, if the end time is still ahead, starts a new one. That
 * timer is also recorded in countDownMap, keyed by its TextView, so that cancelAllTimers can stop
 * every timer at once. When isAll is false the list is cut to a preview. Tapping a row's button
 * opens the group detail screen for the item the row currently shows.
 */
package com.quaverio.shops.adapter.fight_group;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.fight_group.FGTogetherDetailActivity;
import com.quaverio.shops.bean.fight_group.FGInfoBean;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FightGroupAdapter extends BaseAdapter {

    private List<FGInfoBean.Mark> list;
    private Context context;
    /**
     * Holds one entry per countdown TextView. A rebind of the same row overwrites that entry with
     * the new timer.
     */
    private SparseArray<TimeCountUtils> countDownMap;
    private boolean isAll;

    public FightGroupAdapter(Context context, List<FGInfoBean.Mark> list, boolean isAll) {
        this.list = list;
        this.context = context;
        this.isAll = isAll;
        countDownMap = new SparseArray<>();
    }

    /**
     * With isAll false, a list of 5 yields 2, a list of 2 yields 2 and a list of 1 yields 1. With
     * isAll true, every item is counted.
     */
    @Override
    public int getCount() {
        // When not showing all, at most two entries are shown
        return isAll ? list.size() : list.size() >= 3 ? 2 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_initiated_fight_group, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setPosition(position);
        FGInfoBean.Mark bean = list.get(position);

        holder.tv_title.setText(bean.getUser_name());
        holder.tv_number.setText("还差" + bean.getLack() + "人成团");
        Object tag = holder.iv_head_pic.getTag();
        // The avatar URL is stored as the image view's tag, so rebinding a row to the same user
        // skips another displayImage call.
        if (tag == null || !tag.equals(bean.getUser_logo())) {
            ImageLoader.getInstance().displayImage(bean.getUser_logo(), holder.iv_head_pic);
            holder.iv_head_pic.setTag(bean.getUser_logo());
        }
        // Stop the countdown left over from a recycled view
        if (holder.timeCount != null) {
            holder.timeCount.cancel();
        }
        // The converted end time is compared with System.currentTimeMillis, so it is treated as
        // epoch milliseconds. The remaining time is computed again for the timer, slightly later.
        long endTime = DataUtils.formatStringForLong(bean.getEnd_time());
        if (endTime - System.currentTimeMillis() > 0) {
            // TimeCountUtils is a CountDownTimer, which is what lets cancelAllTimers stop it. It
            // runs for the remaining milliseconds, ticks every 1000 ms, and is given tv_time to
            // update.
            holder.timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000L, holder.tv_time, 1);
            holder.timeCount.start();
            countDownMap.put(holder.tv_time.hashCode(), holder.timeCount);
        } else {
            // The old timer was cancelled above, so it cannot overwrite this text afterwards.
            holder.tv_time.setText("活动已结束");
        }
        return convertView;
    }

    /**
     * Cancels every timer still recorded in countDownMap and leaves the entries in place. Until
     * this is called, rows bound with a future end time keep their timers running, even after the
     * list is no longer shown.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            Log.e("TAG", "size :  " + countDownMap.size());
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_btn;
        private TextView tv_time;
        private TextView tv_number;
        private RoundedImageView iv_head_pic;

        private int position;

        /**
         * The last timer started for this row. It is cancelled at the start of each bind and
         * replaced only when the end time is still ahead.
         */
        TimeCountUtils timeCount;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_btn = (TextView) view.findViewById(R.id.tv_btn);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            iv_head_pic = (RoundedImageView) view.findViewById(R.id.iv_head_pic);

            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FGTogetherDetailActivity.class);
                    // The position is read at click time, so it reflects the latest bind of this
                    // recycled row.
                    intent.putExtra("detail_id", list.get(position).getDetail_id());
                    intent.putExtra("mark_id", list.get(position).getId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                    // context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
