/*
 * Connects GoodsShowFragment's WebView field to its view through ButterKnife. The constructor
 * looks the view up in the inflated root, and unbind clears the field.
 */
package com.quaverio.shops.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class GoodsShowFragment_ViewBinding implements Unbinder {
  private GoodsShowFragment target;

  @UiThread
  public GoodsShowFragment_ViewBinding(GoodsShowFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a WebView.
    target.webShow = Utils.findRequiredViewAsType(source, R.id.goods_show_webview, "field 'webShow'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind fails at the check above.
    this.target = null;

    target.webShow = null;
  }
}
