/*
 * Connects `SearchGoodsActivity` to its layout. The two-argument constructor finds each required
 * view by id in `source`, casts it and stores it in the activity's fields. It also attaches
 * debouncing click listeners to `btn_back` and `img_clear`, and both forward to `onViewClicked`.
 * The one-argument constructor uses the window's decor view as the source. `unbind` nulls the
 * fields and detaches both listeners, and it can succeed only once.
 */
package com.quaverio.shops.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  private SearchGoodsActivity target;

  private View btnBackView;
  private View imgClearView;

  @UiThread
  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.statueLayout = Utils.findRequiredViewAsType(source, R.id.statueLayout, "field 'statueLayout'", StatueLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
    View view;
    // `btn_back` is both the `tvSearch` field and a click target, so it is looked up once and kept
    // in `btnBackView` so that `unbind` can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.btn_back, "field 'tvSearch'", TextView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onViewClicked'");
    imgClearView = view;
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
    SearchGoodsActivity target = this.target;
    // `target` is nulled right after this check, so a second `unbind` fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNo = null;
    target.statueLayout = null;
    target.tvBrand = null;
    target.editQuery = null;
    target.tvSearch = null;
    target.listView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
