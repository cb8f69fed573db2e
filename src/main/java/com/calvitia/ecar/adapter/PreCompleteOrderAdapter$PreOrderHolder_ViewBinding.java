/*
 * Looks up each required child view of a pre-order row by its id, checks its type and stores it in
 * the matching field of the given holder; unbind later sets all those fields back to null. The
 * holder and this binding share the fields, so unbind must come after the constructor and may run
 * only once.
 */
package com.calvitia.ecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.RoundCornerImageView;

public class PreCompleteOrderAdapter$PreOrderHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private PreCompleteOrderAdapter.PreOrderHolder target;

  @UiThread
  public PreCompleteOrderAdapter$PreOrderHolder_ViewBinding(PreCompleteOrderAdapter.PreOrderHolder target, View source) {
    this.target = target;

    // The id must exist under source and the view must be of the given class, or the lookup fails
    // with an error that quotes the field description string.
    target.iv_carType = Utils.findRequiredViewAsType(source, R.id.iv_carType, "field 'iv_carType'", ImageView.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mCarTypeTv'", TextView.class);
    // The order image must be a RoundCornerImageView, not just any ImageView, because the holder
    // field has that type.
    target.mOrderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'mOrderImg'", RoundCornerImageView.class);
    target.mEvaluationPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_item_1_title_tv, "field 'mEvaluationPriceTitleTv'", TextView.class);
    target.mEvaluationPriceTv = Utils.findRequiredViewAsType(source, R.id.sub_item_1_tv, "field 'mEvaluationPriceTv'", TextView.class);
    target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.sub_item_2_tv, "field 'mOrderIdTv'", TextView.class);
    target.mProductTypeTv = Utils.findRequiredViewAsType(source, R.id.sub_item_3_tv, "field 'mProductTypeTv'", TextView.class);
    target.mPreEvaluationEndTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.bottom_title_tv, "field 'mPreEvaluationEndTimeTitleTv'", TextView.class);
    target.mPreEvaluationEndTimeTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'mPreEvaluationEndTimeTv'", TextView.class);
    target.mChangeBtn = Utils.findRequiredViewAsType(source, R.id.bottom_right_btn, "field 'mChangeBtn'", TextView.class);
    target.mOutDateImg = Utils.findRequiredViewAsType(source, R.id.top_right_img, "field 'mOutDateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCompleteOrderAdapter.PreOrderHolder target = this.target;
    // A second unbind fails here instead of passing unnoticed, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call trips the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the binding is
    // released.
    target.iv_carType = null;
    target.mCarTypeTv = null;
    target.mOrderImg = null;
    target.mEvaluationPriceTitleTv = null;
    target.mEvaluationPriceTv = null;
    target.mOrderIdTv = null;
    target.mProductTypeTv = null;
    target.mPreEvaluationEndTimeTitleTv = null;
    target.mPreEvaluationEndTimeTv = null;
    target.mChangeBtn = null;
    target.mOutDateImg = null;
  }
}
