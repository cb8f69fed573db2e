/*
 * Pairs the presenter that loads price-reconsideration orders with the view callbacks it drives.
 * Both the list screen and the search screen implement View.
 */
package com.calvitia.ecar.module.reconsider.price;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ReconsiderEntity;

import java.util.List;

/**
 * 价格复议列表
 */
public interface PriceReconsiderListContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Takes an order number to filter by. The no-argument form delegates to this one with an
         * empty string.
         */
        protected abstract void queryData(String orderNo);
        protected abstract void queryData();

    }

    interface View extends BaseView {

        void setData(List<ReconsiderEntity> data);

        void showLoading();

        void dismissLoading();

        void finishRefresh(boolean success);

    }

}
