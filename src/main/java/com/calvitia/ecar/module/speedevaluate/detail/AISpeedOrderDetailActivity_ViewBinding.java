/*
 * Looks up the detail activity's views by id and stores them in its package-visible fields, then
 * clears those fields again on unbind. Each lookup fails if the id is missing or the view has the
 * wrong type, and the quoted field name is what that failure reports. The target reference is
 * dropped on unbind, so the binder can clear only once.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class AISpeedOrderDetailActivity_ViewBinding implements Unbinder {
    private AISpeedOrderDetailActivity target;

    public AISpeedOrderDetailActivity_ViewBinding(AISpeedOrderDetailActivity target) {
        // Without an explicit root, the whole window's decor view is searched, so this only finds
        // the views after the activity's content is set.
        this(target, target.getWindow().getDecorView());
    }

    public AISpeedOrderDetailActivity_ViewBinding(AISpeedOrderDetailActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mInfoHeaderContainer = Utils.findRequiredViewAsType(source, R.id.info_header_container, "field 'mInfoHeaderContainer'", FrameLayout.class);
        target.mPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.price_title_tv, "field 'mPriceTitleTv'", TextView.class);
        target.mModifyLoanProductBtn = Utils.findRequiredViewAsType(source, R.id.modify_loan_product_btn, "field 'mModifyLoanProductBtn'", TextView.class);
        target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mPriceLayout'", FrameLayout.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
        // The divider is bound as a plain View, so no type check applies.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'mDetailContainer'", FrameLayout.class);
        target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mMediaContainer'", FrameLayout.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        AISpeedOrderDetailActivity target = this.target;
        // A second unbind hits the null target and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views, so the activity stops referencing them after
        // unbinding.
        target.mTitleBar = null;
        target.mInfoHeaderContainer = null;
        target.mPriceTitleTv = null;
        target.mModifyLoanProductBtn = null;
        target.mPriceLayout = null;
        target.mPriceTv = null;
        target.mCarTypeTv = null;
        target.mDivider = null;
        target.mDetailContainer = null;
        target.mMediaContainer = null;
        target.btn_submit = null;
    }
}
