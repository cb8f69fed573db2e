/*
 * Finds the history layout's list and tip views by id, assigns them to the activity's fields, and
 * clears them on unbind.
 */
package com.calvitia.ecar.module.valuation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class ValueHistoryActivity_ViewBinding implements Unbinder {
  private ValueHistoryActivity target;

  @UiThread
  public ValueHistoryActivity_ViewBinding(ValueHistoryActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValueHistoryActivity_ViewBinding(ValueHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.rlyHis = Utils.findRequiredViewAsType(source, R.id.rly_his, "field 'rlyHis'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValueHistoryActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyHis = null;
    target.tvTips = null;
  }
}
