/*
 * Binds MaintenanceActivity's title bar, VIN input, take text and search text, and sends debounced
 * taps on four views to the activity's onViewClicked along with the tapped view. The VIN input and
 * search text are both fields and click sources, while the simple and question views exist only as
 * click sources held by this binding. It looks up the titleBar, editText_InputVIn and
 * tvSearch_vinsSearch ids also used by InsuranceActivity_ViewBinding. unbind nulls the four
 * fields, then detaches the four listeners through its own View references.
 */
package com.calvitia.ecar.module.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds MaintenanceActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class MaintenanceActivity_ViewBinding implements Unbinder {
  private MaintenanceActivity target;

  private View editTextInputVInView;

  /**
   * Tracks the same view as the activity's tvSearch_vinsSearch field, under a different field name
   * here.
   */
  private View tvSearchVinsSearchView;

  private View tvsimpleMaintenanceView;

  private View tvQuestionMaintenanceView;

  @UiThread
  public MaintenanceActivity_ViewBinding(MaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceActivity_ViewBinding(final MaintenanceActivity target, View source) {
    this.target = target;

    // Shared by each clickable lookup: cast into the field, saved in this binding, then given the
    // listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.editText_InputVIn, "field 'editTextInputVIn' and method 'onViewClicked'");
    // Throws with the field name if the view is not a DiyEditText.
    target.editTextInputVIn = Utils.castView(view, R.id.editText_InputVIn, "field 'editTextInputVIn'", DiyEditText.class);
    editTextInputVInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached; a missing id or a view that is not a TextView makes the constructor
    // throw.
    target.ivTakeMaintenance = Utils.findRequiredViewAsType(source, R.id.ivTakeMaintenance, "field 'ivTakeMaintenance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSearch_vinsSearch, "field 'tvSearch_vinsSearch' and method 'onViewClicked'");
    target.tvSearch_vinsSearch = Utils.castView(view, R.id.tvSearch_vinsSearch, "field 'tvSearch_vinsSearch'", TextView.class);
    tvSearchVinsSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is named in the description, so a missing view is reported as a missing
    // click target.
    view = Utils.findRequiredView(source, R.id.tvsimple_maintenance, "method 'onViewClicked'");
    tvsimpleMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQuestion_maintenance, "method 'onViewClicked'");
    tvQuestionMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    // Field clearing comes first; the listeners below are still reachable because this binding
    // holds its own references.
    target.editTextInputVIn = null;
    target.ivTakeMaintenance = null;
    target.tvSearch_vinsSearch = null;

    // Removing the listeners drops the anonymous instances that captured target.
    editTextInputVInView.setOnClickListener(null);
    editTextInputVInView = null;
    tvSearchVinsSearchView.setOnClickListener(null);
    tvSearchVinsSearchView = null;
    tvsimpleMaintenanceView.setOnClickListener(null);
    tvsimpleMaintenanceView = null;
    tvQuestionMaintenanceView.setOnClickListener(null);
    tvQuestionMaintenanceView = null;
  }
}
