/*
 * Binds PreEvaluationDownloadActivity's item list, count and total-progress texts, progress bar,
 * pause label and title bar, and turns a tap on the pause label into a call to retry(). Only that
 * label gets a listener, so it alone is remembered in tvPauseUploadView for unbind. The ids carry
 * upload-style names while the fields describe downloading; activity code uses the field names,
 * and the layout must carry the ids exactly as written here.
 */
package com.calvitia.ecar.module.preevaluation.download;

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
 * Binds PreEvaluationDownloadActivity's fields to R.layout.activity_uploadtask_yun, using the ids
 * UploadYunTaskActivity binds in the same layout. A tap on the retry label calls retry.
 */
public class PreEvaluationDownloadActivity_ViewBinding implements Unbinder {
  private PreEvaluationDownloadActivity target;

  private View tvPauseUploadView;

  @UiThread
  public PreEvaluationDownloadActivity_ViewBinding(PreEvaluationDownloadActivity target) {
    // Because the root is the decor view, the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreEvaluationDownloadActivity_ViewBinding(final PreEvaluationDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.mDownloadItemRecycler = Utils.findRequiredViewAsType(source, R.id.recyUplod, "field 'mDownloadItemRecycler'", RecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.mTotalProgressTv = Utils.findRequiredViewAsType(source, R.id.tvcount_upload, "field 'mTotalProgressTv'", TextView.class);
    target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progressUpload, "field 'mProgressDownload'", DiyProgressBar.class);
    // mPauseTv is the same view that triggers retry; the tapped view is not passed on, since retry
    // takes no arguments.
    view = Utils.findRequiredView(source, R.id.tvPause_upload, "field 'mPauseTv' and method 'retry'");
    target.mPauseTv = Utils.castView(view, R.id.tvPause_upload, "field 'mPauseTv'", TextView.class);
    tvPauseUploadView = view;
    // The listener is debounced, so a rapid double tap on the label issues retry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreEvaluationDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadItemRecycler = null;
    target.tv_number = null;
    target.mTotalProgressTv = null;
    target.mProgressDownload = null;
    target.mPauseTv = null;
    target.mTitleBar = null;

    // Detaching the listener drops the anonymous class's reference to the captured target.
    tvPauseUploadView.setOnClickListener(null);
    tvPauseUploadView = null;
  }
}
