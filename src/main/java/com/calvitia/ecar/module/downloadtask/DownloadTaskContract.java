/*
 * Pairs the download screen's View setters for the list, progress, order number and retry
 * visibility with the Presenter operations it triggers: taking the starting intent and restarting
 * the download.
 */
package com.calvitia.ecar.module.downloadtask;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.LoadRecyclerEntity;

import java.util.ArrayList;

interface DownloadTaskContract {
    interface View extends BaseView {

        void setAdapter(ArrayList<LoadRecyclerEntity> mDatas);
        void updateTotalProgress(int count, int precent);
        void setTotalMaxCount(int maxCount);
        void notifyAdapter();

        void setNumber(String systemId);
        void setBtnVisible(int visible);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void handleIntent(Intent intent);
        public abstract void startDownLoadTask();
    }
}
