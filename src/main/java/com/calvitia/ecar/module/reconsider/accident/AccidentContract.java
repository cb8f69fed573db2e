/*
 * Declares the presenter and view roles for the accident reconsideration list.
 */
package com.calvitia.ecar.module.reconsider.accident;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ReconsiderEntity;

import java.util.List;

public interface AccidentContract {
    abstract class Presenter extends BasePresenter<View>{
        /**
         * The responsible value is passed straight through to the repository query.
         */
        public abstract void refresh(String responsible);
    }

    interface View extends BaseView{
        /**
         * Called once per refresh, after any data is set, with the outcome of that refresh.
         */
        void finishRefresh(boolean success);
        void setData(List<ReconsiderEntity> pricePageEntityList);
    }
}
