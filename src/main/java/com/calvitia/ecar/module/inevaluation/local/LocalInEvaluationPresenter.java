/*
 * Loads the local in-evaluation orders for the fragment in two steps. First it asks the repository
 * to refresh order states. Only on success does it read the current user's in-evaluation orders,
 * already sorted, and push them to the view. Every callback checks mView, so a view that has been
 * detached is skipped.
 */
package com.calvitia.ecar.module.inevaluation.local;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

public class LocalInEvaluationPresenter extends LocalInEvaluationContract.Presenter {

    private CarOrderRepository mRepository;

    @Override
    protected void onStart() {
        // The repository is set here and cleared in onDestroy, so queryInEvaluationOrderList
        // depends on onStart having run first.
        mRepository = Injector.provideRepository(CarOrderRepository.class);
    }

    @Override
    void queryInEvaluationOrderList() {
        mRepository.refreshOrderState(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                if (mView != null) {
                    // The data from the refresh callback is ignored. The list is read from the
                    // repository after the state refresh, filtered by the logged-in user's id.
                    List<CarOrder> orderList = mRepository.getAndSortInEvaluationOrder(AccountManager.getUserId());
                    // The loading dialog is closed and the refresh is ended as successful before
                    // the list is shown.
                    mView.dismissLoading();
                    mView.finishRefresh(true);
                    mView.showList(orderList);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoading();
                    // On failure, the list already shown stays as it is; only the loading dialog
                    // and the refresh state change.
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
