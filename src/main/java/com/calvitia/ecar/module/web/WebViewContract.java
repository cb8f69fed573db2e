/*
 * Declares the contract between the web screen and its presenter. The View side receives URLs,
 * titles, error and map-choice requests and save results. The Presenter side, typed on that View,
 * resolves the page from an Intent, saves images, toggles the download control and starts
 * navigation.
 */
package com.calvitia.ecar.module.web;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.service.other.LocationService;

import java.io.File;
import java.util.List;

public interface WebViewContract {

    /**
     * Callbacks the presenter calls to drive the screen, on top of what BaseView already provides.
     */
    interface View extends BaseView {

        void loadUrl(String url);

        void intoH5Url();

        void initVisiable();

        void setTitle(String title);

        void savePicResult(boolean isSuccess);

        void sendBroadcastFile(File imageFile);

        void showErrorPage();

        /**
         * Receives the choosable map entries together with the start point, the end point and the
         * destination name.
         */
        void showMapSelect(List<ColorEntity> list, LocationService.LocationEntity fromEntity, LocationService.LocationEntity toEntity,String toName);

        void showRightBtn(int icoResource, String url,int type);
    }

    /**
     * Abstract class rather than interface, so implementations inherit BasePresenter's hold on the
     * View.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadPage(Intent activity);

        public abstract void savaPic(String url,  DownLoadCallback<MapDownEntity> callback);

        public abstract void checkDownBtn();

        public abstract void launchNav(String params);
    }
}
