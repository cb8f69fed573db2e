/*
 * Contract for a camera preview surface: a caller registers a PreviewListener to hear when the
 * texture appears, changes size or goes away, reads the texture and view, and passes in the chosen
 * preview size.
 */
package com.calvitia.ecar.module.camera.take.newcamera.ipml;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;

public interface PreviewImpl {
    interface PreviewListener {

        void onCreate(SurfaceTexture texture);

        void onChange();

        void closeCamera();
    }

    SurfaceTexture getSurfaceTexture();

    View getView();

    void setListener(PreviewListener listener);

    void setPreviewSize(Camera.Size size);

}
