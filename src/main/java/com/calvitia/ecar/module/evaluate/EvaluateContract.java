/*
 * Connects the evaluation screen to its presenter: the view shows a saved evaluation through
 * setData and exposes the form's level, price and remark for the presenter to read on submit.
 */
package com.calvitia.ecar.module.evaluate;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.EvaluateEntity;

interface EvaluateContract {

    interface View extends BaseView {

        void setData(EvaluateEntity evaluateEntity);

        int getPriceLevel();

        String getPrice();

        String getRemark();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void processData();

        public abstract void submit();
    }
}
