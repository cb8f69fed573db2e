/*
 * Looks up the fragment's two lists, the accident title and text, and the divider in the given
 * view and stores them in its fields, then nulls them on unbind. Every lookup is required, so a
 * layout missing one of these ids fails at bind time instead of leaving a null field.
 */
package com.calvitia.ecar.module.orderdetail.preevaluationdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class PreCompleteOrderDetailInfoFragment_ViewBinding implements Unbinder {
  private PreCompleteOrderDetailInfoFragment target;

  @UiThread
  public PreCompleteOrderDetailInfoFragment_ViewBinding(PreCompleteOrderDetailInfoFragment target,
      View source) {
    this.target = target;

    target.mDetailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'mDetailRecycler'", RecyclerView.class);
    target.mBasicInfoRecycler = Utils.findRequiredViewAsType(source, R.id.basic_info_recycler, "field 'mBasicInfoRecycler'", RecyclerView.class);
    target.mAccidentContentTitleTv = Utils.findRequiredViewAsType(source, R.id.accident_content_title_tv, "field 'mAccidentContentTitleTv'", TextView.class);
    target.mAccidentContentTv = Utils.findRequiredViewAsType(source, R.id.accident_content_tv, "field 'mAccidentContentTv'", TextView.class);
    // The divider is bound as a plain View, so no type cast is done.
    target.mAccidentDivider = Utils.findRequiredView(source, R.id.accident_divider, "field 'mAccidentDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCompleteOrderDetailInfoFragment target = this.target;
    // Unbinding twice throws; clearing target first makes the second call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailRecycler = null;
    target.mBasicInfoRecycler = null;
    target.mAccidentContentTitleTv = null;
    target.mAccidentContentTv = null;
    target.mAccidentDivider = null;
  }
}
