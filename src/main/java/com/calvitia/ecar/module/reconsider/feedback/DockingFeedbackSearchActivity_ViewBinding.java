/*
 * Connects DockingFeedbackSearchActivity to its layout. search_edit and order_recycler go into
 * mSearchEdit and mOrderRecycler, and cancel_text gets a debounced listener that calls onClick;
 * unbind removes all of these.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class DockingFeedbackSearchActivity_ViewBinding implements Unbinder {
  private DockingFeedbackSearchActivity target;

  private View view2131165281;

  public DockingFeedbackSearchActivity_ViewBinding(DockingFeedbackSearchActivity target) {
    // Binds against the activity's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DockingFeedbackSearchActivity_ViewBinding(final DockingFeedbackSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", ClearEdittext.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onClick'");
    view2131165281 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so fast taps on cancel
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DockingFeedbackSearchActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mOrderRecycler = null;

    view2131165281.setOnClickListener(null);
    view2131165281 = null;
  }
}
