/*
 * Pairs the picture browser's view and presenter. The presenter drives navigation and retake and
 * reports back through the view's setters, which take View visibility constants for the buttons.
 */
package com.calvitia.ecar.module.browse.pic;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.RecyclerEntity;

import java.util.ArrayList;

public interface BrowsePicContract {

    interface View extends BaseView {
        void refresh(ArrayList<RecyclerEntity> datas, int index);

        void setTitle(String name);

        void setNextBtn(int Visiable);

        void setPreBtn(int visiable);

        void setReTakeBtnVisiable(int visiable);

        /**
         * Hands over the list, current index, gid and example images so the camera can retake that
         * picture.
         */
        void intoCamera(ArrayList<RecyclerEntity> datas, int i, String gid, ArrayList<ExamplesImg> examplesImgs);

        void currentPager(int index);

        void setReTakeBtnName(String name);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData ();

        public abstract void switchNext();

        public abstract void switchPre();

        public abstract void switchPager(int arg0);

        public abstract void retake();
    }
}
