/*
 * Binds CarTypeActivity's view fields by resource ID within a source view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source.
 */
package com.calvitia.ecar.module.valuation.cartype;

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

public class CarTypeActivity_ViewBinding implements Unbinder {
  private CarTypeActivity target;

  public CarTypeActivity_ViewBinding(CarTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarTypeActivity_ViewBinding(CarTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has a different type. The
    // description string names the field in that error.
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
    CarTypeActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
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
