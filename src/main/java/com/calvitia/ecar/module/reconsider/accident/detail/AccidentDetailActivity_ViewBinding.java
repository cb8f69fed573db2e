/*
 * ButterKnife binding that copies the @BindView views of AccidentDetailActivity into its fields
 * and later clears them. The constructor taking only the activity uses the window's decor view as
 * the lookup root. Each lookup is required and typed, so a missing id or a wrong widget type fails
 * at bind time with the field name in the message. unbind nulls every bound field and may run only
 * once.
 */
package com.calvitia.ecar.module.reconsider.accident.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class AccidentDetailActivity_ViewBinding implements Unbinder {
  private AccidentDetailActivity target;

  @UiThread
  public AccidentDetailActivity_ViewBinding(AccidentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccidentDetailActivity_ViewBinding(AccidentDetailActivity target, View source) {
    this.target = target;

    target.recyProductType_addTask = Utils.findRequiredViewAsType(source, R.id.recyProductType_addTask, "field 'recyProductType_addTask'", RecyclerView.class);
    target.editText_Name = Utils.findRequiredViewAsType(source, R.id.editText_Name, "field 'editText_Name'", EditText.class);
    target.editText_Tel = Utils.findRequiredViewAsType(source, R.id.editText_Tel, "field 'editText_Tel'", EditText.class);
    target.editText_Addr = Utils.findRequiredViewAsType(source, R.id.editText_Addr, "field 'editText_Addr'", EditText.class);
    target.tvNext_addTask = Utils.findRequiredViewAsType(source, R.id.tvNext_addTask, "field 'tvNext_addTask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the guard above and throws
    // IllegalStateException.
    this.target = null;

    target.recyProductType_addTask = null;
    target.editText_Name = null;
    target.editText_Tel = null;
    target.editText_Addr = null;
    target.tvNext_addTask = null;
  }
}
