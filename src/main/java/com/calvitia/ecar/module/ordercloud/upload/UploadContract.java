/*
 * Defines the screen and presenter pair for the cloud upload list: the presenter loads orders
 * awaiting upload and chooses, per order, to save, update or continue file upload, and it reports
 * back only through these View callbacks.
 */
package com.calvitia.ecar.module.ordercloud.upload;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

/**
 * 云端上传
 */

interface UploadContract {
    interface View extends BaseView {
        void showDialog();
        void showLoading();

        void setCount(int count);

        void initAdapter(List<CarOrder> orderList);

        void showWebDialog();

        void toFileUpLoad(CarOrder carTrade);

        void showOverTimeDialog();


    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Package-private, so only classes in this package can trigger a reload.
         */
        abstract void refresh();

        public abstract void startUpload(CarOrder carTrade);

        public abstract void clickUpLoadBtn(CarOrder carOrder);
    }
}
