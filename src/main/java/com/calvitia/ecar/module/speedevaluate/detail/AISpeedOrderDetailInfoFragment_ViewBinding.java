/*
 * Binds the info fragment's two lists and its three accident-note views from a given root view,
 * and clears them on unbind.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class AISpeedOrderDetailInfoFragment_ViewBinding implements Unbinder {
    private AISpeedOrderDetailInfoFragment target;

    /**
     * This is the only constructor, so the caller must supply the fragment's inflated root; any
     * missing or mistyped id fails the lookup.
     */
    public AISpeedOrderDetailInfoFragment_ViewBinding(AISpeedOrderDetailInfoFragment target, View source) {
        this.target = target;

        target.mDetailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'mDetailRecycler'", RecyclerView.class);
        target.mBasicInfoRecycler = Utils.findRequiredViewAsType(source, R.id.basic_info_recycler, "field 'mBasicInfoRecycler'", RecyclerView.class);
        // Bound as a plain View with no type check; initAccdientCotent only changes its
        // visibility.
        target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_contentDetail = Utils.findRequiredViewAsType(source, R.id.tv_contentDetail, "field 'tv_contentDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        AISpeedOrderDetailInfoFragment target = this.target;
        // Clearing twice throws, because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailRecycler = null;
        target.mBasicInfoRecycler = null;
        target.view_content = null;
        target.tv_content = null;
        target.tv_contentDetail = null;
    }
}
