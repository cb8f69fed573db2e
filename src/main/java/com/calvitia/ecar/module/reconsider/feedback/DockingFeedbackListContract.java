/*
 * Pairs the docking feedback screens with their presenter. View receives the rows and the loading
 * and refresh state. Presenter offers a plain queryData and one that takes a keyword.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ReconsiderEntity;

import java.util.List;

public interface DockingFeedbackListContract {

    interface View extends BaseView {
        void setData(List<ReconsiderEntity> list);

        void showLoading();

        void dismissLoading();

        void finishRefresh(boolean success);
    }

    abstract class Presenter extends BasePresenter<View> {

        protected abstract void queryData();

        protected abstract void queryData(String key);
    }

}
