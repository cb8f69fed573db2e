/*
 * Binds DockingFeedbackListActivity's title bar, refresh layout, list and count text from a given
 * root view, and nulls them on unbind. Fields are bound in the order title bar, refresh layout,
 * list, count. A failed lookup throws and leaves the later fields unset.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DockingFeedbackListActivity's fields to R.layout.activity_price_reconsider, using the ids
 * PriceReconsiderListActivity binds in the same layout.
 */
public class DockingFeedbackListActivity_ViewBinding implements Unbinder {
  private DockingFeedbackListActivity target;

  @UiThread
  public DockingFeedbackListActivity_ViewBinding(DockingFeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DockingFeedbackListActivity_ViewBinding(DockingFeedbackListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The refresh layout's id is refreshLayout in camel case, while the title bar's is title_bar;
    // each must match the layout resource exactly.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DockingFeedbackListActivity target = this.target;
    // Guards against a second unbind; the binder holds target only from construction until the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRv = null;
    target.mTvCount = null;
  }
}
