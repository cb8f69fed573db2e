/*
 * Connects UserListActivity to its layout: it looks up the title bar, logo, company name and list
 * views and stores them in the activity's fields. It also routes clicks on the
 * administrator-choice view to the activity's onClick. unbind undoes both, and the target field
 * guards against unbinding twice.
 */
package com.calvitia.ecar.module.accountmanager.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  private View accountManagerView;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(final UserListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.ig_companyIcon = Utils.findRequiredViewAsType(source, R.id.ig_companyIcon, "field 'ig_companyIcon'", ImageView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.ry_accountTel = Utils.findRequiredViewAsType(source, R.id.ry_accountTel, "field 'ry_accountTel'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_choice_accountManager, "method 'onClick'");
    accountManagerView = view;
    // ButterKnife's debouncing listener drops taps that come right after another one before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.ig_companyIcon = null;
    target.tv_companyName = null;
    target.ry_accountTel = null;

    // Removing the listener releases the reference it holds to the activity.
    accountManagerView.setOnClickListener(null);
    accountManagerView = null;
  }
}
