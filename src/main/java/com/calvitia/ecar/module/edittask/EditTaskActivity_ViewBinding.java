/*
 * Looks up three views of EditTaskActivity by id and stores them on it: the title bar, the task
 * RecyclerView and the count text. No click listeners are set, so unbind only has to clear those
 * three fields.
 */
package com.calvitia.ecar.module.edittask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds EditTaskActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class EditTaskActivity_ViewBinding implements Unbinder {
  private EditTaskActivity target;

  @UiThread
  public EditTaskActivity_ViewBinding(EditTaskActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTaskActivity_ViewBinding(EditTaskActivity target, View source) {
    this.target = target;

    // titleBar comes from the res_title id, not title_bar. Each lookup throws if the id is missing
    // or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.res_title, "field 'titleBar'", TitleBar.class);
    target.recyEdittask = Utils.findRequiredViewAsType(source, R.id.recy_edittask, "field 'recyEdittask'", RecyclerView.class);
    target.tvEdittaskCount = Utils.findRequiredViewAsType(source, R.id.tv_edittask_count, "field 'tvEdittaskCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTaskActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyEdittask = null;
    target.tvEdittaskCount = null;
  }
}
