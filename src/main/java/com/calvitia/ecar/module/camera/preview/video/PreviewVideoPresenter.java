/*
 * Drives the video preview. It reads the file path from the hosting activity's intent, hands it to
 * the view, and closes screens for cancel or retake.
 */
package com.calvitia.ecar.module.camera.preview.video;

import android.app.Activity;

import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;

public class PreviewVideoPresenter extends PreviewVideoContract.Presenter {


    @Override
    protected void onStart() {

    }

    @Override
    public void initData() {
        final String path = mView.getMyActivity().getIntent().getStringExtra("path");
        mView.loadPath(path);
    }

    @Override
    public void cancelTake() {
        // Cancel also closes VideoCameraActivity and then reports RESULT_CANCELED. Retake closes
        // only the preview and leaves the activity's default result, so the user returns to the
        // camera.
        AppManager.finishActivity(VideoCameraActivity.class);
        mView.getMyActivity().setResult(Activity.RESULT_CANCELED);
        mView.getMyActivity().finish();
    }

    @Override
    public void retake() {
        mView.getMyActivity().finish();
    }
}
