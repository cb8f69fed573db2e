/*
 * Assigns the activity's RecyclerView and SmartRefreshLayout fields from the views with ids
 * ry_artificial and sr_refresh, raising an error if either is missing or of the wrong type. unbind
 * nulls both fields and the target, so a second unbind throws.
 */
package com.calvitia.ecar.module.artificial.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArtificialListActivity_ViewBinding implements Unbinder {
  private ArtificialListActivity target;

  public ArtificialListActivity_ViewBinding(ArtificialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArtificialListActivity_ViewBinding(ArtificialListActivity target, View source) {
    this.target = target;

    target.ry_artificial = Utils.findRequiredViewAsType(source, R.id.ry_artificial, "field 'ry_artificial'", RecyclerView.class);
    target.sr_refresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'sr_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArtificialListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_artificial = null;
    target.sr_refresh = null;
  }
}
