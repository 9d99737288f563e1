/*
 * Connects DistributeMoreGoodsActivity's goods_grid field to the GridView with id goods_grid, and
 * clears that reference again in unbind.
 */
package com.quaverio.shops.activity.distribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaverio.shops.R;

public class DistributeMoreGoodsActivity_ViewBinding implements Unbinder {
    private DistributeMoreGoodsActivity target;

    @UiThread
    public DistributeMoreGoodsActivity_ViewBinding(DistributeMoreGoodsActivity target) {
        // Looks views up under the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistributeMoreGoodsActivity_ViewBinding(DistributeMoreGoodsActivity target, View source) {
        this.target = target;

        // Butter Knife throws here if no view with this id exists or if it is not a GridView.
        target.goods_grid = Utils.findRequiredViewAsType(source, R.id.goods_grid, "field 'goods_grid'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributeMoreGoodsActivity target = this.target;
        // Unbinding a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goods_grid = null;
    }
}
