/*
 * Assigns MaintenanceHisActivity's title bar, refresh layout and history list from its window or a
 * given root, and nulls them in unbind. Each lookup is required and typed, so a missing id or
 * wrong class stops the constructor with the field name in the error. No listeners are attached,
 * so unbind only has fields to clear.
 */
package com.calvitia.ecar.module.maintenancehis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MaintenanceHisActivity's view fields from the ids named after them.
 */
public class MaintenanceHisActivity_ViewBinding implements Unbinder {
  private MaintenanceHisActivity target;

  @UiThread
  public MaintenanceHisActivity_ViewBinding(MaintenanceHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceHisActivity_ViewBinding(MaintenanceHisActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Must be a SmartRefreshLayout or the constructor throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recyHistory, "field 'recyHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyHistory = null;
  }
}
