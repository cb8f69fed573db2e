/*
 * Butterknife binding for BrowseVideoActivity. The constructor finds the player, the controller
 * and the retake image by id in the given root, the decor view by default, and checks each view's
 * class; unbind clears the same three fields. A missing id or a mismatched class throws during
 * binding, so the layout and the @BindView fields must agree.
 */
package com.calvitia.ecar.module.browse.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.EcarVideoControllerView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class BrowseVideoActivity_ViewBinding implements Unbinder {
    private BrowseVideoActivity target;

    public BrowseVideoActivity_ViewBinding(BrowseVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BrowseVideoActivity_ViewBinding(BrowseVideoActivity target, View source) {
        this.target = target;

        target.plvideoTextureView_VideoShot = Utils.findRequiredViewAsType(source, R.id.plvideoTextureView_VideoShot, "field 'plvideoTextureView_VideoShot'", PLVideoTextureView.class);
        target.ecarVideoControllerView_VideoShot = Utils.findRequiredViewAsType(source, R.id.ecarVideoControllerView_VideoShot, "field 'ecarVideoControllerView_VideoShot'", EcarVideoControllerView.class);
        target.imageView_VideoRetake = Utils.findRequiredViewAsType(source, R.id.imageView_VideoRetake, "field 'imageView_VideoRetake'", ImageView.class);
    }

    @Override
    public void unbind() {
        BrowseVideoActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plvideoTextureView_VideoShot = null;
        target.ecarVideoControllerView_VideoShot = null;
        target.imageView_VideoRetake = null;
    }
}
