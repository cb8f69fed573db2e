/*
 * MVP contract for the local in-evaluation page. The presenter's single query drives the view
 * through loading, refresh-result and list callbacks.
 */
package com.calvitia.ecar.module.inevaluation.local;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

public interface LocalInEvaluationContract {

    interface View extends BaseView {

        void showList(List<CarOrder> orderList);

        void showLoading();

        void dismissLoading();

        /**
         * The presenter passes true after a successful query and false after an error.
         */
        void finishRefresh(boolean isRefresh);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void queryInEvaluationOrderList();

    }
}
