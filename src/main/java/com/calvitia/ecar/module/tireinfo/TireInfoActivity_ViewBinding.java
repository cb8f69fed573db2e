/*
 * Fills TireInfoActivity's three view fields from its layout by id, throwing if any is missing or
 * has the wrong type. unbind nulls them once; a second call throws. This binding sets no
 * listeners, because the activity attaches its own in initListener.
 */
package com.calvitia.ecar.module.tireinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class TireInfoActivity_ViewBinding implements Unbinder {
    private TireInfoActivity target;

    public TireInfoActivity_ViewBinding(TireInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TireInfoActivity_ViewBinding(TireInfoActivity target, View source) {
        this.target = target;

        target.ry_tire = Utils.findRequiredViewAsType(source, R.id.ry_tire, "field 'ry_tire'", RecyclerView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.tvEditTime_addtask = Utils.findRequiredViewAsType(source, R.id.tvEditTime_addtask, "field 'tvEditTime_addtask'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling target before the fields means a repeat unbind throws IllegalStateException
        // instead of running twice.
        TireInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ry_tire = null;
        target.tv_next = null;
        target.tvEditTime_addtask = null;
    }
}
