/*
 * Butter Knife binding for LocalOrderInfoFragment. The constructor finds the recycler in the
 * inflated view and assigns it to the fragment, and unbind clears that field.
 */
package com.calvitia.ecar.module.orderdetail.localorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class LocalOrderInfoFragment_ViewBinding implements Unbinder {
  private LocalOrderInfoFragment target;

  @UiThread
  public LocalOrderInfoFragment_ViewBinding(LocalOrderInfoFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or is not a RecyclerView. The text names the
    // field in that error.
    target.mBasicInfoRecycler = Utils.findRequiredViewAsType(source, R.id.basic_info_recycler, "field 'mBasicInfoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalOrderInfoFragment target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBasicInfoRecycler = null;
  }
}
