/*
 * Binds DraftActivity's draft list, count text and title bar by id from a given root, and nulls
 * them on unbind. No click handling is set up here, so the binder keeps no view references of its
 * own and only target needs clearing.
 */
package com.calvitia.ecar.module.speedevaluate.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds DraftActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing from the
    // layout or the view is of another class, and construction ends at that point.
    target.recyaidraft = Utils.findRequiredViewAsType(source, R.id.recyaidraft, "field 'recyaidraft'", RecyclerView.class);
    target.tvaidraftCount = Utils.findRequiredViewAsType(source, R.id.tvaidraftCount, "field 'tvaidraftCount'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyaidraft = null;
    target.tvaidraftCount = null;
    target.titleBar = null;
  }
}
