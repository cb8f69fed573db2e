/*
 * Looks up PreEvaluationResultActivity's title bar and content text by id when constructed, writes
 * them to the activity, and on unbind nulls both and releases the activity reference. No listeners
 * are attached.
 */
package com.calvitia.ecar.module.preevaluation.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds PreEvaluationResultActivity's title bar and text from the ids named after the fields.
 */
public class PreEvaluationResultActivity_ViewBinding implements Unbinder {
  private PreEvaluationResultActivity target;

  @UiThread
  public PreEvaluationResultActivity_ViewBinding(PreEvaluationResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreEvaluationResultActivity_ViewBinding(PreEvaluationResultActivity target, View source) {
    this.target = target;

    // If the layout lacks R.id.mTitleBar or the view there is not a TitleBar, this throws
    // IllegalStateException and neither activity field is set.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.mContentTv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreEvaluationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind throw.
    this.target = null;

    target.mTitleBar = null;
    target.mContentTv = null;
  }
}
