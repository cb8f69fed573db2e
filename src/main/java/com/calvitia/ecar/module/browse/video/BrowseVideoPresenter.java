/*
 * Reads gid, the video entry and entranceModel from the launch intent. It then tells the view to
 * rotate when needed, play the task file's path, and show or hide retake; retake passes gid and
 * the video back to the view.
 */
package com.calvitia.ecar.module.browse.video;

import android.content.Intent;
import android.view.View;

import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;

public class BrowseVideoPresenter extends BrowseVideoContract.Presenter {

    private String gid;
    private RecyclerEntity video;
    private int entranceModel;

    @Override
    protected void onStart() {
    }

    @Override
    public void initData() {
        Intent intent = mView.getMyActivity().getIntent();
        gid = intent.getStringExtra("gid");
        video = (RecyclerEntity) intent.getSerializableExtra("video");
        // The default is 0 here, so a missing extra shows retake, while the picture presenter
        // defaults to 1 and hides it.
        entranceModel = intent.getIntExtra("entranceModel", 0);
        if (intent.getBooleanExtra("isLegend",false)) mView.rotate(270);
        // Assumes the entry's payload is a PicEntity with a task file; rotate has already been
        // called, so it applies to this playback.
        String filePath = ((PicEntity)video.t).getTaskFile().getFilePath();
        mView.play(filePath);
        if (entranceModel == 1) {
            mView.setRetakeBtn(View.GONE);
        } else {
            mView.setRetakeBtn(View.VISIBLE);
        }
    }

    @Override
    public void retake() {
        mView.intoShotVideo(gid, video);
    }
}
