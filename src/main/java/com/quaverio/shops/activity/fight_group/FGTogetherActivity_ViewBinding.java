/*
 * Looks up the two views an FGTogetherActivity needs inside a source view, assigns them to its
 * fields, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that source, so it needs a window that already has content.
 */
package com.quaverio.shops.activity.fight_group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.StatueLayout;

public class FGTogetherActivity_ViewBinding implements Unbinder {
  private FGTogetherActivity target;

  @UiThread
  public FGTogetherActivity_ViewBinding(FGTogetherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FGTogetherActivity_ViewBinding(FGTogetherActivity target, View source) {
    this.target = target;

    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.lvGroupFight = Utils.findRequiredViewAsType(source, R.id.lv_group_fight, "field 'lvGroupFight'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FGTogetherActivity target = this.target;
    // A second unbind call throws here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statueLayout = null;
    target.lvGroupFight = null;
  }
}
