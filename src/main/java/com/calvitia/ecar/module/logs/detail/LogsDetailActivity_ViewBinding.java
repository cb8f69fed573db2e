/*
 * Assigns LogsDetailActivity's TitleBar and detail TextView from its window or a given root, and
 * nulls both in unbind. Both lookups throw if their id is missing or the view has the wrong class.
 * A second unbind throws because target is cleared on the first.
 */
package com.calvitia.ecar.module.logs.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds LogsDetailActivity's title bar and text view from the ids named after the fields.
 */
public class LogsDetailActivity_ViewBinding implements Unbinder {
  private LogsDetailActivity target;

  @UiThread
  public LogsDetailActivity_ViewBinding(LogsDetailActivity target) {
    // Searches the whole window, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogsDetailActivity_ViewBinding(LogsDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_detail = null;
  }
}
