/*
 * Pairs the history screen and its presenter: the presenter loads rows into View.initAdapter and
 * receives row taps by position.
 */
package com.calvitia.ecar.module.valuation.history;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ValueHistoryBean;

import java.util.List;

public interface ValueHistoryContract  {

    interface View extends BaseView {
        void initAdapter(List<ValueHistoryBean> datas);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getListInit();

        /**
         * position is the adapter position of the tapped row.
         */
        public abstract void onItemTouchListener(int position);
    }

}
