/*
 * Pairs the presenter and the view of the media list screen. The activity implements View and
 * forwards user actions to a Presenter, which pushes lists, remarks, dialogs and navigation back
 * through View. The activity's initPresenter ties the two together with setView before it calls
 * initData.
 */
package com.calvitia.ecar.module.speedevaluate.maplist;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;

import java.util.ArrayList;
import java.util.List;

public interface MapListContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void refresh();

        public abstract void startTakePic(RecyclerEntity data);

        public abstract void saveRemark();

        public abstract void submit();

        public abstract void onFinish();
    }

    interface View extends BaseView {

        void setPicData(List<RecyclerEntity> picDatas);

        void setVideoData(List<RecyclerEntity> videoDatas);

        void intoShotPic(ArrayList<RecyclerEntity> picDatas, String path, int selectPosition);

        void intoShotVideo(ArrayList<RecyclerEntity> videoDatas, String rootPath, int selectPosition);

        String getRemark();

        void setRemark(String remark);

        void showErrorDialog(String error);

        void checkVideo(String rootPath, RecyclerEntity checkData);

        /**
         * Inside this interface View names the contract's own type, so the argument is an
         * android.view.View visibility constant such as VISIBLE or GONE, applied to the remark
         * group.
         */
        void setRemarkVisible(int visible);

        void checkPic(ArrayList<RecyclerEntity> checkDatas, String rootPath, int selectPos);

        void intoUpload(String orderId, String orderName);
    }
}
