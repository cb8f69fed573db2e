/*
 * Reads the path, title and next flag from the activity's intent and pushes them to the view. The
 * path is kept so that reTake can delete that file. initData must run before reTake, and isNext
 * defaults to false when the extra is absent.
 */
package com.calvitia.ecar.module.camera.preview.pic;

import android.content.Intent;

import com.calvitia.ecar.utils.app.FileUtils;

public class PreviewPicPresenter extends PreviewPicContract.Presenter {

    private String tempPath;
    private boolean isNext;

    @Override
    public void initData() {

        Intent intent = mView.getMyActivity().getIntent();
        tempPath = intent.getStringExtra("tempPath");
        String title = intent.getStringExtra("title");
        isNext = intent.getBooleanExtra("isNext", false);

        mView.loadImg(tempPath);
        mView.setTitle(title);
        mView.setNextBtnVisible(isNext);
    }

    @Override
    public void reTake() {
        FileUtils.deleteFile(tempPath);
    }

    @Override
    protected void onStart() {

    }
}
