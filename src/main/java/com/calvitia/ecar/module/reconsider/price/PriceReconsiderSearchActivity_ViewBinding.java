/*
 * Binds PriceReconsiderSearchActivity's search field and result list to its fields, and its cancel
 * text to its onClick method, then undoes all of this in unbind. The one-argument constructor
 * binds against the activity's decor view. unbind clears the fields and the cancel listener, and
 * it may run only once.
 */
package com.calvitia.ecar.module.reconsider.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class PriceReconsiderSearchActivity_ViewBinding implements Unbinder {
  private PriceReconsiderSearchActivity target;

  /**
   * Kept so that unbind can detach the click listener from the cancel view.
   */
  private View view2131165281;

  @UiThread
  public PriceReconsiderSearchActivity_ViewBinding(PriceReconsiderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceReconsiderSearchActivity_ViewBinding(final PriceReconsiderSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // These required lookups throw if the layout lacks the view or if the view's type differs.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", ClearEdittext.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onClick'");
    view2131165281 = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PriceReconsiderSearchActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mOrderRecycler = null;

    view2131165281.setOnClickListener(null);
    view2131165281 = null;
  }
}
