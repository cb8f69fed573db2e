/*
 * Binds DockingFeedbackSubmitActivity's title bar, result text field and submit button, and calls
 * the activity's no-argument onViewClicked() when the button is tapped. The button is kept in
 * mBtnSubmitView so unbind can remove its listener after nulling the activity's fields.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds DockingFeedbackSubmitActivity's fields from the ids named after them; the submit button's
 * click goes to onViewClicked.
 */
public class DockingFeedbackSubmitActivity_ViewBinding implements Unbinder {
  private DockingFeedbackSubmitActivity target;

  private View mBtnSubmitView;

  @UiThread
  public DockingFeedbackSubmitActivity_ViewBinding(DockingFeedbackSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DockingFeedbackSubmitActivity_ViewBinding(final DockingFeedbackSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEtResult = Utils.findRequiredViewAsType(source, R.id.mEtResult, "field 'mEtResult'", EditText.class);
    // The button is found once as a plain View so the same object serves as the field value and
    // the click source; castView throws IllegalStateException if it is not a Button.
    view = Utils.findRequiredView(source, R.id.mBtnSubmit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.mBtnSubmit, "field 'mBtnSubmit'", Button.class);
    mBtnSubmitView = view;
    // The debounced listener drops taps that follow an accepted tap before the main thread
    // re-enables clicks, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DockingFeedbackSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtResult = null;
    target.mBtnSubmit = null;

    // This removes the listener, which still references target through the anonymous class.
    mBtnSubmitView.setOnClickListener(null);
    mBtnSubmitView = null;
  }
}
