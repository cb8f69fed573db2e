/*
 * Pairs the licence result presenter's actions with the operations its view offers. The activity
 * triggers presenter methods from clicks, the back key and activity results. The View methods are
 * the only way the presenter reads or writes the screen.
 */
package com.calvitia.ecar.module.vlc.info;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

/**
 * @Description: VlcResultContract
 */
public interface VlcResultContract {

    /**
     * initData needs the view to be attached first, because it reads the activity's intent through
     * it.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void next();

        public abstract void reTake();

        public abstract void processResult(int requestCode, int resultCode, Intent data);

        public abstract void onBack();

    }

    interface View extends BaseView{

        /**
         * The visibility value is an Android View constant such as 0 or 8.
         */
        void hideReTake(int visibility);

        void setInputEnable(boolean enable);

        void setPlateNo(String plateNo);

        void setOwner(String owner);

        void setModel(String model);

        void setVin(String vin);

        void setEngineNo(String engineNo);

        void setRegisterDate(String dateString);

        /**
         * The presenter passes the order gid as orderId.
         */
        void intoShotList(String orderId, int entrance);

        void loadImg(String imgPath);

        String getPlateNo();

        String getOwner();

        String getModel();

        String getVin();

        String getEngineNo();

        String getRegisterDate();

        void scanVLC(String orderId);

        void shotVLC(String orderId);

        void showErrorDialog(String msg);

        /**
         * orderValidTime is shown to the user as a number of days.
         */
        void showBackDailog(String orderValidTime);

    }
}
