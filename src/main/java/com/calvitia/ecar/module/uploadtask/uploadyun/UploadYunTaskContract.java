/*
 * Pairs the cloud upload screen with its presenter. The activity calls getData once and
 * uploadCache on retry, and the presenter answers through the View methods.
 */
package com.calvitia.ecar.module.uploadtask.uploadyun;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.LoadRecyclerEntity;

import java.util.List;

interface UploadYunTaskContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void getData(Intent intent);

        public abstract void uploadCache();
    }

    interface View extends BaseView {
        void setAdapter(List<LoadRecyclerEntity> list);

        //更新总进度
        void updateTotalProgress(int count, int precent);

        void setTotalMaxCount(int size);

        void refreshAdapter();

        //设置完成状态
        void setComplete(String tradeId, int i);

        void setNumber(String number);

        /**
         * Takes an android.view.View visibility constant such as VISIBLE or GONE.
         */
        void setReUpLoad(int visible);
    }
}
