/*
 * Connects LegendCheckActivity's pinchImageView_Legend field to its layout view and detaches it
 * again. The one-argument constructor searches the activity window's decor view. unbind clears
 * both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.calvitia.ecar.module.legend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.PinchImageView;

public class LegendCheckActivity_ViewBinding implements Unbinder {
  private LegendCheckActivity target;

  @UiThread
  public LegendCheckActivity_ViewBinding(LegendCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegendCheckActivity_ViewBinding(LegendCheckActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing from the layout or is not a PinchImageView; the
    // quoted text names the field in that error.
    target.pinchImageView_Legend = Utils.findRequiredViewAsType(source, R.id.pinchImageView_Legend, "field 'pinchImageView_Legend'", PinchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinchImageView_Legend = null;
  }
}
