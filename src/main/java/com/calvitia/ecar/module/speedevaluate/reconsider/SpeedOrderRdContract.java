/*
 * Pairs the reconsider screen's view with its presenter. View lists what the presenter can tell
 * the screen to show or open. Presenter lists the lifecycle and user actions the screen forwards
 * to it.
 */
package com.calvitia.ecar.module.speedevaluate.reconsider;

import com.calvitia.ecar.adapter.SpeedOrderDetailAdapter;
import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;

import java.util.ArrayList;
import java.util.List;

public interface SpeedOrderRdContract {


    /**
     * Photo and video lists travel as ArrayLists of RecyclerEntity, and picture payloads are also
     * read as PicEntity by the activity's title counts.
     */
    interface View extends BaseView {
        void syncCommitBtnStatus(boolean enabled);

        void intoUpload(String gid, String orderKey);

        void setRemarkVisible(int visibility);

        String getRemark();

        void setRemark(String remarks);

        void showCountdownStr(String countdownStr);

        void showCountdownExpireDialog();

        void checkPic(ArrayList<RecyclerEntity> picDatas, String assignId, int current);

        void checkVideo(String assignId, RecyclerEntity videoData);

        void intoShotPic(ArrayList<RecyclerEntity> picDatas, String assignId, int current);

        void intoShotVideo(ArrayList<RecyclerEntity> videoDatas, String assignId, int current);

        void setMustList(ArrayList<RecyclerEntity> mustList);

        void setOptionalList(ArrayList<RecyclerEntity> picList);

        void setVideo(ArrayList<RecyclerEntity> videoList);

        void setBaseInfo(List<SpeedOrderDetailAdapter.DataWrapper> datas);
    }

    /**
     * Extends BasePresenter typed on this View, and the activity passes itself through setView
     * before initData runs.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void submit();

        public abstract void onBack();

        /**
         * Receives the whole list shown in the tapped grid and the tapped index within it.
         */
        public abstract void startShot(ArrayList<RecyclerEntity> datas, int position);

        public abstract void refreshData();
    }
}
