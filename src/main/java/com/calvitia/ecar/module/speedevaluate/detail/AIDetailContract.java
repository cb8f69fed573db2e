/*
 * Pairs a view that adds no methods with a presenter whose one required action opens evaluation
 * for a speed order detail.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.SpeedOrderDetail;

public interface AIDetailContract {

    interface IView extends BaseView {
    }

    abstract class Presenter extends BasePresenter<IView> {
        public abstract void clickEvaluate(SpeedOrderDetail speedOrder);
    }
}
