/*
 * Loads orders for RefuseOrderActivity. onStart obtains the CarOrderRepository and clears a count
 * kept for the current user; refresh depends on that repository being set. refresh asks the
 * repository to update order states, and on success reads its refuse data, sorts it and pushes it
 * to the view; on error it only reports a failed refresh. Both callbacks return early when the
 * view has been detached.
 */
package com.calvitia.ecar.module.refuseorder;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RefuseOrderPresenter extends RefuseOrderContract.Presenter {

    private CarOrderRepository carOrderRepository;

    @Override
    protected void onStart() {
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        // Clears the count stored for the current user's id, using the view's activity as context.
        carOrderRepository.clearRefuseOrderCount(mView.getMyActivity(), AccountManager.getUserId());
    }

    @Override
    public void refresh() {
        carOrderRepository.refreshOrderState(new EmptyDataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback can arrive after the view has detached; the early return skips
                // every view call in that case.
                if (mView == null) {
                    return;
                }
                syncData();
            }

            @Override
            public void onError(Throwable throwable) {
                // Base error handling runs before the view is told the refresh failed.
                super.onError(throwable);
                if (mView == null) {
                    return;
                }
                mView.setRefresh(false);
            }
        });

    }

    private void syncData() {
        // Read only after refreshOrderState succeeds, so the list reflects the updated states; it
        // is sorted in place, so it must be mutable.
        List<CarOrder> list = carOrderRepository.getRefuseData();
        sortList(list);
        mView.setData(list);
        // Called after setData, so the spinner stops once the new list is shown.
        mView.setRefresh(true);
    }

    private void sortList(List<CarOrder> list) {
        Collections.sort(list, new Comparator<CarOrder>() {
            @Override
            public int compare(CarOrder carOrder, CarOrder t1) {
                // Newest refuse date first; orders without a refuse date go last.
                if (carOrder.getRefuseDate() != null && t1.getRefuseDate() != null) {
                    // Negating compareTo gives descending order: a later refuse date sorts before
                    // an earlier one.
                    return -carOrder.getRefuseDate().compareTo(t1.getRefuseDate());
                }
                if (carOrder.getRefuseDate() != null) {
                    return -1;
                }
                if (t1.getRefuseDate() != null) {
                    return 1;
                }
                // Two orders without a date compare equal, and Collections.sort is stable, so they
                // keep the repository's order.
                return 0;
            }
        });
    }
}
