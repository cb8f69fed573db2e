/*
 * Butter Knife binding for CardTimeActivity. It looks up the two lists, the drawer panel, the
 * drawer layout and the close button in the given root view and assigns them to the activity's
 * fields. unbind clears them and may run only once.
 */
package com.calvitia.ecar.module.cartime;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class CardTimeActivity_ViewBinding implements Unbinder {
  private CardTimeActivity target;

  public CardTimeActivity_ViewBinding(CardTimeActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public CardTimeActivity_ViewBinding(CardTimeActivity target, View source) {
    this.target = target;

    // Each lookup is required and fails if the id is missing from the layout.
    target.firstRly = Utils.findRequiredViewAsType(source, R.id.first_rly, "field 'firstRly'", RecyclerView.class);
    target.secondRly = Utils.findRequiredViewAsType(source, R.id.second_rly, "field 'secondRly'", RecyclerView.class);
    target.sencodFly = Utils.findRequiredViewAsType(source, R.id.sencod_fly, "field 'sencodFly'", LinearLayout.class);
    target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
    target.closer = Utils.findRequiredViewAsType(source, R.id.closer, "field 'closer'", TextView.class);
  }

  @Override
  public void unbind() {
    CardTimeActivity target = this.target;
    // Guards against a second unbind, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstRly = null;
    target.secondRly = null;
    target.sencodFly = null;
    target.drawlayout = null;
    target.closer = null;
  }
}
