/*
 * Loads the other in-evaluation orders for the fragment with one repository call. Its onStart
 * callback shows loading. onSuccess closes loading, ends the refresh as successful and passes the
 * list straight through. onError closes loading and ends the refresh as failed. Unlike the local
 * page, there is no separate state refresh or user filter.
 */
package com.calvitia.ecar.module.inevaluation.other;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.InEvaluationOrder;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

public class OtherInEvaluationPresenter extends OtherInEvaluationContract.Presenter {

    private CarOrderRepository mRepository;

    @Override
    protected void onStart() {
        // The repository is set here and cleared in onDestroy, so a query depends on onStart
        // having run first.
        mRepository = Injector.provideRepository(CarOrderRepository.class);
    }

    @Override
    void queryInEvaluationOrderList() {
        mRepository.getInEvaluationOtherOrder(new DataCallback<List<InEvaluationOrder>>() {
            @Override
            public void onSuccess(List<InEvaluationOrder> data) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.finishRefresh(true);
                    // The list reaches the view unchanged. showList reads its size, so it expects
                    // a non-null list.
                    mView.showList(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.finishRefresh(false);
                }
            }

            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository = null;
    }
}
