/*
 * ButterKnife-style binder that looks up the grid RecyclerView in the activity's view tree and
 * stores it in the activity's field, and clears that field again on unbind.
 */
package com.calvitia.ecar.module.reconsider;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class ReconsiderMainActivity_ViewBinding implements Unbinder {
  private ReconsiderMainActivity target;

  public ReconsiderMainActivity_ViewBinding(ReconsiderMainActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReconsiderMainActivity_ViewBinding(ReconsiderMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, so a
    // broken layout fails here at once.
    target.recyclerView_Reconsider = Utils.findRequiredViewAsType(source, R.id.recyclerView_Reconsider, "field 'recyclerView_Reconsider'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReconsiderMainActivity target = this.target;
    // A second unbind is an error, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_Reconsider = null;
  }
}
