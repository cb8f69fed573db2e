/*
 * Defines what the order detail presenter may push to its view: one setter per displayed field,
 * plus button, history and dealer setters. It also defines the three actions the view asks of the
 * presenter: loading from the launching intent, starting or resuming the order's inspection, and
 * opening a web page by type.
 */
package com.calvitia.ecar.module.artificial.detail;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ArtificialEntity;

public interface ArtificialDetailContract {

    interface View extends BaseView {

        void setModel(String carModel);

        void setVin(String carVin);

        void setNum(String carLicences);

        void setSubmitTime(String applyTime);

        void setExpectationTime(String expectationsDate);

        void setCompleteTime(String finishTime);

        void setAddress(String specificAddress);

        void setTel(String ownersTel);

        void setBtnTxt(String txt);

        /**
         * Receives the raw order state; the view decides visibility from it.
         */
        void setBtnVisible(int istate);

        void setHistoryState(String history_condition);

        void setCollisionHistory(String history_crash);

        void setDealerInfo(ArtificialEntity data);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Intent intent);

        public abstract void createOrder();

        /**
         * type is one of the AppConstant.H5Type values and is also put into the web page intent.
         */
        public abstract void intoWeb(int type);
    }
}
