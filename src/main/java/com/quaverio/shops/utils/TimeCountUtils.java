/*
 * Runs a countdown and writes the remaining time into text views in a format chosen by type. Each
 * constructor sets the views that its types use: one text view for types 0, 1 and 4, four views
 * for type 3 and three views for the rest. onTick splits the remaining milliseconds into days,
 * hours, minutes and seconds. onFinish writes an end message or zeros into the same views. Start
 * it with the CountDownTimer start method.
 */
package com.quaverio.shops.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtils extends CountDownTimer {

    private TextView dView;
    private TextView hView;
    private TextView mView;
    private TextView sView;
    private TextView textView;
    /**
     * Default 0 selects the single-text format with days shown.
     */
    private int type = 0;

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView textView,int type) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.type = type;
    }

    /**
     * Only the hour, minute and second views are set; meant for the three-view format, in which
     * days are folded into hours.
     */
    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView hView, TextView mView, TextView sView, int type) {
        super(millisInFuture, countDownInterval);
        this.hView = hView;
        this.mView = mView;
        this.sView = sView;
        this.type = type;
    }

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView dView,TextView hView, TextView mView, TextView sView,int type) {
        super(millisInFuture, countDownInterval);
        this.dView = dView;
        this.hView = hView;
        this.mView = mView;
        this.sView = sView;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Worked example: 90061000 ms gives 1 day, then 3661000 ms left is 1 hour, then 61000 ms
        // is 1 minute, leaving 1 second.
        long day = millisUntilFinished  / (1000 * 60 * 60 * 24);
        long hour = (millisUntilFinished - day * 60 * 60 * 24 * 1000) / (1000 * 60 * 60);
        long minute = (millisUntilFinished - day * 60 * 60 * 24 * 1000 - hour * 60 * 60 * 1000) / (1000 * 60);
        long second = (millisUntilFinished - day * 60 * 60 * 24 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        if(type==0) {
            textView.setText(day + "天" + hour + "小时 " + minute + "分 " + second + "秒");
        } else if(type==1) {
            // Days are folded into hours, so the example above shows 25:01:01 后结束.
            hour = hour + day * 24;
            String hourStr = (hour < 10 ? "0" : "") + hour;
            String minuteStr = (minute < 10 ? "0" : "") + minute;
            String secondStr = (second < 10 ? "0" : "") + second;
            textView.setText(hourStr + ":" + minuteStr + ":" + secondStr+" 后结束");
        } else if (type==4){
            // Days are not added back here, so the example shows 1时1分1秒 and a whole day is
            // dropped.
            textView.setText(hour + "时" + minute + "分" + second + "秒");
        } else if (type==3){
            // Each part is padded to at least two digits, so 1 becomes "01" while 123 stays "123".
            String dayStr = (day < 10 ? "0" : "") + day;
            String hourStr = (hour < 10 ? "0" : "") + hour;
            String minuteStr = (minute < 10 ? "0" : "") + minute;
            String secondStr = (second < 10 ? "0" : "") + second;
            dView.setText(dayStr);
            hView.setText(hourStr);
            mView.setText(minuteStr);
            sView.setText(secondStr);
        }
        else{
            // Like type 1, hours include the days, but the parts go to three separate views.
            hour = hour + day * 24;
            String hourStr = (hour < 10 ? "0" : "") + hour;
            String minuteStr = (minute < 10 ? "0" : "") + minute;
            String secondStr = (second < 10 ? "0" : "") + second;
            hView.setText(hourStr);
            mView.setText(minuteStr);
            sView.setText(secondStr);
        }
    }

    @Override
    public void onFinish() {
        // Types 0, 1 and 4 write into the single text. Other types write into the separate
        // views.
        if (type<=1 || type==4) {
            // Because this test is type<=1, negative types also land here and write into the
            // single text view.
            textView.setText("活动已结束");
        } else if(type==3){
            // Type 3 is the only format that also resets the day view.
            dView.setText("00");
            hView.setText("00");
            mView.setText("00");
            sView.setText("00");
        } else {
            hView.setText("00");
            mView.setText("00");
            sView.setText("00");
        }
    }
}
