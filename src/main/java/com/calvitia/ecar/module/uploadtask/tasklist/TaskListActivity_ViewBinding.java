package com.calvitia.ecar.module.uploadtask.tasklist;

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
 * Binds TaskListActivity's view fields from the ids named after them.
 */
public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    target.recyclerView_SubmitTask = Utils.findRequiredViewAsType(source, R.id.recyclerView_SubmitTask, "field 'recyclerView_SubmitTask'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.textView_SubmitTaskCount = Utils.findRequiredViewAsType(source, R.id.textView_SubmitTaskCount, "field 'textView_SubmitTaskCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_SubmitTask = null;
    target.title_bar = null;
    target.textView_SubmitTaskCount = null;
  }
}
