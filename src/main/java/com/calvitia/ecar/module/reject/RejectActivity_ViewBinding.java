/*
 * Assigns RejectActivity's four view fields from views found by id under a root view and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.calvitia.ecar.module.reject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RejectActivity_ViewBinding implements Unbinder {
  private RejectActivity target;

  public RejectActivity_ViewBinding(RejectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RejectActivity_ViewBinding(RejectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.imageView_Kefu = Utils.findRequiredViewAsType(source, R.id.imageView_Kefu, "field 'imageView_Kefu'", ImageView.class);
  }

  @Override
  public void unbind() {
    RejectActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintTv = null;
    target.mOrderRecycler = null;
    target.mRefreshLayout = null;
    target.imageView_Kefu = null;
  }
}
