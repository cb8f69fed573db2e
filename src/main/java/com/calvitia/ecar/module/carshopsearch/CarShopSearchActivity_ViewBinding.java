/*
 * Butter Knife binding for CarShopSearchActivity. It looks up the search field, the result list
 * and the cancel text in the given root view, then routes cancel clicks to onClick. unbind undoes
 * all of this and may run only once.
 */
package com.calvitia.ecar.module.carshopsearch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class CarShopSearchActivity_ViewBinding implements Unbinder {
  private CarShopSearchActivity target;

  private View cancelTextView;

  public CarShopSearchActivity_ViewBinding(CarShopSearchActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarShopSearchActivity_ViewBinding(final CarShopSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", ClearEdittext.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onClick'");
    cancelTextView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CarShopSearchActivity target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mOrderRecycler = null;

    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
  }
}
