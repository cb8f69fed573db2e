/*
 * ButterKnife binding for AIRefuseDetailActivity. The constructors look up each annotated view by
 * its ID and assign it to the matching field, and unbind() clears them again. Every lookup is
 * required, so a layout lacking any of the five IDs makes the constructor throw.
 */
package com.calvitia.ecar.module.speedevaluate.refuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class AIRefuseDetailActivity_ViewBinding implements Unbinder {
  private AIRefuseDetailActivity target;

  @UiThread
  public AIRefuseDetailActivity_ViewBinding(AIRefuseDetailActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIRefuseDetailActivity_ViewBinding(AIRefuseDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.price_title_tv, "field 'mPriceTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
    target.btn_submit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AIRefuseDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() fails at once with
    // IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPriceTitleTv = null;
    target.mPriceTv = null;
    target.mCarTypeTv = null;
    target.btn_submit = null;
  }
}
