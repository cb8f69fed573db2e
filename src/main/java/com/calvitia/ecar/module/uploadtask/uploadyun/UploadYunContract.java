/*
 * Defines the contract for a screen that uploads a list of UploadFileItem entries. The presenter
 * reads its input from an Intent and uploads cached files. It drives the view through the item
 * list, retry count, total progress with a state value, and completion text.
 */
package com.calvitia.ecar.module.uploadtask.uploadyun;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.UploadFileItem;

import java.util.List;

interface UploadYunContract {

    interface View extends BaseView {

        void setReUpLoad(int reCount);

        void setNumber(String number);

        void setAdapter(List<UploadFileItem> uploadFileItems);

        void refreshAdapter();

        void showBackDialog();

        void setTotalMaxCount(int maxCount);

        void updateTotalProgress(int totalProgress, int state);

        void setComplete(String text);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getData(Intent intent);

        public abstract void uploadCacheFile();

    }


}
