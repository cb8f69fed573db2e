/*
 * Pairs the list screen's display callbacks with the presenter's actions: refreshData(false)
 * reloads from page one, refreshData(true) fetches the next page, and loadMoreData is the
 * load-more entry point.
 */
package com.calvitia.ecar.module.artificial.list;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ArtificialEntity;

import java.util.List;

public interface ArtificialListContract {
    interface View extends BaseView {

        void showData(List<ArtificialEntity> list);

        void finishRefresh(boolean b);

        void loadMoreFail();

        void loadMoreEnd();

        void loadComplete();
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void refreshData(boolean b);
        public abstract void loadMoreData();
    }
}
