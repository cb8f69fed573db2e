/*
 * Defines the contract between the purchase-history list screen and its presenter. The presenter
 * loads records for a type read from the launching intent and hands them to the view, which also
 * receives the type so it can pick the row layout.
 */
package com.calvitia.ecar.module.maintenancehis;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.MaintenanceHisInfo;

import java.util.List;

public interface MaintenanceHiContract {

    interface View extends BaseView {

        /**
         * The type arrives with the data so the view can choose an item layout when it first
         * builds its adapter.
         */
        void setAdapterData(int type, List<MaintenanceHisInfo> datas);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取网络数据用于设置列表数据
         */
        public abstract void getData();

        /**
         * 刷新当前列表数据
         */
        public abstract void reflush();

        /**
         * Must run before getData, since it sets the type that decides which list is loaded.
         */
        public abstract void initIntent(Intent intent);
        public abstract void showDetail(MaintenanceHisInfo info);
        /**
         * 记录最后查看列表的时间
         */
        public abstract void saveLastCheckTime();
    }
}
