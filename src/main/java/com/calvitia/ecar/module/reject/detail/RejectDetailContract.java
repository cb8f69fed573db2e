/*
 * Defines the contract between the reject-detail screen and its presenter. The View interface
 * lists the callbacks the presenter uses to fill the screen, such as countdown text, photo and
 * video lists, basic info, options, dialogs and the commit button state. The abstract Presenter,
 * typed on that View through BasePresenter, declares the operations the screen triggers: loading
 * the order, the countdown, checks, uploads and building photo-capture parameters.
 */
package com.calvitia.ecar.module.reject.detail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.repository.RejectOrderRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface RejectDetailContract {

    interface View extends BaseView {

        void setupViewWithRejectOrder(RejectOrder rejectOrder);

        void showCountdownStr(String str);

        void showUploadExpireDialog();

        void showCountdownExpireDialog();

        /**
         * The flag decides whether the resubmit button is shown.
         */
        void syncCommitBtnStatus(boolean show);


        /**
         * The retake, supplementary and video lists all carry repository file wrappers, while the
         * extra-select list on the next method takes TaskFile items plus a category type.
         */
        void showRetakePhotoList(List<RejectOrderRepository.RejectOrderFileWrapper> list);

        void showSuppleTakePhotoList(List<RejectOrderRepository.RejectOrderFileWrapper> list);

        void showOrderExtraSelectPhotoList(List<TaskFile> list, int categoryType);

        void showRetakeVideoList(List<RejectOrderRepository.RejectOrderFileWrapper> list);

        /**
         * Basic info arrives as string key and value pairs.
         */
        void showBasicInfo(Map<String, String> map);

        void turnToUploadOrder(String orderGid);

        void showLackModuleDialog(String msg);

        void showLoading();

        void setOptions(ArrayList<Testing> options);

        void refreshOption();

        void setAccidentType(String type);

        void showOptionDialog(Testing.Item item);

        void setOfflineTextVisible(boolean visible);
    }



    /**
     * Abstract methods without public can only be implemented by a subclass in this package, while
     * the public ones can also be called from outside it.
     */
    abstract class Presenter extends BasePresenter<View> {

        abstract void queryRejectOrderDetail(String orderGid);

        abstract void processRejectOrder();

        public abstract void updataCheck();

        /**
         * Accessors for the order the presenter currently holds.
         */
        abstract RejectOrder getRejectOrder();
        abstract void setRejectOrder(RejectOrder rejectOrder);
        abstract String getOrderGid();
        abstract void startCountdown();

        abstract void checkAndUploadFile();

        public abstract void addChecked(RejectOrderRepository.RejectOrderFileWrapper fileWrapper);
        public abstract void isCheckExample(RejectOrderRepository.RejectOrderFileWrapper fileWrapper);
        abstract String combineRejectReason();


        abstract String getVideoExampleUrl();

        abstract ArrayList<RecyclerEntity> generateTakePhotoPara(RejectOrderRepository.RejectOrderFileWrapper wrapper);

        /**
         * The multi-shot and watermark settings are passed as strings, while the arc setting is a
         * boolean.
         */
        abstract ArrayList<RecyclerEntity> generateTakeSupplePhotoPara(RejectOrderRepository.RejectOrderFileWrapper wrapper,
                                                                       int count, String isMulitShot, String isWatermark,
                                                                       boolean isHaveArc);

        abstract ArrayList<RecyclerEntity> generateTakeSelectPhotoPara(TaskFile taskFile);

        /**
         * Option, accident-type and offline-check actions are public, so code outside this
         * package, such as dialogs, can call them.
         */
        public abstract void saveOption(Testing checkResult);

        public abstract void saveAccidentTypeCarType(Testing.Item item);

        public abstract void intoOfflineCheck(Testing checkResult);

        public abstract void showAccidentDialog();
    }

}
