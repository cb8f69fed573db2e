/*
 * Binds PriceReconsiderListActivity's title bar, list, refresh layout and count text from a root
 * view, and clears them on unbind. Only fields are set, so there are no click listeners to remove.
 * The four ids are the same ones DockingFeedbackListActivity_ViewBinding looks up, so both
 * activities can use one layout.
 */
package com.calvitia.ecar.module.reconsider.price;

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
 * Binds PriceReconsiderListActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class PriceReconsiderListActivity_ViewBinding implements Unbinder {
  private PriceReconsiderListActivity target;

  @UiThread
  public PriceReconsiderListActivity_ViewBinding(PriceReconsiderListActivity target) {
    // The whole window is searched from the decor view, so this constructor works only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceReconsiderListActivity_ViewBinding(PriceReconsiderListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceReconsiderListActivity target = this.target;
    // A repeated unbind throws IllegalStateException rather than silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRv = null;
    target.mRefreshLayout = null;
    target.mTvCount = null;
  }
}
