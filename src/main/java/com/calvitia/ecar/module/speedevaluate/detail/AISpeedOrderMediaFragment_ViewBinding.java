/*
 * Looks up the three views of AISpeedOrderMediaFragment by id in the inflated layout, assigns them
 * to its fields in the ButterKnife view-binding style, and clears them again on unbind.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class AISpeedOrderMediaFragment_ViewBinding implements Unbinder {
    private AISpeedOrderMediaFragment target;

    @UiThread
    public AISpeedOrderMediaFragment_ViewBinding(AISpeedOrderMediaFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type.
        target.mTvPhotoVideo = Utils.findRequiredViewAsType(source, R.id.tv_photoVideo, "field 'mTvPhotoVideo'", TextView.class);
        target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'mPhotoRecycler'", RecyclerView.class);
        target.mVideoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'mVideoRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AISpeedOrderMediaFragment target = this.target;
        // The first unbind sets target to null, so any second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPhotoVideo = null;
        target.mPhotoRecycler = null;
        target.mVideoRecycler = null;
    }
}
