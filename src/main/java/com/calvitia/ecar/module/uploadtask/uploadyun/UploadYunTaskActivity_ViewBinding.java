package com.calvitia.ecar.module.uploadtask.uploadyun;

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
 * Binds UploadYunTaskActivity's view fields from the ids named after them. The pause click is set
 * in code.
 */
public class UploadYunTaskActivity_ViewBinding implements Unbinder {
  private UploadYunTaskActivity target;

  @UiThread
  public UploadYunTaskActivity_ViewBinding(UploadYunTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadYunTaskActivity_ViewBinding(UploadYunTaskActivity target, View source) {
    this.target = target;

    target.recyUplod = Utils.findRequiredViewAsType(source, R.id.recyUplod, "field 'recyUplod'", RecyclerView.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progressUpload, "field 'progressUpload'", DiyProgressBar.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tvcount_upload = Utils.findRequiredViewAsType(source, R.id.tvcount_upload, "field 'tvcount_upload'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvPause_upload = Utils.findRequiredViewAsType(source, R.id.tvPause_upload, "field 'tvPause_upload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadYunTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyUplod = null;
    target.progressUpload = null;
    target.tv_number = null;
    target.tvcount_upload = null;
    target.titleBar = null;
    target.tvPause_upload = null;
  }
}
