/*
 * Pairs the video preview's view, which plays a given path, with an abstract presenter that loads
 * the path and handles cancel and retake.
 */
package com.calvitia.ecar.module.camera.preview.video;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface PreviewVideoContract {

    interface View extends BaseView {

        void loadPath(String path);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();
        public abstract void cancelTake();
        public abstract void retake();
    }
}
