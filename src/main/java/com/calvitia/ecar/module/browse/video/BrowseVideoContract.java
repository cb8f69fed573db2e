/*
 * Pairs the video viewer's view and presenter. The presenter reads the intent and tells the view
 * what to play, whether to rotate and whether retake shows.
 */
package com.calvitia.ecar.module.browse.video;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;

public interface BrowseVideoContract {

    interface View extends BaseView {
        void play(String filePath);

        void intoShotVideo(String gid, RecyclerEntity video);

        void setRetakeBtn(int visable);

        void rotate(int orientation);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void retake();

        public abstract void initData();
    }
}
