/*
 * Declares the photo preview contract: a view that shows an image, a title and an optional next
 * button, and a presenter that loads that data and handles retake.
 */
package com.calvitia.ecar.module.camera.preview.pic;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface PreviewPicContract {

    interface View extends BaseView {

        void loadImg(String tempPath);

        void setTitle(String title);

        void setNextBtnVisible(boolean isNext);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void reTake();
    }
}
