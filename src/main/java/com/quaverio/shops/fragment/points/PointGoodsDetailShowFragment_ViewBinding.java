/*
 * Butter Knife view binding for PointGoodsDetailShowFragment. The constructor finds the required
 * WebView goods_show_webview in the source view and assigns it to target.webShow. unbind clears
 * that field and the target reference.
 */
package com.quaverio.shops.fragment.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class PointGoodsDetailShowFragment_ViewBinding implements Unbinder {
  private PointGoodsDetailShowFragment target;

  @UiThread
  public PointGoodsDetailShowFragment_ViewBinding(PointGoodsDetailShowFragment target,
      View source) {
    this.target = target;

    target.webShow = Utils.findRequiredViewAsType(source, R.id.goods_show_webview, "field 'webShow'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointGoodsDetailShowFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webShow = null;
  }
}
