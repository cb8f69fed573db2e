/*
 * Fills UploadFragment's four view fields from the inflated layout by id and clears them again on
 * unbind. findRequiredViewAsType fails with the given field description when a view is missing or
 * has the wrong type. unbind works only once: it drops the target first, so a second call throws
 * instead of nulling the fields again.
 */
package com.calvitia.ecar.module.ordercloud.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UploadFragment_ViewBinding implements Unbinder {
  private UploadFragment target;

  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.task_qusetion = Utils.findRequiredViewAsType(source, R.id.task_qusetion, "field 'task_qusetion'", TextView.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    target.smartReflash = Utils.findRequiredViewAsType(source, R.id.smartReflash, "field 'smartReflash'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintTv = null;
    target.task_qusetion = null;
    target.mOrderRecycler = null;
    target.smartReflash = null;
  }
}
