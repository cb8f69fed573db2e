/*
 * Butter Knife binding for LogsListActivity: it finds the ry_logsList RecyclerView under the
 * activity's decor view, or under a given root view, and stores it in the activity field. unbind
 * clears that field again.
 */
package com.calvitia.ecar.module.logs.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class LogsListActivity_ViewBinding implements Unbinder {
  private LogsListActivity target;

  public LogsListActivity_ViewBinding(LogsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogsListActivity_ViewBinding(LogsListActivity target, View source) {
    this.target = target;

    target.ry_logsList = Utils.findRequiredViewAsType(source, R.id.ry_logsList, "field 'ry_logsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogsListActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws rather than clearing a
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_logsList = null;
  }
}
