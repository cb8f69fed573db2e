/*
 * Binds SSCarTypeActivity's view fields by resource id with Butterknife's
 * Utils.findRequiredViewAsType. That call fails, naming the quoted field, when a view is missing
 * or has the wrong type. Binding has to finish before code touches these fields, since they stay
 * null until then.
 */
package com.calvitia.ecar.module.valuation.sscartype;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.QuickIndex;
import com.calvitia.ecar.view.TitleBar;

public class SSCarTypeActivity_ViewBinding implements Unbinder {
  private SSCarTypeActivity target;

  /**
   * Searches for the views in the activity window's decor view.
   */
  public SSCarTypeActivity_ViewBinding(SSCarTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SSCarTypeActivity_ViewBinding(SSCarTypeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.first_rly = Utils.findRequiredViewAsType(source, R.id.first_rly, "field 'first_rly'", RecyclerView.class);
    target.second_rly = Utils.findRequiredViewAsType(source, R.id.second_rly, "field 'second_rly'", RecyclerView.class);
    target.third_rly = Utils.findRequiredViewAsType(source, R.id.third_rly, "field 'third_rly'", RecyclerView.class);
    target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
    target.sencod_fly = Utils.findRequiredViewAsType(source, R.id.sencod_fly, "field 'sencod_fly'", LinearLayout.class);
    target.quickIndex = Utils.findRequiredViewAsType(source, R.id.quickindex, "field 'quickIndex'", QuickIndex.class);
    target.letter_tv = Utils.findRequiredViewAsType(source, R.id.letter_tv, "field 'letter_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SSCarTypeActivity target = this.target;
    // A second unbind throws, because the first call nulls target. Every bound field on the
    // activity is set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.first_rly = null;
    target.second_rly = null;
    target.third_rly = null;
    target.drawlayout = null;
    target.sencod_fly = null;
    target.quickIndex = null;
    target.letter_tv = null;
  }
}
