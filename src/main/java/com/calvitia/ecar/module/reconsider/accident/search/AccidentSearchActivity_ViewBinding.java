/*
 * Wires AccidentSearchActivity to its layout. The constructor puts order_recycler and search_edit
 * into the activity's fields and attaches a debounced click listener on cancel_text that calls
 * onClick; unbind reverses both steps.
 */
package com.calvitia.ecar.module.reconsider.accident.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class AccidentSearchActivity_ViewBinding implements Unbinder {
  private AccidentSearchActivity target;

  private View view2131165281;

  public AccidentSearchActivity_ViewBinding(AccidentSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccidentSearchActivity_ViewBinding(final AccidentSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // these ids fails here.
    target.order_recycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'order_recycler'", RecyclerView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", ClearEdittext.class);
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onClick'");
    view2131165281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccidentSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_recycler = null;
    target.search_edit = null;

    // Detaching the listener drops its reference to the activity.
    view2131165281.setOnClickListener(null);
    view2131165281 = null;
  }
}
