/*
 * Defines both sides of the offline option screen. The presenter owns the Testing data and decides
 * what to show; the view renders lists, dialogs and text and launches the camera or the photo
 * browser. Taking a photo is a round trip: shotOptionPic leads to intoShotPic, and the camera
 * result returns through processOfflinePic, which ends in refreshDialog.
 */
package com.calvitia.ecar.module.offlineoption;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;

import java.util.ArrayList;

public interface OfflineOptionContract {
    interface View extends BaseView {
        void setAdapter(ArrayList<Testing.Item> list);

        void showOptionDialog(Testing.Item item, ArrayList<PicEntity> offlinePic);

        void intoShotPic(ArrayList<RecyclerEntity> picDatas, String gid, int index, String optionId);

        void checkPic(ArrayList<RecyclerEntity> recyclerEntities, String gid, int index);

        void refreshOption();

        void setTitle(String stype);

        void setTxt(String s);

        void refreshDialog(Testing.Item item, ArrayList<PicEntity> offlinePic);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Intent intent);

        public abstract void shotOptionPic(Testing.Item item);

        /**
         * optionId must be the id of one of the Testing's items, since the presenter looks the
         * item up by this id.
         */
        public abstract void processOfflinePic(TaskFile taskFile, String optionId);

        public abstract void updataCheck(Testing.Item returnItem);

        public abstract void checkOptionPic(Testing.Item item, int position);

        public abstract void saveOption();

        public abstract void deleteOption();

        /**
         * position indexes the item's list of photo sequence numbers.
         */
        public abstract void deleteOptionPicByIndex(Testing.Item item, int position);

        public abstract void showOption(Testing.Item item);
    }
}
