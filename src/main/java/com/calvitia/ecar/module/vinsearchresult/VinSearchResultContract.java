/*
 * Defines how the VIN result screen and its presenter talk. The presenter takes the launching
 * Intent and the two button actions. The view exposes one setter per displayed field plus two
 * navigation calls.
 */
package com.calvitia.ecar.module.vinsearchresult;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.VinSearchBean;

import java.util.ArrayList;

public interface VinSearchResultContract {
    public abstract class Presenter extends BasePresenter<View> {
        public abstract void initPage(Intent intent);
        public abstract  void fastEstimation();
        public abstract  void onCheckHistory();
    }
    public interface View extends BaseView {
        void setTitle(String vin);
        void setSerialName(String serialName);
        void  setReferpriceNew(String priceNew);
        void  setEngineEnvirStandard(String envirStandard);
        void  setStruct(String struct);
        void setPicture(String picture);
        void setRecyclerData(ArrayList<VinSearchBean.CarModel> carModels);
        /**
         * type is forwarded as the car_page_type extra of the valuation screen; the presenter
         * passes 1.
         */
        void toValuePage(int type);
        /**
         * url is the string the presenter receives from getPgDataByCartype.
         */
        void toShowHistoryResult(String url);
    }
}
