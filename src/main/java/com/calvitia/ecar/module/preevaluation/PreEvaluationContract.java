/*
 * Defines the view and presenter sides of the pre-evaluation list screen. The presenter keeps the
 * time and sort filter codes and reports query progress and results through the view's loading,
 * refresh and data methods. checkOrderState answers through the view's three navigation methods.
 */
package com.calvitia.ecar.module.preevaluation;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.OrderDetail;

import java.util.List;

public interface PreEvaluationContract {

    interface View extends BaseView {
        void showLoading();

        void dismissLoading();

        void showData(List<OrderDetail> data);

        void finishRefresh(boolean success);

        void intoDownLoadPager(String tradeId,int type);

        void showHintDialog(String msg);

        void intoPictureList(String gid);

        void intoUpload(String gid);
    }

    abstract class Presenter extends BasePresenter<View>{
        /**
         * needToUpdate is handed on to the repository query unchanged; the screen passes true for
         * refreshes and the filter setters pass false.
         */
        abstract void queryData(boolean needToUpdate);

        abstract void setCompleteTime(int completeTime);

        abstract void setSort(int sort);

        abstract int getCompleteTime();

        abstract int getSort();

        public abstract void checkOrderState(OrderDetail orderDetail);

        public abstract void showPreDialog();
    }
}
