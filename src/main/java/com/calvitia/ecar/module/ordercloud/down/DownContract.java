/*
 * Pairs the cloud-download screen with its presenter. The presenter loads and checks orders, then
 * tells the view to list them, show dialogs or open the download task screen.
 */
package com.calvitia.ecar.module.ordercloud.down;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

interface DownContract {
    interface View extends BaseView {
        void showLoading();

        void setData(List<CarOrder> carOrders);

        void gotoFileDwonLoadActivity(CarOrder carOrder);

        void showOverTimeDialog();

        void onRefresh();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void refresh();

        public abstract void clickOnDownloadBtn(CarOrder carOrder);
    }
}
