/*
 * Contract between the upload queue screen and its presenter. The view exposes list, progress,
 * order number, retry and completion updates. The presenter loads the task from the starting
 * intent and resubmits the trade on retry.
 */
package com.calvitia.ecar.module.uploadtask.speedupload;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.LoadRecyclerEntity;

import java.util.ArrayList;

interface UploadSpeedTaskContract {

    interface View extends BaseView {

        void setAdapter(ArrayList<LoadRecyclerEntity> mDatas);

        /**
         * count moves the bar against the max from setTotalMaxCount; precent is only displayed.
         */
        void updateTotalProgress(int count, int precent);

        void setTotalMaxCount(int maxCount);

        void refreshAdapter();

        void setComplete(String tid);

        void setNumber(String number);

        void setReUpLoad(int visible);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Reads the gid, tid and isReject extras from the intent that started the screen.
         */
        public abstract void getData(Intent intent);

        public abstract void submitCarTrade();
    }
}
