/*
 * Connects DownFragment's four view fields to views found by id under the given root view, and
 * sets them back to null on unbind.
 */
package com.calvitia.ecar.module.ordercloud.down;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DownFragment_ViewBinding implements Unbinder {
  private DownFragment target;

  @UiThread
  public DownFragment_ViewBinding(DownFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. A layout without
    // one of these ids therefore fails at binding time rather than later.
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.task_qusetion = Utils.findRequiredViewAsType(source, R.id.task_qusetion, "field 'task_qusetion'", TextView.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    target.smartReflash = Utils.findRequiredViewAsType(source, R.id.smartReflash, "field 'smartReflash'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintTv = null;
    target.task_qusetion = null;
    target.mOrderRecycler = null;
    target.smartReflash = null;
  }
}
