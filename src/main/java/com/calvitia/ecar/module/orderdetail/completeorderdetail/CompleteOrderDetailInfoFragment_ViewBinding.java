/*
 * Looks up the fragment's six annotated views under the given root view and assigns them, and
 * clears them again in unbind. Each lookup is required, so a layout missing one of these ids, or
 * holding a view of another type, fails at bind time with the field name in the message.
 */
package com.calvitia.ecar.module.orderdetail.completeorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class CompleteOrderDetailInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private CompleteOrderDetailInfoFragment target;

  @UiThread
  public CompleteOrderDetailInfoFragment_ViewBinding(CompleteOrderDetailInfoFragment target,
      View source) {
    this.target = target;

    target.mDetailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'mDetailRecycler'", RecyclerView.class);
    target.mAccidentContentTitleTv = Utils.findRequiredViewAsType(source, R.id.accident_content_title_tv, "field 'mAccidentContentTitleTv'", TextView.class);
    target.mAccidentContentTv = Utils.findRequiredViewAsType(source, R.id.accident_content_tv, "field 'mAccidentContentTv'", TextView.class);
    // The divider is bound as a plain View, so no type cast is checked for it.
    target.mAccidentDivider = Utils.findRequiredView(source, R.id.accident_divider, "field 'mAccidentDivider'");
    target.mBasicInfoRecycler = Utils.findRequiredViewAsType(source, R.id.basic_info_recycler, "field 'mBasicInfoRecycler'", RecyclerView.class);
    target.ry_partsInfo = Utils.findRequiredViewAsType(source, R.id.ry_partsInfo, "field 'ry_partsInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderDetailInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are attached in this binding, so clearing the fields is all unbind has to do.
    target.mDetailRecycler = null;
    target.mAccidentContentTitleTv = null;
    target.mAccidentContentTv = null;
    target.mAccidentDivider = null;
    target.mBasicInfoRecycler = null;
    target.ry_partsInfo = null;
  }
}
