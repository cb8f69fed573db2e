/*
 * Pairs the refused-order list screen with its presenter: the screen asks for data through
 * initData and receives the orders through setData.
 */
package com.calvitia.ecar.module.reconsider.special;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

public interface SpecialContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

    }

    interface View extends BaseView{
        void setData(List<CarOrder> refuseData);
    }
}
