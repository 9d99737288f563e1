package com.quaverio.shops.activity.find;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 输入搜索优化: collects the words typed into a search box and hands only the last one to the
 * listener, once typing has paused for DELAY ms. Every call to optionSearch restarts the wait, so
 * a burst of edits ends in a single getKeyword call. An empty word is reported too.
 */
public class OptionSearch extends Handler {
    private static final int MSG_SEARCH = 1;
    /**
     * Pause after the last edit before the keyword is reported.
     */
    private static final long DELAY = 500;

    private IFinishListener mListener;

    /**
     * The listener is called on the thread of this looper; the callers pass the UI thread's.
     */
    public OptionSearch(Looper looper) {
        super(looper);
    }

    public void setListener(IFinishListener listener) {
        this.mListener = listener;
    }

    /**
     * Drops the word still waiting, if any, and schedules this one.
     */
    public void optionSearch(String keyword) {
        removeMessages(MSG_SEARCH);
        Message msg = obtainMessage(MSG_SEARCH, keyword);
        sendMessageDelayed(msg, DELAY);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SEARCH) {
            mListener.getKeyword((String) msg.obj);
        }
    }

    public interface IFinishListener {
        void getKeyword(String keyword);
    }
}
