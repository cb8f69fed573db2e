/*
 * Pairs the VIN screen's presenter and view. The presenter handles user actions and activity
 * results, and the view does the Android work it asks for: starting activities with given request
 * codes, reading the typed VIN and navigating.
 */
package com.calvitia.ecar.module.vinsearch;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.VinSearchBean;

public interface VinsearchContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void onCilckTakePicture();

        public abstract void onClickChoicePicture();

        /**
         * Receives every activity result of the view, chosen by request and result code.
         */
        public abstract void processPicture(int requestCode, int resultCode, Intent data);

        public abstract void onClickVlcShot();

        public abstract void vin2Model();
    }

    interface View extends BaseView {
        void startTakePictureForSystem(Intent takePictureIntent, int requestCode);

        void selectPicture(int requestCode);

        String getVinCode();

        void toShowSearchResult(VinSearchBean info);

        void toPictureVinCheck(String path);

        void vlcScan();

        void setVin(String vin);
    }
}
