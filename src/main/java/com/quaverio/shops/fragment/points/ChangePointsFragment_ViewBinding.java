/*
 * Butter Knife view binding for ChangePointsFragment. The constructor looks up five required views
 * into the fragment's fields and puts debounced click listeners on two more views, both calling
 * onViewClicked. unbind nulls those fields, detaches the listeners, and can run only once.
 */
package com.quaverio.shops.fragment.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyGridView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 积分商城首页
 */

public class ChangePointsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind can be detected.
   */
  private ChangePointsFragment target;

  /**
   * Kept only so that unbind can remove the click listener again.
   */
  private View llMyPointsView;
  private View relHotGiftView;

  @UiThread
  public ChangePointsFragment_ViewBinding(final ChangePointsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout and fields must stay in sync.
    target.ivActivities = Utils.findRequiredViewAsType(source, R.id.iv_activities, "field 'ivActivities'", ImageView.class);
    target.tvMyPoints = Utils.findRequiredViewAsType(source, R.id.tv_my_points, "field 'tvMyPoints'", TextView.class);
    target.userHeadPic = Utils.findRequiredViewAsType(source, R.id.user_head_pic, "field 'userHeadPic'", RoundedImageView.class);
    target.lvGift = Utils.findRequiredViewAsType(source, R.id.lv_gift, "field 'lvGift'", MyGridView.class);
    target.relLogin = Utils.findRequiredViewAsType(source, R.id.rel_login, "field 'relLogin'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_my_points, "method 'onViewClicked'");
    llMyPointsView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous one is
    // released, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_hot_gift, "method 'onViewClicked'");
    relHotGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePointsFragment target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivities = null;
    target.tvMyPoints = null;
    target.userHeadPic = null;
    target.lvGift = null;
    target.relLogin = null;

    // Removing the listeners drops the views' references to the fragment.
    llMyPointsView.setOnClickListener(null);
    llMyPointsView = null;
    relHotGiftView.setOnClickListener(null);
    relHotGiftView = null;
  }
}
