/*
 * Declares the MVP pair for the accident-detail screen: the View supplies the form text and
 * navigation, and the Presenter handles setup, photo refresh, photo taps and submission. The view
 * calls initData once at setup, refreshPic on each resume, and takePicture and submit on user
 * input.
 */
package com.calvitia.ecar.module.reconsider.accident.detail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;

import java.util.ArrayList;
import java.util.List;

public interface AccidentDetailContract {

    interface View extends BaseView {
        void setData(List<RecyclerEntity> list);
        void shotPic(ArrayList<RecyclerEntity> list, String gid,int position);
        void checkPic(ArrayList<RecyclerEntity> list, String gid,int position);
        void intoSuccess();
        String getName();
        String getTel();
        String getAddr();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();
        public abstract void refreshPic();
        public abstract void takePicture(int position, RecyclerEntity recyclerEntity);

        public abstract void submit();
    }

}
