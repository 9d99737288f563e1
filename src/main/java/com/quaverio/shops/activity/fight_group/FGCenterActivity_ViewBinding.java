/*
 * ButterKnife binder for FGCenterActivity. The constructor looks up the four views by id in the
 * source view, which defaults to the window's decor view, and assigns them to the activity's
 * fields; unbind clears them. A lookup fails with a message naming the field if a view is missing
 * or has the wrong type.
 */
package com.quaverio.shops.activity.fight_group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class FGCenterActivity_ViewBinding implements Unbinder {
  private FGCenterActivity target;

  @UiThread
  public FGCenterActivity_ViewBinding(FGCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FGCenterActivity_ViewBinding(FGCenterActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bgaBanner'", BGABanner.class);
    target.lvGroupList = Utils.findRequiredViewAsType(source, R.id.lv_group_list, "field 'lvGroupList'", MyListView.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FGCenterActivity target = this.target;
    // A second unbind throws because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.bgaBanner = null;
    target.lvGroupList = null;
    target.statueLayout = null;
  }
}
