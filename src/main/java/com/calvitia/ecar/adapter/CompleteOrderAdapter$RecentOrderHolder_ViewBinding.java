/*
 * Connects the view fields of a CompleteOrderAdapter row holder to the views of the order item
 * layout, and later clears those links. The constructor looks up each view by id under the given
 * root and stores it in the matching holder field. unbind drops the holder reference and sets
 * every field back to null, and may run only once.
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
import com.calvitia.ecar.view.ScaleTextView;

public class CompleteOrderAdapter$RecentOrderHolder_ViewBinding implements Unbinder {
  private CompleteOrderAdapter.RecentOrderHolder target;

  @UiThread
  public CompleteOrderAdapter$RecentOrderHolder_ViewBinding(CompleteOrderAdapter.RecentOrderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so the layout must contain every one of these ids with these
    // types.
    target.iv_carType = Utils.findRequiredViewAsType(source, R.id.iv_carType, "field 'iv_carType'", ImageView.class);
    target.mOrderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'mOrderImg'", RoundCornerImageView.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mCarTypeTv'", TextView.class);
    target.mEvaluationPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_item_1_title_tv, "field 'mEvaluationPriceTitleTv'", ScaleTextView.class);
    target.mEvaluationPriceTv = Utils.findRequiredViewAsType(source, R.id.sub_item_1_tv, "field 'mEvaluationPriceTv'", TextView.class);
    target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.sub_item_2_tv, "field 'mOrderIdTv'", TextView.class);
    target.mProductTypeTv = Utils.findRequiredViewAsType(source, R.id.sub_item_3_tv, "field 'mProductTypeTv'", TextView.class);
    target.mEvaluaAvailTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.bottom_title_tv, "field 'mEvaluaAvailTimeTitleTv'", TextView.class);
    target.mEvaluaAvailTimeTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'mEvaluaAvailTimeTv'", TextView.class);
    target.mGetInfoBtn = Utils.findRequiredViewAsType(source, R.id.bottom_right_btn, "field 'mGetInfoBtn'", TextView.class);
    target.mOutDateImg = Utils.findRequiredViewAsType(source, R.id.top_right_img, "field 'mOutDateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderAdapter.RecentOrderHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are cleared, so this binding no longer
    // holds the holder once it returns.
    this.target = null;

    target.iv_carType = null;
    target.mOrderImg = null;
    target.mCarTypeTv = null;
    target.mEvaluationPriceTitleTv = null;
    target.mEvaluationPriceTv = null;
    target.mOrderIdTv = null;
    target.mProductTypeTv = null;
    target.mEvaluaAvailTimeTitleTv = null;
    target.mEvaluaAvailTimeTv = null;
    target.mGetInfoBtn = null;
    target.mOutDateImg = null;
  }
}
