/*
 * Fills OrderCloudActivity's tab strip, view pager and title bar fields by id lookup in a given
 * root view, and clears them again on unbind. Only fields are bound here and no listener is
 * attached, so unbind has nothing to drop but references.
 */
package com.calvitia.ecar.module.ordercloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TabLayout;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds OrderCloudActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class OrderCloudActivity_ViewBinding implements Unbinder {
  private OrderCloudActivity target;

  @UiThread
  public OrderCloudActivity_ViewBinding(OrderCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCloudActivity_ViewBinding(OrderCloudActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view is of another class, so a layout lacking R.id.table stops construction at this
    // point.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCloudActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.viewpager = null;
    target.titleBar = null;
  }
}
