/*
 * Pairs the download screen's presenter, an abstract BasePresenter over View, with the callbacks
 * it uses to report number, list data, progress, failure and completion.
 */
package com.calvitia.ecar.module.preevaluation.download;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.LoadRecyclerEntity;

import java.util.ArrayList;

public interface PreEvaluationDownloadContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        /**
         * Package-private, so only same-package code such as the activity's retry can call it.
         */
        abstract void transformOrder();
    }


    interface View extends BaseView {

        void updateProgress(int totalProgress, int precent);

        void downloadFail();

        void setNumber(String orderId);

        void intoPic(String orderId);

        void setTotalMaxCount(int totalCount);

        void notifyAdapter();

        void setAdapter(ArrayList<LoadRecyclerEntity> mDatas);

        void transformSuccess();
    }

}
