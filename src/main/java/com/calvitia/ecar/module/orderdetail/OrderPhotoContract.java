/*
 * Sets the two-way contract for the photo screen: the view shows loading and the download outcome,
 * and the presenter starts downloading one file for a task.
 */
package com.calvitia.ecar.module.orderdetail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.OrderDetail;

public interface OrderPhotoContract {

    public interface View extends BaseView {
        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 关闭加载框
         */
        void dismissLoading();

        /**
         * true after a successful download, false after an error.
         */
        void showDownloadResult(boolean downloadSuccess);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 开始下载
         *
         * @param sysNo    任务编号
         * @param fileInfo
         */
        abstract void startDownload(String sysNo, OrderDetail.MediaFileInfo fileInfo);
    }
}
