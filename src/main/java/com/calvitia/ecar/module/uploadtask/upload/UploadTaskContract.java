/*
 * The MVP contract between the upload screen and its presenter. The View calls getData once and
 * submitCarTrade on each retry. The presenter pushes the rows, progress, system number,
 * retry-button visibility and completion back into the View.
 */
package com.calvitia.ecar.module.uploadtask.upload;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.LoadRecyclerEntity;

import java.util.List;

interface UploadTaskContract {

    interface View extends BaseView {

        void setAdapter(List<LoadRecyclerEntity> mDatas);

        /**
         * count is the number of finished files; precent is that number as a whole percentage of
         * all the files.
         */
        void updateTotalProgress(int count,int precent);

        void setTotalMaxCount(int maxCount);

        void refreshAdapter();

        void setComplete(String tid);

        void setNumber(String number);

        void setReUpLoad(int visible);

        void showRejectDailog();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getData(Intent intent);

        public abstract void submitCarTrade();

    }

}
