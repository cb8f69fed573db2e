/*
 * Binds the video preview's four views to PreviewVideoActivity's fields by resource id, and clears
 * those fields again on unbind.
 */
package com.calvitia.ecar.module.camera.preview.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
    private PreviewVideoActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this is built.
     */
    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class. ButterKnife
        // throws if the view is missing or has another type, and the quoted field name appears in
        // that message.
        target.plvideoTextureView_VideoShot = Utils.findRequiredViewAsType(source,
                R.id.plvideoTextureView_VideoShot, "field 'plvideoTextureView_VideoShot'",
                PLVideoTextureView.class);

        target.imageView_Cancel = Utils.findRequiredViewAsType(source,
                R.id.imageView_Cancel, "field 'imageView_Cancel'",
                ImageView.class);

        target.imageView_VideoRetake = Utils.findRequiredViewAsType(source,
                R.id.imageView_VideoRetake, "field 'imageView_VideoRetake'",
                ImageView.class);

        target.imageView_VideoSave = Utils.findRequiredViewAsType(source,
                R.id.imageView_VideoSave, "field 'imageView_VideoSave'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        PreviewVideoActivity target = this.target;
        // A second unbind throws because target was set to null on the first call. Target is
        // cleared before the fields, so the binding keeps no reference to the activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plvideoTextureView_VideoShot = null;
        target.imageView_Cancel = null;
        target.imageView_VideoRetake = null;
        target.imageView_VideoSave = null;
    }
}
