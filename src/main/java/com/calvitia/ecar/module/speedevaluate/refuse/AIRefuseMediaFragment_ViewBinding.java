/*
 * ButterKnife binding for AIRefuseMediaFragment. The constructor looks up the heading text view
 * and both recyclers in the fragment's root view, and unbind() sets those fields back to null. A
 * missing ID or an unexpected view type makes the constructor throw, and calling unbind() twice
 * throws IllegalStateException.
 */
package com.calvitia.ecar.module.speedevaluate.refuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class AIRefuseMediaFragment_ViewBinding implements Unbinder {
  private AIRefuseMediaFragment target;

  @UiThread
  public AIRefuseMediaFragment_ViewBinding(AIRefuseMediaFragment target, View source) {
    this.target = target;

    target.mTvPhotoVideo = Utils.findRequiredViewAsType(source, R.id.tv_photoVideo, "field 'mTvPhotoVideo'", TextView.class);
    target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'mPhotoRecycler'", RecyclerView.class);
    target.mVideoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'mVideoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIRefuseMediaFragment target = this.target;
    // The target is cleared before the fields, so a repeated call fails here instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhotoVideo = null;
    target.mPhotoRecycler = null;
    target.mVideoRecycler = null;
  }
}
