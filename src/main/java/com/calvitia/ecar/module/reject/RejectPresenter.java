/*
 * Loads and deletes orders for RejectActivity. onStart obtains both repositories and clears a
 * count kept for the current user; the other methods need those fields set. A refresh runs in two
 * stages: the car order states are updated first, and only on success is the reject order list
 * queried. Errors at either stage dismiss the loading dialog and report a failed refresh.
 */
package com.calvitia.ecar.module.reject;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.RejectOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;

import java.util.List;

public class RejectPresenter extends RejectContract.Presenter {
    private RejectOrderRepository mRejectOrderRepository;
    private CarOrderRepository mCarOrderRepository;

    @Override
    protected void onStart() {
        mRejectOrderRepository = Injector.provideRepository(RejectOrderRepository.class);
        mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        // Clears the count stored for the current user's id, using the view's activity as context.
        mRejectOrderRepository.clearRejectOrderCount(mView.getMyActivity(), AccountManager.getUserId());
    }

    @Override
    void refreshRejectOrderList() {
        mCarOrderRepository.refreshOrderState(new EmptyDataCallback() {
            @Override
            public void onStart() {
                // The loading dialog appears when the state refresh starts; every later path
                // dismisses it.
                mView.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                // The state result is ignored; the list query is chained here so it runs only
                // after the states have been updated.
                getRejectOrderData();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mView.dismissLoading();
                mView.finishRefresh(false);
            }
        });
    }

    private void getRejectOrderData() {
        mRejectOrderRepository.queryRejectOrderList(new EmptyDataCallback<List>() {
            @Override
            public void onSuccess(List data) {
                // The data is shown before the loading dialog closes and the spinner stops.
                mView.showData(data);
                mView.dismissLoading();
                mView.finishRefresh(true);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoading();
                mView.finishRefresh(false);
            }
        }, null);
    }

    @Override
    void deleteRejectOrder(CarOrder carOrder) {
        // Deletes through the repository with no callback, so the view is not told of success or
        // failure; the activity has already removed the row.
        mCarOrderRepository.deleteCarOrder(carOrder);
    }
}
