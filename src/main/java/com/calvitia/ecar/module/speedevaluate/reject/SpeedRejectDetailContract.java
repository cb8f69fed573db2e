/*
 * Sets out the view–presenter contract for the rejected-order detail screen. View lists what can
 * be pushed to the screen: media and basic-info lists, countdown text and expiry dialogs, the
 * commit button state and the jump to the upload page. Presenter is an abstract BasePresenter over
 * that View, and its implementation builds the photo-taking parameters and runs the upload check.
 */
package com.calvitia.ecar.module.speedevaluate.reject;

import com.calvitia.ecar.adapter.SpeedRejectDetailMediaAdapter;
import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SpeedRejectDetailContract {
    interface View extends BaseView {
        void showOrderExtraSelectPhotoList(List<TaskFile> files, int noticeState);
        void showCountdownStr(String countdownStr);
        void showCountdownExpireDialog();
        void showUploadExpireDialog();
        void turnToUploadOrder(String execute, String order);
        void setupViewWithRejectOrder();
        void syncCommitBtnStatus(boolean isEnable);
        void showBasicInfo(Map<String, String> map);
        void showSuppleTakePhotoList(List<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper> mediaList);
        void showRetakePhotoList(List<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper> mediaList);
        void showRetakeVideoList(List<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper> mediaList);

        void showLackModuleDialog(String log);

        void showLoading();
    }

    /**
     * Methods without public can be implemented and called only from within this package, while
     * initData, getKefuData and refreshData are open to other packages.
     */
    abstract class Presenter extends BasePresenter<View> {

        abstract void checkAndUploadFile();

        abstract void startCountdown();

        /**
         * The order data comes in as Serializable, so the implementation must cast it to its
         * concrete type.
         */
        public abstract void initData(Serializable serializable);

        abstract String getOrderGid();

        abstract ArrayList<RecyclerEntity> generateTakeSelectPhotoPara(TaskFile taskFile);

        /**
         * 生成拍照回传（补录的流程）
         */
        abstract ArrayList<RecyclerEntity> generateTakeSupplePhotoPara(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper fileWrapper,
                                                                       int requireSign,
                                                                       String filePath,
                                                                       String pZipUrl,
                                                                       boolean isPZipUrlRequired);

        /**
         * Builds the parameter list for the retake flow, unlike the supplementary flow declared
         * just above, which also takes a sign flag, a file path and zip URL values.
         */
        abstract ArrayList<RecyclerEntity> generateTakePhotoPara(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper fileWrapper);
        public abstract  Map<String, String> getKefuData();

        public abstract void refreshData();
    }
}
