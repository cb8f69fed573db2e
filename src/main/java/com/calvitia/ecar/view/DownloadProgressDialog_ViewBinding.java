/*
 * Generated ButterKnife binder for DownloadProgressDialog. It looks up the progress view by id and
 * assigns it to the dialog's field, and unbind clears that field again. It holds the dialog only
 * until unbind, which may be called once.
 */
package com.calvitia.ecar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class DownloadProgressDialog_ViewBinding implements Unbinder {
  private DownloadProgressDialog target;

  @UiThread
  public DownloadProgressDialog_ViewBinding(DownloadProgressDialog target) {
    // Uses the dialog window's decor view as the root for the lookup, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadProgressDialog_ViewBinding(DownloadProgressDialog target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the field's type; the quoted field name is used in the
    // error message when the view is absent.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.download_circle_progress, "field 'mProgress'", DownloadCircleProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadProgressDialog target = this.target;
    // A second unbind fails, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
  }
}
