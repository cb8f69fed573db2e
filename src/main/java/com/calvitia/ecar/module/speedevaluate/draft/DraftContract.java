/*
 * Declares the draft screen's MVP pair: the view methods the presenter drives for display and
 * navigation, and the presenter actions the activity calls to refresh the list, open an order and
 * delete one.
 */
package com.calvitia.ecar.module.speedevaluate.draft;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.SpeedOrder;

import java.util.List;

public interface DraftContract {

    interface IView extends BaseView {

        void setEditCount(int count);

        void setAdataData(List<SpeedOrder> carOrderList);

        void intoAIBaseInfo(String orderId);

        void intoSpeedUpload(String orderId, String tradeId);

        void showEmptyDialog(String content);

        void deleteCarOrder(String orderId);
    }

    abstract class Presenter extends BasePresenter<IView> {

        abstract void refresh();

        abstract void intoAIBaseInfo(SpeedOrder order);

        abstract void deleteCarOrder(SpeedOrder carOrder);
    }

}
