/*
 * Connects DownLoadTaskActivity to its layout. The title bar, count text, RecyclerView,
 * DiyProgressBar, count label and pause button are found by id and stored on the activity. Clicks
 * on the pause button call onViewClicked with no arguments. The binding keeps the pause button
 * itself so that unbind can remove that listener after nulling the activity's fields.
 */
package com.calvitia.ecar.module.downloadtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds DownLoadTaskActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class DownLoadTaskActivity_ViewBinding implements Unbinder {
  private DownLoadTaskActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View tvPauseUploadView;

  @UiThread
  public DownLoadTaskActivity_ViewBinding(DownLoadTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener below can call into it.
   */
  @UiThread
  public DownLoadTaskActivity_ViewBinding(final DownLoadTaskActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // Field names differ from the ids here, for example recyUplod is bound to recy_uplod. The
    // description strings use the field names.
    target.recyUplod = Utils.findRequiredViewAsType(source, R.id.recy_uplod, "field 'recyUplod'", RecyclerView.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'progressUpload'", DiyProgressBar.class);
    target.tvcount_upload = Utils.findRequiredViewAsType(source, R.id.tvcount_upload, "field 'tvcount_upload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pause_upload, "field 'tvPauseUpload' and method 'onViewClicked'");
    target.tvPauseUpload = Utils.castView(view, R.id.tv_pause_upload, "field 'tvPauseUpload'", TextView.class);
    tvPauseUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no view, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadTaskActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_number = null;
    target.recyUplod = null;
    target.progressUpload = null;
    target.tvcount_upload = null;
    target.tvPauseUpload = null;

    tvPauseUploadView.setOnClickListener(null);
    tvPauseUploadView = null;
  }
}
