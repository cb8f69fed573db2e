/*
 * Stores the title bar and a Button in PaySucessActivity's fields, and forwards debounced taps on
 * that button to a no-argument onViewClicked. unbind nulls both fields, then detaches the listener
 * through the binding's own reference. A second unbind throws because target is already cleared.
 */
package com.calvitia.ecar.module.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds PaySucessActivity's title bar and history button from the ids named after the fields; the
 * button's click goes to onViewClicked.
 */
public class PaySucessActivity_ViewBinding implements Unbinder {
  private PaySucessActivity target;

  private View tvHistoryView;

  @UiThread
  public PaySucessActivity_ViewBinding(PaySucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySucessActivity_ViewBinding(final PaySucessActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tvHistory, "field 'tvHistory' and method 'onViewClicked'");
    // castView throws with the field name if tvHistory is not a Button.
    target.tvHistory = Utils.castView(view, R.id.tvHistory, "field 'tvHistory'", Button.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because this is the only click source, so the handler has
        // nothing to tell apart.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvHistory = null;

    // Detaching the listener here releases the anonymous instance that holds the activity.
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
