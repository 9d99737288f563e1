/*
 * Connects AddressDialog's annotated fields and click handler to its inflated views, and can undo
 * that link. The constructor finds each required view under the source view, casts it to the
 * field's type and stores it. The close button and the province and city tabs each get a
 * debouncing listener that forwards to onViewClicked. unbind nulls every field and listener and
 * may run only once.
 */
package com.quaverio.shops.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class AddressDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog; null after unbind, which is how a second unbind is detected.
     */
    private AddressDialog target;

    /**
     * Views that received click listeners, kept so unbind can remove them.
     */
    private View rlProvinceView;
    private View rlCityView;
    private View ivCloseView;

    /**
     * Uses the dialog window's decor view as the root, so the content view must already be set, as
     * onCreate does before binding.
     */
    @UiThread
    public AddressDialog_ViewBinding(AddressDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressDialog_ViewBinding(final AddressDialog target, View source) {
        this.target = target;

        // Reused for each view that also gets a listener, so that view can be kept for unbind.
        View view;
        // Each lookup fails with the quoted description if the id is absent or the view is of
        // another type.
        target.rel_top = Utils.findRequiredViewAsType(source, R.id.rel_top, "field 'rel_top'", RelativeLayout.class);
        target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.line_province = Utils.findRequiredView(source, R.id.line_province, "field 'line_province'");
        view = Utils.findRequiredView(source, R.id.rl_province, "field 'rl_province' and method 'onViewClicked'");
        target.rl_province = Utils.castView(view, R.id.rl_province, "field 'rl_province'", RelativeLayout.class);
        rlProvinceView = view;
        // Debouncing keeps a burst of taps from running onViewClicked more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.line_city = Utils.findRequiredView(source, R.id.line_city, "field 'line_city'");
        view = Utils.findRequiredView(source, R.id.rl_city, "field 'rl_city' and method 'onViewClicked'");
        target.rl_city = Utils.castView(view, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
        rlCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.line_area = Utils.findRequiredView(source, R.id.line_area, "field 'line_area'");
        target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
        target.lv_address = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lv_address'", ListView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        // The close button is only wired to the handler; it is not stored in a field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressDialog target = this.target;
        // A second call throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rel_top = null;
        target.tv_province = null;
        target.line_province = null;
        target.rl_province = null;
        target.tv_city = null;
        target.line_city = null;
        target.rl_city = null;
        target.tv_area = null;
        target.line_area = null;
        target.rl_area = null;
        target.lv_address = null;
        target.linearLayout = null;

        // Listeners are removed so the views no longer call into the dialog.
        rlProvinceView.setOnClickListener(null);
        rlProvinceView = null;
        rlCityView.setOnClickListener(null);
        rlCityView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
