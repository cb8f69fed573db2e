/*
 * Pairs the result history screen's view and presenter: the presenter receives the launching
 * Intent, and the view is handed the parsed result list to display.
 */
package com.calvitia.ecar.module.valuation.resulthistory;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ValueResultListInfo;

import java.util.List;

public interface ValueResultHistoryContract {
    interface View extends BaseView {

        void initAdapter(List<ValueResultListInfo> listInfo);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void handleIntent(Intent intent);
    }
}
