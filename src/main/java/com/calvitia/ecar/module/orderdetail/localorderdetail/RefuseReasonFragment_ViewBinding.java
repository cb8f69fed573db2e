/*
 * Butter Knife binding for RefuseReasonFragment. It assigns the refuse-reason TextView from the
 * inflated view when constructed and nulls it again in unbind.
 */
package com.calvitia.ecar.module.orderdetail.localorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class RefuseReasonFragment_ViewBinding implements Unbinder {
  private RefuseReasonFragment target;

  @UiThread
  public RefuseReasonFragment_ViewBinding(RefuseReasonFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.mRefuseReasonTv = Utils.findRequiredViewAsType(source, R.id.refuse_reason_tv, "field 'mRefuseReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseReasonFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefuseReasonTv = null;
  }
}
