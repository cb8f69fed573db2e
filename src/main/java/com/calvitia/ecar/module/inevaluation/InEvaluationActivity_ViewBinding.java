/*
 * Looks up InEvaluationActivity's tab strip, order pager and customer-service view in the
 * activity's window and stores them in its fields, and unbind nulls those fields again. The
 * one-argument constructor searches the decor view, so it only finds these ids after the activity
 * has set its content view. Each lookup is required, so a missing id makes the constructor throw.
 */
package com.calvitia.ecar.module.inevaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TabLayout;

/**
 * Binds InEvaluationActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class InEvaluationActivity_ViewBinding implements Unbinder {
  private InEvaluationActivity target;

  @UiThread
  public InEvaluationActivity_ViewBinding(InEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InEvaluationActivity_ViewBinding(InEvaluationActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.in_evaluation_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mOrderPager = Utils.findRequiredViewAsType(source, R.id.in_evaluation_order_pager, "field 'mOrderPager'", ViewPager.class);
    // Stored as a plain View with no cast, so whatever view class carries this id is accepted.
    target.imageView_Kefu = Utils.findRequiredView(source, R.id.in_evaluation_title_layout_customer_service, "field 'imageView_Kefu'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any second unbind fail at the check
    // above rather than repeat the work.
    this.target = null;

    target.mTabLayout = null;
    target.mOrderPager = null;
    target.imageView_Kefu = null;
  }
}
