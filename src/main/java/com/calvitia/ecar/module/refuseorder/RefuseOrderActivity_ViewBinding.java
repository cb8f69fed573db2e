/*
 * Assigns RefuseOrderActivity's four view fields from views found by id under a root view and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root.
 */
package com.calvitia.ecar.module.refuseorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefuseOrderActivity_ViewBinding implements Unbinder {
  private RefuseOrderActivity target;

  public RefuseOrderActivity_ViewBinding(RefuseOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefuseOrderActivity_ViewBinding(RefuseOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.smartReflash_Refuse = Utils.findRequiredViewAsType(source, R.id.smartReflash_Refuse, "field 'smartReflash_Refuse'", SmartRefreshLayout.class);
    target.recyclerView_Refuse = Utils.findRequiredViewAsType(source, R.id.recyclerView_Refuse, "field 'recyclerView_Refuse'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.textView_OrderCount = Utils.findRequiredViewAsType(source, R.id.textView_OrderCount, "field 'textView_OrderCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RefuseOrderActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartReflash_Refuse = null;
    target.recyclerView_Refuse = null;
    target.title_bar = null;
    target.textView_OrderCount = null;
  }
}
