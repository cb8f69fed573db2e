/*
 * Fills OtherInEvaluationFragment's hint text, refresh layout and order list fields from a
 * caller-supplied root view, and unbind clears them. It looks up the same three ids that
 * LocalInEvaluationFragment_ViewBinding uses. Binding needs an existing root view, and every
 * lookup throws if its id is absent or holds an unexpected class.
 */
package com.calvitia.ecar.module.inevaluation.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds OtherInEvaluationFragment's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class OtherInEvaluationFragment_ViewBinding implements Unbinder {
  private OtherInEvaluationFragment target;

  @UiThread
  public OtherInEvaluationFragment_ViewBinding(OtherInEvaluationFragment target, View source) {
    this.target = target;

    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.in_evaluation_order_hint_tv, "field 'mHintTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.in_evaluation_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.in_evaluation_refresh_recycler, "field 'mOrderRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherInEvaluationFragment target = this.target;
    // Only the first unbind gets past this check, because the next line nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintTv = null;
    target.mRefreshLayout = null;
    target.mOrderRecycler = null;
  }
}
