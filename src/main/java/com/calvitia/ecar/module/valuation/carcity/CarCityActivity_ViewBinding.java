/*
 * Butter Knife binder for CarCityActivity. The constructor looks up each view by id and assigns it
 * to the activity's package-private fields, and unbind clears those fields again.
 */
package com.calvitia.ecar.module.valuation.carcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.QuickIndex;

public class CarCityActivity_ViewBinding implements Unbinder {
  private CarCityActivity target;

  @UiThread
  public CarCityActivity_ViewBinding(CarCityActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarCityActivity_ViewBinding(CarCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails for a view that is missing or of the wrong type, and the quoted
    // field name appears in that error.
    target.firstRly = Utils.findRequiredViewAsType(source, R.id.first_rly, "field 'firstRly'", RecyclerView.class);
    target.quickindex = Utils.findRequiredViewAsType(source, R.id.quickindex, "field 'quickindex'", QuickIndex.class);
    target.secondRly = Utils.findRequiredViewAsType(source, R.id.second_rly, "field 'secondRly'", RecyclerView.class);
    target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
    target.letter_tv = Utils.findRequiredViewAsType(source, R.id.letter_tv, "field 'letter_tv'", TextView.class);
    target.sencodFly = Utils.findRequiredViewAsType(source, R.id.sencod_fly, "field 'sencodFly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCityActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstRly = null;
    target.quickindex = null;
    target.secondRly = null;
    target.drawlayout = null;
    target.letter_tv = null;
    target.sencodFly = null;
  }
}
