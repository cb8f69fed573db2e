/*
 * Wires SearchUserActivity's view fields to the layout and later releases them. The constructors
 * look up each required view by id and cast it to the field's type. tv_cancel gets a debounced
 * click listener that forwards to the activity's onClick. unbind clears the fields and that
 * listener, and may run only once.
 */
package com.calvitia.ecar.module.accountmanager.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  /**
   * Keeps the cancel view so that unbind can remove its click listener.
   */
  private View view2131166092;

  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with a message naming the field.
    target.ce_search = Utils.findRequiredViewAsType(source, R.id.ce_search, "field 'ce_search'", ClearEdittext.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131166092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ry_userinfo = Utils.findRequiredViewAsType(source, R.id.ry_userinfo, "field 'ry_userinfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ce_search = null;
    target.tv_cancel = null;
    target.ry_userinfo = null;

    view2131166092.setOnClickListener(null);
    view2131166092 = null;
  }
}
