/*
 * Binds ForgetPassword3Activity's views and click handler. The constructor fills userPass and
 * tbPass from the given root view, which is the window's decor view by default. It routes clicks
 * on tv_finish through a debouncing listener to onViewClicked, and unbind undoes all of this.
 */
package com.quaverio.shops.activity.user_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class ForgetPassword3Activity_ViewBinding implements Unbinder {
  private ForgetPassword3Activity target;

  private View viewTvFinish;

  @UiThread
  public ForgetPassword3Activity_ViewBinding(ForgetPassword3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassword3Activity_ViewBinding(final ForgetPassword3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here instead of leaving a null field.
    target.userPass = Utils.findRequiredViewAsType(source, R.id.user_pass, "field 'userPass'", EditText.class);
    target.tbPass = Utils.findRequiredViewAsType(source, R.id.pass_toggle, "field 'tbPass'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    viewTvFinish = view;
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
    ForgetPassword3Activity target = this.target;
    // unbind may run only once. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPass = null;
    target.tbPass = null;

    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
