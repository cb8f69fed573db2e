/*
 * Contract pairing the VIN search screen with its presenter. View lists what the presenter may ask
 * of the screen, and Presenter lists the actions the screen forwards to it. BasePresenter binds
 * the Presenter to the View.
 */
package com.calvitia.ecar.module.vinsearch2;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.VinSearchBean;

public interface VinsearchContract2 {

    interface View extends BaseView {
        void startTakePictureForSystem(Intent intent, int requestCode);

        /**
         * Receives an image path or location string for loading, not a bitmap.
         */
        void setPicture(String bitmap);

        void selectPicture(int requestCode);

        void showToast(String tips);

        void toVlcShot();

        void setVin(String vin);

        String getVinCode();

        void toShowSearchResult(VinSearchBean data);

        /**
         * Both values are absolute angles in degrees, and the presenter passes its previous end as
         * start.
         */
        void startRotate(float start, float end);

        void showLoadDialog(String content);

        void dismissLoadDialog();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void onCilckTakePicture();

        public abstract void onClickChoicePicture();

        public abstract void onClickVlcShot();

        public abstract void initPager(Intent intent);

        public abstract void processPicture(int requestCode, int resultCode, Intent data);

        public abstract void vin2Model();

        public abstract void leftRotate();

        public abstract void rightRotate();
    }

}
