/*
 * Binds an AccountRelationActivity's views and click handlers from a view hierarchy, and releases
 * them again. The constructor looks up each required view by id and stores it in the activity's
 * fields. It also attaches debouncing click listeners to the two rows, which forward to the
 * activity's onViewClicked. The row views are kept here so unbind can detach those listeners,
 * clear the activity fields and refuse a second call.
 */
package com.quaverio.shops.activity.user_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class AccountRelationActivity_ViewBinding implements Unbinder {
    private AccountRelationActivity target;

    private View rlWeChatView;
    private View rlQQView;

    @UiThread
    public AccountRelationActivity_ViewBinding(AccountRelationActivity target) {
        // The one-argument form searches the activity's window decor view, so the views must
        // already be in the window when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountRelationActivity_ViewBinding(final AccountRelationActivity target, View source) {
        this.target = target;

        target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
        target.tvWeChatStatus = Utils.findRequiredViewAsType(source, R.id.tv_WeChat_status, "field 'tvWeChatStatus'", TextView.class);
        // The row is fetched as a plain View first. That one reference is then cast into the
        // activity field and also saved in rlWeChatView so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.rl_WeChat, "field 'rlWeChat' and method 'onViewClicked'");
        target.rlWeChat = Utils.castView(view, R.id.rl_WeChat, "field 'rlWeChat'", RelativeLayout.class);
        rlWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvQQStatus = Utils.findRequiredViewAsType(source, R.id.tv_QQ_status, "field 'tvQQStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_QQ, "field 'rlQQ' and method 'onViewClicked'");
        target.rlQQ = Utils.castView(view, R.id.rl_QQ, "field 'rlQQ'", RelativeLayout.class);
        rlQQView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountRelationActivity target = this.target;
        // unbind sets target to null, so a second call on the same binding throws here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statueLayout = null;
        target.tvWeChatStatus = null;
        target.rlWeChat = null;
        target.tvQQStatus = null;
        target.rlQQ = null;

        // Listeners are detached from the saved row views so the rows no longer hold a reference
        // to the activity.
        rlWeChatView.setOnClickListener(null);
        rlWeChatView = null;
        rlQQView.setOnClickListener(null);
        rlQQView = null;
    }
}
