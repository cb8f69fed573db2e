/*
 * Declares the photo screen's download contract: the view drives the presenter's startDownload,
 * and the presenter reports back through showLoading, dismissLoading and showDownloadResult, with
 * true meaning success.
 */
package com.calvitia.ecar.module.orderdetail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.SpeedOrderDetail;

public interface AIOrderPhotoContract {
    interface View extends BaseView{
        void showDownloadResult(boolean isOk);

        void showLoading();

        void dismissLoading();
    }
    abstract class Presenter extends BasePresenter<AIOrderPhotoContract.View> {
        abstract void startDownload(String sysNo, SpeedOrderDetail.FileInfoBean photo);
    }
}
