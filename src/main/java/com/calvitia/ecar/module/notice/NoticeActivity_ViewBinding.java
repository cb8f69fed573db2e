/*
 * Looks up NoticeActivity's RecyclerView and SmartRefreshLayout in a given root view when
 * constructed, and writes them into the activity's fields; unbind later nulls those fields.
 * Construct it only after the activity's content view is set, because both lookups are required
 * and fail otherwise.
 */
package com.calvitia.ecar.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds NoticeActivity's list and refresh layout from the ids named after the fields.
 */
public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // The window's decor view is the search root, so any id inside the content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.recyNotice = Utils.findRequiredViewAsType(source, R.id.recyNotice, "field 'recyNotice'", RecyclerView.class);
    target.smartReflash = Utils.findRequiredViewAsType(source, R.id.smartReflash, "field 'smartReflash'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyNotice = null;
    target.smartReflash = null;
  }
}
