/*
 * Looks up SpecialActivity's list and text views by id, stores them in its fields, and clears them
 * again on unbind.
 */
package com.calvitia.ecar.module.reconsider.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target) {
    // With no explicit source, views are searched under the activity's window decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.recyclerView_special = Utils.findRequiredViewAsType(source, R.id.recyclerView_special, "field 'recyclerView_special'", RecyclerView.class);
    target.textView_spaecial = Utils.findRequiredViewAsType(source, R.id.textView_spaecial, "field 'textView_spaecial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    // A second unbind call fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_special = null;
    target.textView_spaecial = null;
  }
}
