package com.calvitia.ecar.module.valuation.resulthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds ValueResultHistoryActivity's list and title bar from the ids named after the fields.
 */
public class ValueResultHistoryActivity_ViewBinding implements Unbinder {
  private ValueResultHistoryActivity target;

  @UiThread
  public ValueResultHistoryActivity_ViewBinding(ValueResultHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValueResultHistoryActivity_ViewBinding(ValueResultHistoryActivity target, View source) {
    this.target = target;

    target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recyHistory, "field 'recyHistory'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValueResultHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyHistory = null;
    target.titleBar = null;
  }
}
