package com.calvitia.ecar.module.uploadtask.speedupload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds UploadSpeedTaskActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class UploadSpeedTaskActivity_ViewBinding implements Unbinder {
  private UploadSpeedTaskActivity target;

  @UiThread
  public UploadSpeedTaskActivity_ViewBinding(UploadSpeedTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSpeedTaskActivity_ViewBinding(UploadSpeedTaskActivity target, View source) {
    this.target = target;

    target.recyUplod = Utils.findRequiredViewAsType(source, R.id.recyUplod, "field 'recyUplod'", RecyclerView.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progressUpload, "field 'progressUpload'", DiyProgressBar.class);
    target.tvcount_upload = Utils.findRequiredViewAsType(source, R.id.tvcount_upload, "field 'tvcount_upload'", TextView.class);
    target.textView_Continue = Utils.findRequiredViewAsType(source, R.id.textView_Continue, "field 'textView_Continue'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSpeedTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyUplod = null;
    target.progressUpload = null;
    target.tvcount_upload = null;
    target.textView_Continue = null;
    target.tv_number = null;
    target.titleBar = null;
  }
}
