/*
 * Butter Knife binding for LogOffActivity: it finds the tv_logOff TextView under the activity's
 * decor view, or under a given root view, and stores it in the activity field. unbind clears that
 * field.
 */
package com.calvitia.ecar.module.logoff;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  public LogOffActivity_ViewBinding(LogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogOffActivity_ViewBinding(LogOffActivity target, View source) {
    this.target = target;

    target.tv_logOff = Utils.findRequiredViewAsType(source, R.id.tv_logOff, "field 'tv_logOff'", TextView.class);
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_logOff = null;
  }
}
