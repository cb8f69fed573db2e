/*
 * Callbacks through which a camera screen reports errors, a captured picture's path, closing,
 * imports and taps on its views.
 */
package com.calvitia.ecar.module.camera.take.listener;

import android.view.View;

public interface CameraListener {

    void onError(String message);

    void clickExample(View v);

    void clickLegend(View v);

    void close();

    void takePicture(String path);

    void clickPicImport();
}
